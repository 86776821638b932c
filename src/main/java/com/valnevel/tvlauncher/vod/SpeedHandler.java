/*
 * Handler that, on message 23, copies the static VideoPlayerActivity.speedText into the activity's
 * speedView and logs it. Other message codes do nothing. It uses the looper of the thread that
 * constructs it.
 */
package com.valnevel.tvlauncher.vod;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Updates the speed label from the activity's static speedText.
 */
class SpeedHandler extends Handler
{
    SpeedHandler(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 23:
            this.activity.speedView.setText(VideoPlayerActivity.speedText);
            Log.i("VideoPlayerActivity", "speed=" + VideoPlayerActivity.speedText);
            break;
        }
    }

    private final VideoPlayerActivity activity;
}
