/*
 * Focus listener for the home title group that only writes a debug log entry with the new focus
 * state and changes no views.
 */
package com.valnevel.tvlauncher;

import android.view.View;

import com.valnevel.tvlauncher.utils.LogUtil;

class HomeTitleFocusListener implements View.OnFocusChangeListener {
    final HomeActivity activity;
    HomeTitleFocusListener(HomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogUtil.debug("HomeActivity", "title_group获取焦点=" + hasFocus);
    }
}
