package com.valnevel.tvlauncher.vod;

import android.os.Handler;
import android.os.Message;

/**
 * The player's event handler on the main thread: hands each message to onPlayerMessage.
 */
class PlayerHandler extends Handler {
    final VideoPlayerActivity activity;

    PlayerHandler(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The handler only forwards; all handling lives in onPlayerMessage.
        activity.onPlayerMessage(msg);
    }
}
