/*
 * Back-key handling for the settings menu: from a submenu it returns to the main menu list, and
 * from the main menu it dismisses the dialog.
 */
package com.valnevel.tvlauncher.tvlive;

import android.view.KeyEvent;
import android.view.View;

import com.valnevel.tvlauncher.tvlive.adapter.PlayerListAdapter;
import com.valnevel.tvlauncher.utils.SettingsUtil;

class PlayerKeyListener implements View.OnKeyListener {
        final TVLivePlayer player;
        PlayerKeyListener(TVLivePlayer player) {
            this.player = player;
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Only key-down events act; key-up returns false at once, so each press is handled
            // once.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return false;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (player.inSubMenu) {
                    player.inMainMenu = true;
                    player.inSubMenu = false;
                    player.menuListView.setAdapter(new PlayerListAdapter(player, SettingsUtil.getMenuItems(0),
                            5, player.inSubMenu));
                } else if (player.inMainMenu) {
                    player.menuDialog.dismiss();
                }
            }
            // False is returned in every case, so the key still reaches the default handling.
            return false;
        }
    }
