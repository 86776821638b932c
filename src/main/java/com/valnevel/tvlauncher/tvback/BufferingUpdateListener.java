/*
 * Buffering-progress callback bound to the activity; it ignores the reported percentage and
 * changes no state.
 */
package com.valnevel.tvlauncher.tvback;

import android.media.MediaPlayer;

/**
 * 设置播放缓冲监听器    
 */
class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
	
	final TVBackActivity activity;
	
	BufferingUpdateListener(TVBackActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

}
