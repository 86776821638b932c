package com.valnevel.tvlauncher.tvlive.data;

/**
 * One entry of a playlist XML file: its name and value (a URL, or a setting such as "timeout").
 */
public class PlaylistItem {

    private String name;
    private String value;

    /**
     * The parser passes an empty string, not null, when an attribute is missing.
     */
    public PlaylistItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
