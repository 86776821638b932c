package com.valnevel.tvlauncher;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Message 10: one countdown second; at zero the home screen opens in place of the splash.
 * Message 8: the device may not run the app, so the splash closes.
 */
class CountdownHandler extends Handler {
    final SplashActivity activity;

    CountdownHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                // From 3 this shows 3s, 2s, 1s, then opens home one second after 1s, when the
                // count reaches 0.
                if (activity.countdownSeconds > 0) {
                    activity.jumpTimeText.setText(activity.countdownSeconds + "s");
                    activity.countdownSeconds--;
                    sendEmptyMessageDelayed(10, 1000L);
                } else {
                    // Finishing keeps back on the home screen from returning to the splash.
                    activity.startActivity(new Intent(activity, HomeActivity.class));
                    activity.finish();
                }
                break;
            case 8:
                activity.finish();
                break;
        }
    }
}
