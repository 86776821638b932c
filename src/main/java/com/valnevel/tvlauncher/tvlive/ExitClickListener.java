/*
 * Dialog button action that dismisses the dialog and then finishes the player activity.
 */
package com.valnevel.tvlauncher.tvlive;

import android.content.DialogInterface;

class ExitClickListener implements android.content.DialogInterface.OnClickListener {
        final TVLivePlayer player;
        ExitClickListener(TVLivePlayer player) {
            this.player = player;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            player.finish();
        }
    }
