/*
 * Opens a single-choice list of the category 2 menu labels and stores the pick under "play_ratio".
 * When nothing is stored, "默认全屏" is checked if it is one of those labels.
 */
package com.valnevel.tvlauncher;

import android.view.View;

class PlayRatioSettingClickListener implements View.OnClickListener {

	final ClearActivity activity;

	PlayRatioSettingClickListener(ClearActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SettingChoice.show(activity, "画面比例", SettingChoice.labels(2), "play_ratio",
				"默认全屏");
	}
}
