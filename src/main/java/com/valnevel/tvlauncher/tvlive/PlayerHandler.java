/*
 * Main-thread dispatcher for the live player. Listeners, timers and download threads post integer
 * codes that drive the buffering indicator, playback start, source switching and channel-number
 * entry. They also drive a chain that parses the config file, downloads the channel list and
 * notice file, and shows notices on a schedule. Codes 7 and the pair 14/16 re-post themselves, so
 * they act as timers until removed. All state lives on the player instance and its static fields.
 */
package com.valnevel.tvlauncher.tvlive;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.valnevel.tvlauncher.tvlive.data.ChannelGroup;
import com.valnevel.tvlauncher.tvlive.data.PlaylistParser;
import com.valnevel.tvlauncher.utils.LogUtil;
import com.valnevel.tvlauncher.utils.ToastUtil;
import com.xylsp.tv.R;

import java.io.File;

class PlayerHandler extends Handler {
    final TVLivePlayer player;
    PlayerHandler(TVLivePlayer player) {
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1005: {
                player.onGlobalUpdate();
                break;
            }
            case 1006:
                ToastUtil.show(player, "正在为您更新直播插件！", R.drawable.toast_smile);
                break;
            case 1: {// 开始缓冲
                player.loadingView.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {// 缓冲结束
                player.loadingView.setVisibility(View.GONE);
                break;
            }
            case 3: {// 准备完成
                player.onVideoPrepared();
                break;
            }
            case 4: {// 频道数据已下载
                player.loadChannelData();
                break;
            }
            case 6: {
                player.showDialog(R.string.load_err);
                break;
            }
            // Code 7 switches source and then re-queues itself after retryDelay, so it repeats
            // until message 7 is removed, as the prepared listener does.
            case 7: {// 定时切换线路
                player.switchSource(2);
                Message msg1 = Message.obtain();
                msg1.what = 7;
                player.playHandler.sendMessageDelayed(msg1, TVLivePlayer.retryDelay);
                break;
            }
            case 8: {// 隐藏状态栏
                player.statusView.setVisibility(View.GONE);
                break;
            }
            case 9: {
                player.channelNumberText.setText("");
                break;
            }
            // Digits collect in the static inputChannelNumber; when this fires the number is
            // parsed and played, e.g. 12 plays channel 12, then the buffer is cleared. parseInt
            // throws on non-digits, so only digits may reach the buffer.
            case 10: {// 切到输入的频道号
                if (!TVLivePlayer.inputChannelNumber.equals("")) {
                    int position = Integer.parseInt(TVLivePlayer.inputChannelNumber);
                    player.playChannel(position);
                }
                player.channelNumberText.setText(TVLivePlayer.inputChannelNumber + "频道");
                TVLivePlayer.inputChannelNumber = "";
                Log.d("TVLivePlayer", "keyChanne=" + TVLivePlayer.inputChannelNumber);
                break;
            }
            // Code 11 parses data.xml and picks the channel-list source: the DIY live type uses a
            // fixed user list, source type 1 a fixed live list, and any other type the URL in
            // config item 2. Each of these downloads is tagged 4, which leads to loadChannelData.
            // A config with six or more items also yields item 5 as the notice URL, tagged 13.
            case 11: {// 播放列表解析
                PlaylistParser playlistParser = new PlaylistParser();
                player.xmlData = playlistParser.parse(new File(player.getFilesDir() + File.separator + "data.xml"));
                // A failed parse leaves xmlData null and itemCount 0, so the index-based downloads
                // below are skipped.
                int itemCount = player.xmlData != null ? player.xmlData.getItems().size() : 0;
                if (player.liveType.equals("TVLIVE_DIY")) {
                    player.new DownloadThread("http://diy.source-one.example/user_list_xml.php?user_id=10086", "data.xml", 4).start();
                } else {
                    if (player.sourceType == 1) {
                        player.new DownloadThread("http://live.source-two.example/api_new/live.xml", "data.xml", 4).start();
                    } else if (itemCount > 2)
                        player.new DownloadThread(player.xmlData.getItems().get(2).getValue(), "data.xml", 4).start();
                }
                if (itemCount > 5) {
                    player.new DownloadThread(player.xmlData.getItems().get(5).getValue(), "news.xml", 13).start();
                }
                break;
            }
            // Code 13 reuses xmlData for the notice file: an item named timeout sets the interval
            // in minutes, every other item is appended to newsText as name:value, and 14 is then
            // sent whether or not parsing succeeded.
            case 13: {// 解析公告
                PlaylistParser playlistParser1 = new PlaylistParser();
                player.xmlData = playlistParser1.parse(new File(player.getFilesDir() + File.separator + "news.xml"));
                if (player.xmlData != null) {
                    for (int i = 0; i < player.xmlData.getItems().size(); i++) {
                        if (player.xmlData.getItems().get(i).getName().equals("timeout")) {
                            if (player.xmlData.getItems().get(i).getName().equals("timeout")) {
                                try {
                                    player.newsInterval = Long.parseLong(player.xmlData.getItems()
                                            .get(i).getValue());
                                } catch (NumberFormatException e) {
                                    LogUtil.error("TVLivePlayer", "timeout=" + e.getMessage());
                                }
                            }

                        } else {
                            player.newsText = player.newsText + player.xmlData.getItems().get(i).getName() + ":"
                                    + player.xmlData.getItems().get(i).getValue();
                        }
                    }
                }
                player.playHandler.sendEmptyMessage(14);
                break;
            }
            // Notices show only when the interval is positive; 40 seconds later code 16 schedules
            // the next showing after newsInterval minutes, e.g. 5 gives 300000 ms, so 14 and 16
            // alternate without end.
            case 14: {// 显示公告
                if (player.newsInterval > 0) {
                    player.newsView.setText(player.newsText);
                    Log.d("mProgramNews", "mProgramNews=" + player.newsView);
                    player.playHandler.sendEmptyMessageDelayed(16, 40 * 1000);
                }
                break;
            }
            // Code 15 moves to the next source of the current channel and wraps from the last
            // index to 0, e.g. with 3 sources index 2 becomes 0; the retry count is reset before
            // code 18 restarts playback.
            case 15: {// 播放下一条线路
                if (player.sourceIndex == ((ChannelGroup) player.channelData.getItems().get(player.channelIndex)).getChildren().size() - 1) {
                    player.sourceIndex = 0;
                } else {
                    player.sourceIndex++;
                }
                player.currentSource = (ChannelGroup) ((ChannelGroup) player.channelData.getItems().get(player.channelIndex)).getChildren()
                        .get(player.sourceIndex);
                player.retryCount = 0;
                player.playHandler.sendEmptyMessage(18);
                LogUtil.debug("TVLivePlayer", "LiveConstant.PLAY_NEXT...不能播放");
                ToastUtil.show(player, R.string.play_next, R.drawable.toast_err);
                break;
            }
            case 16: {// 按公告间隔再次显示
                Log.d("mProgramNews", "mProgramNews=" + player.newsView);
                player.playHandler.sendEmptyMessageDelayed(14, player.newsInterval * 60 * 1000);
                break;
            }
            case 17: {// 隐藏控制栏
                player.controllerView.setVisibility(View.GONE);
                break;
            }
            case 18: {// 播放视频
                player.playVideo();
                break;
            }

            default:
                break;
        }
        super.handleMessage(msg);
    }
}
