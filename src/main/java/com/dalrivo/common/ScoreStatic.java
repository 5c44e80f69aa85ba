/*
 * Keeps process-wide mutable state in public static fields that other classes read and write
 * directly: screen metrics, server addresses and timeouts, login and settings beans, main view and
 * controller references, match filters and a soft-reference image cache. refreshAppTimeZone
 * derives timeZone, timeZoneDiff and timeZoneStr from the device zone, and adds the daylight hour
 * only if settingData has already been set. getImageCache reads the shared cache and clearImg
 * recycles its bitmaps and empties it. The three odds option lists and their flags are per
 * instance rather than static.
 */
package com.dalrivo.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.MatchLogBean;
import com.dalrivo.beans.SettingBean;
import com.dalrivo.beans.UserBean;
import com.dalrivo.connection.LiveScoreMatchDataManager;
import com.dalrivo.controller.AFaceController;
import com.dalrivo.controller.AVersionController;
import com.dalrivo.controller.AdController;
import com.dalrivo.controller.NetworkController;
import com.dalrivo.controller.PaController;
import com.dalrivo.controller.SkinController;
import com.dalrivo.deal.ALiveScore;
import com.dalrivo.deal.Database;
import com.dalrivo.deal.LiveOdds;
import com.dalrivo.deal.More;
import com.dalrivo.deal.UserInfo;

import java.lang.ref.SoftReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;

public class ScoreStatic {

	public static int pxHeight = 0;
	public static int pxWidth = 0;
	public static int pxWidthTeam = 0;
	public static int pxWidthTeamNoOdds;
	public static int pxWidthTeamNoRed;
	public static int pxWidthTeamNoOrder;
	/**
	 * Raw offset from UTC in minutes, written by refreshAppTimeZone together with timeZoneStr and
	 * timeZoneDiff.
	 */
	public static int timeZone = 0; // 记录现在的时区
	public static String timeZoneStr;
	public static int timeZoneDiff;
	public static int screenWidth = 0; //屏幕宽度
	public static String APP_PACKAGE = "com.sevenmmobile";
	public static String COMMON_NAME = "com.sevenmmobile.deal.";
	public final static String SERVICE1 = "http://mobi1.scoreapp.example:2014";
	public final static String SERVICE2 = "http://mobi2.scoreapp.example:2014";
	public static int CONNECT_TIMEOUT = 30000;
	public static int READ_TIMEOUT = 30000;
	public static float density = 0; // 像素密度
	public static float densityDpi = 0;
	public static String VERSION = "";
	public static DateTime fixtureDate = null;
	public static DateTime finishedDate = null;
	public static LiveScoreMatchDataManager fsdManager = null;
	public static boolean isLogin = false;
	public static boolean isGetData = true;
	public static String userNameM = "";
	public static UserBean userBean = null;
	public static SettingBean settingData = null;
	/**
	 * The l suffix makes each product a long: 2000, 20000, 15000 and 2000.
	 */
	public static long UPDATE_TIME = 2 * 1000l;
	public static long ODDS_UPDATE_TIME = 20 * 1000l;
	public static long UPDATE_TIME_GPRS = 15 * 1000l;
	public static long UPDATE_TIME_WIFI = 2 * 1000l;
	public static String DECODE_KEY = "";
	public static String SERVER_URL_LOGIN = "http://mobi.scoreapp.example:2014";
	public static String SERVER_URL = "http://mobi.scoreapp.example:2014";
	public static String SERVICE = "http://mobi.scoreapp.example:2014";
	public static HashMap<String, String> loginParams = null;
	public static int Server_Id = 0;
	/**
	 * ScoreMark reads this once, when ScoreMark is initialized, to build DOWNLOAD_URL, so later
	 * assignments do not reach that string.
	 */
	public static int LANGUAGE_ID = 1;
	public static long MENU_LANGUAGE_ID = 1;
	public static int scoreListShowType = 1;
	public static int scoreListShowTypeTemp = 1;
	public static UserInfo userInfoView = null;
	public static More moreView = null;
	public static Database databaseView = null;
	public static ALiveScore liveScoreView = null;
	public static LiveOdds liveOddsView = null;
	public static boolean Is_Langue = false;
	public static long differenceTimeLng = 0;
	public static int pxWidth24 = 24;
	public static boolean logined = false;
	public static boolean login7m = false;
	public static SkinController skinController = null;
	public static PaController paController = null;
	public static AdController adController = null;
	public static AVersionController versionController = null;
	public static AFaceController faceController = null;
	public static boolean timeZoneShowDialogMain = false;
	public static boolean timeZoneShowDialogActivity = false;
	/**
	 * Starts as 26 entries, each "0".
	 */
	public static String[] htmlTempStrs = { "0", "0", "0", "0", "0", "0", "0",
			"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
			"0", "0", "0", "0", "0", "0" };
	/**
	 * Unlike the static fields around them, these three option lists and their flags belong to
	 * each ScoreStatic instance.
	 */
	public Vector<String> oddsFieldOption = new Vector<String>();
	public boolean oddsFieldOptionAll = false;

	public Vector<String> oddsFinishedOption = new Vector<String>();
	public boolean oddsFinishedOptionAll = false;

	public Vector<String> oddsFixturesOption = new Vector<String>();
	public boolean oddsFixturesOptionAll = false;

	public static Vector<String> liveCupFilterStr = new Vector<String>();
	public static boolean liveSelectAll = false;
	public static Vector<MatchBean> liveAddMatchAry = new Vector<MatchBean>();

	public static Vector<String> finishedCupFilterStr = new Vector<String>();
	/**
	 * The finished and fixture lists start with select-all on, while the live list starts with it
	 * off.
	 */
	public static boolean finishedSelectAll = true;

	public static Vector<String> fixtureCupFilterStr = new Vector<String>();
	public static boolean fixtureSelectAll = true;

	/**
	 * Soft references let the garbage collector reclaim cached drawables under memory pressure, so
	 * an entry can remain after its drawable is gone.
	 */
	public static HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	public static String receiverMatchId = "";

	// 最终用于显示的log内容
	public static Vector<MatchLogBean> scoreLogVector = new Vector<MatchLogBean>();
	// 记录当前log变化状况
	public static boolean isScoreLogChange = false;
	public static SparseArray<Integer> matchListMoveTime = new SparseArray<Integer>();

	public static MatchBean UpdateMathesMatchBean = new MatchBean();
	public static int UpdateMathesMatchType = -1;

	public static int companyActivityRel = 0;
	public static int companyActivityType = 0;
	public static boolean companyActivityIsChange = false;
	public static boolean companyActivityIsStart = false;
	public static boolean isSort = false;
	public static boolean isShowUpdate = false;
	/**
	 * Created as soon as ScoreStatic loads, unlike the controller fields above, which start null.
	 */
	public static NetworkController mNetworkController = new NetworkController();

	// 刷新时区
	public static void refreshAppTimeZone() {
		DebugUtil.error("xy-ScoreStatic:", "刷新当前app所使用的时区");
		// 时间刷新 把时间差的时间换算
		timeZone = Calendar.getInstance().getTimeZone().getRawOffset() / 60000;
		// timeZone above holds minutes, for example 480 for UTC+8. getRawOffset leaves out
		// daylight saving, so the DST setting is applied by hand below.
		TimeZone tz = TimeZone.getDefault();
		tz.getDisplayName(true, TimeZone.SHORT);
		String strTZLong = tz.getDisplayName(true, TimeZone.LONG);
		DebugUtil.error("xy-ScoreStatic:", "时区：" + strTZLong);
		// 与东八区的时间差（毫秒）
		timeZoneDiff = Calendar.getInstance().getTimeZone().getRawOffset() - 8
				* 60 * 60 * 1000;
		// timeZoneDiff above is the raw offset minus eight hours in milliseconds, so UTC+8 gives 0
		// and UTC+0 gives -28,800,000. isDST comes only from settingData, so while settingData is
		// null no hour is added.
		boolean isDST = false;
		if (settingData!=null&&settingData.isNoticeIsDst()) {
			isDST =true;
			// Adds 3,600,000 ms, so with DST, UTC+0 becomes -25,200,000.
			timeZoneDiff+=1*60*60*1000;
		}
		// Hour and minute come from truncating division and are made positive, while the sign
		// comes from timeZone plus any daylight-saving hour. UTC+5:30 (330) gives "+0530", and
		// UTC−3:30 (−210) gives "-0330".
		int tempHour = Math.abs((isDST?1:0)+timeZone/60);
		// timeZone%60 keeps the sign of timeZone, hence abs. With DST, -210 gives hour abs(1 + -3)
		// = 2 and minute 30, and the sign test sees 60 - 210 = -150, so the result is "-0230".
		int tempMinute = Math.abs(timeZone%60);
		// The sign test is strictly greater than zero, so an offset of exactly 0 with no DST
		// yields "-0000".
		timeZoneStr = ""+((isDST?60:0)+timeZone>0?"+":"-")+(tempHour<10?"0"+tempHour:String.valueOf(tempHour))
				+(tempMinute<10?"0"+tempMinute:String.valueOf(tempMinute));
		timeZoneStr = timeZoneStr.replace(":", "");
		DebugUtil.error("xy-ScoreStatic:", "当前时区：" + timeZone + "时间差："
				+ timeZoneDiff + "提交给网页的时区：" + timeZoneStr);
	}

	/**
	 * Returns null both when url was never cached and when its soft reference has been cleared, so
	 * a caller must reload the image in either case.
	 */
	public static Drawable getImageCache(String url) {
		Drawable d = null;
		if (imageCache.containsKey(url)) {
			SoftReference<Drawable> softImg = imageCache.get(url);
			d = softImg.get();
		}
		return d;
	}
	/**
	 * 清缓存
	 */
	public static void clearImg() {
		// Each live cached drawable is cast to BitmapDrawable, so imageCache may hold only
		// BitmapDrawable instances; anything else throws ClassCastException here.
		if (imageCache != null||!imageCache.isEmpty()) {
			for (Map.Entry<String, SoftReference<Drawable>> entry : imageCache.entrySet()) {
				Drawable d = entry.getValue().get();
				if (d != null) {
					Bitmap b = ((BitmapDrawable) d).getBitmap();
					// The isRecycled check stops a bitmap from being recycled twice. A recycled
					// bitmap can no longer be drawn, so views still showing these drawables must
					// stop using them.
					if (b != null && !b.isRecycled()) {
						b.recycle();
					}
				}
			}
			// Clearing after the loop drops every entry, including those whose drawable was
			// already collected.
			imageCache.clear();
		}
	}
}
