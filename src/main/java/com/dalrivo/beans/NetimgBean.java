/*
 * Maps a network image URL to a local folder and file name used to cache it, and can hold the
 * loaded drawable, which is transient and so not serialized. initImgInfo takes the folder from the
 * path part of URLs on recognized image hosts, or from an avatar path. It builds the name from a
 * file stem plus the URL's final extension and '.7m', then asks ScoreImage to create the folder.
 * The one-argument and two-argument constructors store an empty URL for one fixed host-only
 * address and skip this derivation.
 */
package com.dalrivo.beans;

import android.graphics.drawable.BitmapDrawable;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreImage;

import java.io.Serializable;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetimgBean implements Serializable{
	private final String TAG = "xy-NetimgBean:";

	private String imgUrl; // 网络图片地址
	private String imgName; // 名称
	private String imgFile; // 保存文件
	private transient BitmapDrawable imgBmpDrawable = null; // 图片对象
	private int index = -1;
	private int height = 0;
	private int width = 0;

	public NetimgBean() {

	}

	public NetimgBean(String imgUrl) {
		if (imgUrl.equals("http://score.example")) {
			this.imgUrl = "";
		} else {
			this.imgUrl = imgUrl;
			initImgInfo();
		}
	}

	public NetimgBean(String imgUrl, int index) {
		if (imgUrl.equals("http://score.example")) {
			this.imgUrl = "";
		} else {
			this.imgUrl = imgUrl;
			initImgInfo();
		}
		this.index = index;
	}

	public NetimgBean(String imgUrl, String imgName, String imgFile,
			BitmapDrawable imgBmpDrawable) {
		this.imgUrl = imgUrl;
		this.imgName = imgName;
		this.imgFile = imgFile;
		this.imgBmpDrawable = imgBmpDrawable;

		// Derivation runs only when the given name or folder is empty. Both must be non-null,
		// because their lengths are read.
		if (this.imgName.length() == 0 || this.imgFile.length() == 0)
			initImgInfo();
	}

	/**
	 * 根据原地址重置名称和保存路径
	 * */
	public void initImgInfo() {
		if (imgUrl != null && imgUrl.length() > 3) {
			Pattern p = Pattern
					.compile("http://(.*?[.]score[.]example:[\\d]*/|.*?[.]score[.]example/|.*?[.]scoread[.]example/|.*?[.]scoresport[.]example/)(.*?)([^.][0-9a-zA-Z_]*?)[.]"); // 正则表达式，拆分网址
			Matcher m = p.matcher(imgUrl);
			// 专用于头像取值的正则
			Pattern p2 = Pattern.compile("/public/theme/picture/([^.][0-9a-zA-Z_]*?)[.]");
			Matcher m2 = p2.matcher(imgUrl);
			String suffix=".jpg";
			// The suffix is a dot plus whatever follows the last dot in the whole URL, for example
			// ".png" for an address ending in ".png".
			String[] imgNames=imgUrl.split("[.]");
			if(imgNames!=null&&imgNames.length>0){
				suffix="."+imgNames[imgNames.length-1];
			}
			if (m.find()) {
				//图片http://domain/abc/.../abc.jpg，分成3份，http://domain/,/abc/.../,abc.jpg，存储为/abc/.../,abc.jpg.7m的形式
				imgFile = m.group((m.groupCount()>2 ? 2 : 1));
				imgName = m.group(m.groupCount()>2 ? 3 : 2)+suffix+".7m";
			}else if(m2.find()){
				//如果是头像字符串
				imgFile= "/public/theme/picture/";
				imgName = m2.group(1) + ".jpg" + ".7m";
			}

			// Fallbacks are the folder "temp/" and a name made from the current time in whole
			// seconds since the epoch, followed by the suffix and '.7m'.
			if (imgFile == null || imgFile.length() == 0) {
				imgFile = "temp/";
			}
			if (imgName == null || imgName.length() == 0) {
				imgName = (new Date().getTime() / 1000) + suffix + ".7m";
			}
			ScoreImage.createFile(imgFile);
			DebugUtil.error(TAG, "原路径" + imgUrl + "获取保存路径："+imgFile+"获取到的文件名："+ imgName);
		}
	}

	public String getImgUrl() {
		// Returns the local folder instead of the URL when the URL is null or empty but a folder
		// is set.
		return (imgUrl == null || imgUrl.length() < 1) && imgFile != null
				&& imgFile.length() > 0 ? imgFile : imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public String getImgFile() {
		return imgFile;
	}

	public void setImgFile(String imgFile) {
		this.imgFile = imgFile;
	}

	public BitmapDrawable getImgBmpDrawable() {
		return imgBmpDrawable;
	}

	public void setImgBmpDrawable(BitmapDrawable imgBmpDrawable) {
		this.imgBmpDrawable = imgBmpDrawable;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

}
