/*
 * Handles the Back key inside the player's menu popup in two steps. It reads and sets two flags on
 * the activity: menuOpenFlag marks the category list and menuShownFlag marks a submenu. From a
 * submenu, Back rebuilds the category list; from the category list, it dismisses the popup.
 */
package com.valnevel.tvlauncher.vod;

import android.view.KeyEvent;
import android.view.View;

import com.valnevel.tvlauncher.utils.ListUtil;
import com.valnevel.tvlauncher.vod.adapter.MenuAdapter;

/**
 * @ 类名 PlayerKeyListener
 * @ 包名 com.valnevel.tvlauncher.vod
 * @ 描述 播放菜单返回键处理
 */
class PlayerKeyListener implements View.OnKeyListener {
    final VideoPlayerActivity activity;

    PlayerKeyListener(VideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Every event that is not ACTION_UP is handled, including ACTION_DOWN and key repeats, so
        // holding Back can run this branch more than once.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // The category list is showing and no submenu is open, so Back closes the
                    // whole popup.
                    if (!activity.menuShownFlag && activity.menuOpenFlag) {
                        activity.menuPopup.dismiss();

                    } else {
                        // 从子菜单返回到分类菜单
                        activity.menuOpenFlag = true;
                        // Resetting the flags before setAdapter matters because MenuAdapter
                        // receives the current menuShownFlag value. Category list 0 is shown with
                        // type 7.
                        activity.menuShownFlag = false;
                        activity.menuListView
                                .setAdapter(new MenuAdapter(activity,
                                        ListUtil.getMenuList(0), 7, activity.menuShownFlag));
                    }

                    break;
                default:
                    break;
            }

        }
        // Returning false leaves the event unconsumed, so the view's own key handling still
        // receives it.
        return false;
    }
}
