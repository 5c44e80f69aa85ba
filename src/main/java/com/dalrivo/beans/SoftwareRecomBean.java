/*
 * Immutable recommended-app entry; title, url and packName pass through ScoreCommon.format, so
 * null reads as "" and spaces are trimmed.
 */
package com.dalrivo.beans;

import com.dalrivo.common.ScoreCommon;

/**
 * 推荐软件：一行数据依次为 标题、图标地址、下载地址、包名
 */
public class SoftwareRecomBean {
	private String title;
	/**
	 * Stays null when the icon URL is null or blank after trimming, so callers must check getImgNB
	 * before use.
	 */
	private NetimgBean imgNB = null;
	private String url;
	private String packName;

	public SoftwareRecomBean(String title, String imgUrl, String url, String packName) {
		this.title = ScoreCommon.format(title);
		// Without an icon URL the view keeps its default icon.
		if (ScoreCommon.format(imgUrl).length() > 0) {
			this.imgNB = new NetimgBean(ScoreCommon.format(imgUrl));
		}
		this.url = ScoreCommon.format(url);
		this.packName = ScoreCommon.format(packName);
	}

	public String getTitle() {
		return title;
	}

	public NetimgBean getImgNB() {
		return imgNB;
	}

	public String getUrl() {
		return url;
	}

	public String getPackName() {
		return packName;
	}
}
