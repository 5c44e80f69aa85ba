/*
 * Merges incremental server update packets for live scores, live odds and followed ("attention")
 * matches into the shared static lists held by AnalyticController and OddsController, and reports
 * what changed through flags, version fields and note arrays on LiveScoreMatchDataManager. Each
 * entry method first returns -1 if the update thread's flag is off, then screens the raw string:
 * null is -1, and empty text, text not ending in '}' and "{}" are logged and mostly treated as
 * no-ops. "{REFRESH}" triggers a version check, and any other text is parsed by
 * UpdateDataController or AnalyticController. Parsed entries are applied one by one through
 * MatchUpdateThread helpers while a lock on the data manager is held. The get* methods notify UI
 * Handlers with messages 1001 or 1002, and getMoveToStatus decides whether a status change moves a
 * match between status groups.
 */
package com.dalrivo.analysis;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.SparseArray;

import com.dalrivo.beans.ContestBean;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.MatchDataColorInfo;
import com.dalrivo.beans.OddsBean;
import com.dalrivo.beans.TimeFormater;
import com.dalrivo.beans.UpdateDataBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.MatchSort;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.connection.LiveScoreMatchDataManager;
import com.dalrivo.connection.MatchUpdateThread;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.AttentionController;
import com.dalrivo.controller.OddsController;
import com.dalrivo.controller.UpdateDataController;

import java.util.Map;
import java.util.Vector;

import org.json.JSONException;

/**
 * 数据更新-解析
 */
public class UpdateAnalysis {
	public final String TAG = "xy-UpdataAnalysis:";
	/**
	 * Holds the shared result state; its updateLock and attentionUpdateLock objects serialize the
	 * merges done here.
	 */
	private LiveScoreMatchDataManager dataManager = null;
	/**
	 * Its flag gates every public method, and it supplies the merge helpers (updateOdds,
	 * updateMatch, addCup, removeMatch and so on) whose return values drive the change flags.
	 */
	MatchUpdateThread matchUpadataThread = null;
	/**
	 * Used only to send the goal broadcast in analyseScoreUpdate.
	 */
	public Context context;

	/**
	 * Nothing is null-checked here; every method dereferences the thread's flag first and most
	 * touch the data manager, so both must be non-null before any packet is handled.
	 */
	public UpdateAnalysis(Context context, MatchUpdateThread thread,
			LiveScoreMatchDataManager manager) {
		this.context = context;
		this.matchUpadataThread = thread;
		this.dataManager = manager;
	}

	/**
	 * 即时比分指数
	 * 
	 * @param readStr
	 * @return
	 */
	public int analyseScoreOddsUpdate(String readStr) {
		// Applies a live-score odds packet to OddsController.scoreOddsVector, looked up through
		// scoreOddsIndexMap by match id; returns 1 only when a new REFRESH version is seen, 0 for
		// no-ops and completed merges, and -1 for stopped, null or unparsable input.
		int status = -1;

		if (!matchUpadataThread.flag) {
			return status;
		}
		if (readStr == null) {
			status = -1;
		} else {
			if (readStr.equals("")) {
				DebugUtil.debug(TAG, "即时比分 指数更新包>>>>获取到空数据");
				status = 0;
			} else if (readStr.charAt(readStr.length() - 1) != '}') {
				DebugUtil.debug(TAG, "即时比分 指数更新包>>>>获取到的数据格式不对");
				status = 0;
			} else if ("{}".equals(readStr)) {
				DebugUtil.debug(TAG, "即时比分 指数更新包>>>>获取到{}");
				status = 0;
			} else if ("{REFRESH}".equals(readStr)) {
					DebugUtil.debug(TAG, "即时比分 指数更新包>>>>获取到{REFRESH}");
					// 获取当前更新版本号
					String versionTemp = OddsController.scoreOddsNextVersion;
					// Keeps only digits and '-', so a version such as "v12-3a" becomes "12-3"
					// before being compared with the last refresh version seen.
					int versionTempLength = versionTemp.length();
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < versionTempLength; i++) {
						char c = versionTemp.charAt(i);
						if ((c >= '0' && c <= '9') || c == '-') {
							sb.append(c);
						}
					}
					versionTemp = sb.toString();
	
					// A repeat REFRESH for the same version prefixes "-" to the stored next
					// version and returns 0 instead of 1; a new version is remembered so the next
					// repeat takes this branch.
					if (versionTemp.equals(dataManager.reflashOddsVersion)) {
						OddsController.scoreOddsNextVersion = "-"
								+ OddsController.scoreOddsNextVersion;
						DebugUtil
								.debug(TAG, "即时比分 指数更新包>>>>强制更新版本号："
										+ OddsController.liveOddsNextVersion);
						status = 0;
					} else {
						dataManager.reflashOddsVersion = versionTemp;
						status = 1;
					}
			} else {
				DebugUtil.error(TAG, "即时比分 指数更新包>>>>获取数据" + readStr + "，正在解析");
				// Start time for the duration log written after the merge.
				long strTime = SystemClock.elapsedRealtime();
				// 解析指数更新包
				UpdateDataBean oddsAnalyticResult = null;
				try {
					oddsAnalyticResult = UpdateDataController
							.analyticUpdateLiveScoreOdds(readStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// A JSONException is swallowed above, so a parse failure shows up only as a null
				// result and a -1 status.
				if (oddsAnalyticResult == null) {
					status = -1;
				} else {
					Vector<OddsBean> oddsV = oddsAnalyticResult.getOddsVector();
					// Same lock as analyseScoreUpdate and analyseOddsUpdate, so these merges into
					// shared match and odds data never interleave.
					synchronized (dataManager.updateLock) {
						DebugUtil.debug(TAG, "即时比分 指数更新包>>>>数据解析完毕，开始同步");
						boolean reflashUI = false;
						String nextVersion = oddsAnalyticResult
								.getNextVersion();

						// 没有指数更新包
						if (oddsV == null || nextVersion == null
								|| "".equals(nextVersion)) {
							// "".equals(null) is false, so a null nextVersion also passes this
							// test and is stored.
							if (!"".equals(nextVersion)) {
								OddsController.scoreOddsNextVersion = nextVersion;
							}
							// reflashUI is still false here, so this leaves liveScoreHaveOdds
							// unchanged; returning from inside the synchronized block releases the
							// lock.
							dataManager.liveScoreHaveOdds = reflashUI
									|| dataManager.liveScoreHaveOdds;
							return 0;
						}
						// 更新指数更新包
						int size = oddsV.size();
						DebugUtil.debug(TAG, "即时比分 指数更新包>>>>版本号正常，继续同步");
						// The version is advanced before any entry is merged, so it moves on even
						// if every entry below is skipped.
						OddsController.scoreOddsNextVersion = nextVersion;

						TimeFormater formater = null;
						if (size > 0) {
							formater = new TimeFormater();
						}

						OddsBean fmuData;
						for (int i = 0; i < size; i++) {
							fmuData = oddsV.get(i);
							// With no local odds table or index map there is nothing to merge
							// into, so each entry is skipped.
							if (fmuData == null
									|| OddsController.scoreOddsVector == null
									|| OddsController.scoreOddsVector.size() <= 0
									|| OddsController.scoreOddsIndexMap == null
									|| OddsController.scoreOddsIndexMap.size() <= 0) {
								continue;
							}

							// matchid
							String uMatchId = fmuData.get_matchIdStr();
							if (uMatchId == null || uMatchId.length() == 0) {
								continue;
							}
							int arrSize = OddsController.scoreOddsVector.size();
							int index = -1;
							// Map.get returns an Integer; an unknown match id yields null,
							// unboxing throws, the exception is logged, and index stays -1 so the
							// bound check below skips the entry.
							try {
								index = OddsController.scoreOddsIndexMap.get(uMatchId);
							} catch (Exception e) {
								DebugUtil.error(TAG, "比分-指数：" + e.getMessage());
							}
							if (index < 0 || index >= arrSize) {
								continue;
							}

							// The index map and the vector are separate structures, so the match
							// id is compared again to reject an index that points at a different
							// match.
							OddsBean fmData = OddsController.scoreOddsVector
									.get(index);
							// 存在数据
							if (fmData != null
									&& fmData.get_matchIdStr().equals(uMatchId)) {
								DebugUtil.debug(TAG,
										"即时比分 指数更新包>>>>更新指数的比赛 id:"
												+ fmuData.get_matchIdStr());
								boolean changed = false;
								// updateOdds changes fmData in place and returns the string "1"
								// when something changed; without a colour list no merge is
								// attempted and changed stays false.
								if (dataManager.oddsDataColorList != null) {
									changed = matchUpadataThread.updateOdds(
											dataManager.oddsDataColorList,
											fmData, fmuData, true).equals("1") ? true
											: false;
								}
								if (OddsController.scoreOddsVector != null) {
									DebugUtil.error(TAG,
											"变化后" + fmData.get_changeAsiaWinFlt()
													+ "---数组："
													+ OddsController.scoreOddsVector.get(index).get_changeAsiaWinFlt());
								}
								// Accumulates as an OR: once any entry changes, reflashUI stays
								// true for the rest of the loop.
								reflashUI = changed ? true : reflashUI;
							}
						}
						// 指数更新完毕
						dataManager.liveScoreHaveOdds = reflashUI
								|| dataManager.liveScoreHaveOdds;
						// liveScoreHaveOdds is only ever raised by this method, never cleared, so
						// it stays true until the code that reads it resets it.
						DebugUtil.debug(TAG, "即时比分 指数更新包>>>>指数更新结束---界面需要刷新："
								+ dataManager.liveScoreHaveOdds);
					}
					long endTime = SystemClock.elapsedRealtime();
					float dtime = (endTime - strTime) / 1000f;
					DebugUtil.debug(TAG, "即时比分 指数更新包>>>>同步数据共耗时：" + Float.toString(dtime)
							+ "秒");
					// A completed merge returns 0 whether or not anything changed; the change
					// shows only in liveScoreHaveOdds.
					status = 0;
				}
			}
		}

		return status;
	}

	/**
	 * 即时比分更新、即时指数、关注
	 * 
	 * @param readStr
	 * @return
	 */
	public int analyseScoreUpdate(int handlerType, String readStr) {
		// handlerType 1 is the live-score list, 2 the live-odds page (same version source as 1),
		// and 3 the followed matches; the merge switches below handle only 1 and 3.
		int status = -1;
		String versionTemp = "";
		String dataType = "";

		// Any other handlerType leaves versionTemp and dataType empty.
		switch (handlerType) {
		case 1:
			dataType = "即时比分";
			versionTemp = AnalyticController.liveNextVersion;
			break;

		case 2:
			dataType = "即时指数";
			versionTemp = AnalyticController.liveNextVersion;
			break;

		case 3:
			dataType = "我的关注";
			versionTemp = AnalyticController.attentionNextVersion;
			break;
		}

		if (!matchUpadataThread.flag) {
			return status;
		}

		DebugUtil.debug(TAG, "更新数据--yc-" + readStr);
		// Polls once a second until ScoreStatic.isSort is cleared, so a running sort of the shared
		// lists finishes before this merge; an interrupt is only printed and the wait goes on.
		while (ScoreStatic.isSort) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		DebugUtil.debug(TAG, "数据更新执行");
		if (readStr == null) {
			status = -1;
		} else {
			if (readStr.equals("")) {
				DebugUtil.error(TAG, dataType + "更新包>>>>获取到空数据");
				status = 0;
			} else if (readStr.charAt(readStr.length() - 1) != '}') {
				DebugUtil.error(TAG, dataType + "更新包>>>>获取到的数据格式不对");
				status = 0;
			} else if ("{}".equals(readStr)) {
				DebugUtil.error(TAG, dataType + "更新包>>>>获取到{}");
				status = 0;
			} else if ("{REFRESH}".equals(readStr)) {
				DebugUtil.error(TAG, dataType + "更新包>>>>获取到{REFRESH}");
				// Same digit-and-dash filter as the odds methods; the score log is cleared and
				// reFlashAllChange set before refreshVersion decides the returned status.
				int versionTempLength = versionTemp.length();
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < versionTempLength; i++) {
					char c = versionTemp.charAt(i);
					if ((c >= '0' && c <= '9') || c == '-') {
						sb.append(c);
					}
				}
				ScoreStatic.scoreLogVector.clear();
				dataManager.reFlashAllChange = true;
				status = matchUpadataThread.refreshVersion(handlerType,
						sb.toString());
			} else {
				DebugUtil.error(TAG, dataType + "更新包>>>>获取数据" + readStr + "，正在解析");
				long strTime = SystemClock.elapsedRealtime();
				// 解析更新包
				UpdateDataBean updateResult = null;
				try {
					updateResult = UpdateDataController
							.analyticUpdateLiveScore(readStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (updateResult == null) {
					status = -1;
				} else {
					Vector<MatchBean> match_ary = updateResult
							.getUpdateMatchAry();
					Vector<MatchBean> liveMatch_IntoAry = updateResult
							.getAddMatchAry();
					Vector<ContestBean> liveCupAdd = updateResult.getAddCupAry();
					Vector<String> liveMatch_RemveAry = updateResult
							.getDeleteMatchAry();
					Vector<String> liveCup_RemoveAry = updateResult
							.getDeleteCupAry();

					// Everything below mutates the shared cup and match lists, so it all runs
					// under updateLock; steps go cup removal, cup addition, match removal, match
					// addition, then per-match updates.
					synchronized (dataManager.updateLock) {
						// 是否重新获取比赛
						boolean reGetMatch = false;
						// 是否加或删除比赛数据
						boolean reGetMatch_add = false;
						// 比赛是否有变化
						boolean changedMatch = false;
						// 控制比分是否刷新
						boolean haveScore = false;
						// 控制界面是否刷新
						boolean haveOpen = false;
						// 红牌标示
						boolean haveRead = false;
						// 是否重新获取比赛联赛--改变数据
						boolean reGetCup_change = false;
						// 是否重新获取比赛联赛--增加或者删除数据
						boolean reGetCup_add_del = false;

						DebugUtil.debug(TAG, dataType + "更新包>>>>数据解析完毕，开始同步数据");

						// 删除联赛
						if (liveCup_RemoveAry != null) {
							boolean reGetCup_add_del_temp = false;
							switch (handlerType) {
							case 1:
								reGetCup_add_del_temp = matchUpadataThread
										.removeCup(liveCup_RemoveAry,
												AnalyticController.liveCupAry, ScoreStatic.liveCupFilterStr);
								break;

							case 3:
								reGetCup_add_del_temp = matchUpadataThread
										.removeCup(liveCup_RemoveAry,
												AnalyticController.attentionCupAry, null);
								break;
							}

							// This overwrites rather than ORs, which is the same here because the
							// flag is still false at this point.
							reGetCup_add_del = reGetCup_add_del_temp;
							DebugUtil.debug(TAG, dataType
									+ "更新包>>>>需要删联赛:"
									+ liveCup_RemoveAry.size());
						}

						// 新增联赛
						if (liveCupAdd != null) {
							int result = -1;
							switch (handlerType) {
							case 1:
								result = matchUpadataThread.addCup(liveCupAdd,
										AnalyticController.liveCupAry, dataManager.cupHeightLight);
								break;

							case 3:
								result = matchUpadataThread.addCup(liveCupAdd,
										AnalyticController.attentionCupAry, dataManager.cupHeightLightAttention);
								break;
							}
							// addCup's result maps onto two flags: any nonzero result marks the
							// cups changed, and 2 also marks an add or delete, so 1 sets one flag
							// and 2 sets both.
							if (result != 0) {
								reGetCup_change = true;
							}
							if (result == 2) {
								reGetCup_add_del = true;
							}

							DebugUtil.debug(TAG, dataType + "更新包>>>>需要加联赛:"
									+ liveCupAdd.size() + "返回值：" + result);
						}

						// 删除比赛
						if (liveMatch_RemveAry != null) {
							boolean reGetMatch_add_temp = false;
							switch (handlerType) {
							case 1:
								reGetMatch_add_temp = matchUpadataThread
										.removeMatch(liveMatch_RemveAry,
												AnalyticController.liveMatchAry);
								break;

							case 3:
								reGetMatch_add_temp = matchUpadataThread
										.removeMatch(liveMatch_RemveAry,
												AnalyticController.attentionMatchAry);
								break;
							}

							// Equivalent to reGetMatch_add |= reGetMatch_add_temp.
							reGetMatch_add = reGetMatch_add_temp ? true
									: reGetMatch_add;
							DebugUtil.debug(TAG, dataType
									+ "更新包>>>>需要删比赛:"
									+ liveMatch_RemveAry.size());
						}

						// 新增比赛
						if (liveMatch_IntoAry != null) {
							int result = -1;
							switch (handlerType) {
							case 1:
								// initMatchData receives the cup list after this packet's cups
								// were already added above, so new matches can be linked to cups
								// introduced in the same packet.
								matchUpadataThread
										.initMatchData(liveMatch_IntoAry,
												AnalyticController.liveCupAry);
								result = matchUpadataThread
										.addMatch(liveMatch_IntoAry,
												AnalyticController.liveMatchAry);
								break;

							case 3:
								matchUpadataThread
										.initMatchData(liveMatch_IntoAry,
												AnalyticController.attentionCupAry);
								result = matchUpadataThread
										.addMatch(liveMatch_IntoAry,
												AnalyticController.attentionMatchAry);
								break;
							}
							// Same result mapping as addCup: nonzero sets reGetMatch, and 2 also
							// sets reGetMatch_add.
							if (result != 0) {
								reGetMatch = true;
							}
							if (result == 2) {
								reGetMatch_add = true;
							}

							DebugUtil.debug(TAG, dataType + "更新包>>>>需要新增比赛:"
									+ liveMatch_IntoAry.size() + "返回值：" + result);
						}

						String nextVersion = updateResult.getNextVersion();
						// 没有比赛更新包
						if (match_ary == null || nextVersion == null
								|| "".equals(nextVersion)) {
							// With no match updates only the cup and match add or remove flags can
							// be set; they are handed over with the packet's version (possibly
							// null or empty), and the bean is cleaned before returning 0.
							switch (handlerType) {
							case 1:
								matchUpadataThread.setLiveScoreUpdateStatus(
										nextVersion, reGetMatch_add, reGetMatch,
										changedMatch, haveScore, haveOpen,
										haveRead, reGetCup_change,
										reGetCup_add_del);
								break;

							case 3:
								matchUpadataThread.setAttentionUpdateStatus(
										nextVersion, reGetMatch_add, reGetMatch,
										changedMatch, haveScore, haveOpen,
										haveRead, reGetCup_change,
										reGetCup_add_del);
								break;
							}
							updateResult.clean();
							return 0;
						}

						// 更新比赛
						int size = match_ary.size();
						MatchBean fmuData;
						MatchBean fmData;
						// These four vectors grow together, one entry each per score change, so
						// the same index in each describes the same notification.
						Vector<MatchBean> noteTextMatchV = new Vector<MatchBean>();
						Vector<String> noteTextV = new Vector<String>();
						Vector<Integer> noteScoreMarkV = new Vector<Integer>();
						Vector<String> noteMatchIdV = new Vector<String>();
						String[] noteText = null;
						String[] noteId = null;
						int[] noteScoreMark = null;
						// 本页比赛id
						String uMatchId = "";
						Vector<MatchDataColorInfo> dataColor = null;
						Vector<MatchBean> gameList = null;
						SparseArray<Integer> lastMove = null;
						Vector<MatchBean> dataMatch = null;
						TimeFormater formater = null;

						// 判断数据类型
						switch (handlerType) {
						case 1:
							AnalyticController.liveNextVersion = nextVersion;
							gameList = AnalyticController.liveMatchAry;
							dataColor = dataManager.matchDataColorList;
							lastMove = ScoreStatic.matchListMoveTime;
							dataMatch = dataManager.noteTextMatch;
							break;

						case 3:
							AnalyticController.attentionNextVersion = nextVersion;
							gameList = AnalyticController.attentionMatchAry;
							dataColor = dataManager.matchDataColorListAttention;
							lastMove = dataManager.matchListMoveTimeAttention;
							dataMatch = dataManager.noteTextMatchAttention;
							break;
						}

						if (size > 0) {
							formater = new TimeFormater();
						}

						Boolean[] isUpdateMatch;
						Intent intent;
						boolean bol1;
						DebugUtil.debug(TAG, dataType + "更新包>>>>开始同步比赛---------");
						// For each update the target list is searched linearly for the match with
						// the same mid; only the first hit is updated.
						for (int i = 0; i < size; i++) {
							fmuData = match_ary.get(i);
							DebugUtil.error(TAG, dataType + "更新包>>>>A队比分--1：总分："
									+ fmuData.getScoreA() + "B队比分--1：总分："
									+ fmuData.getScoreB());
							if (fmuData == null || gameList == null) {
								continue;
							}
							uMatchId = fmuData.getMid();

							int arrSize = gameList.size();
							for (int j = 0; j < arrSize; j++) {
								fmData = gameList.get(j);
								// 存在数据
								if (fmData != null
										&& fmData.getMid().equals(uMatchId)) {
									DebugUtil.debug(TAG, dataType
											+ "更新包>>>>需要更新的比赛id:"
											+ fmuData.getMid() + "---------");
									// 更新数据前，保存上次比赛信息
									int pState = fmData.getStatus();
									// 获取当前比赛状态
									int nowState = fmuData.getStatus();
									// The group change is computed from the stored status before
									// updateMatch overwrites fmData with the new data; reversing
									// these steps would always compare the new status with itself.
									int movetoState = this.getMoveToStatus(pState, nowState, dataType);

									// 标记比赛开始时间是否变化
									bol1 = false;

									// 更新比赛数据
									isUpdateMatch = matchUpadataThread
											.updateMatch(dataColor, fmData,
													fmuData, ScoreCommon.getServerTime(), formater,
													handlerType);
									// 比赛开始时间变化
									if (isUpdateMatch[0]) {
										// updateMatch's flags are read by position: 0 start time
										// changed, 1 score changed, 2 display changed, 3 red card
										// changed, 4 the score mark for the note, and 5 which
										// red-card notice type to use.
										bol1 = true;
									}
									DebugUtil.error(TAG,"A队变化："+fmData.isChangeScoreA()+"B队变化："+fmData.isChangeScoreA());
									// 比分变化
									if (isUpdateMatch[1]) {
										haveScore = true;
										// Note text is "contest: nameA scoreA-scoreB nameB", for
										// example "Cup: Home 2-1 Away", taken from fmData after
										// the merge.
										String str = fmData.getContestName()
												+ ": " + fmData.getNameA()
												+ " " + fmData.getScoreA()
												+ "-" + fmData.getScoreB() + " "
												+ fmData.getNameB();
										noteTextMatchV.add(fmData);
										noteTextV.add(str);
										noteMatchIdV.add(fmData.getMid());
										if (isUpdateMatch[4]) {
											noteScoreMarkV.add(1);
										} else {
											noteScoreMarkV.add(0);
										}
									}
									// 界面变化
									if (isUpdateMatch[2]) {
										haveOpen = true;
									}
									// 红牌变化
									if (isUpdateMatch[3]) {
										haveRead = true;
										DebugUtil.debug(TAG, "红牌变化2"
												+ isUpdateMatch[1] + "--"
												+ handlerType
												+ ScoreStatic.settingData.getNoticeType());
										// A red-card notice is recorded only when the same update
										// had no score change, and either notice type is 1 or it
										// is the followed list with notice type 2; flag 5 selects
										// readNoticeType 2 over 1.
										if (!isUpdateMatch[1]
												&& (ScoreStatic.settingData
														.getNoticeType() == 1 || (handlerType == 3 && ScoreStatic.settingData
														.getNoticeType() == 2))) {
											DebugUtil.debug(TAG, "红牌变化");
											if (isUpdateMatch[5]) {
												dataManager.readNoticeType = 2;
											} else {
												dataManager.readNoticeType = 1;
											}
										}
									}
									// Equivalent to reGetMatch |= bol1.
									if (reGetMatch || bol1) {
										reGetMatch = true;
									}
									if (bol1) {
										// A changed start time re-sorts gameList around position
										// j; the break below stops the inner loop at once, so the
										// reordered list is not walked further.
										MatchSort sort = new MatchSort();
										sort.sortMatchList(gameList, fmData, j);// 时间更改，重新排序
									}

									// 判断单个比赛是否需要移动
									if (movetoState == 1) {
										// When a match changes status group, an entry (0, 0) is
										// added only if the table is empty, so this adds at most
										// one entry.
										if (lastMove.size() <= 0) {
											lastMove.append(0, 0);
										}
										DebugUtil.debug(TAG, dataType
												+ "更新包>>>>需要移动的比赛数:"
												+ lastMove.size());
									}
									changedMatch = true;
									break;
								}
							}
							// The broadcast depends only on the update's mid, not on whether the
							// match was found locally, and it carries the update bean fmuData
							// rather than the merged fmData.
							if (ScoreStatic.receiverMatchId.length() > 0) {
								if (uMatchId.equals(ScoreStatic.receiverMatchId)) {// 收到需要接收的id
									DebugUtil.error(TAG, "有比赛:"
											+ ScoreStatic.receiverMatchId
											+ "的进球,发出广播");
									intent = new Intent();// 创建Intent对象
									intent.setAction(ScoreFlag.FLAG_RECEIVER_7M);
									intent.putExtra("matchBean", fmuData);
									context.sendBroadcast(intent);
									continue;
								} else {
									DebugUtil.error(TAG, "比赛id:"
											+ ScoreStatic.receiverMatchId
											+ ",进球比赛id:" + uMatchId + ",匹配不上");
								}

							} else {
								DebugUtil.error(TAG, "比赛id:"
										+ ScoreStatic.receiverMatchId
										+ ",长度不够，不需发出广播");
							}
						}

						// The version was already stored above, so an empty version is passed
						// along with the flags collected over all updates.
						switch (handlerType) {
						case 1:
							matchUpadataThread.setLiveScoreUpdateStatus("",
									reGetMatch_add, reGetMatch, changedMatch,
									haveScore, haveOpen, haveRead,
									reGetCup_change, reGetCup_add_del);
							break;

						case 3:
							matchUpadataThread.setAttentionUpdateStatus("",
									reGetMatch_add, reGetMatch, changedMatch,
									haveScore, haveOpen, haveRead,
									reGetCup_change, reGetCup_add_del);
							break;
						}

						// Copies the three parallel vectors into arrays of equal length; zero
						// score changes give empty arrays, not null.
						int noteSize = noteTextV.size();
						noteText = new String[noteSize];
						noteId = new String[noteSize];
						noteScoreMark = new int[noteSize];
						for (int i = 0; i < noteSize; i++) {
							noteText[i] = noteTextV.get(i);
							noteId[i] = noteMatchIdV.get(i);
							noteScoreMark[i] = noteScoreMarkV.get(i);
						}
						DebugUtil.debug(TAG, dataType + "更新包>>>>通知信息数:"
								+ noteTextMatchV.size());

						switch (handlerType) {
						case 1:
							// The old note vector is cleared before the field is replaced, so any
							// other holder of that vector, including the local dataMatch alias,
							// now sees it empty.
							dataManager.noteTexts = noteText;
							dataManager.noteMatchIds = noteId;
							dataManager.noteTextMatch.clear();
							dataManager.noteTextMatch = noteTextMatchV;
							dataManager.noteScoreMark = noteScoreMark;
							break;

						case 3:
							dataManager.noteTextsAttention = noteText;
							dataManager.noteMatchIdsAttention = noteId;
							dataManager.noteTextMatchAttention.clear();
							dataManager.noteTextMatchAttention = noteTextMatchV;
							dataManager.noteScoreMarkAttention = noteScoreMark;
							break;
						}

						DebugUtil.debug(TAG, dataType + "更新包>>>>同步数据结束,需要通知数："
								+ dataMatch.size() + "--即时比分通知数："
								+ dataManager.noteTextMatch.size() + "--关注通知数:"
								+ dataManager.noteTextMatchAttention.size());

					}

					long endTime = SystemClock.elapsedRealtime();
					float dtime = (endTime - strTime) / 1000f;
					DebugUtil.debug(TAG, dataType + "更新包>>>>同步数据共耗时："
							+ Float.toString(dtime) + "秒");
					// As with the odds methods, a finished merge returns 0 and the outcome is
					// reported through the status setters and note fields.
					status = 0;
				}
			}
		}

		return status;
	}

	/**
	 * 即时指数更新
	 * 
	 * @param readStr
	 * @return
	 */
	public int analyseOddsUpdate(String readStr) {

		// Applies an odds-page packet where local odds are split per company: liveOddsVector and
		// liveOddsIndexMap are each looked up by company id, then by match id; status values match
		// analyseScoreOddsUpdate.
		int status = -1;
		if (!matchUpadataThread.flag) {
			return status;
		}

		if (readStr == null) {
			status = -1;
		} else {
			if (readStr.equals("")) {
				DebugUtil.debug(TAG, "即时指数 指数更新包>>>>获取到空数据");
				status = 0;
			} else if (readStr.charAt(readStr.length() - 1) != '}') {
				DebugUtil.debug(TAG, "即时指数 指数更新包>>>>获取到的数据格式不对");
				status = 0;
			} else if ("{}".equals(readStr)) {
				DebugUtil.debug(TAG, "即时指数 指数更新包>>>>获取到{}");
				status = 0;
			} else if ("{REFRESH}".equals(readStr)) {
					DebugUtil.debug(TAG, "即时指数 指数更新包>>>>获取到{REFRESH}");
					// 获取当前更新版本号
					String versionTemp = OddsController.liveOddsNextVersion;
					int versionTempLength = versionTemp.length();
					StringBuilder sb = new StringBuilder();
	
					for (int i = 0; i < versionTempLength; i++) {
						char c = versionTemp.charAt(i);
						if ((c >= '0' && c <= '9') || c == '-') {
							sb.append(c);
						}
					}
					versionTemp = sb.toString();
	
					DebugUtil.debug(TAG, "即时指数 指数更新包>>>>获取到{REFRESH}"+versionTemp+"--"+dataManager.reflashOddsListVersion);
					// Compared with reflashOddsListVersion, which is kept separate from the score
					// page's reflashOddsVersion, so each page tracks its own refresh repeats.
					if (versionTemp.equals(dataManager.reflashOddsListVersion)) {
						// 强制指数
						OddsController.liveOddsNextVersion = "-"
								+ OddsController.liveOddsNextVersion;
						DebugUtil
								.debug(TAG, "即时指数 指数更新包>>>>强制更新版本号："
										+ OddsController.liveOddsNextVersion);
						status = 0;
					} else {
						dataManager.reflashOddsListVersion = versionTemp;
						status = 1;
					}
			} else {
				DebugUtil.debug(TAG, "即时指数 指数更新包>>>>获取数据，正在解析");
				DebugUtil.debug(TAG, "即时指数 指数更新包>>>>进入同步即时指数-更新获取到数据:"
						+ readStr);
				long strTime = SystemClock.elapsedRealtime();
				// 解析指数更新包
				UpdateDataBean oddsAnalyticResult = null;
				try {
					oddsAnalyticResult = UpdateDataController
							.analyticUpdateLiveScoreOdds(readStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (oddsAnalyticResult == null) {
					status = -1;
				} else {
					Vector<OddsBean> oddsV = oddsAnalyticResult.getOddsVector();
					oddsAnalyticResult
							.getOddsIndexMap();
					// Shares updateLock with the score merges.
					synchronized (dataManager.updateLock) {
						DebugUtil.debug(TAG, "即时指数 指数更新包>>>>准备同步即时指数-获取到的数据");
						boolean reflashUI = false;
						String nextVersion = oddsAnalyticResult
								.getNextVersion();

						// 没有指数更新包
						if (oddsV == null || nextVersion == null
								|| "".equals(nextVersion)) {
							// A null nextVersion passes this test too and is stored; haveOddsList
							// is left as it was because reflashUI is still false.
							if (!"".equals(nextVersion)) {
								DebugUtil
										.debug(TAG,
												"即时指数 指数更新包>>>>1：指数列表-新版本号："
														+ nextVersion);
								OddsController.liveOddsNextVersion = nextVersion;
							}
							dataManager.haveOddsList = reflashUI
									|| dataManager.haveOddsList;
							return 0;
						}
						// 更新指数更新包
						int size = oddsV.size();
						DebugUtil
								.debug(TAG, "即时指数 指数更新包>>>>同步开始-2：指数列表-新版本号：" + nextVersion);
						// Advanced before the entries are merged, as in the score odds method.
						OddsController.liveOddsNextVersion = nextVersion;

						TimeFormater formater = null;
						if (size > 0) {
							formater = new TimeFormater();
						}

						boolean changed;
						OddsBean fmuData;
						OddsBean fmData;
						String result;

						DebugUtil.debug(TAG, "oddsOneIndexMapoddsOneIndexMap--"
								+ size);

						for (int i = 0; i < size; i++) {
							DebugUtil.debug(TAG,
									"oddsOneIndexMapoddsOneIndexMap4");
							fmuData = oddsV.get(i);
							if (fmuData == null
									|| OddsController.liveOddsVector == null
									|| OddsController.liveOddsIndexMap == null) {
								DebugUtil.debug(TAG,
										"oddsOneIndexMapoddsOneIndexMap3");
								continue;
							}
							DebugUtil.debug(TAG,
									"oddsOneIndexMapoddsOneIndexMap5");

							// companyId
							int comId = fmuData.get_comIdInt();
							// Company ids of zero or below have no table and are skipped.
							if (comId <= 0) {
								continue;
							}
							DebugUtil.debug(TAG,
									"oddsOneIndexMapoddsOneIndexMap6");

							// matchid
							String uMatchId = fmuData.get_matchIdStr();

							Vector<OddsBean> oddsOneVector = OddsController.liveOddsVector
									.get(comId);
							Map<String, Integer> oddsOneIndexMap = OddsController.liveOddsIndexMap
									.get(comId);

							// An entry is skipped when its company has no odds vector, no index
							// map, an empty one of either, or when the update has no match id.
							if (oddsOneVector == null
									|| oddsOneVector.size() <= 0
									|| oddsOneIndexMap == null
									|| oddsOneIndexMap.size() <= 0
									|| uMatchId == null) {
								if (oddsOneVector != null
										&& oddsOneIndexMap != null
										&& uMatchId != null) {
									DebugUtil
											.debug(TAG,
													"oddsOneIndexMapoddsOneIndexMap8");
								} else {
									DebugUtil
											.debug(TAG,
													"oddsOneIndexMapoddsOneIndexMap7");
								}
								continue;
							}

							// 本页指数更新包通过matchid获得index
							// 本页matchid通过companyid获得指数表
							int index = -1;

							DebugUtil.debug(TAG,
									"oddsOneIndexMapoddsOneIndexMap9");
							// Checking for null before unboxing keeps an unknown match id from
							// throwing on the assignment below.
							if (oddsOneIndexMap.get(uMatchId) == null) {
								continue;
							}
							DebugUtil.debug(TAG,
									"oddsOneIndexMapoddsOneIndexMap2");
							index = oddsOneIndexMap.get(uMatchId);
							if (index < 0) {
								continue;
							}
							DebugUtil.debug(TAG,
									"oddsOneIndexMapoddsOneIndexMap2");
							fmData = oddsOneVector.get(index);
							// 存在数据
							if (fmData != null
									&& fmData.get_matchIdStr().equals(uMatchId)) {
								DebugUtil.debug(TAG,
										"即时指数 指数更新包>>>>更新指数的比赛 id:"
												+ fmuData.get_matchIdStr());

								// 更新盘口变化数据
								changed = false;
								// Unlike the score odds path, this uses the odds-list colour list
								// with no null check around the call.
								result = matchUpadataThread.updateOdds(
										dataManager.oddsListDataColorList,
										fmData, fmuData, true);
								changed = result.equals("1") ? true : false;

								reflashUI = changed ? true : reflashUI;

							}
						}
						// As on the score page, the flag is raised here and never cleared.
						dataManager.haveOddsList = reflashUI
								|| dataManager.haveOddsList;
						DebugUtil.debug(TAG, "即时指数 指数更新包>>>>更新结束---"
								+ " synchronized end");
					}

					long endTime = SystemClock.elapsedRealtime();
					float dtime = (endTime - strTime) / 1000f;
					DebugUtil.debug(TAG, "即时指数 指数更新包>>>>同步数据共耗时："
							+ Float.toString(dtime) + "秒");
					status = 0;
				}
			}
		}

		return status;
	}

	/**
	 * 我的关注---指数更新
	 * 
	 * @param readStr
	 * @return
	 */
	public int analyseAttentionOddsUpdate(String readStr) {

		// Applies a followed-matches odds packet to attentionOddsVector and attentionOddsIndexMap;
		// status values match analyseScoreOddsUpdate.
		int status = -1;
		if (!matchUpadataThread.flag) {
			return status;
		}

		DebugUtil.debug(TAG, "我的关注————指数更新包>>>>" + readStr);
		if (readStr == null) {
			status = -1;
		} else {
			if (readStr.equals("")) {
				DebugUtil.debug(TAG, "我的关注————指数更新包>>>>获取到空数据");
				status = 0;
			} else if (readStr.charAt(readStr.length() - 1) != '}') {
				DebugUtil.debug(TAG, "我的关注————指数更新包>>>>获取到的数据格式不对");
				status = 0;
			} else if ("{}".equals(readStr)) {
				DebugUtil.debug(TAG, "我的关注 指数更新包>>>>获取到{}");
				status = 0;
			} else if ("{REFRESH}".equals(readStr)) {
					DebugUtil.debug(TAG, "我的关注 指数更新包>>>>获取到{REFRESH}");
					// 获取当前更新版本号
					String versionTemp = OddsController.attentionOddsNextVersion;
					int versionTempLength = versionTemp.length();
					StringBuilder sb = new StringBuilder();
	
					for (int i = 0; i < versionTempLength; i++) {
						char c = versionTemp.charAt(i);
						if ((c >= '0' && c <= '9') || c == '-') {
							sb.append(c);
						}
					}
					versionTemp = sb.toString();
	
					// Compared with reflashUiOddsNextVersion, the followed list's own record of
					// the last REFRESH version.
					if (versionTemp.equals(dataManager.reflashUiOddsNextVersion)) {
						// 强制指数
						OddsController.attentionOddsNextVersion = "-"
								+ OddsController.attentionOddsNextVersion;
						DebugUtil
								.debug(TAG, "我的关注 指数更新包>>>>强制更新版本号："
										+ OddsController.attentionOddsNextVersion);
						status = 0;
					} else {
						dataManager.reflashUiOddsNextVersion = versionTemp;
						status = 1;
					}
			} else {
				DebugUtil.debug(TAG, "我的关注————指数更新包>>>>进入同步更新指数获取到数据:"
						+ readStr);
				long strTime = SystemClock.elapsedRealtime();
				// 解析指数更新包
				UpdateDataBean oddsAnalyticResult = null;
				try {
					oddsAnalyticResult = UpdateDataController
							.analyticUpdateLiveScoreOdds(readStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (oddsAnalyticResult == null) {
					status = -1;
				} else {
					Vector<OddsBean> oddsV = oddsAnalyticResult.getOddsVector();
					oddsAnalyticResult
							.getOddsIndexMap();
					// Uses attentionUpdateLock rather than updateLock, so this merge is not
					// serialized against the live-score and odds-page merges.
					synchronized (dataManager.attentionUpdateLock) {
						DebugUtil.debug(TAG, "我的关注————指数更新包>>>>准备同步指数获取到的数据");
						boolean reflashUI = false;
						String nextVersion = oddsAnalyticResult
								.getNextVersion();

						// 没有指数更新包
						if (oddsV == null || nextVersion == null
								|| "".equals(nextVersion)) {
							// A null nextVersion passes this test too and is stored.
							if (!"".equals(nextVersion)) {
								OddsController.attentionOddsNextVersion = nextVersion;
							}
							dataManager.haveOddsAttention = reflashUI
									|| dataManager.haveOddsAttention;
							return 0;
						}
						// 更新指数更新包
						int size = oddsV.size();
						DebugUtil.debug(TAG, "我的关注————指数更新包>>>>update---同步开始,更新数量："
								+ size);
						OddsController.attentionOddsNextVersion = nextVersion;

						TimeFormater formater = null;
						if (size > 0) {
							formater = new TimeFormater();
						}

						boolean changed;
						OddsBean fmuData;
						OddsBean fmData;
						String result;
						for (int i = 0; i < size; i++) {
							DebugUtil.error(TAG, "更新指数列表下标:" + i);
							fmuData = oddsV.get(i);
							if (fmuData == null
									|| OddsController.attentionOddsVector == null
									|| OddsController.attentionOddsVector.size() <= 0
									|| OddsController.attentionOddsIndexMap == null
									|| OddsController.attentionOddsIndexMap.size() <= 0) {
								continue;
							}

							// matchid
							String uMatchId = fmuData.get_matchIdStr();
							if (uMatchId == null || uMatchId.length() == 0) {
								DebugUtil
										.error(TAG,
												"uMatchId == null|| uMatchId.length() == 0");
								continue;
							}
							int arrSize = OddsController.attentionOddsVector
									.size();

							// 本页指数更新包通过matchid获得index
							int index = 0;

							try {
								index = OddsController.attentionOddsIndexMap.get(uMatchId);
							} catch (Exception e) {
							}

							if (index < 0 || index >= arrSize) {
								DebugUtil
										.error(TAG,
												"index < 0|| index >= sizeMatch---index:"
														+ index
														+ "---sizeMatch:"
														+ arrSize);
								continue;
							}

							fmData = OddsController.attentionOddsVector
									.get(index);
							// 存在数据
							if (fmData != null
									&& fmData.get_matchIdStr().equals(uMatchId)) {
								DebugUtil.debug(TAG,
										"我的关注————指数更新包>>>>更新指数的比赛 id:"
												+ fmuData.get_matchIdStr());

								// 更新盘口变化数据
								changed = false;
								// The result is the string "1" on change; the OR below keeps
								// reflashUI true once any entry changes.
								result = matchUpadataThread
										.updateOdds(
												dataManager.oddsDataColorListAttention,
												fmData, fmuData, true);
								changed = result.equals("1") ? true : false;
								reflashUI = changed ? true : reflashUI;

							} else {
								DebugUtil.error(TAG,
										"fmData:" + (fmData != null)
												+ "fmData2:"
												+ fmData.get_matchIdStr()
														.equals(uMatchId));
							}
						}
						// 指数更新完毕
						dataManager.haveOddsAttention = reflashUI
								|| dataManager.haveOddsAttention;
						DebugUtil.debug(TAG, "我的关注————指数更新包>>>>我的关注--指数更新结束---"
								+ " synchronized end-vlues-"
								+ dataManager.haveOddsAttention);
					}

					long endTime = SystemClock.elapsedRealtime();
					float dtime = (endTime - strTime) / 1000f;
					DebugUtil.debug(TAG, "我的关注 指数更新包>>>>同步数据共耗时："
							+ Float.toString(dtime) + "秒");
					status = 0;
				}
			}
		}

		return status;
	}

	/**
	 * 获取关注新增比赛、新联赛
	 * 
	 * @param readStr
	 * @return
	 */
	public int getAttentionNewOnResult(String readStr) {
		// Returns 1 when the followed list was loaded or the server sent "{}", 0 for empty or
		// malformed text, and -1 when stopped, on null input or when parsing does not return 1.
		int status = 0;
		int handlerType = 1;
		if (readStr == null || !matchUpadataThread.flag) {
			status = -1;
		} else {
			if (readStr.equals("")) {
				DebugUtil
						.debug(TAG,
								"我的关注 获取新比赛、新联赛数据>>>>server attention data error");
			} else if (readStr.charAt(readStr.length() - 1) != '}') {
				DebugUtil
						.debug(TAG,
								"我的关注 获取新比赛、新联赛数据>>>>server attention data error");
			} else if ("{}".equals(readStr)) {
				// 关注空数据
				status = 1;
			} else if (readStr == null || !matchUpadataThread.flag || !readStr.equals("")) {
				status = -1;
				if (handlerType == 1) {
					int result = -1;
					try {
						// A parse result of 1 means the followed list was rebuilt; anything else,
						// or an exception, leaves status at -1.
						result = AnalyticController.analyticAttention(
								readStr, 5);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (result == 1) {
						// Creates empty lists if parsing left them null, so the loop and
						// initMatchData below have something to work on.
						if (AnalyticController.attentionMatchAry == null) {
							AnalyticController.attentionMatchAry = new Vector<MatchBean>();
						}
						if (AnalyticController.attentionCupAry == null) {
							AnalyticController.attentionCupAry = new Vector<ContestBean>();
						}
						int attentionSize = AnalyticController.attentionMatchAry
								.size();
						if (attentionSize > 0) {
							// Marks every parsed match id as followed before linking matches to
							// cups and rebuilding the followed-id string.
							for (int i = 0; i < attentionSize; i++) {
								AttentionController.putAttention(
										AnalyticController.attentionMatchAry
												.get(i).getMid(), true);
							}
							ScoreCommon.initMatchData(
									AnalyticController.attentionMatchAry,
									AnalyticController.attentionCupAry);

							AttentionController.initAttentionStr();
						}
						// Each non-null handler gets 1002 even when the parsed list is empty,
						// since this runs whenever parsing returned 1.
						if (dataManager.handlerField != null) {
							dataManager.handlerField.sendEmptyMessage(1002);
						}
						if (dataManager.handlerOdds != null) {
							dataManager.handlerOdds.sendEmptyMessage(1002);
						}
						if(dataManager.handlerAttention!=null){
							dataManager.handlerAttention.sendEmptyMessage(1002);
						}
						// 增加关注比赛
						status = 1;
					}
				}
			}
		}
		return status;
	}

	/**
	 * 获取新联赛
	 * 
	 * @param readStr
	 * @return
	 */
	public int getNewCupResult(String readStr) {
		// Reloads the live cup list; returns 1 when parsing returns 1, 0 for empty, malformed or
		// "{}" text, and -1 when stopped, on null input or on parse failure.
		int status = 0;
		int handlerType = 1;
		if (readStr == null || !matchUpadataThread.flag) {
			status = -1;
		} else {
			if (readStr.equals("")) {
				DebugUtil.debug(TAG, "server data error");
				status = 0;
			} else if (readStr.charAt(readStr.length() - 1) != '}') {
				DebugUtil.debug(TAG, "server data error");

				status = 0;
			} else if ("{}".equals(readStr)) {
				status = 0;
			} else {
				if (readStr != null && matchUpadataThread.flag && readStr.equals("")) {
					handlerType = -2;
				}

				status = -1;
				if (handlerType == 1) {

					int result = -1;
					Vector<ContestBean> addCupV = new Vector<ContestBean>();
					try {
						// Vector.clone is shallow: the snapshot holds the same ContestBean objects
						// but keeps the old list order and size after analyticCup changes
						// liveCupAry.
						addCupV = (Vector<ContestBean>) AnalyticController.liveCupAry
								.clone();
						result = AnalyticController
								.analyticCup(readStr, 1);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (result == 1) {
						// 过滤不存在的联赛
						Vector<String> tempVector = new Vector<String>();
						// length is the filter size before filtering, and the refresh tests below
						// use it, so a filter that was empty never triggers a refresh.
						int length = ScoreStatic.liveCupFilterStr.size();
						int sizeCupV = AnalyticController.liveCupAry.size();
						String cupId = "";
						// Keeps only filter ids that still exist in the new cup list: filter
						// ["10", "20"] with cups ["10", "30"] becomes ["10"].
						for (int i = 0; i < length; i++) {
							cupId = ScoreStatic.liveCupFilterStr.get(i);
							for (int j = 0; j < sizeCupV; j++) {
								if (AnalyticController.liveCupAry.get(j)
										.getCid().equals(cupId)) {
									tempVector.add(cupId);
									break;
								}
							}
						}
						ScoreStatic.liveCupFilterStr.removeAllElements();
						ScoreStatic.liveCupFilterStr = (Vector<String>) tempVector
								.clone();

						boolean changingData = false;
						int cupSize = addCupV.size();
						// With a non-empty filter, a change in cup count means a refresh; for
						// example 5 cups before and 6 after sets changingData.
						if (length != 0 && cupSize != sizeCupV) {// 若原来关注的联赛存在变化，则刷新
							changingData = true;
						} else if (length != 0) {
							// Same count: counts new cups whose id was also in the snapshot; old
							// ["10", "20"] and new ["10", "30"] give theSameNum 1, not 2, so a
							// refresh is needed.
							int theSameNum = 0;
							for (int j = 0; j < sizeCupV; j++) {
								String id = AnalyticController.liveCupAry.get(
										j).getCid();
								for (int k = 0; k < cupSize; k++) {
									if (addCupV.get(k).getCid().equals(id)) {
										theSameNum++;
									}
								}
							}

							if (length != 0 && theSameNum != sizeCupV) {// 若原来关注的联赛存在变化，则刷新
								changingData = true;
							}
						}

						// Handlers are notified with 1002 only when the view allows updates and
						// the filtered cup set actually changed.
						if (dataManager.ifUpdateView && changingData) {
							if (dataManager.handlerField != null) {
								dataManager.handlerField.sendEmptyMessage(1002);
							}
							if (dataManager.handlerOdds != null) {
								dataManager.handlerOdds.sendEmptyMessage(1002);
							}
							if (dataManager.handlerAttention!=null) {
								dataManager.handlerAttention.sendEmptyMessage(1002);
							}
						}
						// 获取联赛数据
						status = 1;
					}
				}
			}
		}
		return status;
	}

	/**
	 * 获取新比赛
	 * 
	 * @param readStr
	 * @return
	 */
	public int getNewMatchResult(String readStr) {
		// Success here is status 0, not 1: empty, malformed, "{}" and "{0}" text all fall through
		// with the initial 1, and parse failure or a result other than 1 gives -1.
		int status = 1;
		int handlerType = 1;
		if (readStr == null || !matchUpadataThread.flag) {
			status = -1;
		} else {
			if (readStr.equals("")) {
				DebugUtil.debug(TAG, "获取新比赛数据>>>>server data error");
			} else if (readStr.charAt(readStr.length() - 1) != '}') {
				DebugUtil.debug(TAG, "获取新比赛数据>>>>server data error");
			} else if ("{}".equals(readStr)) {
				DebugUtil.debug(TAG, "获取新比赛数据>>>>server data error");
			} else if (!"{0}".equals(readStr)) {
				if (readStr != null && matchUpadataThread.flag && readStr.equals("")) {
					handlerType = -2;
				}

				status = -1;
				if (handlerType == 1) {
					int result = -1;
					// Sizes are read before and after parsing so the UI is told only when the live
					// match count changed.
					int beforeSize = AnalyticController.liveMatchAry.size();
					try {
						result = AnalyticController.analyticMatch(readStr,
								1);
						DebugUtil.debug(TAG, "解析出比赛数："
								+ AnalyticController.liveMatchAry.size());
					} catch (JSONException e) {
						e.printStackTrace();
					}

					int afterSize = AnalyticController.liveMatchAry.size();
					switch (result) {
					case 1:
						// Links the reparsed matches to their cups before any handler is notified.
						ScoreCommon.initMatchData(
								AnalyticController.liveMatchAry,
								AnalyticController.liveCupAry);
						// Each non-null handler gets 1001 only when view updates are enabled and
						// the match count changed, for example from 40 to 42.
						if (dataManager.ifUpdateView
								&& beforeSize != afterSize) {
							if (dataManager.handlerField != null) {
								dataManager.handlerField
										.sendEmptyMessage(1001);
							}
							if (dataManager.handlerOdds != null) {
								dataManager.handlerOdds
										.sendEmptyMessage(1001);
							}
							if (dataManager.handlerAttention != null) {
								dataManager.handlerAttention
										.sendEmptyMessage(1001);
							}
						}
						// 获取比赛数据
						status = 0;
						break;
					}
				}
			}
		}
		return status;
	}

	/**
	 * 获取比赛存在状态 0 正常 1需要移动
	 * 
	 * @param pState
	 * @param nowState
	 * @return
	 */
	public int getMoveToStatus(int pState, int nowState, String dataType) {
		// Statuses are grouped as the case labels show: {1, 2, 3, 7, 8, 9, 11}, {4, 10}, {5}, and
		// every other value up to 16; it returns 0 when the new status stays in the old group and
		// 1 otherwise. Above 16, only an unchanged status counts as staying.
		int moveto = 1;
		if (pState > 16) {// 未知状态
			if (nowState != pState) {
				DebugUtil.debug(TAG, dataType + "更新包>>>>未知状态:" + pState + "转为："
						+ pState);
			} else {
				moveto = 0;
			}
		} else {
			// Examples: 3 to 8 stays in the first group and gives 0; 3 to 4 crosses groups and
			// gives 1.
			switch (pState) {
			case 1:
			case 2:
			case 3:
			case 7:
			case 8:
			case 9:
			case 11:
				// 比赛进行中
				if (nowState != 3 && nowState != 1 && nowState != 2
						&& nowState != 8 && nowState != 11
						&& nowState != 7 && nowState != 9) {
					DebugUtil.debug(TAG, dataType + "更新包>>>>进行中的状态:" + pState
							+ "转为：" + pState);
				} else {
					moveto = 0;
				}
				break;
			case 4:
			case 10:
				// 比赛结束
				if (nowState != 4 && nowState != 10) {
					DebugUtil.debug(TAG, dataType + "更新包>>>>完场状态:" + pState
							+ "转为：" + pState);
				} else {
					moveto = 0;
				}
				break;
			case 5:
				// 比赛中断
				if (nowState == 5) {
					moveto = 0;
				} else {
					DebugUtil.debug(TAG, dataType + "更新包>>>>中断状态:" + pState
							+ "转为：" + pState);
				}
				break;
			default:
				// The default group accepts only 6 and 12 to 16 as new values, so 6 to 6 gives 0,
				// but 0 to 0 gives 1 because 0 is not in that set.
				if (nowState == 6 || nowState == 12 || nowState == 13
						|| nowState == 14 || nowState == 15
						|| nowState == 16) {
					moveto = 0;
				} else {
					DebugUtil.debug(TAG, dataType + "更新包>>>>其他状态:" + pState
							+ "转为：" + pState);
				}
				break;
			}
		}
		return moveto;
	}
}
