package com.valnevel.tvlauncher.vod;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Buffering progress of the stream: shown on the progress bar, and counts as a play status.
 */
class BufferingUpdateListener implements IMediaPlayer.OnBufferingUpdateListener {
    final VideoPlayerActivity activity;

    BufferingUpdateListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        // Any buffering update resets the no-status counter. The percentage is passed on
        // unchanged.
        activity.noStatusTicks = 0;
        activity.progressBar.setProgress(percent);
    }
}
