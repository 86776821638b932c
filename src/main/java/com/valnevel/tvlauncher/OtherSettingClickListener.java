package com.valnevel.tvlauncher;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Switches the players read as 0 or 1: what the up and down keys do (playPre), automatic source choice (AutomSource)
 * and the larger buffer (buffering).
 */
class OtherSettingClickListener implements View.OnClickListener {

	final ClearActivity activity;

	OtherSettingClickListener(ClearActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The key order must match the dialog's item labels, because which indexes both.
		final String[] keys = { "playPre", "AutomSource", "buffering" };
		boolean[] checked = new boolean[keys.length];
		for (int i = 0; i < keys.length; i++) {
			// Any stored value other than 1, and a missing key, shows as unchecked.
			checked[i] = SettingChoice.prefs(activity).getInt(keys[i], 0) == 1;
		}
		new AlertDialog.Builder(activity).setTitle("其他设置")
				.setMultiChoiceItems(new String[] { "上下键功能", "自动选择线路", "加大缓冲" }, checked,
						new DialogInterface.OnMultiChoiceClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which, boolean isChecked) {
								// Each tick is committed at once, so closing the dialog keeps
								// every change made so far.
								SettingChoice.prefs(activity).edit().putInt(keys[which], isChecked ? 1 : 0).commit();
							}
						}).show();
	}
}
