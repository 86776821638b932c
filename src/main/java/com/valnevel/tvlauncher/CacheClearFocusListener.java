/*
 * Turns the cache-clear label yellow while its row holds focus and back to white when focus leaves
 * it.
 */
package com.valnevel.tvlauncher;

import android.graphics.Color;
import android.view.View;

class CacheClearFocusListener implements View.OnFocusChangeListener {

	final ClearActivity activity;

	CacheClearFocusListener(ClearActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.cacheClearText.setTextColor(hasFocus ? Color.YELLOW : Color.WHITE);
	}
}
