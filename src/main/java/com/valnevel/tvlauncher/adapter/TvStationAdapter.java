/*
 * Filters the given station maps once, in the constructor, and shows the "name" value of each
 * station it keeps. A station is kept when its "category" text equals the decimal text of
 * categoryId, and every station is kept when categoryId is 0. The kept maps go into the adapter's
 * own list, so the caller's later changes to its list never show here.
 */
package com.valnevel.tvlauncher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xylsp.tv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rows of the stations of one category; category 0 shows them all.
 */
public class TvStationAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Filled only by the constructor; the adapter never adds or removes entries afterwards.
     */
    private final List<Map<String, String>> stations = new ArrayList<Map<String, String>>();

    public TvStationAdapter(Context context, List<Map<String, String>> stations, int categoryId) {
        this.context = context;
        for (Map<String, String> station : stations) {
            // The comparison is on text: categoryId 3 matches "3" but not "03". A map with no
            // "category" key gives null, so it is kept only when categoryId is 0.
            if (categoryId == 0 || String.valueOf(categoryId).equals(station.get("category"))) {
                this.stations.add(station);
            }
        }
    }

    @Override
    public int getCount() {
        return stations.size();
    }

    @Override
    public Object getItem(int position) {
        return stations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tv_station, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.station_name)).setText(stations.get(position).get("name"));
        return convertView;
    }
}
