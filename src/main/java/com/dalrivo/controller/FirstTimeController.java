/*
 * Records one-time flags in Android SharedPreferences, so the app can tell whether it is on its
 * first run and whether each hint has already been shown. Each check method reads a boolean that
 * defaults to true when the key is absent. The matching save method writes false, so a check
 * returns true until its save has run once. The first-run flag has its own preferences file, and
 * all hint flags share a second file. Clearing app data, or renaming a table or key constant,
 * makes the matching checks return true again.
 */
package com.dalrivo.controller;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstTimeController
{
	/**
	 * Preferences file holding only the first-run flag, apart from the hint flags.
	 */
	private static final String RUN_FIRST_TIME_TABLE 		= "run_first_time_2_0_0_table";
	private static final String RUN_FIRST_TIME_KEY 			= "run_first_time_key";
	
	/**
	 * One shared preferences file for all hint keys below; each key is read and written on its
	 * own.
	 */
	private static final String VIEW_FIRST_TIME_TABLE 				= "view_first_time_table";
	private static final String LIVE_SCORE_CLICK_FIRST_TIME_KEY   	= "live_score_click_first_time_key";//点击即时比分第一次提示
	private static final String LIVE_ODDS_CLICK_FIRST_TIME_KEY   	= "live_odds_click_first_time_key";//点击即时赔率第一次提示
	private static final String SINGLE_GAME_SLIDE_FIRST_TIME_KEY   	= "single_game_slide_first_time_key";//单场滑动第一次提示
	private static final String TEAM_CLICK_FIRST_TIME_KEY   		= "team_click_first_time_key";//点击球队按钮第一次提示
	private static final String CUP_CLICK_FIRST_TIME_KEY   			= "cup_click_first_time_key";//点击联赛按钮第一次提示
	private static final String CHANGE_LINE_NOTICE_KEY   			= "change_line_notice_key";//切换线路提示
	private static final String SKIN_CLICK_FIRST_TIME_KEY   		= "skin_click_first_time_key";//点击皮肤按钮第一次提示
	private static final String DST_TRUN_CLICK_FIRST_TIME_KEY   	= "dst_trun_click_first_time_key";//点击DST按钮第一次提示
	
	
	public static boolean checkRunFirstTime(Context context) {
		// MODE_PRIVATE keeps the file to this app; the true default means any read before
		// saveFirstTimeHasPast reports a first run.
		SharedPreferences sharedPreferance = context.getSharedPreferences(RUN_FIRST_TIME_TABLE, Context.MODE_PRIVATE);
		return sharedPreferance.getBoolean(RUN_FIRST_TIME_KEY, true);	
	}
	
	//当初次打开时该方法需要被调用
	public static void saveFirstTimeHasPast(Context context) {
		// commit writes synchronously and returns a success boolean that is ignored here, so a
		// failed write leaves the check returning true.
		SharedPreferences.Editor editor = context.getSharedPreferences(RUN_FIRST_TIME_TABLE, Context.MODE_PRIVATE).edit();
		editor.putBoolean(RUN_FIRST_TIME_KEY, false);
		editor.commit();
	}
	
	
	/**
	 * Returns true until saveLiveScoreClickFirstTime has committed false for this key.
	 */
	public static boolean checkLiveScoreClickFirstTime(Context context)
	{
		SharedPreferences sharedPreferance = context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, Context.MODE_PRIVATE);
		return sharedPreferance.getBoolean(LIVE_SCORE_CLICK_FIRST_TIME_KEY, true);	
	}

	public static void saveLiveScoreClickFirstTime(Context context)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, Context.MODE_PRIVATE).edit();
		editor.putBoolean(LIVE_SCORE_CLICK_FIRST_TIME_KEY, false);
		editor.commit();
	}
	
	/**
	 * Same pattern for the live odds hint; its key is independent, so saving the live score hint
	 * does not affect it.
	 */
	public static boolean checkLiveOddsClickFirstTime(Context context)
	{
		SharedPreferences sharedPreferance = context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, Context.MODE_PRIVATE);
		return sharedPreferance.getBoolean(LIVE_ODDS_CLICK_FIRST_TIME_KEY, true);	
	}

	public static void saveLiveOddsClickFirstTime(Context context)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, Context.MODE_PRIVATE).edit();
		editor.putBoolean(LIVE_ODDS_CLICK_FIRST_TIME_KEY, false);
		editor.commit();
	}
	
	/**
	 * Single-game slide hint flag, read from the shared hint file with a true default.
	 */
	public static boolean checkSingleGameSlideFirstTime(Context context)
	{
		SharedPreferences sharedPreferance = context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, Context.MODE_PRIVATE);
		return sharedPreferance.getBoolean(SINGLE_GAME_SLIDE_FIRST_TIME_KEY, true);	
	}

	public static void saveSingleGameSlideFirstTime(Context context)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, Context.MODE_PRIVATE).edit();
		editor.putBoolean(SINGLE_GAME_SLIDE_FIRST_TIME_KEY, false);
		editor.commit();
	}
	
	public static boolean checkTeamClickFirstTime(Context context)
	{
		SharedPreferences sharedPreferance = context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, Context.MODE_PRIVATE);
		return sharedPreferance.getBoolean(TEAM_CLICK_FIRST_TIME_KEY, true);	
	}

	public static void saveTeamClickFirstTime(Context context)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, Context.MODE_PRIVATE).edit();
		editor.putBoolean(TEAM_CLICK_FIRST_TIME_KEY, false);
		editor.commit();
	}
	
	/**
	 * League button hint flag; returns true on a fresh install or after app data is cleared.
	 */
	public static boolean checkCupClickFirstTime(Context context)
	{
		SharedPreferences sharedPreferance = context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, Context.MODE_PRIVATE);
		return sharedPreferance.getBoolean(CUP_CLICK_FIRST_TIME_KEY, true);	
	}

	public static void saveCupClickFirstTime(Context context)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, Context.MODE_PRIVATE).edit();
		editor.putBoolean(CUP_CLICK_FIRST_TIME_KEY, false);
		editor.commit();
	}
	
	/**
	 * Uses CHANGE_LINE_NOTICE_KEY, whose name differs from the click keys, but it sits in the same
	 * hint file and follows the same true-until-saved rule.
	 */
	public static boolean checkChangeLineFirstTime(Context context)
	{
		SharedPreferences sharedPreferance = context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, Context.MODE_PRIVATE);
		return sharedPreferance.getBoolean(CHANGE_LINE_NOTICE_KEY, true);	
	}

	public static void saveChangeLineFirstTime(Context context)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, Context.MODE_PRIVATE).edit();
		editor.putBoolean(CHANGE_LINE_NOTICE_KEY, false);
		editor.commit();
	}
	
	/**
	 * Skin button hint flag, read with a true default like the other hints.
	 */
	public static boolean checkSkinFirstTime(Context context)
	{
		SharedPreferences sharedPreferance = context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, Context.MODE_PRIVATE);
		return sharedPreferance.getBoolean(SKIN_CLICK_FIRST_TIME_KEY, true);	
	}

	public static void saveSkinFirstTime(Context context)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, Context.MODE_PRIVATE).edit();
		editor.putBoolean(SKIN_CLICK_FIRST_TIME_KEY, false);
		editor.commit();
	}
	
	/**
	 * DST button hint flag; the check and save methods must keep using the same key constant or
	 * the check will never turn false.
	 */
	public static boolean checkDstTrunFirstTime(Context context)
	{
		SharedPreferences sharedPreferance = context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, Context.MODE_PRIVATE);
		return sharedPreferance.getBoolean(DST_TRUN_CLICK_FIRST_TIME_KEY, true);	
	}

	/**
	 * Like every save method in this class it only writes false, so nothing here sets a flag back
	 * to true.
	 */
	public static void saveDstTrunFirstTime(Context context)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, Context.MODE_PRIVATE).edit();
		editor.putBoolean(DST_TRUN_CLICK_FIRST_TIME_KEY, false);
		editor.commit();
	}
}
