package com.valnevel.tvlauncher.vod;

import android.content.DialogInterface;

/**
 * "Play the next episode" in the dialog shown after a video could not be played.
 */
class NextVideoDialogListener implements DialogInterface.OnClickListener {
    final VideoPlayerActivity activity;

    NextVideoDialogListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the next episode starts.
        dialog.dismiss();
        activity.playNextEpisode();
    }
}
