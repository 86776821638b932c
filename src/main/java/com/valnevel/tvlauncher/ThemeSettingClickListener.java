package com.valnevel.tvlauncher;

import android.content.DialogInterface;
import android.view.View;

/**
 * Home theme: tpic 0 gives the home screen three pages (live, movie, recommend), 1 two pages.
 */
class ThemeSettingClickListener implements View.OnClickListener {

	final ClearActivity activity;

	ThemeSettingClickListener(ClearActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SettingChoice.show(activity, "主题设置", new String[] { "三页主题", "两页主题" },
				SettingChoice.prefs(activity).getInt("tpic", 0), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The index is stored, not the label, so 0 is the first entry.
						SettingChoice.prefs(activity).edit().putInt("tpic", which).commit();
					}
				});
	}
}
