package com.valnevel.tvlauncher;

import android.view.View;

/**
 * The player keeps its outro skip under play_definition, as a label of seconds.
 */
class DefinitionSettingClickListener implements View.OnClickListener {

	final ClearActivity activity;

	DefinitionSettingClickListener(ClearActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The key stays play_definition because the player reads the outro skip there.
		SettingChoice.show(activity, "跳过片尾", SettingChoice.labels(6), "play_definition", "0秒");
	}
}
