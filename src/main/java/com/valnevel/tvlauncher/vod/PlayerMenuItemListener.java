/*
 * Handles clicks in the player's popup menu as a two-level menu driven by flags on the activity.
 * When menuOpenFlag is set, the click chooses a category: the flags flip, the static
 * mediaListIndex records the category, and the list view gets that category's adapter. When
 * menuShownFlag is set, the next click is read against mediaListIndex and applied. The choices
 * cover episode, decoder, aspect ratio, pre-play, speed, intro skip and outro skip. Most choices
 * are written to the activity's SharedPreferences with commit and then passed to an activity
 * method. Every submenu branch ends by calling dismissMenu.
 */
package com.valnevel.tvlauncher.vod;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.valnevel.tvlauncher.utils.ListUtil;
import com.valnevel.tvlauncher.utils.ToastUtil;
import com.valnevel.tvlauncher.vod.adapter.MenuAdapter;
import com.xylsp.tv.R;

/**
 * The same listener serves both levels of the menu, so the position in onItemClick means different
 * things depending on the flags at click time.
 */
class PlayerMenuItemListener implements AdapterView.OnItemClickListener {
    /**
     * Shared activity whose flags, static settings, prefs and player view are read and written
     * directly.
     */
    final VideoPlayerActivity activity;

    PlayerMenuItemListener(VideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }

    /**
     * Only one branch runs per click. If neither flag is set, the click does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {

        // 第一次点击选择菜单分类, 之后点击应用该分类下的选项
        if (activity.menuOpenFlag) {
            // The flags flip before the switch, so the new adapter is built with menuShownFlag
            // already true. The next click lands in the submenu branch even when the position hits
            // the default case below.
            activity.menuOpenFlag = false;
            activity.menuShownFlag = true;

            // Category positions 0 to 6 map to the same mediaListIndex. For example, position 2
            // stores 2 and shows ListUtil.getMenuList(2) with adapter type 2.
            switch (position) {
                case 0:
                    // Category 0 lists the activity's own episode list, not a ListUtil menu.
                    VideoPlayerActivity.mediaListIndex = 0;
                    activity.menuListView
                            .setAdapter(new MenuAdapter(activity, activity.videoInfoList,
                                    0, activity.menuShownFlag));
                    // Moves the list to the episode at the static currentIndex, so the playing
                    // episode is visible when the list opens.
                    activity.menuListView.setSelection(VideoPlayerActivity.currentIndex);
                    break;
                case 1:
                    VideoPlayerActivity.mediaListIndex = 1;
                    activity.menuListView.setAdapter(new MenuAdapter(activity,
                            ListUtil.getMenuList(1), 1, activity.menuShownFlag));
                    break;
                case 2:
                    VideoPlayerActivity.mediaListIndex = 2;
                    activity.menuListView.setAdapter(new MenuAdapter(activity,
                            ListUtil.getMenuList(2), 2, activity.menuShownFlag));
                    break;
                case 3:
                    VideoPlayerActivity.mediaListIndex = 3;
                    activity.menuListView.setAdapter(new MenuAdapter(activity,
                            ListUtil.getMenuList(3), 3, activity.menuShownFlag));
                    break;
                case 4:
                    VideoPlayerActivity.mediaListIndex = 4;
                    activity.menuListView.setAdapter(new MenuAdapter(activity,
                            ListUtil.getMenuList(4), 4, activity.menuShownFlag));
                    break;
                case 5:
                    VideoPlayerActivity.mediaListIndex = 5;
                    activity.menuListView.setAdapter(new MenuAdapter(activity,
                            ListUtil.getMenuList(5), 5, activity.menuShownFlag));
                    break;
                case 6:
                    VideoPlayerActivity.mediaListIndex = 6;
                    activity.menuListView.setAdapter(new MenuAdapter(activity,
                            ListUtil.getMenuList(6), 6, activity.menuShownFlag));
                    break;
                default:
                    break;
            }
        } else if (activity.menuShownFlag) {

            // mediaListIndex was set by the earlier category click, so position is read as an
            // option inside that category.
            switch (VideoPlayerActivity.mediaListIndex) {
                case 0:
                    // Positions at or past the episode count change nothing, but the menu is still
                    // dismissed below.
                    if (activity.videoInfoList.size() > position) {
                        // The static currentIndex and the instance playIndex both take the new
                        // episode before URLs load and the episode switches, so those calls see
                        // the updated index.
                        VideoPlayerActivity.currentIndex = position;
                        activity.playIndex = position;
                        activity.loadVideoUrls(position);
                        activity.switchToEpisode(position);
                    }
                    activity.dismissMenu();
                    break;
                case 1:
                    // The static hwDecodeMode takes any position, but preferences are written only
                    // for 0 (stored as 0) and 1 (stored as 1), each with a display label.
                    VideoPlayerActivity.hwDecodeMode = position;
                    if (position == 0) {
                        SharedPreferences.Editor editor1 = activity.prefs.edit();
                        editor1.putInt("mIsHwDecode", 0);
                        editor1.putString("play_decode", "软解码");
                        editor1.commit();
                    } else if (position == 1) {
                        SharedPreferences.Editor editor1 = activity.prefs.edit();
                        editor1.putInt("mIsHwDecode", 1);
                        editor1.putString("play_decode", "硬解码");
                        editor1.commit();
                    }
                    // initHwDecode runs before setDecode. Position 1 turns hardware decoding on,
                    // position 0 turns it off, and other positions leave the view's decode setting
                    // untouched.
                    activity.initHwDecode();
                    if (position == 1)
                        activity.videoView.setDecode(true);
                    else if (position == 0)
                        activity.videoView.setDecode(false);
                    // Marks that the decoder setting changed, for activity code that checks
                    // decodeResetFlag.
                    activity.decodeResetFlag = true;
                    // resumeTime is set only while playing, in whole seconds by integer division.
                    // For example, 83500 ms gives 83, and the seek below goes to 83000 ms. When
                    // not playing, the previous resumeTime is reused.
                    if (activity.videoView.isPlaying())
                        activity.resumeTime = activity.videoView
                                .getCurrentPosition() / 1000;
                    // resume and seek run only when the player has left PLAYER_IDLE. In the idle
                    // state, only the settings change.
                    if (activity.playerState != VideoPlayerActivity.PlayerState.PLAYER_IDLE) {
                        activity.videoView.resume();
                        activity.videoView.seekTo(activity.resumeTime * 1000);
                    }
                    activity.dismissMenu();
                    break;
                case 2:
                    // The layout changes at once for any position. Only positions 0 to 3 write a
                    // play_ratio label: 0 original, 1 "4:3", 2 "16:9", 3 default full screen.
                    VideoPlayerActivity.aspectRatio = position;
                    activity.applyVideoLayout(VideoPlayerActivity.aspectRatio);
                    SharedPreferences.Editor editor2 = activity.prefs.edit();
                    if (position == 0) {
                        editor2.putString("play_ratio", "原始比例");
                        editor2.commit();
                    } else if (position == 1) {
                        editor2.putString("play_ratio", "4:3");
                        editor2.commit();
                    } else if (position == 2) {
                        editor2.putString("play_ratio", "16:9");
                        editor2.commit();
                    } else if (position == 3) {
                        editor2.putString("play_ratio", "默认全屏");
                        editor2.commit();
                    }
                    activity.dismissMenu();
                    break;
                case 3:
                    // Only positions 0 and 1 are written to playPre. initPrePlay runs afterwards,
                    // so it sees the new static prePlayMode.
                    VideoPlayerActivity.prePlayMode = position;
                    SharedPreferences.Editor editor3 = activity.prefs.edit();
                    if (position == 0) {
                        editor3.putInt("playPre", 0);
                        editor3.commit();
                    } else if (position == 1) {
                        editor3.putInt("playPre", 1);
                        editor3.commit();
                    }
                    activity.initPrePlay();
                    activity.dismissMenu();
                    break;
                case 4:
                    // Speed levels map 0 to 0.5x, 1 to 0.75x, 2 to 1.0x, 3 to 1.25x, 4 to 1.5x and
                    // 5 to 2.0x. Every level except normal speed shows a toast. Higher positions
                    // only store speedLevel.
                    VideoPlayerActivity.speedLevel = position;
                    switch (position) {
                        case 0:
                            activity.setPlaybackSpeed(0.5f);
                            ToastUtil.show(activity,
                                    "正在进行0.5倍速度播放", R.drawable.toast_smile);
                            break;
                        case 1:
                            activity.setPlaybackSpeed(0.75f);
                            ToastUtil.show(activity,
                                    "正在进行0.75倍速度播放", R.drawable.toast_smile);
                            break;
                        case 2:
                            activity.setPlaybackSpeed(1.0f);
                            break;
                        case 3:
                            activity.setPlaybackSpeed(1.25f);
                            ToastUtil.show(activity,
                                    "正在进行1.25倍速度播放", R.drawable.toast_smile);
                            break;
                        case 4:
                            activity.setPlaybackSpeed(1.5f);
                            ToastUtil.show(activity,
                                    "正在进行1.5倍速度播放", R.drawable.toast_smile);
                            break;
                        case 5:
                            activity.setPlaybackSpeed(2.0f);
                            ToastUtil.show(activity,
                                    "正在进行2倍速度播放", R.drawable.toast_smile);
                            break;
                    }
                    activity.dismissMenu();
                    break;
                case 5:
                    // Intro-skip positions 0 to 11 map to 0, 10, 15, 20, 30, 60, 90, 120, 150,
                    // 180, 240 and 300 seconds. Each writes a "N秒" label to play_jump, passes N as
                    // a string to setJumpTime and shows a toast. Every position except 0 may also
                    // seek at once.
                    VideoPlayerActivity.jumpIndex = position;
                    SharedPreferences.Editor editor5 = activity.prefs.edit();
                    if (position == 0) {
                        editor5.putString("play_jump", "0秒");
                        editor5.commit();
                        // Position 0 stores 0 and never seeks.
                        activity.setJumpTime("0");
                        ToastUtil.show(activity,
                                "取消跳过片头", R.drawable.toast_smile);
                    } else if (position == 1) {
                        editor5.putString("play_jump", "10秒");
                        editor5.commit();
                        activity.setJumpTime("10");
                        ToastUtil.show(activity,
                                "已设置跳过片头10秒", R.drawable.toast_smile);
                        // The seek to N happens only when resumeTime/1000 is below N and
                        // videoDuration/1000 is above N. Both are integer divisions. For example,
                        // with N = 10, resumeTime 5000 gives 5 < 10 and videoDuration 1200000
                        // gives 1200 > 10, so seekToSeconds(10) runs.
                        if (activity.resumeTime / 1000 < 10 && activity.videoDuration / 1000 > 10) {
                            activity.seekToSeconds(10);
                        }
                    } else if (position == 2) {
                        editor5.putString("play_jump", "15秒");
                        editor5.commit();
                        activity.setJumpTime("15");
                        ToastUtil.show(activity,
                                "已设置跳过片头15秒", R.drawable.toast_smile);
                        // Same check with N = 15. A resumeTime of 15000 gives 15, which is not
                        // below 15, so no seek happens.
                        if (activity.resumeTime / 1000 < 15 && activity.videoDuration / 1000 > 15) {
                            activity.seekToSeconds(15);
                        }
                    } else if (position == 3) {
                        editor5.putString("play_jump", "20秒");
                        editor5.commit();
                        activity.setJumpTime("20");
                        ToastUtil.show(activity,
                                "已设置跳过片头20秒", R.drawable.toast_smile);
                        // Same check with N = 20.
                        if (activity.resumeTime / 1000 < 20 && activity.videoDuration / 1000 > 20) {
                            activity.seekToSeconds(20);
                        }
                    } else if (position == 4) {
                        editor5.putString("play_jump", "30秒");
                        editor5.commit();
                        activity.setJumpTime("30");
                        ToastUtil.show(activity,
                                "已设置跳过片头30秒", R.drawable.toast_smile);
                        // Same check with N = 30.
                        if (activity.resumeTime / 1000 < 30 && activity.videoDuration / 1000 > 30) {
                            activity.seekToSeconds(30);
                        }
                    } else if (position == 5) {
                        editor5.putString("play_jump", "60秒");
                        editor5.commit();
                        activity.setJumpTime("60");
                        ToastUtil.show(activity,
                                "已设置跳过片头60秒", R.drawable.toast_smile);
                        // Same check with N = 60. A videoDuration of 60000 gives exactly 60, which
                        // is not above 60, so no seek happens.
                        if (activity.resumeTime / 1000 < 60 && activity.videoDuration / 1000 > 60) {
                            activity.seekToSeconds(60);
                        }
                    } else if (position == 6) {
                        editor5.putString("play_jump", "90秒");
                        editor5.commit();
                        activity.setJumpTime("90");
                        ToastUtil.show(activity,
                                "已设置跳过片头90秒", R.drawable.toast_smile);
                        // Same check with N = 90.
                        if (activity.resumeTime / 1000 < 90 && activity.videoDuration / 1000 > 90) {
                            activity.seekToSeconds(90);
                        }
                    } else if (position == 7) {
                        editor5.putString("play_jump", "120秒");
                        editor5.commit();
                        activity.setJumpTime("120");
                        ToastUtil.show(activity,
                                "已设置跳过片头120秒", R.drawable.toast_smile);
                        // Same check with N = 120.
                        if (activity.resumeTime / 1000 < 120 && activity.videoDuration / 1000 > 120) {
                            activity.seekToSeconds(120);
                        }
                    } else if (position == 8) {
                        editor5.putString("play_jump", "150秒");
                        editor5.commit();
                        activity.setJumpTime("150");
                        ToastUtil.show(activity,
                                "已设置跳过片头150秒", R.drawable.toast_smile);
                        // Same check with N = 150.
                        if (activity.resumeTime / 1000 < 150 && activity.videoDuration / 1000 > 150) {
                            activity.seekToSeconds(150);
                        }
                    } else if (position == 9) {
                        editor5.putString("play_jump", "180秒");
                        editor5.commit();
                        activity.setJumpTime("180");
                        ToastUtil.show(activity,
                                "已设置跳过片头180秒", R.drawable.toast_smile);
                        // Same check with N = 180.
                        if (activity.resumeTime / 1000 < 180 && activity.videoDuration / 1000 > 180) {
                            activity.seekToSeconds(180);
                        }
                    } else if (position == 10) {
                        editor5.putString("play_jump", "240秒");
                        editor5.commit();
                        activity.setJumpTime("240");
                        ToastUtil.show(activity,
                                "已设置跳过片头240秒", R.drawable.toast_smile);
                        // Same check with N = 240.
                        if (activity.resumeTime / 1000 < 240 && activity.videoDuration / 1000 > 240) {
                            activity.seekToSeconds(240);
                        }
                    } else if (position == 11) {
                        editor5.putString("play_jump", "300秒");
                        editor5.commit();
                        activity.setJumpTime("300");
                        ToastUtil.show(activity,
                                "已设置跳过片头300秒", R.drawable.toast_smile);
                        // Same check with N = 300. Positions past 11 write nothing, but jumpIndex
                        // has already been stored.
                        if (activity.resumeTime / 1000 < 300 && activity.videoDuration / 1000 > 300) {
                            activity.seekToSeconds(300);
                        }
                    }
                    activity.dismissMenu();
                    break;
                case 6:
                    // Outro-skip uses the same 0 to 300 second table as intro-skip. It writes to
                    // play_definition and calls setDefinition, and unlike intro-skip it never
                    // seeks.
                    VideoPlayerActivity.definitionIndex = position;
                    SharedPreferences.Editor editor6 = activity.prefs.edit();
                    if (position == 0) {
                        editor6.putString("play_definition", "0秒");
                        editor6.commit();
                        // Position 0 passes "0" and shows the cancel message.
                        activity.setDefinition("0");
                        ToastUtil.show(activity,
                                "取消跳过片尾", R.drawable.toast_smile);
                    } else if (position == 1) {
                        editor6.putString("play_definition", "10秒");
                        editor6.commit();
                        // For example, position 1 stores "10秒" under play_definition and passes
                        // "10" to setDefinition.
                        activity.setDefinition("10");
                        ToastUtil.show(activity,
                                "已设置跳过片尾10秒", R.drawable.toast_smile);
                    } else if (position == 2) {
                        editor6.putString("play_definition", "15秒");
                        editor6.commit();
                        activity.setDefinition("15");
                        ToastUtil.show(activity,
                                "已设置跳过片尾15秒", R.drawable.toast_smile);
                    } else if (position == 3) {
                        editor6.putString("play_definition", "20秒");
                        editor6.commit();
                        activity.setDefinition("20");
                        ToastUtil.show(activity,
                                "已设置跳过片尾20秒", R.drawable.toast_smile);
                    } else if (position == 4) {
                        editor6.putString("play_definition", "30秒");
                        editor6.commit();
                        activity.setDefinition("30");
                        ToastUtil.show(activity,
                                "已设置跳过片尾30秒", R.drawable.toast_smile);
                    } else if (position == 5) {
                        editor6.putString("play_definition", "60秒");
                        editor6.commit();
                        activity.setDefinition("60");
                        ToastUtil.show(activity,
                                "已设置跳过片尾60秒", R.drawable.toast_smile);
                    } else if (position == 6) {
                        editor6.putString("play_definition", "90秒");
                        editor6.commit();
                        activity.setDefinition("90");
                        ToastUtil.show(activity,
                                "已设置跳过片尾90秒", R.drawable.toast_smile);
                    } else if (position == 7) {
                        editor6.putString("play_definition", "120秒");
                        editor6.commit();
                        activity.setDefinition("120");
                        ToastUtil.show(activity,
                                "已设置跳过片尾120秒", R.drawable.toast_smile);
                    } else if (position == 8) {
                        editor6.putString("play_definition", "150秒");
                        editor6.commit();
                        activity.setDefinition("150");
                        ToastUtil.show(activity,
                                "已设置跳过片尾150秒", R.drawable.toast_smile);
                    } else if (position == 9) {
                        editor6.putString("play_definition", "180秒");
                        editor6.commit();
                        activity.setDefinition("180");
                        ToastUtil.show(activity,
                                "已设置跳过片尾180秒", R.drawable.toast_smile);
                    } else if (position == 10) {
                        editor6.putString("play_definition", "240秒");
                        editor6.commit();
                        activity.setDefinition("240");
                        ToastUtil.show(activity,
                                "已设置跳过片尾240秒", R.drawable.toast_smile);
                    } else if (position == 11) {
                        // Position 11 is the largest offset, 300 seconds. Higher positions store
                        // only definitionIndex.
                        editor6.putString("play_definition", "300秒");
                        editor6.commit();
                        activity.setDefinition("300");
                        ToastUtil.show(activity,
                                "已设置跳过片尾300秒", R.drawable.toast_smile);
                    }

                    // The menu closes for every position, including ones outside the table.
                    activity.dismissMenu();
                    break;
            }

        }

    }
}
