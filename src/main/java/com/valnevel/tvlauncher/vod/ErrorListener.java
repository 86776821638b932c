package com.valnevel.tvlauncher.vod;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A play error frees the player (waking a pending start) and sends ACTION_ERROR, which tries the
 * next client and then the other sources.
 */
class ErrorListener implements IMediaPlayer.OnErrorListener {
    final VideoPlayerActivity activity;

    ErrorListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Wakes the pending start, marks the player idle and stops progress messages before
        // message 25 is sent.
        synchronized (activity.playLock) {
            activity.playLock.notify();
        }
        activity.playerState = VideoPlayerActivity.PlayerState.PLAYER_IDLE;
        activity.playerHandler.removeMessages(5);
        activity.playerHandler.sendEmptyMessage(25);
        // true tells the player the error was handled.
        return true;
    }
}
