/*
 * Defines short string constants used as request parameter names for login and authentication,
 * feedback, live subscription, odds and dates, plus key names for saved cup-filter lists and their
 * update times, with no logic.
 */
package com.dalrivo.common;

public class ScoreParameter {
	public static final String URL_DATA_KEY = "key";
	public static final String URL_DATA_RELOGIN = "relogin";

	/**
	 * Same value as ScoreMark.SCORE_ID.
	 */
	public static final String SCORE_ID = "score";
	
	public static final String LOGIN_NUM = "num";
	/**
	 * Some names share a string with another group. LOGIN_TYPE and URL_FB_TITLE are both "t",
	 * LOGIN_RES and URL_FB_CONTEN are both "r", and LOGIN_VERSION and URL_LIVE_VERSION are both
	 * "v", so a single query using both of a pair would repeat that key.
	 */
	public static final String LOGIN_TYPE = "t";
	public static final String LOGIN_RES = "r";
	public static final String LOGIN_SPORT = "sport";
	public static final String LOGIN_P = "p";//定义请求版本
	public static final String LOGIN_ISALL="isall";
	public static final String LOGIN_VERSION = "v";
	public static final String LOGIN_SYS = "s";
	// 鉴权
	public static final String LOGIN_VERSION_ALL = "version";
	public static final String LOGIN_AHOST= "Ah";
	public static final String LOGIN_AUSER= "Au";
	public static final String LOGIN_ADISPLAY= "Adis";
	public static final String LOGIN_AHARDWARE= "Ahw";
	public static final String LOGIN_ATIME= "At";
	public static final String LOGIN_AFINGERPRINT= "Af";
	
	public static final String LOGIN_7M_USERNAME="account";
	public static final String LOGIN_7M_PASSWORD = "password";
	public static final String COMMON_RANDOM = "random";
	
	//反馈
	public static final String URL_FB_NAME= "n";//昵称
	public static final String URL_FB_EMAIL= "e";
	public static final String URL_FB_PHONE= "h";
	public static final String URL_FB_CONTEN= "r";
	public static final String URL_FB_TITLE= "t";
	public static final String URL_FB_VERSION= "bh";
	public static final String URL_FB_SRC = "src";
	public static final String URL_FB_BB= "bb"; //手机型号
	public static final String URL_FB_FBL= "fbl"; //分辨率
	public static final String URL_FB_JX= "jx"; //机型

	/**
	 * Same "l" as ScoreMark.LANGUAGE_STRING, which, unlike this one, is not final.
	 */
	public static final String LANGUAGE_STRING = "l";
	
	//添加订阅
	public static final String URL_LIVE_FILT = "filt";
	public static final String URL_LIVE_ID = "id";
	public static final String URL_LIVE_VERSION = "v";
	public static final String URL_LIVE_IS_SETC = "issetc";
	
	public static final String ODDS_COMPANY = "com";
	public static final String ODDS_FLIVE = "forlive";
	public static final String UPDATE_IS_RT = "isrt";
	
	public static final String URL_FM_DATA = "date";
	public static final String URL_MATCH_DATA_TYPE = "type";
	
	// 赛事筛选--关键字
	public static final String CUP_FILT_TABLE = "cup_filt_table";
	/**
	 * Filter storage uses one table name, then a list key plus a matching time key for each of
	 * fixture, finished and live.
	 */
	public static final String CUP_FILT_FIXTURE_KEY ="cup_filt_fixture_key";
	public static final String CUP_FILT_FINISHED_KEY ="cup_filt_finished_key";
	public static final String CUP_FILT_LIVE_KEY ="cup_filt_live_key";
	// 赛事筛选--更新时间
	public static final String CUP_FILT_FIXTURE_TIME_KEY ="cup_filt_fixture_time_key";
	public static final String CUP_FILT_FINISHED_TIME_KEY ="cup_filt_finished_time_key";
	public static final String CUP_FILT_LIVE_TIME_KEY ="cup_filt_live_time_key";
	
}
