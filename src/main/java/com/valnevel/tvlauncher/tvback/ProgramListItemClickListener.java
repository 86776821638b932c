/*
 * Handles a tap in the schedule list. In full screen it only toggles the controller. Otherwise it
 * compares the tapped item with the saved now-playing key: a match brings the running video
 * forward, and any other item turns the schedule into the new play list and is requested for
 * playback.
 */
package com.valnevel.tvlauncher.tvback;

import android.view.View;
import android.widget.AdapterView;

import com.valnevel.tvlauncher.tvback.adapter.ProgramListAdapter;
import com.valnevel.tvlauncher.tvback.domain.ProgramInfo;
import com.valnevel.tvlauncher.utils.LogUtil;
import com.valnevel.tvlauncher.utils.ToastUtil;
import com.xylsp.tv.R;

import java.util.ArrayList;

/**
 * 回看菜单监听器 
 */
class ProgramListItemClickListener implements AdapterView.OnItemClickListener {
	
	final TVBackActivity activity;
	
	ProgramListItemClickListener(TVBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if (activity.fullScreen) {
			if(!activity.controllerShown) {
				activity.showController();
				activity.delayHide();
			} else {
				activity.hideController();
				activity.cancelDelayHide();
			}
			activity.updateControllerState();
			return;
		}
		
		String tvBackNowPosition = activity.playRecord.getNowProgram(); // 获取记录的标记和节目信息
		
		// The key is built from selectedIndex, time and name, in the same form the prepared and
		// program listeners save, so a match means this item is the one recorded as playing.
		if (tvBackNowPosition.equals(TVBackActivity.selectedIndex + TVBackActivity.scheduleProgramList.get(position).getTime()
				+ TVBackActivity.scheduleProgramList.get(position).getProgramName())) {
			
			activity.videoView.bringToFront();
			activity.showPanel(0);
			// No auto-hide is scheduled here, unlike the toggle branch above.
			if(!activity.controllerShown) {
				activity.showController();
			} 
		} else {

			//为点播节目列表赋回看节目列表值  
			TVBackActivity.playProgramList = (ArrayList<ProgramInfo>) TVBackActivity.scheduleProgramList.clone();
			//获取点击后的节目播放顺序
			activity.programIndex = position;
			/**点击后保存标记和节目信息  */
			String nowProgram = TVBackActivity.selectedIndex + TVBackActivity.playProgramList.get(position).getTime()
					+ TVBackActivity.playProgramList.get(position).getProgramName();
			// The play list is a shallow copy of the schedule list, so a later schedule load that
			// assigns a new list leaves it unchanged.
			activity.playRecord.saveNowProgram(nowProgram);
			LogUtil.log("TVBackActivity", "nowProgram=="+ nowProgram);
			/**为回看节目列表创建适配器 */
			activity.programAdapter = new ProgramListAdapter(activity, TVBackActivity.playProgramList);
			/**通知回看节目列表数据更新*/
			activity.programAdapter.notifyDataSetChanged();
			/**将适配器设置到回看节目列表 */
			activity.programListView.setAdapter(activity.programAdapter);
			// The selection follows the tapped position, which is also programIndex in the copied
			// list.
			activity.programListView.setSelection(position);

			//获取点击后节目的网络地址
			String media_url = TVBackActivity.playProgramList.get(position).getProgramUrl();
			//传值给播放方法
			activity.requestPlayUrl(media_url,4);
			//显示加载浮层
			ToastUtil.showLoading(activity,R.string.load_msg);
			LogUtil.log("TVBackActivity", "lv_tv_back_videos....loadingShow_tv");
		}

	}

}
