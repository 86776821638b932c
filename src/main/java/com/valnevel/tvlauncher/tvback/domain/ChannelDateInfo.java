/*
 * Plain holder for one date entry of a channel: its URL, the date string and a display label, each
 * read and written through a getter and setter with no checks.
 */
package com.valnevel.tvlauncher.tvback.domain;

/**
 * 频道日期类
 */
public class ChannelDateInfo {

	private String channelDate_Url;// 频道日期URL
	private String channelDate;// 频道日期
	private String channelDate_label;// 日期标签

	public String getChannelDate_Url() {
		return channelDate_Url;
	}

	public void setChannelDate_Url(String channelDate_Url) {
		this.channelDate_Url = channelDate_Url;
	}

	public String getChannelDate() {
		return channelDate;
	}

	public void setChannelDate(String channelDate) {
		this.channelDate = channelDate;
	}

	public String getChannelDate_label() {
		return channelDate_label;
	}

	public void setChannelDate_label(String channelDate_label) {
		this.channelDate_label = channelDate_label;
	}
}
