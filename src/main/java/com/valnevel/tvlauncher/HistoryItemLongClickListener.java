package com.valnevel.tvlauncher;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a history entry selects it and opens the menu.
 */
class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final HistoryActivity activity;

    HistoryItemLongClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
        activity.showMenu();
        // Returning true consumes the press, so the item click does not also open the details.
        return true;
    }
}
