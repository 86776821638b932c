/*
 * One segment of a catch-up programme: its play address and its name.
 */
package com.valnevel.tvlauncher.tvback.domain;

/**
 * 播放地址类（一个节目分段）
 */
public class MediaInfo {

	private String mediaurl;// 播放地址
	private String name;// 分段名称

	public String getMediaurl() {
		return mediaurl;
	}

	public void setMediaurl(String mediaurl) {
		this.mediaurl = mediaurl;
	}

	public void setName(String name) {
		this.name = name;
	}
}
