package com.valnevel.tvlauncher.vod;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The stream is ready: progress updates start, buffering display ends, the window ratio is
 * applied, and an expired account gets its trial minutes before message 91 ends playback.
 */
class PreparedListener implements IMediaPlayer.OnPreparedListener {
    final VideoPlayerActivity activity;

    PreparedListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        activity.playerState = VideoPlayerActivity.PlayerState.PLAYER_PREPARED;
        activity.noStatusTicks = 0;
        activity.playerHandler.sendEmptyMessage(5);
        activity.uiHandler.sendEmptyMessage(18);
        activity.uiHandler.sendEmptyMessage(20);
        if (activity.vipExpired == 1) {
            // Trytime is in minutes, e.g. 5 sends message 91 after 300000 ms; with no setting it
            // is 0 and 91 is sent at once. The long factor keeps the product from overflowing int.
            activity.uiHandler.sendEmptyMessageDelayed(91, activity.prefs.getInt("Trytime", 0) * 60000L);
        }
    }
}
