/*
 * Parses the server's JSON replies into ContestBean (cup) and MatchBean (match) lists and keeps
 * them in static Vectors shared across the app, with one set for each analytic type. Records in
 * the "c" and "d" fields are split by ';', and their fields are split by '`'. Each analytic method
 * reads "c", "d" and/or the "nv" version string and passes the result to setCupAry or setMatchAry.
 * Those two methods sort the list with MatchSort and replace the stored list for that type. Live
 * score and live odds share the live lists. timePassed1M recomputes in-play minutes against the
 * server time.
 */
package com.dalrivo.controller;

import com.dalrivo.beans.ContestBean;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.OddsBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.MatchSort;
import com.dalrivo.common.ScoreCommon;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticController {
	/**
	 * These codes select the target lists in setCupAry and setMatchAry. FINISHED_SCORE and
	 * FIXTURE_SCORE match no case there, so data parsed under them is not stored by those methods.
	 */
	public static final int ANALYTIC_TYPE_LIVE_SCORE = 1;// 直播比分
	public static final int ANALYTIC_TYPE_LIVE_ODDS = 2;// 即时赔率
	public static final int ANALYTIC_TYPE_FINISHED = 3;// 完场
	public static final int ANALYTIC_TYPE_FIXTURE = 4;// 赛程
	public static final int ANALYTIC_TYPE_ATTENTION = 5;// 关注
	public static final int ANALYTIC_TYPE_FINISHED_SCORE = 6;// 赛果
	public static final int ANALYTIC_TYPE_FIXTURE_SCORE = 7;// 赛程比分

	private static final String TAG = "xy-AnalyticController:";
	// 关注
	public static Vector<ContestBean> attentionCupAry = new Vector<ContestBean>();
	public static Vector<MatchBean> attentionMatchAry = new Vector<MatchBean>();
	public static Vector<MatchBean> attentionOddsMatchAry = new Vector<MatchBean>();
	/**
	 * Holds the reply's "nv" string and is replaced only when setMatchAry gets a non-null version.
	 */
	public static String attentionNextVersion = "";
	// 直播
	public static Vector<ContestBean> liveCupAry = new Vector<ContestBean>();
	public static Vector<MatchBean> liveMatchAry = new Vector<MatchBean>();
	public static Vector<MatchBean> oddsMatchAry = new Vector<MatchBean>();
	/**
	 * setMatchAry reads this flag only for the live types and sets it back to true afterwards, so
	 * setting it to false skips sorting for a single live update.
	 */
	public static boolean toSort = true;// 是不是要转换排序
	public static String liveNextVersion = "";
	// 完场
	public static Vector<ContestBean> finishedCupAry = new Vector<ContestBean>();
	public static Vector<MatchBean> finishedMatchAry = new Vector<MatchBean>();
	public static String finishedNextVersion = "";
	// 赛程
	public static Vector<ContestBean> fixtureCupAry = new Vector<ContestBean>();
	public static Vector<MatchBean> fixtureMatchAry = new Vector<MatchBean>();
	public static String fixtureNextVersion = "";
	// 赔率
	public static Vector<OddsBean> OddsAry = new Vector<OddsBean>();

	/**
	 * 解析关注
	 * 
	 * @param temp
	 *            给定的文本备处理
	 * @param analytyType
	 *            解析的类型
	 * @return 1 解析出比赛，-1 没有可用数据，0 无JSON数据
	 * @throws JSONException
	 */
	public static int analyticAttention(Object temp, int analytyType)
			throws JSONException {
		// Returns -1 on every early exit and 1 only when at least one match was built.
		int result = -1;

		Vector<ContestBean> cupAry = new Vector<ContestBean>();
		Vector<MatchBean> matchAry = new Vector<MatchBean>();
		String nextVersion = "";

		// The org.json constructor throws JSONException when the text is not a JSON object.
		JSONObject json = new JSONObject(temp.toString());
		if (json == null) {
			setCupAry(analytyType, cupAry);// 联赛杯
			setMatchAry(analytyType, matchAry, nextVersion); // 比赛
			result = 0;
		} else {
			// When "c" is missing, an empty match list is stored and the cup list is left as it
			// was.
			if (!json.isNull("c")) {
				String cupDataStr = json.getString("c");
				if (!"".equals(cupDataStr)) {
					String[] cupArr = cupDataStr.split(";");
					if (cupArr == null || cupArr.length <= 0) {
						setCupAry(analytyType, cupAry);
						return result;
					} else {
						for (int idx = 0; idx < cupArr.length; idx++) {
							String[] cupMessArr = ScoreCommon.split(cupArr[idx],
									"`");
							// A cup record with seven or more fields uses the seven-argument
							// constructor, and one with exactly six fields uses the six-argument
							// one. Shorter records are skipped.
							if (cupMessArr != null && cupMessArr.length > 6) {
								cupAry.add(new ContestBean(cupMessArr[0],
										cupMessArr[1], cupMessArr[2],
										cupMessArr[3], cupMessArr[4],
										cupMessArr[5], cupMessArr[6]));
							} else if (cupMessArr != null
									&& cupMessArr.length > 5) {
								cupAry.add(new ContestBean(cupMessArr[0],
										cupMessArr[1], cupMessArr[2],
										cupMessArr[3], cupMessArr[4],
										cupMessArr[5]));
							}
						}
						// If no record had enough fields, the empty cup list is stored and the
						// method returns before the match lists are touched.
						if (cupAry == null || cupAry.size() <= 0) {
							setCupAry(analytyType, cupAry);
							return result;
						}
					}
				} else {
					setCupAry(analytyType, cupAry);
					return result;
				}
			} else {
				setMatchAry(analytyType, matchAry, nextVersion);
				return result;
			}
			// Cups are stored before the match part is read, so a reply with valid cups but no
			// usable matches still updates the cup list.
			setCupAry(analytyType, cupAry);

			// nextVersion starts as "", so every exit from here on overwrites the stored attention
			// version, even with an empty string. analyticMatch differs because its null leaves
			// the version unchanged.
			if (json.isNull("nv")) {
				setMatchAry(analytyType, matchAry, nextVersion);
				return result;
			}
			nextVersion = json.getString("nv");
			if (nextVersion.equals("")) {
				setMatchAry(analytyType, matchAry, nextVersion);
				return result;
			}

			if (json.isNull("d")) {
				setMatchAry(analytyType, matchAry, nextVersion);
				return result;
			}
			String mdataStr = json.getString("d");
			if ("".equals(mdataStr)) {
				setMatchAry(analytyType, matchAry, nextVersion);
				return result;
			}
			String[] matchesArr = mdataStr.split(";");
			if (0 >= matchesArr.length) {
				setMatchAry(analytyType, matchAry, nextVersion);
				return result;
			}
			int matchNamlen = 0;
			// The server time is read once, so every match in this reply is timed against the same
			// instant.
			long serverTime = ScoreCommon.getServerTime();
			// A record with 22 or more fields takes the full constructor and has its minutes
			// recomputed. Records with 20–21 fields use the 20-argument constructor, those with
			// 10–19 use the 10-argument one, and shorter ones are skipped. For example, a 21-field
			// record takes the middle branch, so its last field is ignored and no time is
			// recomputed.
			for (int idx = 0; idx < matchesArr.length; idx++) {
				matchNamlen = 0;
				String[] mMessArr = ScoreCommon.split(matchesArr[idx], "`");

				matchNamlen = mMessArr.length;
				if (matchNamlen > 21) {
					MatchBean matchBean = new MatchBean(mMessArr[0],
							mMessArr[1], mMessArr[2], mMessArr[3], mMessArr[4],
							mMessArr[5], mMessArr[6], mMessArr[7], mMessArr[8],
							mMessArr[9], mMessArr[10], mMessArr[11],
							mMessArr[12], mMessArr[13], mMessArr[14],
							mMessArr[15], mMessArr[16], mMessArr[17],
							mMessArr[18], mMessArr[19], mMessArr[20],
							mMessArr[21]);
					timePassed1M(matchBean, serverTime);
					matchAry.add(matchBean);
				} else if (matchNamlen > 19) {
					matchAry.add(new MatchBean(mMessArr[0], mMessArr[1],
							mMessArr[2], mMessArr[3], mMessArr[4], mMessArr[5],
							mMessArr[6], mMessArr[7], mMessArr[8], mMessArr[9],
							mMessArr[10], mMessArr[11], mMessArr[12],
							mMessArr[13], mMessArr[14], mMessArr[15],
							mMessArr[16], mMessArr[17], mMessArr[18],
							mMessArr[19]));

				} else if (matchNamlen > 9) {

					matchAry.add(new MatchBean(mMessArr[0], mMessArr[1],
							mMessArr[2], mMessArr[3], mMessArr[4], mMessArr[5],
							mMessArr[6], mMessArr[7], mMessArr[8], mMessArr[9]));
				}
			}
			if (matchAry == null || matchAry.size() <= 0) {
				setMatchAry(analytyType, matchAry, nextVersion);
				return result;
			}
			result = 1;
			setMatchAry(analytyType, matchAry, nextVersion);
		}

		return result;
	}

	/**
	 * 解析联赛杯
	 * 
	 * @param sMessage
	 *            给定的文本备处理
	 * @param analytyType
	 *            解析的类型
	 * @return 1 解析出联赛杯，-1 没有可用数据，0 缺少参数c
	 * @throws JSONException
	 */
	public static int analyticCup(Object sMessage, int analytyType)
			throws JSONException {
		int result = -1;

		Vector<ContestBean> cupAry = new Vector<ContestBean>();

		JSONObject json = new JSONObject(sMessage.toString());

		if (json == null) {
			setCupAry(analytyType, cupAry);// 联赛杯
			result = 0;
		} else {
			if (json != null) {
				if (!json.isNull("c")) {
					// The method returns 0 only when "c" is absent or null. An empty or unusable
					// "c" gives -1.
					String cdataStr = json.getString("c");// 获取联赛杯
					if ("".equals(cdataStr)) {
						setCupAry(analytyType, cupAry);
						return result;
					}
					String[] leagueArr = cdataStr.split(";");
					if (leagueArr.length <= 0) {
						setCupAry(analytyType, cupAry);
						return result;
					}
					int leagueLen = leagueArr.length;
					for (int idx = 0; idx < leagueLen; idx++) {
						// This uses String.split rather than ScoreCommon.split and keeps only
						// records with six or more fields. It always calls the six-argument
						// constructor, so any seventh field is dropped here, unlike in
						// analyticAttention.
						String[] leaMessArr = leagueArr[idx].split("`");
						if (leaMessArr.length > 5) {
							cupAry.add(new ContestBean(leaMessArr[0],
									leaMessArr[1], leaMessArr[2],
									leaMessArr[3], leaMessArr[4], leaMessArr[5]));
						}
					}
					if (cupAry == null || cupAry.size() <= 0) {
						setCupAry(analytyType, cupAry);
						return result;
					}
					result = 1;
					setCupAry(analytyType, cupAry);
				} else {
					setCupAry(analytyType, cupAry);
					return 0;
				}

			}
		}
		return result;
	}

	/**
	 * 按解析类型保存排序后的联赛杯
	 * 
	 * @param analytyType
	 *            解析的类型
	 * @param cupAry
	 *            杯赛
	 */
	public static void setCupAry(int analytyType, Vector<ContestBean> cupAry) {
		// The old Vector is cleared before it is replaced, so any caller still holding the
		// previous list sees it emptied. An unknown type reaches the default case and changes
		// nothing.
		switch (analytyType) {
		case ANALYTIC_TYPE_LIVE_ODDS:
		case ANALYTIC_TYPE_LIVE_SCORE:
			if (liveCupAry != null) {
				liveCupAry.clear();
				liveCupAry = null;
			}
			liveCupAry = MatchSort.sortCup(cupAry);
			break;
		case ANALYTIC_TYPE_FINISHED:
			if (finishedCupAry != null) {
				finishedCupAry.clear();
				finishedCupAry = null;
			}
			finishedCupAry = MatchSort.sortCup(cupAry);
			break;
		case ANALYTIC_TYPE_FIXTURE:
			if (fixtureCupAry != null) {
				fixtureCupAry.clear();
				fixtureCupAry = null;
			}
			fixtureCupAry = MatchSort.sortCup(cupAry);
			break;
		case ANALYTIC_TYPE_ATTENTION:
			if (attentionCupAry != null) {
				attentionCupAry.clear();
				attentionCupAry = null;
			}
			attentionCupAry = MatchSort.sortCup(cupAry);
			break;
		default:
			break;
		}
	}

	/**
	 * 解析比赛
	 * 
	 * @param sMessage
	 *            给定的文本备处理
	 * @param analytyType
	 *            解析的类型
	 * @return 1 解析出比赛，-1 没有可用数据，0 缺少参数d
	 * @throws JSONException
	 */
	public static int analyticMatch(Object sMessage, int analytyType)
			throws JSONException {
		int result = -1;

		Vector<MatchBean> matchAry = new Vector<MatchBean>();

		JSONObject json = new JSONObject(sMessage.toString());

		// With null, setMatchAry keeps the stored version. Only a present "nv" replaces it.
		String nextVersion = null;

		if (json == null) {
			setMatchAry(analytyType, matchAry, nextVersion);
			result = 0;
		} else {
			if (json != null) {
				if (!json.isNull("d")) {
					String mdataStr = json.getString("d");
					if ("".equals(mdataStr)) {
						DebugUtil.error(TAG, "解析比赛： 参数d内容为空");
						setMatchAry(analytyType, matchAry, nextVersion);
						return result;
					}
					// "nv" is read only after the empty-"d" check, so an empty "d" leaves the
					// stored version unchanged.
					if (!json.isNull("nv")) {
						nextVersion = json.getString("nv");
					}
					String[] matchesArr = mdataStr.split(";");
					if (0 >= matchesArr.length) {
						DebugUtil.error(TAG, "解析比赛： 参数d内容长度为0");
						// Passing null explicitly keeps the previously stored version when the
						// parse fails.
						setMatchAry(analytyType, matchAry, null);
						return result;
					}
					int matchNamlen = 0;
					long serverTime = ScoreCommon.getServerTime();
					for (int idx = 0; idx < matchesArr.length; idx++) {

						matchNamlen = 0;
						String[] mMessArr = ScoreCommon.split(matchesArr[idx],
								"`");

						matchNamlen = mMessArr.length;
						// The field-count branches are the same as in analyticAttention. Only
						// records with 22 or more fields get their minutes recomputed.
						if (matchNamlen > 21) {
							MatchBean matchBean = new MatchBean(mMessArr[0],
									mMessArr[1], mMessArr[2], mMessArr[3],
									mMessArr[4], mMessArr[5], mMessArr[6],
									mMessArr[7], mMessArr[8], mMessArr[9],
									mMessArr[10], mMessArr[11], mMessArr[12],
									mMessArr[13], mMessArr[14], mMessArr[15],
									mMessArr[16], mMessArr[17], mMessArr[18],
									mMessArr[19], mMessArr[20], mMessArr[21]);
							timePassed1M(matchBean, serverTime);
							matchAry.add(matchBean);
						} else if (matchNamlen > 19) {
							matchAry.add(new MatchBean(mMessArr[0],
									mMessArr[1], mMessArr[2], mMessArr[3],
									mMessArr[4], mMessArr[5], mMessArr[6],
									mMessArr[7], mMessArr[8], mMessArr[9],
									mMessArr[10], mMessArr[11], mMessArr[12],
									mMessArr[13], mMessArr[14], mMessArr[15],
									mMessArr[16], mMessArr[17], mMessArr[18],
									mMessArr[19]));
						} else if (matchNamlen > 9) {
							matchAry.add(new MatchBean(mMessArr[0],
									mMessArr[1], mMessArr[2], mMessArr[3],
									mMessArr[4], mMessArr[5], mMessArr[6],
									mMessArr[7], mMessArr[8], mMessArr[9]));
						}
					}
					if (matchAry == null || matchAry.size() <= 0) {
						DebugUtil.error(TAG,
								"解析比赛： matchAry != null && matchAry.size() > 0");
						// Even after "nv" was read, a reply with no usable match keeps the old
						// version.
						setMatchAry(analytyType, matchAry, null);
						return result;
					}
					result = 1;
					setMatchAry(analytyType, matchAry, nextVersion);
				} else {
					// When "d" is missing, nextVersion is still null, so the version is unchanged,
					// the empty list is stored and 0 is returned.
					setMatchAry(analytyType, matchAry, nextVersion);
					return 0;
				}
			}
		}

		return result;
	}

	/**
	 * 按解析类型保存排序后的比赛
	 * 
	 * @param analytyType
	 *            解析的类型
	 * @param matchAry
	 *            比赛数组
	 */
	public static void setMatchAry(int analytyType, Vector<MatchBean> matchAry,
			String nextVersion) {
		switch (analytyType) {
		case ANALYTIC_TYPE_LIVE_ODDS:
		case ANALYTIC_TYPE_LIVE_SCORE:
			if (liveMatchAry != null) {
				liveMatchAry.clear();
				liveMatchAry = null;
			}
			if (toSort) {// 是不是要转排序
				// Because the old Vector was cleared above, this sorts the new list passed in, not
				// the stored one.
				liveMatchAry = MatchSort.sortTimeAndStatus(matchAry);// 进行比赛排序
			} else {// 不排序，直接使用
				liveMatchAry = matchAry;
			}
			// The flag is reset so the next live update is sorted unless a caller sets it to false
			// again.
			toSort = true;
			if (nextVersion != null) {
				liveNextVersion = nextVersion;
			}
			break;
		case ANALYTIC_TYPE_FINISHED:
			if (finishedMatchAry != null) {
				finishedMatchAry.clear();
				finishedMatchAry = null;
			}
			finishedMatchAry = MatchSort.sortTimeAndStatus(matchAry);// 进行比赛排序
			if (nextVersion != null) {
				finishedNextVersion = nextVersion;
			}
			break;
		case ANALYTIC_TYPE_FIXTURE:
			DebugUtil.debug(TAG, "解析出比赛数：赛程");
			if (fixtureMatchAry != null) {
				fixtureMatchAry.clear();
				fixtureMatchAry = null;
			}
			fixtureMatchAry = MatchSort.sortTimeAndStatus(matchAry);// 进行比赛排序
			if (nextVersion != null) {
				fixtureNextVersion = nextVersion;
			}
			break;
		case ANALYTIC_TYPE_ATTENTION:
			if (attentionMatchAry != null) {
				attentionMatchAry.clear();
				attentionMatchAry = null;
			}
			attentionMatchAry = MatchSort.sortTimeAndStatus(matchAry);// 进行比赛排序
			if (nextVersion != null) {
				attentionNextVersion = nextVersion;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * This is a linear search of the live list only. It returns the first bean whose getMid equals
	 * matchId, or null when none matches or the list is empty.
	 */
	public static MatchBean getMatchBeanForId(String matchId) {
		if (liveMatchAry != null && liveMatchAry.size() > 0) {
			int matchNum = liveMatchAry.size();
			for (int i = 0; i < matchNum; i++) {
				MatchBean mb = liveMatchAry.get(i);
				if (mb != null && mb.getMid().equals(matchId)) {
					return mb;
				}
			}
		}
		return null;
	}

	/**
	 * Minutes are recomputed only for status 1 and status 3. Every other status, including 2, is
	 * left as it is. The method returns true when the stored minute changed.
	 */
	private static boolean timePassed1M(MatchBean match, long serverTime) {
		boolean needUpdate = false;
		int state = match.getStatus();
		if (state <= 0 || state >= 4) {
		} else {
			long startTimeLong = 0;
			// If the start time is null, startTimeLong stays 0 and the minute is computed from
			// serverTime alone, then clamped.
			if (match.getStartFrom() != null) {
				startTimeLong = match.getStartFrom().getTime();
			}
			if (state == 1) {// 上半场
				// This gives whole minutes since the start, clamped to 0..45. For example,
				// 3,000,000 ms elapsed gives 3,000,000 / 60000 = 50, which is capped at 45.
				int timePassedTemp = (int) (((serverTime - startTimeLong)) / 60000);
				if (timePassedTemp > 45) {
					timePassedTemp = 45;
				} else if (timePassedTemp < 0) {
					timePassedTemp = 0;
				}
				if (match.getProcessTime() != timePassedTemp) {
					match.setProcessTime(timePassedTemp);
					DebugUtil.debug(TAG, "+1m time:" + match.getProcessTime());
					needUpdate = true;
				}
			} else if (state == 3) {// 在45分钟基础上计时
				// The second half counts minutes since getStartFrom, clamped to 1..45 and then
				// offset by 45, so the result is 46..90. For example, 10 minutes in gives 55, and
				// a start time in the future gives 46.
				int timePassedTemp = (int) (((serverTime - startTimeLong)) / 60000);
				if (timePassedTemp > 45) {
					timePassedTemp = 45;
				} else if (timePassedTemp <= 0) {
					timePassedTemp = 1;
				}
				timePassedTemp += 45;
				if (match.getProcessTime() != timePassedTemp) {
					match.setProcessTime(timePassedTemp);
					DebugUtil.debug(TAG, "+1m time:" + match.getProcessTime());
					needUpdate = true;
				}
			}
		}
		return needUpdate;
	}

}
