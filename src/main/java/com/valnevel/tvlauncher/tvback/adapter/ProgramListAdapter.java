/*
 * Binds programme-schedule rows for a list view and marks the row that is playing. Each row shows
 * the programme's time and name. getView compares the application's play-state string with the
 * shared current channel name joined to the programme's time and name. On a match it appends a
 * full-screen hint and sets the playing icon; otherwise it sets the replay icon.
 */
package com.valnevel.tvlauncher.tvback.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevel.tvlauncher.application.MyApplication;
import com.valnevel.tvlauncher.tvback.TVBackActivity;
import com.valnevel.tvlauncher.tvback.domain.ProgramInfo;
import com.xylsp.tv.R;

import java.util.ArrayList;

/**
 * 节目单适配器
 */
public class ProgramListAdapter extends BaseAdapter {

	private ArrayList<ProgramInfo> programs;
	private LayoutInflater inflater;
	private Context context;
	private ProgramHolder holder;
	private MyApplication application;

	// 当前正在播放的条目
	private View playingView;

	public ProgramListAdapter(Context context, ArrayList<ProgramInfo> mPrograms) {
		this.context = context;
		this.programs = mPrograms;
		inflater = LayoutInflater.from(context);
		// The context must be an Activity whose application is a MyApplication, or these casts
		// throw ClassCastException.
		application = ((MyApplication) ((Activity) context).getApplication());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lv_tv_back_column_item,
					null);
			holder = new ProgramHolder();
			holder.itemLayout = (FrameLayout) convertView
					.findViewById(R.id.fl_item);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.tv_back_time);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_back_name);
			holder.logoImage = (ImageView) convertView
					.findViewById(R.id.tv_back_log);
			convertView.setTag(holder);
		} else {
			holder = (ProgramHolder) convertView.getTag();

		}
		
		ProgramInfo program = programs.get(position);
		holder.nameText.setText(program.getProgramName());
		holder.timeText.setText(program.getTime());
		// Example: with channel name A, time 19:00 and name News, the row counts as playing only
		// if the play state equals A19:00News exactly, with no separators.
		String playUrlInfo = application.getPlayState();
		if (playUrlInfo != null
				&& playUrlInfo.equals(TVBackActivity.currentChannelName
						+ program.getTime() + program.getProgramName())) {
			playingView = convertView;
			holder.nameText.setText(program.getProgramName()
					+ "      （再次点击全屏显示）");
			holder.logoImage.setImageResource(R.drawable.onplay);
		} else {
			holder.nameText.setText(program.getProgramName());
			holder.logoImage.setImageResource(R.drawable.huikan);
		}
		return convertView;
	}

	@Override
	public int getCount() {
		if (programs != null) {
			return programs.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return programs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ProgramHolder {
		FrameLayout itemLayout;
		TextView timeText;
		TextView nameText;
		ImageView logoImage;
	}

}
