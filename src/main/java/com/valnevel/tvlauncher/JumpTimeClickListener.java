package com.valnevel.tvlauncher;

import android.view.View;

/**
 * The seconds left end the countdown: home opens at the next tick.
 */
class JumpTimeClickListener implements View.OnClickListener {
    final SplashActivity activity;

    JumpTimeClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This works like the skip button: only the seconds are cleared, and the open waits for
        // the countdown.
        activity.countdownSeconds = 0;
    }
}
