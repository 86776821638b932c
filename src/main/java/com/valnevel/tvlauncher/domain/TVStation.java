package com.valnevel.tvlauncher.domain;

/**
 * TV station list reply read by Gson: a code ("200" = ok) and the station data as text, which
 * TvStationActivity.parseData turns into the station list.
 */
public class TVStation {

    /**
     * The code is text, so compare it with "200", not the number.
     */
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
