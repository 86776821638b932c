/*
 * Backs a list of VodDataInfo topics. Each row shows the topic's title and state, and rows are
 * reused through convertView. The list is held by reference, so the caller's later changes appear
 * after notifyDataSetChanged.
 */
package com.valnevel.tvlauncher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnevel.tvlauncher.vod.domain.VodDataInfo;
import com.xylsp.tv.R;

import java.util.ArrayList;

/** Rows of the topic list: the topic's title and its state. */
public class TopicListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list, not a copy.
     */
    private final ArrayList<VodDataInfo> topics;

    public TopicListAdapter(Context context, ArrayList<VodDataInfo> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent with attachToRoot false, so the row gets the parent's
            // layout params but is not added to the parent twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_topic, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.topic_title)).setText(topics.get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.topic_state)).setText(topics.get(position).getState());
        return convertView;
    }
}
