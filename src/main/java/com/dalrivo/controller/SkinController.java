/*
 * Loads an installed skin package as a Context so its resources can supply drawables, colors and
 * color lists. initThemeName fills the two version tables and reads the saved theme name, which
 * defaults to localhostSkinName. It adopts that name as skinName only if checkAllSkin accepts it.
 * switchSkin then builds skinContext from skinName, or from localhostSkinName if skinName is not
 * installed. Until switchSkin succeeds, the getters return null or 0, except getSkinResources.
 */
package com.dalrivo.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreImage;
import com.dalrivo.common.ScoreStatic;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class SkinController {

	private final static String TAG = "xy-SkinController:";
	
	public String skinName = "";

	public String localhostSkinName = "";

	public Context skinContext = null;

	/**
	 * CONTEXT_IGNORE_SECURITY lets another installed package be loaded for its resources. If
	 * neither package is found, skinContext keeps whatever value it had before.
	 */
	public void switchSkin(Context context) {
		DebugUtil.error(TAG, "skinName:" + skinName + "--localhostSkinName:"+localhostSkinName);
		try {
			skinContext = context.createPackageContext(skinName,
					Context.CONTEXT_IGNORE_SECURITY);
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			try {
				skinContext = context.createPackageContext(localhostSkinName,
						Context.CONTEXT_IGNORE_SECURITY);
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * The value is stored under the key "THEME_NOW" in a private preferences file of the same
	 * name. When no value is stored, localhostSkinName is returned, so that field must be set
	 * before this is called.
	 */
	public String getNowNameTheme(Context context) {
		String nowThemeStr = "";
		SharedPreferences settings = context.getSharedPreferences(
				"THEME_NOW", Context.MODE_PRIVATE);
		
		nowThemeStr = settings.getString("THEME_NOW",
				localhostSkinName);
		
		DebugUtil.debug(TAG, "当前皮肤：" + nowThemeStr);
		return nowThemeStr;
	}

	/**
	 * Maps a supported skin package to the version code it must have; skinListMess() fills it.
	 */
	Map<String, Integer> skinListMess = new HashMap<String, Integer>();

	/**
	 * Packages listed here are rejected by checkAllSkin whatever their version.
	 */
	Map<String, Integer> skinListOutMess = new HashMap<String, Integer>();

	/**
	 * The tables must be filled before checkAllSkin runs. If the saved name is rejected, skinName
	 * keeps its current value.
	 */
	public void initThemeName(Context context) {
		skinListMess();
		String skinNameSave = getNowNameTheme(context);
		if (checkAllSkin(context, skinNameSave)) {
			skinName = skinNameSave;
		}
	}

	public Drawable getSkinDrawable(int id) {
		if (skinContext != null && skinContext.getResources() != null)
			return skinContext.getResources().getDrawable(id);
		else
			return null;
	}
	
	/**
	 * Decodes the resource as an RGB_565 bitmap, which has two bytes per pixel and no alpha,
	 * instead of going through getDrawable. The stream is closed in the finally block even if
	 * decoding throws. Returns null when no skin is loaded.
	 */
	public Drawable getSkinDrawableEng(int id) {
		BitmapDrawable drawable = null;
		if (skinContext != null && skinContext.getResources() != null) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			InputStream is = skinContext.getResources().openRawResource(id);
			Bitmap b;
			try {
				b = BitmapFactory.decodeStream(is, null, opt);
			} finally {
				ScoreImage.closeQuietly(is);
			}
			drawable = new BitmapDrawable(b);
		}
		return drawable;
	}

	/**
	 * Returns 0 when no skin context is loaded; as an ARGB color, 0 is fully transparent.
	 */
	public int getSkinColor(int id) {
		if (skinContext != null && skinContext.getResources() != null)
			return skinContext.getResources().getColor(id);
		else
			return 0;
	}

	public ColorStateList getSkinColorList(int id) {
		if (skinContext != null && skinContext.getResources() != null)
			return skinContext.getResources().getColorStateList(id);
		else
			return null;
	}

	/**
	 * Has no null check, so switchSkin must have set skinContext first.
	 */
	public Resources getSkinResources() {
		return skinContext.getResources();
	}

	/**
	 * indexOf > 0 requires ".worldcup" to appear after the first character of skinName. Only types
	 * 0 to 3 replace url, each with a fixed prefix. Other types and other skins return url
	 * unchanged; for example, type 1 on a package ending in ".worldcup" returns the team-info
	 * prefix.
	 */
	public String getSkinUrl(int type, String url) {
		if (skinName.indexOf(".worldcup") > 0)
		{
			switch (type) {
			case 0:
				url = "http://data.mobi.score.example/league/w_league_";
				break;
			case 1:
				url = "http://data.mobi.score.example/team/w_team_info_";
				break;
			case 2:
				url = "http://data.mobi.score.example/player/w_player_info_";
				break;
			case 3:
				url = "http://data.mobi.score.example/goaldata/w_goaldata_";
				break;

			default:
				break;
			}
		}
		DebugUtil.debug(TAG,"urlurl"+url);
		return url;
	}

	public void skinListMess() {
		DebugUtil.debug(TAG, "checkAllSkin-skinListMess");
		skinListMess.put(ScoreStatic.APP_PACKAGE, 1);
		skinListOutMess.put(ScoreStatic.APP_PACKAGE + ".euro", 1);
		skinListOutMess.put(ScoreStatic.APP_PACKAGE + ".worldcup", 1);
	}

	/**
	 * Checks run in order. An installed localhostSkinName passes. A listed out-of-date package
	 * fails. A tabled package with version code other than 1 fails on mismatch. A version code of
	 * 1, or an untabled package, passes. For example, APP_PACKAGE at version 5 fails against the
	 * table value 1, while version 1 passes.
	 */
	public boolean checkAllSkin(Context context, String localPackStr) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					localPackStr, 0);
			if (packageInfo != null) {
				int packVersionCode = packageInfo.versionCode;
				if (localhostSkinName.equals(localPackStr)) {
					return true;
				}
				// skins that are no longer supported
				if (skinListOutMess.containsKey(localPackStr)) {
					return false;
				}
				if (packVersionCode != 1
						&& skinListMess.containsKey(localPackStr)) {
					int skinVersionCode = skinListMess.get(localPackStr);
					if (packVersionCode != skinVersionCode) {
						return false;
					}
				} else {
					return true;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reached when a tabled version matches (true) or when the package lookup threw (false).
		return packageInfo != null ? true : false;
	}

	public boolean getNowSkinAvailable(Context context) {
		String nowSkinStr = getNowNameTheme(context);
		boolean nowSlinAvailable = false;
		if (checkAllSkin(context, nowSkinStr)) {
			nowSlinAvailable = true;
		} else
			nowSlinAvailable = false;
		return nowSlinAvailable;
	}
}
