/*
 * Update details, meaning a version, an installer address and a description, filled in through
 * setters only.
 */
package com.valnevel.tvlauncher.tvback.domain;

/**
 * 升级信息类
 */
public class UpdateInfo {

	private String version;// 版本号
	private String apkurl;// 安装包地址
	private String description;// 升级说明

	public void setVersion(String version) {
		this.version = version;
	}

	public void setApkurl(String apkurl) {
		this.apkurl = apkurl;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
