/*
 * Handles a tap in the channel list. In full screen it only toggles the playback controller;
 * otherwise it requests the chosen channel's schedule with type 3 and records the channel name.
 */
package com.valnevel.tvlauncher.tvback;

import android.view.View;
import android.widget.AdapterView;

/**
 * 频道菜单监听器 
 */
class ChannelItemClickListener implements AdapterView.OnItemClickListener {
	
	final TVBackActivity activity;
	
	ChannelItemClickListener(TVBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// A shown controller is hidden and its pending auto-hide cancelled; a hidden one is shown
		// and set to hide later.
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
		//获取点击后频道的网络地址和名称
		String dataUrl = TVBackActivity.channelList.get(position).getChanneUrl();
		//传值给获取数据方法
		activity.requestSchedule(dataUrl, 3);
		activity.channelName = TVBackActivity.channelList.get(position).getChanneName();
	}

}
