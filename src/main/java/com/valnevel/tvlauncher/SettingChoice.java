package com.valnevel.tvlauncher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.valnevel.tvlauncher.utils.ListUtil;

/**
 * The option list a player-settings row opens: the stored label is checked, and picking another
 * one stores it under the row's key and closes the list.
 */
class SettingChoice {

	/** The VOD player menu's options of one category, the labels the player compares. */
	static String[] labels(int type) {
		// The array keeps the menu's order, so dialog indexes map straight onto these labels.
		return ListUtil.getMenuList(type).toArray(new String[0]);
	}

	static SharedPreferences prefs(ClearActivity activity) {
		return activity.getSharedPreferences("valnevel", Context.MODE_PRIVATE);
	}

	static void show(final ClearActivity activity, String title, final String[] labels, final String key,
			String defValue) {
		// A stored label that is not in the list gives -1, so no item starts checked.
		int checked = java.util.Arrays.asList(labels).indexOf(prefs(activity).getString(key, defValue));
		show(activity, title, labels, checked, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The label text is stored, not its index. Reordering the menu keeps old choices
				// valid as long as the text matches.
				prefs(activity).edit().putString(key, labels[which]).commit();
			}
		});
	}

	static void show(ClearActivity activity, String title, String[] labels, int checked,
			final DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(activity).setTitle(title)
				.setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The listener runs before the dismiss, so the choice is stored even
						// though the list closes at once.
						listener.onClick(dialog, which);
						dialog.dismiss();
					}
				}).show();
	}
}
