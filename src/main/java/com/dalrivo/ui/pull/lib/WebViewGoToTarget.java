package com.dalrivo.ui.pull.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dalrivo.beans.MatchBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.ToastController;

/*
 * webView 链接解析跳转
 * 按 & 分割后识别的参数：
 * 1. bh&mc&mn&d&ai&an&bi&bn&as&bs&hs&ng&memo[&state] ---------- 比赛页
 * 2. name=*****&id=***** ------------------------------------- 盘口页（需有比赛数据）
 * 3. playerid=*****&playname=***** --------------------------- 详细资料球员
 * 4. teamid=*****&teamname=***** ----------------------------- 详细资料球队
 * 5. leagueid=*****&leaguename=***** ------------------------- 详细资料联赛杯
 * 6. version=*****&title=****** ------------------------------ 详细资料title(client)
 */
public class WebViewGoToTarget {

	/**
	 * 内部链接跳转地址
	 * 
	 * @param url
	 *            跳转路径
	 * @return 是否是内部链接跳转
	 */
	public static boolean isInsideUrl(String url) {
		// indexOf finds the marker anywhere in the string, not only at the start, so any URL that
		// merely contains it counts as internal.
		if (url.indexOf("7mfootball://") != -1) {// 内部连接跳转
			return true;
		}
		return false;
	}

	/**
	 * 跳转
	 * 
	 * @param activity
	 *            跳转页面
	 * @param url
	 *            链接地址
	 * @param mb
	 *            当前保存的比赛数据，有盘口必须有数据
	 */
	public static void gotoTarget(Activity activity, String url, MatchBean mb) {

		// The news and odds checks form their own if chain, so the scheme and key checks below
		// still run after one of these screens is started.
		if (url.indexOf("news.sportsite.example/mobi/content.php?id=") != -1
				|| url.indexOf("news.sportsite-kr.example/mobi/content.php?id=") != -1) {// 新闻
			Intent intent = new Intent(ScoreStatic.COMMON_NAME
					+ "SingleNewActivity");
			Bundle bundle = new Bundle();
			bundle.putString("url", "http://" + url);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 20);// 新闻页
		} else if (url.indexOf("#") != -1 && url.indexOf("data.mobi.sportsite.example/odds/") != -1) {
			Intent intent = new Intent(ScoreStatic.COMMON_NAME
					+ "SingleOddsActivity");
			Bundle bundle = new Bundle();
			bundle.putSerializable("matchBean", mb);
			bundle.putString("url", "http://" + url);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 29);// 比赛盘口页
		}

		if (url.indexOf("http://") != -1) {
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(it);
		} else if (url.indexOf("mailto:") != -1) {
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			// startActivity throws when no installed app handles the mailto intent; the catch
			// turns that into a toast instead of a crash.
			try {
				activity.startActivity(it);
			} catch (Exception e) {
				ToastController.showMessage(activity,
						ScoreLangue.error_email_to, 4, 1000);
			}
		} else {
			// Keys are matched by position: piece n must carry the n-th expected key, so the same
			// keys given in another order do not match.
			String[] split = url.split("&");
			DebugUtil.error("string: " + url + "分割后长度：" + split.length);
			// Thirteen or more pieces select the match page; for example
			// bh=1&mc=2&mn=3&d=4&ai=5&an=6&bi=7&bn=8&as=9&bs=10&hs=11&ng=12&memo=x splits into
			// exactly 13 pieces.
			if (split.length > 12) {
				String[] s_0 = split[0].split("=");
				String[] s_1 = split[1].split("=");
				String[] s_2 = split[2].split("=");
				String[] s_3 = split[3].split("=");
				String[] s_4 = split[4].split("=");
				String[] s_5 = split[5].split("=");
				String[] s_6 = split[6].split("=");
				String[] s_7 = split[7].split("=");
				String[] s_8 = split[8].split("=");
				String[] s_9 = split[9].split("=");
				String[] s_10 = split[10].split("=");
				String[] s_11 = split[11].split("=");
				String[] s_12 = split[12].split("=");
				// 可选的比赛状态参数
				String[] s_13 = null;
				// A fourteenth piece, if present, may carry the state; any pieces beyond it are
				// ignored.
				if (split.length > 13) {
					s_13 = split[13].split("=");
				}

				if (s_0[0].equals("bh") && s_1[0].equals("mc")
						&& s_2[0].equals("mn") && s_3[0].equals("d")
						&& s_4[0].equals("ai") && s_5[0].equals("an")
						&& s_6[0].equals("bi") && s_7[0].equals("bn")
						&& s_8[0].equals("as") && s_9[0].equals("bs")
						&& s_10[0].equals("hs") && s_11[0].equals("ng")
						&& s_12[0].equals("memo")) {
					DebugUtil.error("通过条件，准备跳转");
					DebugUtil.error("d:" + getStringsOne(s_3));

					Intent intent = new Intent(ScoreStatic.COMMON_NAME
							+ "SingleGameActivity");
					Bundle bundle = new Bundle();
					// Values are passed to the MatchBean constructor in key order; a piece without
					// = contributes an empty string rather than failing.
					MatchBean bean = new MatchBean(getStringsOne(s_0),
							getStringsOne(s_1), getStringsOne(s_2),
							getStringsOne(s_3), getStringsOne(s_4),
							getStringsOne(s_5), getStringsOne(s_6),
							getStringsOne(s_7), getStringsOne(s_8),
							getStringsOne(s_9), getStringsOne(s_10),
							getStringsOne(s_11), getStringsOne(s_12));
					// The status is set only when the piece is named state and its value passes
					// ScoreCommon.isNumber; for example &state=3 sets status 3, while &state=x
					// leaves the status the constructor gave.
					if (s_13 != null && s_13[0].equals("state")
							&& ScoreCommon.isNumber(getStringsOne(s_13)))
						bean.setStatus(Integer.parseInt(getStringsOne(s_13)));
					bundle.putSerializable("matchBean", bean);
					bundle.putBoolean("isDiscuss", false);
					intent.putExtras(bundle);
					activity.startActivityForResult(intent, 29);// 比赛页
					DebugUtil.error("跳转结束");
				} else {
					DebugUtil.error("不符合条件zero:" + s_0[0] + "-ones:" + s_1[0]
							+ "-twos:" + s_2[0] + "-threes:" + s_3[0]
							+ "-fours:" + s_4[0] + "-fives:" + s_5[0]
							+ "-sixs:" + s_6[0] + "-sevens:" + s_7[0]
							+ "-eights:" + s_8[0] + "-nines:" + s_9[0]
							+ "-tens:" + s_10[0] + "-elevens:" + s_11[0]
							+ "-twelves:" + s_12[0]);
				}
			} else if (split.length > 1) {
				// With two to twelve pieces only the first two are examined, and each branch below
				// tests the two key names as a pair.
				String[] s_0 = split[0].split("=");
				String[] s_1 = split[1].split("=");

				// The odds branch needs a current match with a non-null id; without one, a
				// name=...&id=... link falls through to the other pairs, none of which match, so
				// nothing is started.
				if (mb != null
						&& mb.getMid() != null
						&& s_0[0].equals("name") && s_1[0].equals("id")) {
					// ///////////// 盘口页
					DebugUtil.error("name:" + getStringsOne(s_0) + "--id:" + getStringsOne(s_1));
					Intent intent = new Intent(ScoreStatic.COMMON_NAME
							+ "SingleOddsActivity");
					Bundle bundle = new Bundle();
					bundle.putSerializable("matchBean", mb);
					bundle.putString("pageName", getStringsOne(s_0));
					bundle.putString("id", getStringsOne(s_1));
					intent.putExtras(bundle);
					activity.startActivityForResult(intent, 29);
				}

				else if (s_0[0].equals("playerid") && s_1[0].equals("playname")) {
					// ///////////// 详细资料 球员
					Intent intent = new Intent(ScoreStatic.COMMON_NAME
							+ "DatabasePlayerActivity");
					Bundle bundle = new Bundle();
					bundle.putString("playerId", getStringsOne(s_0));
					bundle.putString("playerName", getStringsOne(s_1));
					intent.putExtras(bundle);
					activity.startActivityForResult(intent, 30);
				} else if (s_0[0].equals("teamid") && s_1[0].equals("teamname")) {
					// ///////////// 详细资料球队
					Intent intent = new Intent(ScoreStatic.COMMON_NAME
							+ "DatabaseTeamActivity");
					Bundle bundle = new Bundle();
					bundle.putString("teamId", getStringsOne(s_0));
					bundle.putString("teamName", getStringsOne(s_1));
					intent.putExtras(bundle);
					activity.startActivityForResult(intent, 31);
				} else if (s_0[0].equals("leagueid")
						&& s_1[0].equals("leaguename")) {
					// ///////////// 详细资料联赛杯
					Intent intent = new Intent(ScoreStatic.COMMON_NAME
							+ "DatabaseCupActivity");
					Bundle bundle = new Bundle();
					bundle.putString("cupId", getStringsOne(s_0));
					bundle.putString("cupName", getStringsOne(s_1));
					intent.putExtras(bundle);
					activity.startActivityForResult(intent, 28);
				} else if (s_0[0].equals("version") && s_1[0].equals("title")) {
					// ///////////// 详细资料title(client)
					Intent intent = new Intent(ScoreStatic.COMMON_NAME
							+ "HelpActivity");
					Bundle bundle = new Bundle();
					bundle.putString("version", getStringsOne(s_0));
					bundle.putString("versionTitle", getStringsOne(s_1));
					intent.putExtras(bundle);
					activity.startActivityForResult(intent, 28);
				}
			} else if (split.length > 0) {
				String[] s_0 = split[0].split("=");
				if (mb != null && mb.getMid() != null) {
					if (s_0[0].equals("gameid")) {
						// 直播盘口暂不跳转
					}
				}
			}
		}
	}

	/**
	 * 返回数组的第二个元素，不存在时返回空字符串
	 */
	public static String getStringsOne(String[] str) {
		// The value is the second element after splitting on =, so name=abc gives abc; because
		// String.split drops trailing empty strings, name= yields just [name] and returns an empty
		// string, and a=b=c returns b.
		if (str != null && str.length > 1)
			return str[1];
		return "";
	}
}
