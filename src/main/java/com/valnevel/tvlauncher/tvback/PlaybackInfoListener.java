/*
 * Turns buffering start and end events into handler messages 9 and 16 for the activity; other info
 * codes are ignored.
 */
package com.valnevel.tvlauncher.tvback;

import android.media.MediaPlayer;

import com.valnevel.tvlauncher.utils.LogUtil;
import com.valnevel.tvlauncher.utils.ToastUtil;

/**
 * 播放信息回调 
 */
class PlaybackInfoListener implements MediaPlayer.OnInfoListener {

	final TVBackActivity activity;
	
	PlaybackInfoListener(TVBackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (MediaPlayer.MEDIA_INFO_BUFFERING_START == what) {
			// Message 9 is skipped while a loading overlay is already shown, so a repeated
			// buffering start adds no request.
			if (!ToastUtil.isLoadingShown()) {
				activity.mHandler.sendEmptyMessage(9);
			}
			LogUtil.log("TVBackActivity", "缓冲中....loadingShow_tv");
		} else if (MediaPlayer.MEDIA_INFO_BUFFERING_END == what) {
			activity.mHandler.sendEmptyMessage(16);
		}
		return false;
	}

}
