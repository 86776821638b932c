/*
 * Plain holder for a channel's name and URL, read and written through getters and setters without
 * validation.
 */
package com.valnevel.tvlauncher.tvback.domain;

/**
 * 频道类
 */
public class ChannelInfo {

	private String channeName;// 频道名称
	private String channeUrl;// 频道URL

	public String getChanneName() {
		return channeName;
	}

	public void setChanneName(String channeName) {
		this.channeName = channeName;
	}

	public String getChanneUrl() {
		return channeUrl;
	}

	public void setChanneUrl(String channeUrl) {
		this.channeUrl = channeUrl;
	}

}
