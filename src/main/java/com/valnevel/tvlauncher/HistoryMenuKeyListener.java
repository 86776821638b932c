/*
 * Closes the history menu when back or menu is pressed on it and consumes that key-down event.
 * Other keys and all key-up events return false and get normal handling.
 */
package com.valnevel.tvlauncher;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back or menu on the history menu closes it.
 */
class HistoryMenuKeyListener implements View.OnKeyListener {
    final HistoryActivity activity;

    HistoryMenuKeyListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)) {
            activity.hideMenu();
            return true;
        }
        return false;
    }
}
