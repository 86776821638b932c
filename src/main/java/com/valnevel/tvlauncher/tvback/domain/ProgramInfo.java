/*
 * One catch-up programme: its name, the address of its play data and its air time. TVBackActivity
 * joins the time and name into the play state.
 */
package com.valnevel.tvlauncher.tvback.domain;

/**
 * 节目类
 */
public class ProgramInfo {

	private String programName;// 节目名称
	private String programUrl;// 节目URL
	private String time;// 播出时间

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getProgramUrl() {
		return programUrl;
	}

	public void setProgramUrl(String programUrl) {
		this.programUrl = programUrl;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
