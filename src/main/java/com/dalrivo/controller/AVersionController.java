/*
 * Parses a comma-separated version reply into static fields shared by every instance and, through
 * abstract hooks a subclass supplies, shows either a forced or an optional update dialog. download
 * then opens a complete cached package or hands a download URL to the subclass's download service.
 * download reads the fields handlerVersion writes, so handlerVersion has to run first for download
 * to target the new version.
 */
package com.dalrivo.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreImage;
import com.dalrivo.common.ScoreMark;
import com.dalrivo.common.ScoreStatic;

import java.io.File;

/**
 * 更新控制类
 *
 *
 */
public abstract class AVersionController {

	private static final String TAG = "xy-AVersionController:";

	public static String new_version = ""; // 版本号

	public static String new_version_size = ""; // 版本大小

	public static String new_version_constraint = ""; // 版本是否强制

	public static String new_version_content = ""; // 更新内容

	public String gprsNotice = "";

	public Context context;

	public AVersionController(Context context) {
		this.context = context;
	}

	/**
	 * 版本号 0 版本大小 1 版本是否强制 2 更新内容 3
	 *
	 * @param versionStr
	 */
	public void handlerVersion(String versionStr) {
		if ("newest".equals(versionStr)) {
			return;
		}
		// The -1 limit keeps trailing empty fields, so "2.1,5M,0," gives four fields with empty
		// content; a reply with fewer than three fields leaves every static field unchanged and
		// shows nothing.
		String[] strs = versionStr.split(",", -1);
		if (strs.length > 2) {
			new_version = strs[0];
			new_version_size = strs[1];
			new_version_constraint = strs[2];
			new_version_content = strs.length > 3 ? strs[3] : "";

			// A constraint of exactly "1" takes the forced path even when the version field is
			// empty; any other value needs a non-empty version to reach the optional dialog.
			if (new_version_constraint.equals("1")) {
				ScoreStatic.isShowUpdate = true;
				closeALLThread();
				downloadDialogConstraint();
			} else if (!"".equals(new_version)) {
				ScoreStatic.isShowUpdate = true;
				DebugUtil.debug(TAG, "软件更新");
				closeALLThread();
				downloadDialog();
			}
		}
	}

	/**
	 * 下载
	 */
	public void download() {
		// 先查看本地路径是否存在
		String fileStr = ScoreImage.ALBUM_PATH + new_version + "_"
				+ ScoreStatic.LANGUAGE_ID + "_" + "temp.apk";
		File packageFile = new File(fileStr);
		// A cached package is opened only when isPackComplete accepts it; a partial file and a
		// missing file both lead to the same download URL built from the service address and the
		// version.
		if (packageFile.exists()) {
			// 下载完成打开下载文件
			if (ScoreCommon.isPackComplete(packageFile)) {
				openFile(fileStr);
			} else {
				String urlStr = ScoreStatic.settingData.getServiceUrl()
						+ ScoreMark.DOWNLOAD_URL + new_version;
				startDLService(urlStr, new_version + "_"
						+ ScoreStatic.LANGUAGE_ID + "_");
			}
		} else {
			String urlStr = ScoreStatic.settingData.getServiceUrl()
					+ ScoreMark.DOWNLOAD_URL + new_version;
			startDLService(urlStr, new_version + "_" + ScoreStatic.LANGUAGE_ID
					+ "_");
		}

	}

	public abstract void hideDialog();

	/**
	 * downloadService
	 */
	public abstract void startDLService(String urlString, String fileName);

	/**
	 * download dialog
	 */
	public abstract void downloadDialog();

	/**
	 * download constraint dialog
	 */
	public abstract void downloadDialogConstraint();

	private void closeALLThread() {
	}

	/**
	 * Open file
	 *
	 * @param path
	 */
	private void openFile(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(
				Uri.parse("file://" + path),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

}
