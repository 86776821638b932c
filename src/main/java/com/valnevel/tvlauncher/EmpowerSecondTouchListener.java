/*
 * Touch listener for EmpowerActivity that returns false for every event, so it consumes nothing
 * and the view's normal touch handling still runs.
 */
package com.valnevel.tvlauncher;

import android.view.MotionEvent;
import android.view.View;

class EmpowerSecondTouchListener implements View.OnTouchListener {
	final EmpowerActivity activity;

	EmpowerSecondTouchListener(EmpowerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
