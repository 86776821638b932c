/*
 * Feeds a grid of albums to an AdapterView. Each cell is inflated once and then reused through
 * convertView. It is filled with the album's poster, which the shared ImageLoader loads, and with
 * the title. Its last line shows the album's state, or the fixed label 删除 when the adapter was
 * built in edit mode. The adapter holds the caller's list by reference, so clearData empties the
 * caller's list too.
 */
package com.valnevel.tvlauncher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valnevel.tvlauncher.vod.db.Album;
import com.xylsp.tv.R;

import java.util.List;

/**
 * Poster grid of album records (watch history): poster, title and watched state.
 */
public class AlbumAdapter<T extends Album> extends BaseAdapter {
    /**
     * The caller's list itself, not a copy; changes to it show only after notifyDataSetChanged.
     */
    private final List<T> albums;
    private final LayoutInflater inflater;
    private final ImageLoader imageLoader;
    /**
     * Fixed for the adapter's life; it is unboxed in getView, so it must not be null.
     */
    private final Boolean editMode;

    public AlbumAdapter(Context context, List<T> albums, ImageLoader imageLoader, Boolean editMode) {
        this.albums = albums;
        this.imageLoader = imageLoader;
        this.editMode = editMode;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Empties the shared list but does not call notifyDataSetChanged, so the grid redraws only
     * when the caller does.
     */
    public void clearData() {
        albums.clear();
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the slot, not the album, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With no parent given, the layout params of the item's root element are not applied.
            convertView = inflater.inflate(R.layout.mv_type_details_item, null);
        }
        T album = albums.get(position);
        // The poster loads in the background into this cell's ImageView, which may be a reused
        // one.
        imageLoader.displayImage(album.getAlbumPic(), (ImageView) convertView.findViewById(R.id.video_poster));
        ((TextView) convertView.findViewById(R.id.video_name)).setText(album.getAlbumTitle());
        ((TextView) convertView.findViewById(R.id.video_state)).setText(editMode ? "删除" : album.getAlbumState());
        return convertView;
    }
}
