package com.valnevel.tvlauncher.tvback.domain;

/**
 * 升级信息类
 */
public class UpdateInfo {

	private String version;// 版本号
	private String apkurl;// 安装包地址
	private String description;// 升级说明

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getApkurl() {
		return apkurl;
	}

	public void setApkurl(String apkurl) {
		this.apkurl = apkurl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
