package com.valnevel.tvlauncher.tvback;

/**
 * The playing programme's mark (date index + time + name), so that clicking it again only shows
 * the video.
 */
class PlayRecord {

	/**
	 * A new mark replaces the old one; nothing here clears it.
	 */
	private String nowProgram = "";

	void saveNowProgram(String nowProgram) {
		this.nowProgram = nowProgram;
	}

	String getNowProgram() {
		return nowProgram;
	}
}
