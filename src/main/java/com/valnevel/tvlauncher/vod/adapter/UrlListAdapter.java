/*
 * List adapter that shows the title of each VodUrl in its own row. setUrls swaps in a new list and
 * tells the list view to redraw, so the displayed rows always follow the latest list given.
 */
package com.valnevel.tvlauncher.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnevel.tvlauncher.vod.domain.VodUrl;
import com.xylsp.tv.R;

import java.util.List;

public class UrlListAdapter extends BaseAdapter
{
    private Context context;
    private List<VodUrl> urls;
    private LayoutInflater inflater;
    
    public UrlListAdapter(Context context, List<VodUrl> urls) {
        this.context = context;
        this.urls = urls;
        this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * The list is replaced by reference without a null check, and getCount calls size on it, so
     * callers must pass a non-null list.
     */
    public void setUrls(List<VodUrl> urls) {
        this.urls = urls;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.urls.size();
    }

    @Override
    public Object getItem(int position) {
        return this.urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and ignores convertView.
        View view = this.inflater.inflate(R.layout.mv_details_key_list_item, null);
        TextView lv_text = (TextView) view.findViewById(R.id.lv_text);
        lv_text.setText(this.urls.get(position).getTitle());
        return view;
    }
}
