package com.valnevel.tvlauncher.vod;

import android.widget.SeekBar;

/**
 * Seeking with the control bar: progress updates pause while dragging, the video seeks on release.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoPlayerActivity activity;

    SeekBarListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Cancels any queued message 5, so progress updates stop while the thumb is dragged.
        activity.playerHandler.removeMessages(5);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is taken as seconds. Message 5 restarts the updates only after the seek.
        activity.seekToSeconds(seekBar.getProgress());
        activity.playerHandler.sendEmptyMessage(5);
    }
}
