/*
 * Grid adapter for video entries, showing a poster, name, state and score for each. The data list
 * is a static field, so every instance and any outside reader share one list, and the constructor
 * or setVideos overwrites it for all of them. Posters load through the Universal Image Loader with
 * one placeholder for stub, empty and failed images, and are cached in memory and on disk.
 */
package com.valnevel.tvlauncher.vod.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.valnevel.tvlauncher.vod.domain.VodDataInfo;
import com.xylsp.tv.R;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Because this field is static, building a second adapter replaces the list the first one
     * reads in getCount, getItem and getView.
     */
    public static List<VodDataInfo> videos;
    /**
     * This is reused by every getView call and only refers to the row being bound in the current
     * call.
     */
    private VideoViewHolder holder;
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;

    /**
     * Unlike setVideos, this stores the list without a null check.
     */
    public VideoAdapter(Context context, ArrayList<VodDataInfo> videos, ImageLoader imageLoader) {
        this.context = context;
        VideoAdapter.videos = videos;
        this.imageLoader = imageLoader;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Display image options
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_film_img)
                .showImageForEmptyUri(R.drawable.default_film_img)
                .showImageOnFail(R.drawable.default_film_img)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }
    
    /**
     * updateVideos swaps in the list first, so the redraw reads the new data.
     */
    public void setVideos(ArrayList<VodDataInfo> videos) {
        this.updateVideos(videos);
        this.notifyDataSetChanged();
    }
    
    private void updateVideos(ArrayList<VodDataInfo> videos) {
        // A null list becomes an empty one, so getCount returns 0.
        if (null != videos)
            VideoAdapter.videos = videos;
        else
            VideoAdapter.videos = new ArrayList<VodDataInfo>();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows get their views looked up once and cached in the tag. Recycled rows reuse that
        // cached holder.
        if (null == convertView) {
            convertView = this.inflater.inflate(R.layout.mv_type_details_item, null);
            this.holder = new VideoViewHolder();
            this.holder.posterView = (ImageView)convertView.findViewById(R.id.video_poster);
            this.holder.stateView = (TextView)convertView.findViewById(R.id.video_state);
            this.holder.scoreView = (TextView)convertView.findViewById(R.id.video_score);
            this.holder.nameView = (TextView)convertView.findViewById(R.id.video_name);
            convertView.setTag(this.holder);
        } else {
            this.holder = (VideoViewHolder)convertView.getTag();
        }
        // Display image
        VodDataInfo vd = videos.get(position);
        this.imageLoader.displayImage(vd.getPic(), this.holder.posterView, this.displayOptions);
        this.holder.nameView.setText(vd.getTitle());
        this.holder.stateView.setText(vd.getState());
        // A missing or empty score shows two spaces on the alternate background. A present score
        // gets two trailing spaces, so "8.5" shows as "8.5  ".
        if (null == vd.getScore() || vd.getScore().isEmpty()) {
            this.holder.scoreView.setText("  ");
            this.holder.scoreView.setBackgroundResource(R.drawable.video_textbg_selectorsa);
        } else {
            this.holder.scoreView.setText(vd.getScore() + "  ");
            this.holder.scoreView.setBackgroundResource(R.drawable.video_textbg_selectors);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's four views so binding skips findViewById on recycled rows.
     */
    class VideoViewHolder
    {
        private ImageView posterView;
        private TextView stateView;
        private TextView scoreView;
        private TextView nameView;
    }
}
