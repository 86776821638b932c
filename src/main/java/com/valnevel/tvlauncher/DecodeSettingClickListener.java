package com.valnevel.tvlauncher;

import android.content.DialogInterface;
import android.view.View;

/**
 * Decoder row: position 0 is software decoding (mIsHwDecode 0), 1 hardware decoding (1), as the
 * VOD player reads them; play_decode keeps the label.
 */
class DecodeSettingClickListener implements View.OnClickListener {

	final ClearActivity activity;

	DecodeSettingClickListener(ClearActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final String[] labels = SettingChoice.labels(1);
		// The checked row is the stored mIsHwDecode, or 1 when none is stored. The chosen index is
		// stored as is, so the label order must not change.
		SettingChoice.show(activity, "解码方式", labels, SettingChoice.prefs(activity).getInt("mIsHwDecode", 1),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SettingChoice.prefs(activity).edit().putInt("mIsHwDecode", which)
								.putString("play_decode", labels[which]).commit();
					}
				});
	}
}
