/*
 * Button handler for the playback-error dialog; a press cancels the dialog and changes no playback
 * state.
 */
package com.valnevel.tvlauncher.tvback;

import android.content.DialogInterface;

/**
 * Dialog对话框取消事件监听器
 */
class DialogCancelListener implements DialogInterface.OnClickListener {

	final PlaybackErrorListener owner;
	
	DialogCancelListener(PlaybackErrorListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
