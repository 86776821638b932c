/*
 * Maps the seven line radio buttons to indices 0 to 6, stores the choice in the shared static
 * selectedIndex and asks the activity to switch to it. In full screen a check change only toggles
 * the controller.
 */
package com.valnevel.tvlauncher.tvback;

import android.widget.RadioGroup;

import com.xylsp.tv.R;

/**
 * 线路选择监听器 
 */
class LineSelectListener implements RadioGroup.OnCheckedChangeListener {
	
	final TVBackActivity activity;
	
	LineSelectListener(TVBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup radiogp, int checkedId) {
		// In full screen the change is not applied as a line switch; the controller is toggled and
		// the method returns before any button is re-checked.
		if(activity.fullScreen) {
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
		switch (checkedId) {
		case R.id.rb_tv_back_rd_1:
			TVBackActivity.selectedIndex = 0;
			activity.selectIndex(TVBackActivity.selectedIndex);
			break;
		case R.id.rb_tv_back_rd_2:
			TVBackActivity.selectedIndex = 1;
			activity.selectIndex(TVBackActivity.selectedIndex);
			break;
		case R.id.rb_tv_back_rd_3:
			TVBackActivity.selectedIndex = 2;
			activity.selectIndex(TVBackActivity.selectedIndex);
			break;
		case R.id.rb_tv_back_rd_4:
			TVBackActivity.selectedIndex = 3;
			activity.selectIndex(TVBackActivity.selectedIndex);
			break;
		case R.id.rb_tv_back_rd_5:
			TVBackActivity.selectedIndex = 4;
			activity.selectIndex(TVBackActivity.selectedIndex);
			break;
		case R.id.rb_tv_back_rd_6:
			TVBackActivity.selectedIndex = 5;
			activity.selectIndex(TVBackActivity.selectedIndex);
			break;
		case R.id.rb_tv_back_rd_7:
			TVBackActivity.selectedIndex = 6;
			activity.selectIndex(TVBackActivity.selectedIndex);
			break;
		// An unknown id leaves selectedIndex as it was, so the re-check below restores the button
		// chosen before.
		default:
			break;
		}
		/**将当前选项保持选中 */
		TVBackActivity.radioButtons[TVBackActivity.selectedIndex].setChecked(true);
	}

}
