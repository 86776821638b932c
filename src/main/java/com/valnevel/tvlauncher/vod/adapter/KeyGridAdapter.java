/*
 * Grid adapter that shows each string of a list in its own key cell, using the string's position
 * as its id.
 */
package com.valnevel.tvlauncher.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xylsp.tv.R;

import java.util.List;

public class KeyGridAdapter extends BaseAdapter
{
    private Context context;
    private List<String> items;
    private LayoutInflater inflater;
    
    public KeyGridAdapter(Context context, List<String> items) {
        this.context = context;
        // The list is kept as given, without a null check, and getCount reads its size directly,
        // so it must not be null.
        this.items = items;
        this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new cell and ignores convertView.
        View view = this.inflater.inflate(R.layout.mv_details_key_grid_item, null);
        TextView gv_text = (TextView) view.findViewById(R.id.gv_text);
        gv_text.setText(this.items.get(position));
        return view;
    }
}
