/*
 * A touch listener whose onTouch always returns false, so it never consumes an event and the
 * view's normal handling still runs.
 */
package com.valnevel.tvlauncher;

import android.view.MotionEvent;
import android.view.View;

class NoopTouchListener implements View.OnTouchListener {
    final SettingActActvity activity;

    NoopTouchListener(SettingActActvity settingActActvity) {
        this.activity = settingActActvity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
