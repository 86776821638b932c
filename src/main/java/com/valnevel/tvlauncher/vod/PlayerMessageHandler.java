/*
 * Runs the player screen's UI actions, each chosen by an integer what code sent to this Handler.
 * Each message reads or changes fields of the activity it was built with, such as the player view,
 * overlay views, preferences and the player state. Several codes come in pairs: 89 shows the
 * notice and schedules 90 to hide it, 17 and 18 start and stop the loading indicator, and 98 and
 * 99 show and hide the logo. Getting a play URL (code 9) hands off to playbackHandler, so playback
 * starts from a separate message.
 */
package com.valnevel.tvlauncher.vod;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.valnevel.tvlauncher.EmpowerActivity;
import com.valnevel.tvlauncher.utils.LogUtil;
import com.valnevel.tvlauncher.utils.ToastUtil;
import com.valnevel.tvlauncher.vod.domain.VodUrl;
import com.xylsp.tv.R;

/**
 * @ 类名 PlayerMessageHandler
 * @ 包名 com.valnevel.tvlauncher.vod
 * @ 描述 消息处理
 */
class PlayerMessageHandler extends Handler {
    final VideoPlayerActivity activity;

    PlayerMessageHandler(VideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void handleMessage(Message msg) {
        // Codes without a case are ignored.
        switch (msg.what) {

            // 退出播放
            case 2:
                LogUtil.log("VideoPlayerActivity", "mPlayerStatus=" + activity.playerState);
                // Stopping is skipped while the player is PLAYER_IDLE, and the activity finishes
                // either way.
                if (activity.playerState != VideoPlayerActivity.PlayerState.PLAYER_IDLE)
                    activity.videoView
                            .stopPlayback();
                activity.finish();
                break;

            // Unlike code 2, this stops playback without checking the player state.
            case 88:
                activity.videoView
                        .stopPlayback();
                activity.finish();
                break;

            // 显示公告, 59秒后隐藏
            case 89:
                // hintView is looked up here, so code 90 assumes code 89 has run first.
                activity.hintView = (TextView) activity.findViewById(R.id.tv_7);
                activity.hintView.setSelected(true);
                activity.hintView.setText(activity.prefs.getString("VodGongGao", null));
                activity.hintView.setVisibility(View.VISIBLE);
                // Sends 90 after 59000 ms, so the notice stays up for 59 seconds unless removed
                // sooner.
                activity.uiHandler.sendEmptyMessageDelayed(90, 59000);

                break;
            case 90:
                activity.hintView.setVisibility(View.GONE);
                break;

            case 99:
                activity.logoView.setVisibility(View.GONE);
                break;

            // 取得播放地址后开始播放
            case 9:
                // msg.obj must be a VodUrl, or the cast throws ClassCastException.
                VodUrl vodurl = (VodUrl) msg.obj;
                activity.pendingUrl = vodurl.getUrl();

                // The state goes back to idle before the start message is queued.
                activity.playerState = VideoPlayerActivity.PlayerState.PLAYER_IDLE;
                // Removing any pending message 4 before sending a new one leaves at most one
                // queued start, which uses the latest pendingUrl.
                if (activity.playbackHandler
                        .hasMessages(4))
                    activity.playbackHandler
                            .removeMessages(4);
                activity.playbackHandler
                        .sendEmptyMessage(4);
                break;

            // 试看结束
            case 91:
                // The purchase screen opens, then the toast shows the Trytime minutes (0 if
                // unset), then playback stops and this activity finishes.
                activity.startActivity(new Intent(
                        activity, EmpowerActivity.class));
                ToastUtil.show(activity, "账户过期试看"
                        + activity.prefs.getInt("Trytime", 0) + "分钟已结束,请续费!", R.drawable.toast_err);
                activity.videoView
                        .stopPlayback();
                activity.finish();
                break;

            case 98:
                String logo = activity.prefs.getString("logourl", null);
                // logourl must be stored, because a missing value gives null and calling equals on
                // it throws. The text "null" skips loading, but the logo view is shown either way.
                if (!logo.equals("null")) {
                    activity.logoUrl = logo;
                    activity.loadLogo();
                }
                activity.logoView.setVisibility(View.VISIBLE);
                break;


            // Restarts playback at the stored playIndex.
            case 16:
                activity.startPlayback(activity.playIndex);
                break;


            case 8:
                activity.createMenuPopup();
                break;


            // Shows the progress bar and starts the speed monitor. Code 18 undoes both.
            case 17:
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.startSpeedMonitor();
                break;


            case 18:
                activity.progressBar.setVisibility(View.GONE);
                activity.stopSpeedMonitor();
                break;


            case 24:
                activity.resetProgressViews();
                break;
            // Reapplies the layout for the current static aspectRatio.
            case 20:
                activity.applyVideoLayout(VideoPlayerActivity.aspectRatio);
                break;

            // Only resets the bar's progress to 0 and leaves its visibility as it is.
            case 19:
                activity.progressBar.setProgress(0);
                break;


        }
    }
}
