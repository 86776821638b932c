/*
 * Touch listener for EmpowerActivity that returns false for every event, leaving each touch to the
 * view's own handling.
 */
package com.valnevel.tvlauncher;

import android.view.MotionEvent;
import android.view.View;

class EmpowerTouchListener implements View.OnTouchListener {
	final EmpowerActivity activity;

	EmpowerTouchListener(EmpowerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
