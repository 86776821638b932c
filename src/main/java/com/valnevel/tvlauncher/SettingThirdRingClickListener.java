/*
 * On click, reads the current text of SettingActActvity's thirdRingText and passes it to
 * applyRing.
 */
package com.valnevel.tvlauncher;

import android.view.View;

class SettingThirdRingClickListener implements View.OnClickListener {
	final SettingActActvity activity;

	SettingThirdRingClickListener(SettingActActvity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		String open_ring = activity.thirdRingText.getText().toString();
		activity.applyRing(open_ring);
	}

}
