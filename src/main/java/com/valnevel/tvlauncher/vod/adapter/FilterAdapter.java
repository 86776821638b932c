/*
 * List adapter for filter option strings that marks at most one row as chosen. setSelectedIndex
 * stores the chosen position and asks the list to redraw. getView then shows the check image and
 * selected background only on that row.
 */
package com.valnevel.tvlauncher.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xylsp.tv.R;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends BaseAdapter
{
    private Context context;
    private List<String> items;
    /**
     * -1 matches no position, so until setSelectedIndex is called no row is marked.
     */
    private int selectedIndex = -1;

    public FilterAdapter(Context context, List<String> items) {
        this.context = context;
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
        if (null != items)
            this.items = items;
        else
            this.items = new ArrayList<String>();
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
        // A new row is inflated on every call and convertView is ignored. Selection styling from
        // an earlier row therefore never carries over to a recycled view.
        View view = LayoutInflater.from(this.context).inflate(R.layout.mv_type_details_filter_item, null);
        TextView name = (TextView)view.findViewById(R.id.filter_name);
        ImageView gou = (ImageView)view.findViewById(R.id.filter_gou);
        if (this.selectedIndex == position) {
            gou.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.drawable.filter_sleted);
        }
        CharSequence text = this.items.get(position);
        name.setText(text);
        return view;
    }
    
    /**
     * Any int is accepted. A value outside the list marks no row. notifyDataSetChanged makes the
     * list rebuild its rows with the new mark.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.notifyDataSetChanged();
    }
}
