package com.valnevel.tvlauncher.vod;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * An episode played to its end: the player is freed and the next episode starts, or after the
 * last one playback ends.
 */
class CompletionListener implements IMediaPlayer.OnCompletionListener {
    final VideoPlayerActivity activity;

    CompletionListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Wakes one thread waiting on playLock. notify requires holding the lock.
        synchronized (activity.playLock) {
            activity.playLock.notify();
        }
        activity.playerState = VideoPlayerActivity.PlayerState.PLAYER_IDLE;
        // Message 5 drives progress updates; removing it stops them for the finished episode.
        activity.playerHandler.removeMessages(5);
        activity.playNextEpisode();
    }
}
