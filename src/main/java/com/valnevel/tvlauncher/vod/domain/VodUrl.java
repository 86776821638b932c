package com.valnevel.tvlauncher.vod.domain;

/**
 * One entry of a play source: the episode title and its URL.
 */
public class VodUrl {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * url is the only field that can change after the entry is built; title always stays as it was
     * received.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
