/*
 * Acts on the menu choice using HistoryActivity's list, selection and adapter. Position 0 deletes
 * one entry; any other position deletes every type-2 record and empties the grid. Both paths
 * refresh the grid and close the menu.
 */
package com.valnevel.tvlauncher;

import android.view.View;
import android.widget.AdapterView;

/**
 * The history menu: "删除记录" removes the selected entry, "清空记录" removes them all.
 */
class HistoryMenuItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryActivity activity;

    HistoryMenuItemClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // When selectedIndex is -1 or past the end of the list, nothing is deleted, but the
            // grid still refreshes and the menu still closes.
            if (activity.selectedIndex >= 0 && activity.selectedIndex < activity.albums.size()) {
                activity.albumDao.delete(activity.albums.remove(activity.selectedIndex).getAlbumId(), 2);
            }
        } else {
            activity.albumDao.deleteAll(2);
            activity.gridAdapter.clearData();
        }
        activity.gridAdapter.notifyDataSetChanged();
        activity.hideMenu();
    }
}
