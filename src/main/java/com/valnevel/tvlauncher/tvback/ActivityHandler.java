/*
 * Passes each message this handler receives to the activity's onHandlerMessage, after the default
 * Handler processing.
 */
package com.valnevel.tvlauncher.tvback;

import android.os.Handler;
import android.os.Message;

/**
 * handler更新消息
 */
class ActivityHandler extends Handler {
	
	final TVBackActivity activity;
	
	ActivityHandler(TVBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.onHandlerMessage(msg);
	}

}
