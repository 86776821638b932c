/*
 * On click, takes the current text of SettingActActvity's altRingText and passes it to applyRing,
 * the same path the other ring click listeners use.
 */
package com.valnevel.tvlauncher;

import android.view.View;

class SettingAltRingClickListener implements View.OnClickListener {

        final SettingActActvity activity;

        SettingAltRingClickListener(SettingActActvity activity) {
                super();
                this.activity = activity;
        }

        @Override
        public void onClick(View arg0) {
                String open_ring = activity.altRingText.getText().toString();
                activity.applyRing(open_ring);
        }

}
