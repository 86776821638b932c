/*
 * Handler for TopicActivity that turns the status codes 1 to 4 in msg.what into error toasts and
 * ignores any other code. Built with the no-argument Handler constructor, it runs on the looper of
 * the thread that created it.
 */
package com.valnevel.tvlauncher;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.valnevel.tvlauncher.utils.ToastUtil;
import com.xylsp.tv.R;

class TopicMessageHandler extends Handler {

	final TopicActivity topicActivity;

	TopicMessageHandler(TopicActivity topicActivity) {
		super();
		this.topicActivity = topicActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ToastUtil.showMessage("糟糕,请求没成功!", topicActivity.context,
					R.drawable.toast_err);
			break;
		case 2:
			// Code 2 opens EmpowerActivity first and then shows its account-expiry toast.
			Intent empowerIntent = new Intent(topicActivity,
					EmpowerActivity.class);
			topicActivity.startActivity(empowerIntent);
			ToastUtil.showMessage("账号已到期请续费!", topicActivity.context,
					R.drawable.toast_err);
			break;
		case 3:
			ToastUtil.showMessage("账号已在其他设备登录!", topicActivity.context,
					R.drawable.toast_err);
			break;
		case 4:
			ToastUtil.showMessage("账户已被禁用!", topicActivity.context,
					R.drawable.toast_err);
			break;
		}
	}
}
