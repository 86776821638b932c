/*
 * On a playback error, stops the video, clears the playing flag and shows a dialog whose only
 * button cancels it.
 */
package com.valnevel.tvlauncher.tvback;

import android.app.AlertDialog;
import android.media.MediaPlayer;

/**
 * 错误监听,播放错误时停止播放并弹出提示框
 */
class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

	final TVBackActivity activity;

	PlaybackErrorListener(TVBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		activity.videoView.stopPlay();
		activity.isPlaying = false;
		AlertDialog.Builder builder = new AlertDialog.Builder(
				activity);
		/**创建Dialog提示框  */
		builder.setMessage("对不起！服务器忙...");
		// The button only cancels the dialog; playback is not retried.
		builder.setNegativeButton("确定", new DialogCancelListener(this));

		builder.create().show();
		return false;
	}
}
