/*
 * Turns each string of items into one TextView row of a settings list. In a sub menu, the row
 * whose position equals the index TVLivePlayer.selectedIndex(type) returns gets a check mark and
 * the focus colour, and the others stay white.
 */
package com.valnevel.tvlauncher.tvlive.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnevel.tvlauncher.tvlive.TVLivePlayer;
import com.xylsp.tv.R;

import java.util.ArrayList;

/**
 * Rows of the live player's settings menu. Type 5 is the category list; in a sub menu, type 0 to 3
 * is the category, and its option now in use is marked.
 */
public class PlayerListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> items;
    private final int type;
    private final boolean inSubMenu;

    public PlayerListAdapter(Context context, ArrayList<String> items, int type, boolean inSubMenu) {
        this.context = context;
        this.items = items;
        this.type = type;
        this.inSubMenu = inSubMenu;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView still holds the previous row's text and colour, so every property
        // below is set again each time. The cast relies on this adapter's rows being TextViews.
        TextView view = convertView != null ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(30, 16, 30, 16);
        view.setTextSize(22);
        view.setBackgroundResource(R.drawable.topics_row_bg);
        // Outside a sub menu no row is marked. For example, with type 1 and a selected index of 2,
        // only row 2 shows the check mark.
        boolean selected = inSubMenu && position == TVLivePlayer.selectedIndex(type);
        view.setText(selected ? "✓ " + items.get(position) : items.get(position));
        view.setTextColor(context.getResources().getColor(selected ? R.color.text_focus : R.color.white));
        return view;
    }
}
