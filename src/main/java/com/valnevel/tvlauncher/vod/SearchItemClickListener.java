/*
 * Opens the detail screen for a clicked search result, passing the type and next link of the item
 * at the clicked position in the activity's vodDatas.
 */
package com.valnevel.tvlauncher.vod;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, VodDetailsActivity.class);
        // With CLEAR_TOP, an existing detail activity in the task is brought to the top and the
        // activities above it are finished, instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // When vodType is "ALL", each item's own type is sent; otherwise the activity's vodType
        // applies to all results. position must be a valid index into vodDatas.
        if (activity.vodType.equals("ALL")) {
            intent.putExtra("vodtype", activity.vodDatas.get(position).getType());
        } else {
            intent.putExtra("vodtype", activity.vodType);
        }
        intent.putExtra("nextlink", activity.vodDatas.get(position).getNextlink());
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
