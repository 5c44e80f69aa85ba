/*
 * Holds one advertisement slot's type, image path, link URL, switch time and close settings, built
 * from a backtick-separated record or from explicit values. Both routes end the same way: a path
 * shorter than three characters marks the slot as shown with no image, and any longer path makes a
 * NetimgBean that supplies the cached image name. getBmp loads the bitmap lazily from the ad
 * folder by that NetimgBean's name, so getBmp and getImgNameFullName need a path of three or more
 * characters.
 */
package com.dalrivo.beans;

import android.graphics.Bitmap;

import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreImage;

public class AdBean {
	private final String TAG = "xy-AdBean:";
	private int index;// 位置
	private int time;// 切换时间
	private int type = -1;
	private String path;// 地址
	private String url;
	private Bitmap bmp = null;// 图片
	private Boolean isShow = false; // 整个条的显示状态
	private String imgNameStr = "";// 图片名称
	private int curTime = 0;
	private int closeTime = 0;
	private boolean isClose = true;
	private NetimgBean netimgBean;
	private int position = -1;

	public AdBean() {
		path = "";
		url = "";
		type = 0;
	}

	/**
	 * Fields in order are type, path, url, time, close flag and close time. A record with fewer
	 * than four fields only sets isShow to true. Example: "2`pic`link`5" gives type 2, time 5,
	 * isClose true and closeTime 600, because the last two fields are missing.
	 */
	public AdBean(int index, String data) {
		String dataArr[] = ScoreCommon.split(data, "`");
		if (dataArr.length > 3) {
			this.index = index;
			String typeString = ScoreCommon.format(dataArr[0]);
			if (ScoreCommon.isNumber(typeString)) {
				type = Integer.parseInt(typeString);
			} else {
				type = -1;
			}
			path = ScoreCommon.format(dataArr[1]);
			url = ScoreCommon.format(dataArr[2]);

			String timeString = ScoreCommon.format(dataArr[3]);
			if (ScoreCommon.isNumber(timeString)) {
				time = Integer.parseInt(timeString);
			} else {
				time = 0;
			}

			// Only a value of 1 keeps isClose true. Any other number clears it, and a missing or
			// non-numeric field keeps it true.
			if (dataArr.length > 4 && ScoreCommon.isNumber(dataArr[4])) {
				if (Integer.parseInt(dataArr[4]) == 1)
					isClose = true;
				else
					isClose = false;
			} else {
				isClose = true;
			}

			if (dataArr.length > 5 && ScoreCommon.isNumber(dataArr[5])) {
				closeTime = Integer.parseInt(dataArr[5]);
				// Zero or negative values fall back to 600, the same as a missing value.
				if (closeTime < 1) {
					closeTime = 600;
				}
			} else {
				closeTime = 600;
			}

			if (path.length() < 3) {
				isShow = true;
			} else {
				netimgBean = new NetimgBean(path);
				imgNameStr = netimgBean.getImgName();
			}
		} else {
			isShow = true;
		}
	}

	public AdBean(int index, int type, String path, String url, int time,
			int state, int closeTime) {
		setRotateBean(index, type, path, url, time, state, closeTime);
	}

	public AdBean(int index, int type, String path, String url, int time,
			int state, int closeTime, int position) {
		setRotateBean(index, type, path, url, time, state, closeTime);
		this.position = position;
	}

	/**
	 * Unlike the string parser, a close time below 1 falls back to 60*60*10 = 36000 here. path is
	 * read for its length, so it must be non-null.
	 */
	public void setRotateBean(int index, int type, String path, String url,
			int time, int state, int closeTime) {
		this.index = index;
		this.type = type;
		this.path = path;
		this.url = url;
		this.time = time;
		if (state == 1)
			isClose = true;
		else
			isClose = false;
		this.closeTime = closeTime;
		if (this.closeTime < 1)
			this.closeTime = 60 * 60 * 10;

		if (this.path.length() < 3) {
			isShow = true;
		} else {
			netimgBean = new NetimgBean(this.path);
			imgNameStr = netimgBean.getImgName();
		}
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Bitmap getBmp() {
		// The bitmap is cached after the first successful load. While the load yields null, each
		// call tries again.
		if (bmp == null) {
			bmp = ScoreImage.getFileImg("ad/" + netimgBean.getImgName());

		}
		return bmp;
	}

	public void setBmp(Bitmap bmp) {
		// Passing null recycles and drops a live bitmap. Any other value, or null when no live
		// bitmap is held, just replaces the reference without recycling the old one.
		if (bmp == null && this.bmp != null && !this.bmp.isRecycled()) {
			this.bmp.recycle();
			this.bmp = null;
		} else {
			this.bmp = bmp;
		}
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Boolean getIsShow() {
		return isShow;
	}

	public void setIsShow(Boolean isShow) {
		this.isShow = isShow;
	}

	/**
	 * 得到文件名称
	 * */
	public String getImgNameFullName() {
		return ScoreImage.ALBUM_PATH + "ad/" + netimgBean.getImgName();
	}

	public String getImgNameStr() {
		return imgNameStr;
	}

	public void setImgNameStr(String imgNameStr) {
		this.imgNameStr = imgNameStr;
	}

	public int getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(int closeTime) {
		this.closeTime = closeTime;
	}

	public boolean isClose() {
		return isClose;
	}

	public void setClose(boolean isClose) {
		this.isClose = isClose;
	}

	public NetimgBean getNetimgBean() {
		return netimgBean;
	}

	public void setNetimgBean(NetimgBean netimgBean) {
		this.netimgBean = netimgBean;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
