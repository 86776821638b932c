/*
 * Click listener that forwards every click, whichever view it came from, to the activity's
 * handleClick.
 */
package com.valnevel.tvlauncher.vod;

import android.view.View;

class VodTypeClickListener implements View.OnClickListener {
    final VodTypeActivity activity;

    VodTypeClickListener(VodTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleClick();
    }
}
