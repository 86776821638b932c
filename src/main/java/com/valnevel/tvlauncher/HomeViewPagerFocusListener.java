/*
 * Focus listener for the home ViewPager that only logs its new focus state at debug level and
 * changes no views.
 */
package com.valnevel.tvlauncher;

import android.view.View;

import com.valnevel.tvlauncher.utils.LogUtil;

class HomeViewPagerFocusListener implements View.OnFocusChangeListener {
    final HomeActivity activity;

    HomeViewPagerFocusListener(HomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogUtil.debug("HomeActivity", "vpager获取焦点=" + hasFocus);
    }
}
