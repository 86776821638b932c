/*
 * On click, reads ringText from SettingActActvity and hands it to applyRing; the text is read at
 * click time, so current edits are included.
 */
package com.valnevel.tvlauncher;

import android.view.View;

class SettingRingClickListener implements View.OnClickListener {

        final SettingActActvity activity;

        SettingRingClickListener(SettingActActvity activity) {
                super();
                this.activity = activity;
        }

        @Override
        public void onClick(View arg0) {
                String open_ring = activity.ringText.getText().toString();
                activity.applyRing(open_ring);
        }

}
