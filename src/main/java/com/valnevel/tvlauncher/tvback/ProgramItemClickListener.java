/*
 * Handles a tap in the menu's program list: records the chosen program, rebuilds the program
 * adapter for both list views, requests the program's play address with type 4 and shows a loading
 * overlay.
 */
package com.valnevel.tvlauncher.tvback;

import android.view.View;
import android.widget.AdapterView;

import com.valnevel.tvlauncher.tvback.adapter.ProgramListAdapter;
import com.valnevel.tvlauncher.utils.LogUtil;
import com.valnevel.tvlauncher.utils.ToastUtil;
import com.xylsp.tv.R;

/**
 * 节目菜单监听器 
 */
class ProgramItemClickListener implements AdapterView.OnItemClickListener {
	
	final TVBackActivity activity;
	
	ProgramItemClickListener(TVBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Set first, since the prepared listener reads programIndex to label the new program.
		activity.programIndex = position;

		/**点击后保存标记和节目信息  */
		activity.playRecord.saveNowProgram(TVBackActivity.selectedIndex + TVBackActivity.playProgramList.get(position).getTime() + TVBackActivity.playProgramList.get(position).getProgramName());
		
		/**为回看节目列表创建适配器 */
		activity.programAdapter = new ProgramListAdapter(activity, TVBackActivity.playProgramList);
		/**通知回看节目列表数据更新*/
		activity.programAdapter.notifyDataSetChanged();
		/**将适配器设置到回看节目列表 */
		activity.programListView.setAdapter(activity.programAdapter);
		activity.programListView.setSelection(position);
		// Both list views share one adapter and are moved to the same position, so they stay in
		// step.
		activity.menuProgramListView.setAdapter(activity.programAdapter);
		activity.menuProgramListView.setSelection(position);
		//获取点击后节目的网络地址
		String media_url = TVBackActivity.playProgramList.get(position).getProgramUrl();
		//传值给播放方法
		activity.requestPlayUrl(media_url,4); 
		//显示加载浮层
		ToastUtil.showLoading(activity,R.string.load_msg);
		LogUtil.log("TVBackActivity", "菜单点击....loadingShow_tv");
	}

}
