/*
 * Dialog button handler that just closes the dialog it was clicked in, whichever button it is
 * attached to.
 */
package com.valnevel.tvlauncher;

import android.content.DialogInterface;

class HomeDialogDismissListener  implements DialogInterface.OnClickListener {

	final HomeActivity activity;

	HomeDialogDismissListener(HomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
