package com.valnevel.tvlauncher;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
    final EmpowerActivity activity;

    NoOpTouchListener(EmpowerActivity empowerActivity) {
        this.activity = empowerActivity;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
