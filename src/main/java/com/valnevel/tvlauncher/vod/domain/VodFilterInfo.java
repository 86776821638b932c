package com.valnevel.tvlauncher.vod.domain;

/**
 * One filter group: the field it filters ("type", "year", "area", "prop" or "start") and its
 * values.
 */
public class VodFilterInfo {

    private String field;
    /**
     * getValues hands out this array itself, so a caller writing into it changes the stored values
     * too.
     */
    private String[] values;

    public String getField() {
        return field;
    }

    public String[] getValues() {
        return values;
    }
}
