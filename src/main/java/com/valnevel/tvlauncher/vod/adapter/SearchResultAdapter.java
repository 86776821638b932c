/*
 * Binds search results to poster cells showing a title's picture, name and state. The list lives
 * in a static field, so the constructor and updateData replace it for every instance at once.
 * getView reuses convertView when given one and rebinds every view on each call.
 */
package com.valnevel.tvlauncher.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valnevel.tvlauncher.vod.domain.VodDataInfo;
import com.xylsp.tv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Poster grid of search results with name and state; results is static like VideoAdapter.videos.
 */
public class SearchResultAdapter extends BaseAdapter {
    /**
     * Static: setting it from any instance changes what all instances show; getCount needs it
     * non-null.
     */
    public static List<VodDataInfo> results;
    private final LayoutInflater inflater;
    private final ImageLoader imageLoader;

    public SearchResultAdapter(Context context, ArrayList<VodDataInfo> results, ImageLoader imageLoader) {
        SearchResultAdapter.results = results;
        this.imageLoader = imageLoader;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * notifyDataSetChanged makes the attached grid redraw with the new list.
     */
    public void updateData(ArrayList<VodDataInfo> results) {
        SearchResultAdapter.results = results;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so layout params from the item's root are not applied.
            convertView = inflater.inflate(R.layout.mv_type_details_item, null);
        }
        VodDataInfo vd = results.get(position);
        // The poster is requested on every bind, so a reused cell shows the new title's picture
        // rather than the old one.
        imageLoader.displayImage(vd.getPic(), (ImageView) convertView.findViewById(R.id.video_poster));
        ((TextView) convertView.findViewById(R.id.video_name)).setText(vd.getTitle());
        ((TextView) convertView.findViewById(R.id.video_state)).setText(vd.getState());
        return convertView;
    }
}
