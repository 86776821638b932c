/*
 * Main-thread receiver for message 5: it copies the shared netSpeed string into the speed text
 * view and logs it, and it ignores other codes.
 */
package com.valnevel.tvlauncher.tvlive;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class SpeedHandler extends Handler {
    final TVLivePlayer player;
    SpeedHandler(TVLivePlayer player) {
        this.player = player;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // 5: 刷新网速显示
        if (message.what == 5) {
            player.speedText.setText(TVLivePlayer.netSpeed);
            Log.i("TVLivePlayer", "speed=" + TVLivePlayer.netSpeed);
        }
    }
}
