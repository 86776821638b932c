/*
 * Once the player is prepared, fills the channel, current and next program labels, logs an
 * analytics event, records the now-playing key, refreshes the program list when needed, then
 * starts the video and hides the loading overlay. It reads the shared static playProgramList at
 * programIndex, so both must be set before the player is prepared.
 */
package com.valnevel.tvlauncher.tvback;

import android.media.MediaPlayer;

import com.valnevel.tvlauncher.tvback.adapter.ProgramListAdapter;
import com.valnevel.tvlauncher.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 播放准备监听器 
 */
class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
	
	final TVBackActivity activity;
	
	PlaybackPreparedListener(TVBackActivity activity) {
		this.activity = activity;
	}

	/**当mp可用时调用 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		activity.channelNameText.setText(activity.channelName); // 频道名称

		String tv_back_current = TVBackActivity.playProgramList.get(activity.programIndex).getProgramName();
		activity.currentProgramText.setText(tv_back_current); // 当前回看节目名称
		// The last program has no next entry, so placeholder text is shown instead of reading past
		// the end of the list.
		if (TVBackActivity.playProgramList.size() <= activity.programIndex + 1) {
			activity.nextProgramText.setText("以实际播放节目为准");
		} else {
			activity.nextProgramText.setText(TVBackActivity.playProgramList.get(activity.programIndex + 1)
					.getProgramName()); // 下一个节目名称
		}
		
		// 统计实时使用的软件信息
		Map<String, String> m_value = new HashMap<String, String>();
		m_value.put("播放频道统计", activity.channelName);
		m_value.put("播放节目统计", tv_back_current);
		MobclickAgent.onEvent(activity, "TV_BACK", m_value);

		/**更新记录的播放标记和节目信息 */
		activity.playRecord.saveNowProgram(TVBackActivity.selectedIndex + TVBackActivity.playProgramList.get(activity.programIndex).getTime()
				+ TVBackActivity.playProgramList.get(activity.programIndex).getProgramName());

		/**为回看节目列表创建适配器 */
		if (TVBackActivity.playProgramList.equals(TVBackActivity.scheduleProgramList)) {
		} else {
			// A play list cloned from the schedule list compares equal, since ArrayList.equals
			// checks elements and a shallow clone shares them, so the adapter is rebuilt only for
			// other play lists.
			activity.programAdapter = new ProgramListAdapter(activity, TVBackActivity.playProgramList);
			activity.programAdapter.notifyDataSetChanged();
			activity.programListView.setAdapter(activity.programAdapter);
			activity.programListView.setSelection(activity.programIndex);
		}
		
		/**开始播放  */
		activity.videoView.start();
		activity.onVideoStarted();
		ToastUtil.hideLoading();
		activity.playRecord.saveNowProgram(TVBackActivity.selectedIndex + TVBackActivity.playProgramList.get(activity.programIndex).getTime()
				+ TVBackActivity.playProgramList.get(activity.programIndex).getProgramName());
	}
}
