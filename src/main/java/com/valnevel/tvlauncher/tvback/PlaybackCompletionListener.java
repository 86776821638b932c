/*
 * At the end of a video, moves on to the next segment of the current program, else to the next
 * program, else stops.
 */
package com.valnevel.tvlauncher.tvback;

import android.media.MediaPlayer;

import com.valnevel.tvlauncher.utils.LogUtil;
import com.valnevel.tvlauncher.utils.ToastUtil;
import com.xylsp.tv.R;

/**
 * 正在播放 切换视频
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	final TVBackActivity activity;

	PlaybackCompletionListener(TVBackActivity activity) {
		this.activity = activity;
	}

	/**当MediaPlayer到达文件的末尾时,调用 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.isPlaying = false;
		// Segments come first: with mediaList size 3 and mediaIndex 2, 3 > 3 fails and the next
		// program is tried instead.
		if (TVBackActivity.mediaList != null && TVBackActivity.mediaList.size() > activity.mediaIndex + 1) {
			activity.isPlaying = true;
			activity.mediaIndex = activity.mediaIndex + 1;
			activity.videoView.setVideoPath(TVBackActivity.mediaList.get(activity.mediaIndex)
					.getMediaurl());
		} else if (TVBackActivity.playProgramList != null && TVBackActivity.playProgramList.size() > activity.programIndex + 1) {
			activity.isPlaying = true;
			ToastUtil.showLoading(activity, R.string.load_msg);
			LogUtil.log("TVBackActivity", "播放完成....loadingShow_tv");

			activity.programIndex = activity.programIndex + 1;
			activity.requestPlayUrl(TVBackActivity.playProgramList.get(activity.programIndex).getProgramUrl(), 4);
		} else {
			activity.videoView.stopPlay();
		}
	}

}
