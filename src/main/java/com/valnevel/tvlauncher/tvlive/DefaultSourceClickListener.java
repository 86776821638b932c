/*
 * Dialog button action that closes the dialog, switches the player to the default user code and
 * requests the configuration again.
 */
package com.valnevel.tvlauncher.tvlive;

import android.content.DialogInterface;

class DefaultSourceClickListener implements android.content.DialogInterface.OnClickListener {
        final TVLivePlayer player;
        DefaultSourceClickListener(TVLivePlayer player) {
           this.player = player;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            player.userCode = "sm0001";
            player.requestConfig();
        }
    }
