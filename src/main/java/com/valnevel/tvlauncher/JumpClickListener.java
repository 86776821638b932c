package com.valnevel.tvlauncher;

import android.view.View;

/**
 * "Skip" ends the countdown: home opens at the next tick.
 */
class JumpClickListener implements View.OnClickListener {
    final SplashActivity activity;

    JumpClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This only clears the seconds. Nothing opens here, so the tap waits for the running
        // countdown.
        activity.countdownSeconds = 0;
    }
}
