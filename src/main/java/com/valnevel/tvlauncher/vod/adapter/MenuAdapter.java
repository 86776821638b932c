/*
 * Generic adapter for the player's menu lists. The type value decides two things: how items are
 * labelled (VideoInfo titles for type 0, plain Strings otherwise) and which static
 * VideoPlayerActivity field names the current choice. Rows are recycled through a MenuViewHolder
 * kept in each row's tag. When showMenuItem is true, the row whose position equals that static
 * field gets the text_focus colour.
 */
package com.valnevel.tvlauncher.vod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnevel.tvlauncher.vod.VideoPlayerActivity;
import com.valnevel.tvlauncher.vod.domain.VideoInfo;
import com.xylsp.tv.R;

import java.util.List;

public class MenuAdapter<T> extends BaseAdapter
{
    /**
     * Type 0 expects VideoInfo items and any other type expects Strings. Types 0 to 6 each map to
     * one selection field in getView.
     */
    private int type;
    private List<T> items;
    private Context context;
    private boolean showMenuItem = false;
    private LayoutInflater inflater;
    
    /**
     * The Boolean is unboxed into showMenuItem, so passing null throws a NullPointerException.
     */
    public MenuAdapter(Context context, List<T> medialist, int type, Boolean isMenuItemShow) {
        this.context = context;
        this.items = medialist;
        this.type = type;
        this.showMenuItem = isMenuItemShow;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        MenuViewHolder viewHolder;
        // The holder is created only when a row is first inflated. Recycled rows get their label
        // from the tag without another lookup.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.mv_controler_menu_item, null);
            viewHolder = new MenuViewHolder();
            viewHolder.label = (TextView) convertView.findViewById(R.id.tv_menu_item);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (MenuViewHolder)convertView.getTag();
        // Set data
        if (this.type == 0)
        {
            // A list whose elements do not match the type fails here or below with a
            // ClassCastException.
            VideoInfo info = (VideoInfo)this.items.get(position);
            viewHolder.label.setText(info.title);
        }
        else
        {
            viewHolder.label.setText((String)this.items.get(position));
        }
        // Reset text color.
        viewHolder.label.setTextColor(context.getResources().getColor(R.color.white));
        // The colour was reset just before, so a recycled row that was highlighted earlier is
        // cleared unless it matches again.
        if (this.showMenuItem)
        {
            // A type outside 0 to 6 leaves mPosition at 0, so the first row is highlighted. For
            // type 4 with speedLevel 2, the third row is highlighted.
            int mPosition = 0;
            switch(this.type)
            {
            case 0:
                mPosition = VideoPlayerActivity.currentIndex;
                break;
            case 1:
                mPosition = VideoPlayerActivity.hwDecodeMode;
                break;
            case 2:
                mPosition = VideoPlayerActivity.aspectRatio;
                break;
            case 3:
                mPosition = VideoPlayerActivity.prePlayMode;
                break;
            case 4:
                mPosition = VideoPlayerActivity.speedLevel;
                break;
            case 5:
                mPosition = VideoPlayerActivity.jumpIndex;
                break;
            case 6:
                mPosition = VideoPlayerActivity.definitionIndex;
                break;
            }
            // Both branches set a transparent background. Only the text colour tells the chosen
            // row apart.
            if (mPosition == position)
            {
                viewHolder.label.setTextColor(this.context.getResources().getColor(R.color.text_focus));
                convertView.setBackgroundResource(android.R.color.transparent);
            }
            else
            {
                convertView.setBackgroundResource(android.R.color.transparent);
            }
        }
        return convertView;
    }
}
