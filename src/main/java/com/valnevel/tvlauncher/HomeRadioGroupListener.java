/*
 * Checked-change listener for the home radio group whose callback is empty, so checking a tab does
 * no extra work here.
 */
package com.valnevel.tvlauncher;

import android.widget.RadioGroup;

class HomeRadioGroupListener implements RadioGroup.OnCheckedChangeListener {
    final HomeActivity activity;
    HomeRadioGroupListener(HomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }
}
