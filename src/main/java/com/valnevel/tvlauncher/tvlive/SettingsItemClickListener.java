/*
 * Drives the two-level settings menu. In the main menu a click stores the category in the static
 * menuCategory, flips the menu flags and loads that category's option list. In a submenu a click
 * saves the choice to preferences, has the player reload it and closes the menu. The values
 * written show categories 0 to 3 as decode mode, aspect ratio, play order and delay time.
 */
package com.valnevel.tvlauncher.tvlive;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.valnevel.tvlauncher.tvlive.adapter.PlayerListAdapter;
import com.valnevel.tvlauncher.utils.SettingsUtil;

class SettingsItemClickListener implements AdapterView.OnItemClickListener {
        final TVLivePlayer player;
        SettingsItemClickListener(TVLivePlayer player) {
            this.player = player;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The flags are flipped before the switch so each new adapter is built with inSubMenu
            // true; a position outside 0 to 3 still flips them but leaves the list unchanged.
            if (player.inMainMenu) {
                player.inMainMenu = false;
                player.inSubMenu = true;
                switch (position) {
                    case 0:
                        TVLivePlayer.menuCategory = 0;
                        // Submenus use SettingsUtil.getMenuItems with the category plus one, e.g.
                        // category 2 shows list 3.
                        player.menuListView.setAdapter(new PlayerListAdapter(player, SettingsUtil.getMenuItems(1), 0,
                                player.inSubMenu));
                        break;
                    case 1:
                        TVLivePlayer.menuCategory = 1;
                        player.menuListView.setAdapter(new PlayerListAdapter(player, SettingsUtil.getMenuItems(2), 1,
                                player.inSubMenu));
                        break;
                    case 2:
                        TVLivePlayer.menuCategory = 2;
                        player.menuListView.setAdapter(new PlayerListAdapter(player, SettingsUtil.getMenuItems(3), 2,
                                player.inSubMenu));
                        break;
                    case 3:
                        TVLivePlayer.menuCategory = 3;
                        player.menuListView.setAdapter(new PlayerListAdapter(player, SettingsUtil.getMenuItems(4), 3,
                                player.inSubMenu));
                        break;

                    default:
                        break;
                }
            } else if (player.inSubMenu) {
                SharedPreferences.Editor editor;
                switch (TVLivePlayer.menuCategory) {
                    case 0:
                        TVLivePlayer.decodeIndex = position;
                        // Position 0 saves mIsHwDecode 1 with the software-decode label and
                        // position 1 saves 0 with the hardware label; any other position saves
                        // nothing but still reloads and restarts.
                        if (position == 0) {// 软解码
                            editor = player.preferences.edit();
                            editor.putInt("mIsHwDecode", 1);
                            editor.putString("play_decode", "软解码");
                            editor.commit();
                        } else if (position == 1) {// 硬解码
                            editor = player.preferences.edit();
                            editor.putInt("mIsHwDecode", 0);
                            editor.putString("play_decode", "硬解码");
                            editor.commit();
                        }
                        player.loadDecodeMode();
                        // After loadDecodeMode sets hwDecode, the view gets 1 when hwDecode is
                        // false and 0 when it is true, and code 18 restarts playback so the new
                        // mode takes effect.
                        player.videoView.setDecodeMode(!player.hwDecode ? 1 : 0);
                        player.hideMenu();
                        player.playHandler.sendEmptyMessage(18);
                        break;
                    case 1:
                        TVLivePlayer.ratioIndex = position;
                        // The ratio is applied to the view at once, before its label is saved,
                        // using the screen size held by the player.
                        SettingsUtil.applyRatio(player, player.videoView,
                                TVLivePlayer.ratioIndex, player.screenWidth, player.screenHeight);
                        editor = player.preferences.edit();
                        if (position == 0) {
                            editor.putString("play_ratio", "原始比例");
                            editor.commit();
                        } else if (position == 1) {
                            editor.putString("play_ratio", "4:3");
                            editor.commit();
                        } else if (position == 2) {
                            editor.putString("play_ratio", "16:9");
                            editor.commit();
                        } else if (position == 3) {
                            editor.putString("play_ratio", "默认全屏");
                            editor.commit();
                        }
                        player.hideMenu();
                        break;
                    case 2:
                        TVLivePlayer.playOrderIndex = position;
                        editor = player.preferences.edit();
                        if (position == 0) {
                            // Play order is stored under playPre as 0 or 1, matching the position.
                            editor.putInt("playPre", 0);
                            editor.commit();
                        } else if (position == 1) {
                            editor.putInt("playPre", 1);
                            editor.commit();
                        }
                        player.loadPlayOrder();
                        player.hideMenu();
                        break;
                    case 3:
                        TVLivePlayer.delayIndex = position;
                        editor = player.preferences.edit();
                        // Positions 0 to 4 save 5000, 8000, 10000, 12000 or 15000 ms; a higher
                        // position saves nothing, and loadDelayTime rereads whatever is stored.
                        if (position == 0) {// 5秒
                            editor.putInt("delay_time", 5000);
                            editor.commit();
                        } else if (position == 1) {// 8秒
                            editor.putInt("delay_time", 8000);
                            editor.commit();
                        } else if (position == 2) {// 10秒
                            editor.putInt("delay_time", 10000);
                            editor.commit();
                        } else if (position == 3) {// 12秒
                            editor.putInt("delay_time", 12000);
                            editor.commit();
                        } else if (position == 4) {// 15秒
                            editor.putInt("delay_time", 15000);
                            editor.commit();
                        }
                        player.loadDelayTime();
                        player.hideMenu();
                        break;
                    default:
                        break;
                }
            }
        }
    }
