package com.valnevel.tvlauncher;

import android.view.View;
import android.widget.AdapterView;

/**
 * The station row of the live page: a chosen row opens its screen, and choosing the last row in
 * sight scrolls the next one in.
 */
class HomeRowHolder implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
    final HomeActivity activity;

    HomeRowHolder(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes STATIONS directly, so the row order must match that array.
        activity.openActivity(HomeActivity.STATIONS[position], null);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the last visible row posts the scroll, and never when it is the final row of the
        // list, so moving between the rows above it leaves the list still.
        if (position == activity.stationList.getLastVisiblePosition() && position < parent.getCount() - 1) {
            // Posting runs the scroll after this selection callback has returned.
            activity.stationList.post(new HomeScrollRunnable(this));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
