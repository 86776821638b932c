package com.valnevel.tvlauncher;

import android.view.View;

class PlayRatioSettingClickListener implements View.OnClickListener {

	final ClearActivity activity;

	PlayRatioSettingClickListener(ClearActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SettingChoice.show(activity, "画面比例", new String[] { "原始比例", "4:3", "16:9", "默认全屏" }, "play_ratio",
				"默认全屏");
	}
}
