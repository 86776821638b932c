/*
 * Feeds a list view with channel rows: each row inflates the channel item layout once, caches its
 * text view in a holder stored as the view's tag, and on every bind shows the name of the channel
 * at that position in the list given to the constructor.
 */
package com.valnevel.tvlauncher.tvback.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnevel.tvlauncher.tvback.domain.ChannelInfo;
import com.xylsp.tv.R;

import java.util.ArrayList;

/**
 * 
 * 频道列表适配器
 */
public class ChannelListAdapter extends BaseAdapter {

	private ArrayList<ChannelInfo> channels;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Holder of the row being bound; it is reassigned on each getView call, so it only means
	 * something inside that call.
	 */
	private ChannelHolder holder;

	public ChannelListAdapter(Context context, ArrayList<ChannelInfo> mChannels) {
		this.context = context;
		this.channels = mChannels;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows carry their holder in the tag, so findViewById runs only when a new row is
		// inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lv_tv_back_channel_item,
					null);
			holder = new ChannelHolder();
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_back_channel_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ChannelHolder) convertView.getTag();
		}

		ChannelInfo channel = channels.get(position);
		holder.nameText.setText(channel.getChanneName());
		return convertView;
	}

	@Override
	public int getCount() {
		if (channels != null) {
			return channels.size();
		} else {
			Log.i("appdev", "mChannels.size()=0");
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ChannelHolder {
		TextView nameText;
	}

}
