/*
 * Key listener that closes the activity's popup when the Back key is pressed.
 */
package com.valnevel.tvlauncher.tvback;

import android.view.KeyEvent;
import android.view.View;

/**
 * 按键监听 确保有些厂商的遥控器立即响应
 */
class BackKeyListener implements View.OnKeyListener {
	
	final TVBackActivity activity;
	
	BackKeyListener(TVBackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
	    // Acts on key down only, so one press dismisses once; returning false leaves every key
	    // unconsumed for other handlers.
	    if(event.getAction() == KeyEvent.ACTION_UP) {
	    	return false;
	    }
	    switch (keyCode) {
	    case KeyEvent.KEYCODE_BACK:
	    	activity.popup.dismiss();
	    	break;
	    default:
	    }
	    return false;
	}

}
