package com.valnevel.tvlauncher;

import android.os.Handler;
import android.os.Message;

import com.valnevel.tvlauncher.utils.ToastUtil;
import com.xylsp.tv.R;

/**
 * Message 10: the categories are in, so the splash picture shows and the countdown starts.
 * Message 18: the launch began without a network; unless the server settings have arrived since,
 * says so and tries the launch again.
 */
class LaunchHandler extends Handler {
    final SplashActivity activity;

    LaunchHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                activity.loadSplashImage();
                activity.startCountdown();
                break;
            case 18:
                // launchState turns 1 once the server settings are stored, so an 18 that arrives
                // after them does nothing.
                if (activity.launchState == 0) {
                    ToastUtil.show(activity, R.string.start_no_network, R.drawable.toast_err);
                    activity.launchNext();
                }
                break;
        }
    }
}
