package com.valnevel.tvlauncher;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valnevel.tvlauncher.vod.VodDetailsActivity;
import com.valnevel.tvlauncher.vod.db.Album;

/**
 * Opens the details of a history entry with its record: source, episode and time watched, from
 * which its play button continues.
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryActivity activity;

    HistoryItemClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes albums directly, so the grid must show the albums in the same order.
        Album album = activity.albums.get(position);
        Intent intent = new Intent(activity, VodDetailsActivity.class);
        // These extra names must match what the details screen reads; sourceId carries the album's
        // source type.
        intent.putExtra("vodtype", album.getAlbumType());
        intent.putExtra("nextlink", album.getNextLink());
        intent.putExtra("sourceId", album.getAlbumSourceType());
        intent.putExtra("playIndex", album.getPlayIndex());
        intent.putExtra("collectionTime", album.getCollectionTime());
        activity.startActivity(intent);
    }
}
