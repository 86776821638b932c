/*
 * Holds the filter groups of each category in the filter reply. The field names follow the class
 * values VodTypeActivity puts in its list URL: the lower-cased type, or movie_ZB kept in mixed
 * case. Each getter returns null when the reply has no groups for that category.
 */
package com.valnevel.tvlauncher.vod.domain;

import java.util.List;

/**
 * Filter reply: the filter groups of each category, keyed by the category's class name.
 */
public class VodFilter {

    private List<VodFilterInfo> tvplay;
    private List<VodFilterInfo> comic;
    private List<VodFilterInfo> tvshow;
    private List<VodFilterInfo> movie;
    private List<VodFilterInfo> oumeiju;
    private List<VodFilterInfo> hanguoju;
    private List<VodFilterInfo> movie_4k;
    /**
     * Mixed case, matching the one type VodTypeActivity does not lower-case.
     */
    private List<VodFilterInfo> movie_ZB;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<VodFilterInfo> getTvplay() {
        return tvplay;
    }

    public List<VodFilterInfo> getComic() {
        return comic;
    }

    public List<VodFilterInfo> getTvshow() {
        return tvshow;
    }

    public List<VodFilterInfo> getMovie() {
        return movie;
    }

    public List<VodFilterInfo> getOumeiju() {
        return oumeiju;
    }

    public List<VodFilterInfo> getHanguoju() {
        return hanguoju;
    }

    public List<VodFilterInfo> getMovie_4k() {
        return movie_4k;
    }

    public List<VodFilterInfo> getMovie_ZB() {
        return movie_ZB;
    }
}
