package com.valnevel.tvlauncher.vod;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Buffering start shows the loading bar and speed meter (message 17); buffering end or the first
 * frame hides them (message 18). Any info counts as a play status.
 */
class InfoListener implements IMediaPlayer.OnInfoListener {
    final VideoPlayerActivity activity;

    InfoListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // Every info event resets the counter, including kinds not handled below.
        activity.noStatusTicks = 0;
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            activity.uiHandler.sendEmptyMessage(17);
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END || what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            activity.uiHandler.sendEmptyMessage(18);
        }
        // Every info event is reported as handled.
        return true;
    }
}
