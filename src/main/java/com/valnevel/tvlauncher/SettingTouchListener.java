/*
 * Touch listener for SettingActActvity that returns false for every event, so touches fall through
 * to the view.
 */
package com.valnevel.tvlauncher;

import android.view.MotionEvent;
import android.view.View;

class SettingTouchListener implements View.OnTouchListener {
	final SettingActActvity activity;

	SettingTouchListener(SettingActActvity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
