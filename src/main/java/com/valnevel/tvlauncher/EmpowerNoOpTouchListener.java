/*
 * Touch listener for an EmpowerActivity view that never consumes a touch, so the view's own touch
 * handling still runs.
 */
package com.valnevel.tvlauncher;

import android.view.MotionEvent;
import android.view.View;

class EmpowerNoOpTouchListener implements View.OnTouchListener {
    final EmpowerActivity activity;

    EmpowerNoOpTouchListener(EmpowerActivity empowerActivity) {
        this.activity = empowerActivity;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
