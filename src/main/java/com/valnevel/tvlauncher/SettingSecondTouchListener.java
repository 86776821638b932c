/*
 * Touch listener for SettingActActvity that returns false for every event, so the view's own touch
 * handling still runs.
 */
package com.valnevel.tvlauncher;

import android.view.MotionEvent;
import android.view.View;

class SettingSecondTouchListener implements View.OnTouchListener {
	final SettingActActvity activity;

	SettingSecondTouchListener(SettingActActvity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
