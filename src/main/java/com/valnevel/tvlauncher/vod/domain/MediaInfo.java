package com.valnevel.tvlauncher.vod.domain;

/**
 * 播放地址类: one playable media URL.
 */
public class MediaInfo {

    /**
     * No setter is declared, so a value can only be set through the field itself.
     */
    private String mediaurl;// 播放地址

    public String getMediaurl() {
        return mediaurl;
    }
}
