package com.valnevel.tvlauncher.vod;

import android.content.DialogInterface;

/**
 * "Stop watching" in the dialog shown after a video could not be played.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {
    final VideoPlayerActivity activity;

    ExitDialogListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Playback stops before the activity finishes.
        dialog.dismiss();
        activity.videoView.stopPlayback();
        activity.finish();
    }
}
