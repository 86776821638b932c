/*
 * Runnable that copies the player position to the seek bar and the time label, then re-posts the
 * activity's progressRunnable after 1000 ms.
 */
package com.valnevel.tvlauncher.tvback;

import android.util.Log;

import com.valnevel.tvlauncher.utils.ToastUtil;

class PlaybackProgressUpdater implements Runnable {
	
	final TVBackActivity activity;
	
	PlaybackProgressUpdater(TVBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.currentPosition = activity.videoView.getCurrentPosition();
		// Segments are five minutes long, so mediaIndex 2 at 30 s gives 30000 + 2 * 300000 =
		// 630000 ms.
		if(activity.segmented) {
			// 分段播放时加上之前各段的时长（每段5分钟）
			activity.currentPosition = activity.currentPosition + activity.mediaIndex * 5 * 60 * 1000;
		}
		activity.seekBar.setProgress(activity.currentPosition);
		activity.progressHandler.postDelayed(activity.progressRunnable, 1000);
		
		activity.currentTimeText.setText(ToastUtil.formatTime(activity.currentPosition));
		Log.d("playback", "pose=" + activity.currentPosition);
	}

}
