/*
 * Reads the card code typed into the activity's input and passes it, untrimmed and possibly empty,
 * to submitCardCode on each click.
 */
package com.valnevel.tvlauncher;

import android.view.View;

/**
 * 卡密提交
 */
class SettingSubmitClickListener implements View.OnClickListener {

    SettingSubmitClickListener(SettingActActvity activity) {
        this.activity = activity;
    }

    final SettingActActvity activity;

    @Override
    public void onClick(View view) {
        String open_ring = activity.cardCodeInput.getText().toString();
        activity.submitCardCode(open_ring);
    }
}
