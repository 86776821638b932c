/*
 * Seeks the video when the user drags the seek bar, switching segments when playback is segmented,
 * and pauses progress updates during a drag.
 */
package com.valnevel.tvlauncher.tvback;

import android.widget.SeekBar;

/** 
 * SeekBar监听器 
 */
class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	
	final TVBackActivity activity;
	
	SeekBarChangeListener(TVBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
								  boolean fromUser) {
		if (fromUser) {
			if(activity.segmented) {
				// Segments are five minutes long: progress 650000 ms gives segment 2 and an offset
				// of 650000 % 300000 = 50000 ms.
				activity.seekMediaIndex = progress / (5 * 60 * 1000);
				if(activity.mediaIndex != activity.seekMediaIndex) {
					// A segment beyond mediaList keeps the current one, and the offset is still
					// applied to it.
					if(TVBackActivity.mediaList.size() > activity.seekMediaIndex) {
						activity.mediaIndex = activity.seekMediaIndex;
						activity.videoView.setVideoPath(TVBackActivity.mediaList
								.get(activity.mediaIndex).getMediaurl());
					}
				}
				int pose_end = progress % (5 * 60 * 1000);
				activity.videoView.seekTo(pose_end);
			} else {
				// 视频定位到进度条位置
				activity.videoView.seekTo(progress);
			}
			// One updater only: it posts itself again each second.
			activity.progressHandler.removeCallbacks(activity.progressRunnable);
			activity.progressHandler.post(activity.progressRunnable);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Stops updates while dragging so the updater does not move the thumb; they restart from
		// onProgressChanged.
		activity.progressHandler.removeCallbacks(activity.progressRunnable);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.delayHide();
	}
	
}
