/*
 * Gesture handler for the player: a single tap toggles the controller, and a double tap or long
 * press opens the menu in full screen only.
 */
package com.valnevel.tvlauncher.tvback;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 播放器手势监听器 
 */
class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

	final TVBackActivity activity;
	
	PlayerGestureListener(TVBackActivity activity) {
		this.activity = activity;
	}
	
	// 双击执行的方法
	@Override
	public boolean onDoubleTap(MotionEvent event) {
		// The pending auto-hide is cancelled before the menu opens.
		if (activity.fullScreen) {
			activity.cancelDelayHide();
			activity.showMenu();
		}
		// 返回true代表此次 双击事件 已消耗完毕，不再向下传递
		return true;
	}

	// 单击执行的方法
	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		// Unlike the list listeners, this toggle happens in any screen mode.
		if(!activity.controllerShown) {
			activity.showController();
			activity.delayHide();
		} else {
			activity.hideController();
			activity.cancelDelayHide();
		}
		activity.updateControllerState();
		return true;
	}

	// 长按执行的方法
	@Override
	public void onLongPress(MotionEvent event) {
		if (activity.fullScreen) {
			activity.cancelDelayHide();
			activity.showMenu();
		}
	}
}
