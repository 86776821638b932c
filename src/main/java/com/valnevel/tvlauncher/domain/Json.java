package com.valnevel.tvlauncher.domain;

/**
 * Generic reply read by Gson: a code and a message, plus the play details of a play-URL reply
 * (stream URL, request headers to send, client counts and timeout; a zero number means unset).
 */
public class Json {

    /**
     * Gson maps reply keys to these field names, so renaming a field breaks parsing. Gson does not
     * use the getters, so their spelling does not matter to it.
     */
    private int code;
    private String msg;
    private String url;
    private String userAgent;
    private String allowCrossProtocolRedirects;
    private String referer;
    private String origin;
    private String ip;
    private String cookie;
    /**
     * A number missing from the reply stays 0, which reads as unset.
     */
    private int client;
    private int maxClient;
    private int timeout;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getallowCrossProtocolRedirects() {
        return allowCrossProtocolRedirects;
    }

    public String getReferer() {
        return referer;
    }

    public String getOrigin() {
        return origin;
    }

    public String getIP() {
        return ip;
    }

    public String getCookie() {
        return cookie;
    }

    public int getClient() {
        return client;
    }

    public int getmaxClient() {
        return maxClient;
    }

    public int gettimeout() {
        return timeout;
    }
}
