package com.valnevel.tvlauncher.tvlive.data;

import java.util.ArrayList;
import java.util.List;

/**
 * An entry that holds entries: a channel whose children are its sources (lines). Every child of a
 * group is itself a ChannelGroup, so a source has a name, a value (its URL) and no children.
 */
public class ChannelGroup extends PlaylistItem {

    /**
     * The parser adds sources straight through getChildren; no copy is made.
     */
    private List<PlaylistItem> children = new ArrayList<PlaylistItem>();

    public ChannelGroup(String name, String value) {
        super(name, value);
    }

    public List<PlaylistItem> getChildren() {
        return children;
    }
}
