/*
 * Opens a single-choice list of the category 5 menu labels and stores the pick under "play_jump",
 * with "0秒" as the default.
 */
package com.valnevel.tvlauncher;

import android.view.View;

class JumpSettingClickListener implements View.OnClickListener {

	final ClearActivity activity;

	JumpSettingClickListener(ClearActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SettingChoice.show(activity, "跳过片头", SettingChoice.labels(5), "play_jump", "0秒");
	}
}
