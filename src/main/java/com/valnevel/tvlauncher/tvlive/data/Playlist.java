package com.valnevel.tvlauncher.tvlive.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed playlist XML file: the entries under its root element, in file order.
 */
public class Playlist {

    /**
     * Filled by PlaylistParser through getItems; empty when the root has no child elements.
     */
    private List<PlaylistItem> items = new ArrayList<PlaylistItem>();

    public List<PlaylistItem> getItems() {
        return items;
    }
}
