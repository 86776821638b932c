package com.valnevel.tvlauncher;

import android.view.View;
import android.widget.AdapterView;

/**
 * Remembers the history entry the remote's focus is on, the one the menu acts on.
 */
class HistoryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final HistoryActivity activity;

    HistoryItemSelectedListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // -1 means no entry; the menu's delete then finds it out of range and does nothing.
        activity.selectedIndex = -1;
    }
}
