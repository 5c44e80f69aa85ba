/*
 * Runs a polling loop that keeps live football scores, odds and the followed-match data in step
 * with the server. Each round starts in toGetUpdate once UPDATE_TIME has passed and walks a fixed
 * chain: live-score odds, odds list, followed-match odds, followed-match scores, then live scores.
 * Each step either sends one MatchUpdata request or, when nothing is due or selected, falls
 * straight through to the next step. The shared listener mOnNetworkHandler hands each response
 * body to UpdateAnalysis by its mark and calls the following step, while failures resume through
 * toNext using nowMark. The public helpers merge parsed data into MatchBean, OddsBean and cup
 * lists, record change logs and highlight entries, and write shared state in ScoreStatic,
 * AnalyticController, OddsController and the fsdm manager.
 */
package com.dalrivo.connection;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.SystemClock;

import com.loopj.android.http.RequestParams;
import com.dalrivo.analysis.UpdateAnalysis;
import com.dalrivo.beans.ContestBean;
import com.dalrivo.beans.CupColorInfo;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.MatchDataColorInfo;
import com.dalrivo.beans.MatchLogBean;
import com.dalrivo.beans.OddsBean;
import com.dalrivo.beans.OddsDataColorInfo;
import com.dalrivo.beans.OddsSonBean;
import com.dalrivo.beans.OddsTrendBean;
import com.dalrivo.beans.TimeFormater;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.MatchSort;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.CupController;
import com.dalrivo.controller.OddsController;
import com.dalrivo.database.DBHandle;
import com.dalrivo.networkrequest.MatchUpdata;
import com.dalrivo.networkrequest.RequestBasis;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.apache.http.Header;

/**
 * 
 * @Package:com.dalrivo.connection
 * @ClassName:MatchUpdateThread
 * @Description: 信息更新线程(即时比分/指数)
 */
public class MatchUpdateThread extends NetThreadBasis {
	/**
	 * Paths handed to MatchUpdata. URL_ODDS_UPDATE serves both the live-score odds request and the
	 * odds-list request; the two differ only in their parameters and marks.
	 */
	public static final String URL_MATCH_UPDATE = "/football/getlmu";
	public static final String URL_ODDS_UPDATE = "/football/getlou";// 即时指数
	public static final String URL_ATTENTION_UPDATE = "/football/getamu?";
	public static final String URL_ATTENTION_ODDS = "/football/getaou?";// 我的关注指数
	public static final String URL_MATCH = "/football/getlm?";
	public static final String URL_ATTENTION_NEW = "/football/getam?";
	private final String URL_CUP = "/football/getlc?";
	private final String TAG = "xy-MatchUpdateThread:--football--";
	private Map<String, String> updateParams, matchParams, filtParams, cupParams;
	private HashMap<String, String> oddsListUpdateParams;
	private String filtP = "";
	private Context context = null;
	private LiveScoreMatchDataManager fsdm;
    //用于判断是否要即使提示的判断变量
	public Vector<MatchLogBean> liveScoreLogVector = new Vector<MatchLogBean>();
	/**
	 * Pending log entries filled by setScoreLogVet for both kinds of update, despite the name.
	 * setMatchLog moves them into ScoreStatic.scoreLogVector and then empties this vector.
	 */
	public Vector<MatchLogBean> attentionScoreLogVector = new Vector<MatchLogBean>();
	MatchUpdata scoreOddsUpdate = null;// 即时比分上连接进行更新
	/**
	 * Each mark below is passed to MatchUpdata and comes back as the listener's type code. When
	 * stored in nowMark, it is also the key toNext uses to choose the following step.
	 */
	private final int scoreOddsUpdateMarkInt = 10001;// 即时比分上连接进行更新标识号
	MatchUpdata oddsUpdate = null;// 即时指数更新
	private final int oddsUpdateMarkInt = 10002;
	MatchUpdata attentionOddsUpdate = null;// 我的关注指数更新
	private final int attentionOddsUpdateMarkInt = 10003;

	MatchUpdata scoreUpdate = null;
	private final int scoreUpdateMark = 10004;// 即时比分更新
	private final int scoreAttentionUpdateMark = 10005;// 我的关注更新

	MatchUpdata getAttentionNewMU = null;// 获取比赛更新
	private final int getAttentionMewMark = 10006;
	
	MatchUpdata getNewCup = null;// 获取新联赛
	private final int getNewCupMark = 10007;
	MatchUpdata getNewMatch = null;// 获取新比赛
	private final int getNewMatchMark = 10008;
	/**
	 * Set only by the four score and odds connect methods. The cup, new-match and
	 * followed-new-match requests leave it unchanged, so a failure of one of those resumes from
	 * whichever step last set it.
	 */
	private int nowMark = 0;
	/**
	 * One-shot flag: the first connect request that finds it true adds the parameter isrt=1 and
	 * clears it again.
	 */
	public boolean isRt = false;
	/**
	 * timeS is the start of the last round and timeE the latest checkpoint. A round runs only once
	 * timeE - timeS reaches UPDATE_TIME. Both start at about the same instant, so the first
	 * toGetUpdate sleeps before any request is sent.
	 */
	long timeS = SystemClock.elapsedRealtime();// 获取到的上次执行更新的时间
	long timeE = SystemClock.elapsedRealtime();// 再次需要更新的时间
	/**
	 * These odds timers are compared against timeE, not the current clock. They use the longer
	 * interval UPDATE_TIME + ODDS_UPDATE_TIME, so odds are refetched in fewer rounds than scores.
	 */
	long timeOddsS = SystemClock.elapsedRealtime();// 即时比分上的指数更新
	long timeOddsListS = SystemClock.elapsedRealtime();// 即时指数更新
	long timeOddsAttentionS = SystemClock.elapsedRealtime();// 我的关注指数更新
	/**
	 * Zero means the followed scores were never read, which makes the next attention step send at
	 * once whatever the interval.
	 */
	long toReadAttenTime = 0;// 上次读取的时间
	long toReadScoreTime = 0;
	/**
	 * Stores the context and the shared data manager. UpdateAnalysis is built with this thread and
	 * fsdm so it can call back into the merge helpers below.
	 */
	public MatchUpdateThread(Context context, LiveScoreMatchDataManager fsdm,
			String filtP) {
		this.context = context;
		this.fsdm = fsdm;
		this.filtP = filtP;
		matchParams = new HashMap<String, String>();
		cupParams = new HashMap<String, String>();
		filtParams = new HashMap<String, String>();
		// filtP is kept under the key "filt".
		filtParams.put("filt", filtP);
		updateAnalysis = new UpdateAnalysis(context, this, fsdm);
	}

	public void run() {
		// Only the first round is started here. Later rounds are driven from the listener
		// callbacks and from toGetUpdateSleep, not from a loop in run.
		DebugUtil.debug(TAG, "重新开始");
		toGetUpdate();
		try {
			Thread.sleep(1000);// 线程休眠
		} catch (InterruptedException e) {
			DebugUtil.error(TAG, e.getMessage());
			e.printStackTrace();
		}
	}

	public void toGetUpdateSleep() {
		// Blocks the calling thread for UPDATE_TIME, then refreshes timeE. The call to toGetUpdate
		// that follows finds at least UPDATE_TIME since timeS and starts a round.
		DebugUtil.debug(TAG, "toGetUpdate：进入休眠：");

		try {
			Thread.sleep(ScoreStatic.UPDATE_TIME);// 线程休眠
		} catch (InterruptedException e) {
			DebugUtil.error(TAG, e.getMessage());
			e.printStackTrace();
		}
		timeE = SystemClock.elapsedRealtime();
		toGetUpdate();
	}

	public boolean isFirst = true;
	public int oldToNext = 0;

	private void toGetUpdate() {

		// Nothing else in the round reads oldToNext; it is only reset here.
		oldToNext = 0;

		DebugUtil.debug(TAG, "重新开始");
		// flag is inherited. When it is false the call does nothing, so the chain stops until
		// something calls toGetUpdate again with flag set.
		if (flag) {
			DebugUtil.debug(TAG, "toGetUpdate：更新时间：" + (timeE - timeS)
					+ "-需要更新时间：" + ScoreStatic.UPDATE_TIME);
			if ((timeE - timeS) < ScoreStatic.UPDATE_TIME) {
				toGetUpdateSleep();
			} else {
				// timeS is stamped at the start of the round, before any request, so the next
				// round's interval counts from here and not from when the responses arrive.
				timeS = SystemClock.elapsedRealtime();
				 isFirst = false;
				 // The else belongs to the inner if. Rounds one to six only raise isRtNum to 6.
				 // From the seventh round on, every round finds isRt cleared by the previous
				 // request and sets it again, so the first request of each such round carries
				 // isrt=1.
				 if (!isRt)
				if (isRtNum < 6)
					isRtNum++;
				else
					isRt = true;
				DebugUtil.debug(TAG, "toGetUpdate：开始更新即时比分---指数：");
				
					// The score odds step opens the chain. Every later step is reached from here,
					// from the listener, or from toNext.
					toGetScoreOddsUpdata();
			}
		}
	}

	int isRtNum = 0;

	// 下一步
	private void toNext(int nowMark) {
		DebugUtil.debug(TAG, "开始下一步" + nowMark);
		// Maps the mark of the request that just ended to the step that follows it, in the same
		// order as the onSuccess branches. A live score mark refreshes timeE so toGetUpdate
		// measures the round correctly. Marks 10006 to 10008, and 0, hit the default case and call
		// no further step.
		switch (nowMark) {
		case scoreUpdateMark:
			timeE = SystemClock.elapsedRealtime();
			DebugUtil.debug(TAG, "toNext：调用toGetUpdate()");
			toGetUpdate();
			break;
		case scoreAttentionUpdateMark:
			toGetScoreUpdate();
			break;
		case scoreOddsUpdateMarkInt:// 上一步是即时比分上指数更新
			toGetOddsUpdate();
			break;
		case oddsUpdateMarkInt:
			toGetAttentionOddsUpdate();
			break;
		case attentionOddsUpdateMarkInt:
			toGetAttentionUpdate();
			break;
		default:
			break;
		}
	}

	int test = 0;

	/**
	 * @Description: 即时比分上指数更新
	 */
	private void toGetScoreOddsUpdata() {
		if (flag) {
			DebugUtil.debug(TAG, "toGetScoreOddsUpdata：进入更新即时比分---指数：");
			// Sends only when both a score odds type and a company above zero are set and the odds
			// interval has passed. Otherwise it moves to the odds-list step without network
			// traffic.
			if (OddsController.scoreOddsTypeInt > 0
					&& OddsController.scoreCompanyInt > 0) {
				DebugUtil.error(TAG, "查看是否需要更新指数，公司id："
						+ OddsController.scoreCompanyInt + "公司名："
						+ OddsController.scoreCompanyStr);
				DebugUtil.debug(
						TAG,
						"toGetScoreOddsUpdata：更新时间："
								+ (timeE - timeOddsS) + "-需要更新时间："
								+ (ScoreStatic.UPDATE_TIME + ScoreStatic.ODDS_UPDATE_TIME));
				if ((timeE - timeOddsS) < (ScoreStatic.UPDATE_TIME + ScoreStatic.ODDS_UPDATE_TIME)) {
					toGetOddsUpdate();
				} else {
					// The timer is reset before sending, so a failed request still waits a full
					// odds interval before the next try.
					timeOddsS = SystemClock.elapsedRealtime();
					connectAndGetOddsUpdate();
				}
			} else {
				DebugUtil.debug(TAG, "toGetScoreOddsUpdata：进入更新即时比分---指数  指数类型："
						+ OddsController.scoreOddsTypeInt + "--公司："
						+ OddsController.scoreCompanyInt);
				toGetOddsUpdate();
			}
		}
	}

	/**
	 * @Description: 即时指数更新
	 */
	private void toGetOddsUpdate() {
		if (flag) {
			// A null or empty odds list means there is nothing to refresh, so control passes to
			// the followed-odds step.
			if (OddsController.liveOddsVector != null
					&& OddsController.liveOddsVector.size() > 0) {
				DebugUtil.debug(
						TAG,
						"toGetOddsUpdate：更新时间："
								+ (timeE - timeOddsListS) + "-需要更新时间："
								+ (ScoreStatic.UPDATE_TIME + ScoreStatic.ODDS_UPDATE_TIME));
				if ((timeE - timeOddsListS) < (ScoreStatic.UPDATE_TIME + ScoreStatic.ODDS_UPDATE_TIME)) {
					toGetAttentionOddsUpdate();
				} else {
					timeOddsListS = SystemClock.elapsedRealtime();
					connectAndGetOddsListUpdate();
				}
			} else {
				toGetAttentionOddsUpdate();
			}
		}
	}

	/**
	 * @Description: 我的关注指数
	 */
	private void toGetAttentionOddsUpdate() {
		if (flag) {
			// A company id of zero or less means no followed-match odds are wanted, and the
			// followed score step runs instead.
			if (OddsController.attentionCompanyInt > 0) {
				DebugUtil.debug(
						TAG,
						"toGetAttentionOddsUpdate：更新时间："
								+ (timeE - timeOddsAttentionS)
								+ "-需要更新时间："
								+ (ScoreStatic.UPDATE_TIME + ScoreStatic.ODDS_UPDATE_TIME));
				if ((timeE - timeOddsAttentionS) < (ScoreStatic.UPDATE_TIME + ScoreStatic.ODDS_UPDATE_TIME)) {
					toGetAttentionUpdate();
				} else {
					timeOddsAttentionS = SystemClock.elapsedRealtime();
					connectAndGetAttentionOddsUpdate();
				}
			} else {
				toGetAttentionUpdate();
			}
		}
	}

	/**
	 * @Description: 我的关注比分更新
	 */
	private void toGetAttentionUpdate() {
		// Unlike the odds steps, this check and the one in toGetScoreUpdate use the live clock
		// rather than timeE.
		long nowTime = SystemClock.elapsedRealtime();
		DebugUtil.debug(
				TAG,
				getId() + "===" + "toGetAttentionUpdate更新时间："
						+ (nowTime - toReadAttenTime) + "-需要更新时间："
						+ toReadAttenTime);
		//判断是否达到进行一次拉取更新的时间,如果不是第一次进入
		if ((nowTime - toReadAttenTime) < ScoreStatic.UPDATE_TIME
				&& toReadAttenTime != 0) {
			toGetScoreUpdate();
		} else {
			// With no followed matches no request is made and the live score step runs next.
			if (AnalyticController.attentionMatchAry != null
					&& AnalyticController.attentionMatchAry.size() > 0) {
				// The read time is stamped before sending, so even a failed followed-score request
				// delays the next one by UPDATE_TIME.
				toReadAttenTime = SystemClock.elapsedRealtime();
				DebugUtil.debug(TAG,"进入我的关注同步流程："+toReadAttenTime);
				connectAndGetScoreUpdate(3);
			} else {
				DebugUtil.debug(TAG,"进入我的关注同步流程toGetScoreUpdate："+toReadAttenTime);
				toGetScoreUpdate();
			}
		}
	}

	/**
	 * @param updateResult
	 * @Description: 检查是否有更新记录,记录我的关注更新内容
	 */
	private void attentionUpdateResultReturn(int updateResult) {
		// setMatchLog runs for every result, so log entries collected while parsing are published
		// before any next step.
		setMatchLog();
		// For -1 and 0, nowMark normally still holds scoreAttentionUpdateMark, so toNext leads on
		// to the live score step. Only 0 refreshes timeE first.
		if (updateResult == -1) {
			// 上一步
			toNext(nowMark);
			DebugUtil.debug(TAG, "返回-1，后：");

		} else if (updateResult == 0) {
			timeE = SystemClock.elapsedRealtime();
			// 该轮比分更新结束
			DebugUtil.debug(TAG, "返回0，后：" + fsdm.haveScoreAttention);
			toNext(nowMark);
		} else if (updateResult == 1) {
			DebugUtil.debug(TAG, "返回1，后：");

			// For result 1 the inherited sleepMyThread runs first. If flag is off afterwards the
			// chain just moves on. Otherwise the followed-new-match request is sent, and its
			// callback later resumes with the live score step.
			super.sleepMyThread();
			if (!flag) {
				toNext(nowMark);
			} else {
				// 获取我的关注的新比赛
				connectAndGetAttentionNew();
			}
		}
	}

	/**
	 * @Description: 即时(关注)比分
	 */
	private void toGetScoreUpdate() {
		// The mirror of toGetAttentionUpdate for the live list. A null or empty
		// AnalyticController.liveMatchAry skips the request and ends the round through
		// toGetUpdate.
		long nowTime = SystemClock.elapsedRealtime();
		if ((nowTime - toReadScoreTime) < ScoreStatic.UPDATE_TIME
				&& toReadScoreTime != 0) {
			timeE = SystemClock.elapsedRealtime();
			DebugUtil.debug(TAG, "toGetScoreUpdate：调用toGetUpdate() nowTime:"
					+ nowTime + "--toReadScoreTime:" + toReadScoreTime);
			toGetUpdate();
		} else {
			if (AnalyticController.liveMatchAry != null
					&& AnalyticController.liveMatchAry.size() > 0) {
				connectAndGetScoreUpdate(1);
			} else {

				DebugUtil
						.debug(TAG,
								"toGetScoreUpdate：调用toGetUpdate() AnalyticController.liveMatchAry==null");
				toGetUpdate();
			}
		}
	}

	/**
	 * @param updateResult
	 * @Description: 即时比分返回
	 */
	private void scoreUpdateResultReturn(int updateResult) {
		// Both -1 and 0 return to toGetUpdate. Only 0 refreshes timeE first, so only 0 moves the
		// checkpoint forward to now.
		setMatchLog();
		if (updateResult == -1) {
			DebugUtil.debug(TAG, "scoreUpdateResultReturn：调用toGetUpdate() updateResult==-1");
			toGetUpdate();
		} else if (updateResult == 0) {
			timeE = SystemClock.elapsedRealtime();
			DebugUtil.debug(TAG, "scoreUpdateResultReturn：调用toGetUpdate() updateResult==0");
			toGetUpdate();
		} else if (updateResult == 1) {
			// For result 1 the round branches into refetching cups and then matches, unless flag
			// is off after the inherited sleep.
			super.sleepMyThread();
			if (!flag) {
				DebugUtil.debug(TAG, "scoreUpdateResultReturn：调用toGetUpdate() updateResult==1");
				toGetUpdate();
			} else {
				// 获取新联赛，之后获取新比赛
				fsdm.stopTimer();
				connectAndGetNewCups();
			}
		}
	}

	 // 设置即使提示状态
	private void setMatchLog() {
		// Merges the pending attention log entries into ScoreStatic.scoreLogVector, skipping any
		// that repeat the newest entry of the same kind for the same match, and then empties the
		// pending vector.
		DebugUtil.error(TAG, "ScoreStatic.scoreLogVector设置比分动态列表");
		Vector<MatchLogBean> attentionlog = attentionScoreLogVector;
		int updateAttentionLogSize = attentionlog.size();
		// Duplicates are judged against this snapshot taken before the loop, so entries added
		// during this call are not compared with each other.
		Vector<MatchLogBean> updateOld = (Vector<MatchLogBean>) ScoreStatic.scoreLogVector
				.clone();
		int updateOldSize = updateOld.size();
		DebugUtil.debug(TAG, "列表-----" + updateOldSize);
		if (updateAttentionLogSize > 0) {
			for (int j = 0; j < updateAttentionLogSize; j++) {
				MatchLogBean tempAll = attentionlog.get(j);
				boolean isExists = false;
				if(updateOldSize > 0) {		
					String aMIdStr = tempAll.getMid();
					int aLogMark = tempAll.getScoreChangeMark();
					int ScoreA = tempAll.getScoreA();
					int ScoreB = tempAll.getScoreB();
					String ARed = tempAll.getRedA();
					String BRed = tempAll.getRedB();
					DebugUtil.debug(TAG, "列表-----");
					DebugUtil.debug("has score----" + updateOldSize);
					for (int i = 0; i < updateOldSize; i++) {
						DebugUtil.debug("has score----");
						MatchLogBean temp = updateOld.get(i);
						String MIdStr = temp.getMid();
						int logMark = temp.getScoreChangeMark();
						int ScoreA1 = temp.getScoreA();
						int ScoreB1 = temp.getScoreB();
						String ARed1 = temp.getRedA();
						String BRed1 = temp.getRedB();
						// 如果比分一样就不添加
						if (MIdStr.equals(aMIdStr)) {
							if (tempAll.isScore() && temp.isScore()) {
								if (ScoreA == ScoreA1 && ScoreB == ScoreB1
										&& aLogMark == logMark) {
									isExists = true;
								}
								break;
							} else if (tempAll.isRed() && temp.isRed()) {
								if (ARed.equals(ARed1) && BRed.equals(BRed1)
										&& aLogMark == logMark) {
									isExists = true;
								}
								break;
							}
						}
					}

				}
				// Insertion at index 0 keeps the list newest first, so the last pending entry ends
				// up at the top.
				if (!isExists)
					ScoreStatic.scoreLogVector.add(0, tempAll);
			}
		}
		DebugUtil.debug("ScoreStatic.scoreLogVector"
				+ ScoreStatic.scoreLogVector.size());
		// The pending vector is cleared even when nothing was added.
		attentionScoreLogVector.clear();
	}

	UpdateAnalysis updateAnalysis;
	/**
	 * One listener serves every request. Any failure, missing network, service error or missing
	 * data resumes through toNext with the current nowMark, so the chain keeps moving after an
	 * error.
	 */
	RequestBasis.OnNetworkReturnDataListener mOnNetworkHandler = new RequestBasis.OnNetworkReturnDataListener() {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error, int type, Message msg) {
			if (error != null) {
				DebugUtil.debug(TAG, type + "OnNetworkReturnDataListener onFailure" + "--"
						+ error.toString());
			} else {
				DebugUtil.debug(TAG, type + "OnNetworkReturnDataListener onFailure");
			}
			toNext(nowMark);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody, int type, Message msg) {
			// new String(byte[]) decodes with the platform default charset. An empty body is
			// treated like a failure and continues through toNext.
			String str = new String(responseBody);
			DebugUtil.debug(TAG, getId() + "--" + type + " OnNetworkReturnDataListener" + "--"
					+ str);
			if (str.equals("")) {
				toNext(nowMark);
				return;
			}
			DebugUtil.debug(TAG, "OnNetworkReturnDataListener" + type);

			// The type compared here is the mark each connect method passed to MatchUpdata. Each
			// odds branch parses its body and then calls the next step directly.
			if (type == scoreOddsUpdateMarkInt) {
				updateAnalysis.analyseScoreOddsUpdate(str);
				toGetOddsUpdate();
			} else if (type == oddsUpdateMarkInt) {
				updateAnalysis.analyseOddsUpdate(str);
				toGetAttentionOddsUpdate();
			} else if (type == attentionOddsUpdateMarkInt) {
				updateAnalysis.analyseAttentionOddsUpdate(str);
				toGetAttentionUpdate();
			} else if (type == scoreAttentionUpdateMark) {
				int updateResult = updateAnalysis.analyseScoreUpdate(3, str);
				attentionUpdateResultReturn(updateResult);
			} else if (type == getAttentionMewMark) {
				// With result 0 the thread sleeps UPDATE_TIME and sends the followed-new-match
				// request again. Whatever the result, and even if the sleep is interrupted, the
				// live score step is then called.
				int newCupResult = updateAnalysis.getAttentionNewOnResult(str);
				DebugUtil.debug(TAG,
						"getAttentionMewMark" + str);
				if (newCupResult == 0) {
					try {
						Thread.sleep(ScoreStatic.UPDATE_TIME);
						connectAndGetAttentionNew();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
				toGetScoreUpdate();
			} else if (type == scoreUpdateMark) {
				int updateResult = updateAnalysis.analyseScoreUpdate(1, str);
				scoreUpdateResultReturn(updateResult);
			} else if (type == getNewCupMark) {
				// getNewCupResult 0 retries after a sleep, -1 returns to toGetUpdate, and 1 goes
				// on to fetch new matches. An interrupted sleep also returns to toGetUpdate.
				int newCupResult = updateAnalysis.getNewCupResult(str);
				if (newCupResult == 0) {
					try {
						Thread.sleep(ScoreStatic.UPDATE_TIME);
						connectAndGetNewCups();
					} catch (InterruptedException e) {
						DebugUtil.debug(TAG,
								"onSuccess：调用toGetUpdate() type==getNewCupMark  newCupResult == 0");
							toGetUpdate(); 
						e.printStackTrace();
					}
				} else if (newCupResult == -1) {
					DebugUtil
							.debug(TAG,
									"onSuccess：调用toGetUpdate() type==getNewCupMark  newCupResult == -1");
					
					toGetUpdate();
				} else if (newCupResult == 1) {
					// 获取新比赛
					connectAndGetNewMatchs();
				}
			} else if (type == getNewMatchMark) {
				// getNewMatchResult 1 retries after a sleep and -1 returns to toGetUpdate. Only 0
				// with flag set restarts the fsdm timer and the round; 0 with flag cleared, or any
				// other value, calls no further step here.
				int newMatchResult = updateAnalysis.getNewMatchResult(str);
				if (newMatchResult == 1) {
					try {
						Thread.sleep(ScoreStatic.UPDATE_TIME);
						connectAndGetNewMatchs();
					} catch (InterruptedException e) {
						DebugUtil
								.debug(TAG,
										"onSuccess：调用toGetUpdate() type==getNewMatchMark  catch");
						
						toGetUpdate();
						e.printStackTrace();
					}
				} else if (newMatchResult == -1) {
					DebugUtil
							.debug(TAG,
									"onSuccess：调用toGetUpdate() type==getNewMatchMark  newMatchResult == -1");
			
					toGetUpdate();
				} else if (newMatchResult == 0 && flag) {
					fsdm.startTimer();
					timeE = SystemClock.elapsedRealtime();
					DebugUtil
							.debug(TAG,
									"onSuccess：调用toGetUpdate() type==getNewMatchMark  newMatchResult == 0");
					
					toGetUpdate();
				}
			}
		}

		@Override
		public void onNoNetWork(Context context) {
			DebugUtil.debug(TAG, "OnNetworkReturnDataListener onNoNetWork--");
			toNext(nowMark);
		}

		@Override
		public void onServiceError(Context context) {
			DebugUtil.debug(TAG, "OnNetworkReturnDataListener onServiceError--");
			toNext(nowMark);
		}

		@Override
		public void onNoData(Context context) {
			DebugUtil.debug(TAG, "OnNetworkReturnDataListener onNoData--");
			toNext(nowMark);
		}
	};

	/**
	 * Copies the fields of the update bean `to` into the stored bean `src` and returns six flags
	 * in this order: a start date arrived, a goal while status is 1 or 3, status went from 0 or 17
	 * to 1, a red card count changed, a score went down, a red card count went down. Changed sides
	 * also get an entry in matchDataColorList, and each change is logged through setScoreLogVet
	 * with Tag as its date type.
	 */
	public Boolean[] updateMatch(Vector<MatchDataColorInfo> matchDataColorList,
			MatchBean src, MatchBean to, long currentTime,
			TimeFormater ModifyTime, int Tag) {

		Boolean bols[] = new Boolean[6];

		boolean reFlashCup = false;
		boolean haveScore = false;
		boolean noticeOpen = false;
		boolean noticeRed = false;
		boolean haveScoreCancle = false;
		boolean haveRedCancle = false;
		// 比赛
		if (to.getStartFrom() != null) {
			src.setStartFrom(to.getStartFrom());
		}
		if (to.getStartDate() != null) {
			reFlashCup = true;
			src.setStartDate(to.getStartDate());
		}
		int SrcStatus = src.getStatus();
		int ToStatus = to.getStatus();
		DebugUtil.debug(TAG, (SrcStatus >= 0 ? ScoreLangue.statusList[SrcStatus] : String.valueOf(SrcStatus)) + " -状态 to:"
				+ (ToStatus >= 0 ? ScoreLangue.statusList[ToStatus] : String.valueOf(ToStatus)));
		// A change into any status above 3 other than 5, 8 or 11, from a known status, records the
		// match id with value 0 in ScoreStatic.matchListMoveTime.
		if (SrcStatus != ToStatus && SrcStatus != -1
				&& ToStatus > 3
				&& ToStatus != 8
				&& ToStatus != 11
				&& ToStatus != 5) {
			ScoreStatic.matchListMoveTime.append(ScoreCommon.getInteger(src
					.getMid()), 0);

		}
		// Only a move from status 0 or 17 to 1 raises noticeOpen.
		if ((SrcStatus == 0 || SrcStatus == 17)
				&& ToStatus == 1) {
			noticeOpen = true;
		}
		// 状态
		if (SrcStatus != ToStatus && ToStatus != -1) {
			// A ToStatus of -1 keeps the stored status, except that when both are -1 the match is
			// set to status 1.
			src.setStatus(ToStatus);
		} else if (SrcStatus == -1 && ToStatus == -1) {
			src.setStatus(1);
		}
		// The minute shown is rebuilt only when it is out of range for the new status. Status 2
		// always pins it to 46.
		int Process_time = src.getProcessTime();
		if (ToStatus == 1) {
			if (Process_time < 0) {
				long time = 0;
				if (src.getStartFrom() != null) {
					time = src.getStartFrom().getTime();
				} else {
					time = currentTime;
				}
				// Minutes since getStartFrom, or 0 when it is null, clamped to 0..45. Example: a
				// start 20 minutes before currentTime gives 1,200,000 / 60000 = 20.
				int s = (int) ((currentTime - time) / 60000);
				if (s > 45)
					s = 45;
				else if (s < 0)
					s = 0;
				src.setProcessTime(s);
			}
		} else if (ToStatus == 2) {
			src.setProcessTime(46);
		} else if (ToStatus == 3) {
			if (Process_time < 46
					|| Process_time > 90) {
				long time = 0;
				if (src.getStartFrom() != null) {
					time = src.getStartFrom().getTime();
				} else {
						time = currentTime;
				}
				// Clamped to 1..45 and then offset by 45, so the result stays in 46..90. Example:
				// 10 minutes gives 55, and 50 minutes clamps to 45 and gives 90.
				int s = (int) ((currentTime - time) / 60000);
				if (s > 45)
					s = 45;
				else if (s <= 0)
					s = 1;
				s += 45;
				src.setProcessTime(s);
			}
		}

		// 比分
		DebugUtil.debug(TAG, src.getScoreA() + " (A队比分)to " + to.getScoreA());
		// The old score is compared before it is overwritten, which is why the copy below comes
		// after this block.
		if (src.getScoreA() != to.getScoreA()) {
			haveScore = true;
			src.setChangeScoreA(true);
			// 列表添加 字体添加颜色
		    boolean  flag = false;
			// The search runs on a clone, so only entries already in the list count. An entry is
			// added once per match for side 1, with count 0.
			Vector<MatchDataColorInfo> colorList = (Vector<MatchDataColorInfo>) matchDataColorList
					.clone();
			int sizeColor = colorList.size();
			MatchDataColorInfo mdcInfo1 = null;
			for (int colorIndex = 0; colorIndex < sizeColor; colorIndex++) {
				mdcInfo1 = colorList.get(colorIndex);
				if (mdcInfo1.getMatchId().equals(src.getMid()) &&mdcInfo1.getWhich()==1) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				MatchDataColorInfo mdcInfo = new MatchDataColorInfo();
				mdcInfo.setCount(0);
				mdcInfo.setMatchId(src.getMid());
				mdcInfo.setWhich(1);
				matchDataColorList.add(mdcInfo);
			}
			
			int old = src.getScoreA();
			int up = to.getScoreA();
			// Log type 2 marks a rise and 3 a fall. An equal score cannot reach here.
			if (old < up) {
				setScoreLogVet(src, to, 2, Tag);
			} else if (old > up) {
				haveScoreCancle = true;
				setScoreLogVet(src, to, 3, Tag);
			}
		}
		// Side A is overwritten before side B is compared, so a log bean built from src for side B
		// already carries the new A values.
		src.setScoreA(to.getScoreA());
		// Red cards are stored as strings and compared as integers. Log types 4 and 5 mark a rise
		// and a fall.
		int oldRed = ScoreCommon.getInteger(src.getRedA());
		int newRed = ScoreCommon.getInteger(to.getRedA());
		if (oldRed != newRed) {
			DebugUtil.debug(TAG + src.getRedA() + " (A队红牌)to " + to.getRedA());
			noticeRed = true;
			if (oldRed < newRed) {
				setScoreLogVet(src, to, 4, Tag);
			} else if (oldRed > newRed) {
				setScoreLogVet(src, to, 5, Tag);
				haveRedCancle = true;
			}
		}
		src.setRedA(to.getRedA());
		DebugUtil.debug(TAG, src.getScoreB() + " (B队比分)to " + to.getScoreB());
		// Same handling as side A, with colour entry 2 and log types 6 and 7, and 8 and 9 for red
		// cards.
		if (src.getScoreB() != to.getScoreB()) {
			haveScore = true;
			src.setChangeScoreB(true);
			// 列表添加 字体添加颜色
			boolean  flag = false;
			Vector<MatchDataColorInfo> colorList = (Vector<MatchDataColorInfo>) matchDataColorList
					.clone();
			int sizeColor = colorList.size();
			MatchDataColorInfo mdcInfo1 = null;
			for (int colorIndex = 0; colorIndex < sizeColor; colorIndex++) {
				mdcInfo1 = colorList.get(colorIndex);
				if (mdcInfo1.getMatchId().equals(src.getMid()) &&mdcInfo1.getWhich()==2) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				MatchDataColorInfo mdcInfo = new MatchDataColorInfo();
				mdcInfo.setCount(0);
				mdcInfo.setMatchId(src.getMid());
				mdcInfo.setWhich(2);
				matchDataColorList.add(mdcInfo);
			}
			int old = src.getScoreB();
			int up = to.getScoreB();
			if (old < up) {
				setScoreLogVet(src, to, 6, Tag);
			} else if (old > up) {
				haveScoreCancle = true;
				setScoreLogVet(src, to, 7, Tag);
			}
		}
		src.setScoreB(to.getScoreB());
		int oldRedB = ScoreCommon.getInteger(src.getRedB());
		int newRedB = ScoreCommon.getInteger(to.getRedB());
		if (oldRedB != newRedB) {
			DebugUtil.debug(TAG + src.getRedB() + " (B队红牌)to " + to.getRedB());
			noticeRed = true;
			if (oldRedB < newRedB) {
				setScoreLogVet(src, to, 8, Tag);
			} else if (oldRedB > newRedB) {
				setScoreLogVet(src, to, 9, Tag);
				haveRedCancle = true;
			}
		}
		src.setRedB(to.getRedB());
		// 半场比分
		String strTemp = to.getHalfScore();
		// An empty half score leaves the stored one alone, and "-" clears it.
		if (!"".equals(strTemp)) {
			if (strTemp.equals("-")) {
				DebugUtil.debug(TAG + src.getHalfScore() + " (半场比分)to " + to.getHalfScore());
				src.setHalfScore("");
			} else {
				DebugUtil.debug(TAG + src.getHalfScore() + " (半场比分)to " + to.getHalfScore());
				src.setHalfScore(to.getHalfScore());
			}
		}
		// 只有上半场和下半场进行中才算进球
		if (ToStatus != 1
				&& ToStatus != 3) {
			// Score changes in any other status still log and colour, but do not count as a goal
			// flag.
			haveScore = false;
		}
		
		 if (to.getStartFrom() != null) {
		 	src.setStartFrom(to.getStartFrom());
		 }
		 if (to.getStartDate() != null) {
		 	src.setStartDate(to.getStartDate());
		 }

		String tempStr = to.getRemarks().trim();
		src.setRemarks(tempStr);
		// Callers read these flags by index, so this order must match their use.
		bols[0] = reFlashCup;
		bols[1] = haveScore;
		bols[2] = noticeOpen;
		bols[3] = noticeRed;
		bols[4] = haveScoreCancle;
		bols[5] = haveRedCancle;
		return bols;
	}

	private void setScoreLogVet(MatchBean src, MatchBean to, int type,
			int dateType) {
		// The log bean starts as a copy of src built from src, and then only the changed field is
		// taken from `to`. The type doubles as the change mark, and type 1 sets the status.
		MatchLogBean matchLog = new MatchLogBean(src);
		switch (type) {
		case 1:
			matchLog.setStatus(to.getStatus());
			break;
		case 2:
		case 3:
			matchLog.setScoreA(to.getScoreA());
			break;
		case 4:
		case 5:
			matchLog.setRedA(to.getRedA());
			break;
		case 6:
		case 7:
			matchLog.setScoreB(to.getScoreB());
			break;
		case 8:
		case 9:
			matchLog.setRedB(to.getRedB());
			break;
		default:
			break;
		}
		matchLog.setScoreChangeMark(type);
		ScoreStatic.isScoreLogChange = true;
		// Date type 3 entries are appended as they are. Any other value goes through the
		// message-string duplicate check.
		if (dateType == 3) {
			attentionScoreLogVector.add(matchLog);
		} else {
			addAttentionScoreLogVector(matchLog);
		}
	}

	public void addAttentionScoreLogVector(MatchLogBean matchLog) {
		// Skips the entry if any pending entry has the same message string. Otherwise it appends.
		if (attentionScoreLogVector != null
				&& attentionScoreLogVector.size() > 0) {
			int maxI = attentionScoreLogVector.size();
			MatchLogBean attenMathLogBean = null;
			for (int i = 0; i < maxI; i++) {
				attenMathLogBean = attentionScoreLogVector.get(i);
				if (attenMathLogBean.getMessString().equals(
						matchLog.getMessString()))
					return;
			}
		}
		attentionScoreLogVector.add(matchLog);
	}


	/**
	 * @Description: 更新指数
	 * @param oddsSrc
	 * @param oddsUpdate
	 * @return String "1"表示有变化并已记录，否则"0"
	 */
	public String updateOdds(
			Vector<OddsDataColorInfo> oddsDataColorList, OddsBean oddsSrc,
			OddsBean oddsUpdate, boolean isShowTrend) {
		// Merges the nine spot values of oddsUpdate into oddsSrc. Types 1–3 form the Asian group,
		// 4–6 the European group and 7–9 the over/under group. It returns "1" only when
		// isShowTrend is set and any group changed, even if no match bean is found for the trend
		// entry.
		String returnFlag = "0";
		// 推送
		boolean pushAsia = false;
		boolean pushEurope = false;
		boolean pushSize = false;
		
		OddsSonBean osbSrc = oddsSrc.get_spotOddsBean();
		OddsSonBean osbUpdate = oddsUpdate.get_spotOddsBean();
		
		// The call sits on the left of each || so every type is still copied after an earlier
		// change has set the group flag.
		pushAsia = setOddsChange(oddsSrc,oddsDataColorList, osbSrc, osbUpdate, 1) || pushAsia;
		pushAsia = setOddsChange(oddsSrc, oddsDataColorList,osbSrc, osbUpdate, 2) || pushAsia;
		pushAsia = setOddsChange(oddsSrc, oddsDataColorList,osbSrc, osbUpdate, 3) ? true : pushAsia;
		
		// A change in the Asian handicap flag alone also counts as an Asian change.
		if (osbSrc.is_isAsiaHandicap() != osbUpdate.is_isAsiaHandicap()) {
			osbSrc.set_isAsiaHandicap(osbUpdate.is_isAsiaHandicap());
			pushAsia = true;
		}
		pushEurope = setOddsChange(oddsSrc, oddsDataColorList,osbSrc, osbUpdate, 4) || pushEurope;
		pushEurope = setOddsChange(oddsSrc, oddsDataColorList,osbSrc, osbUpdate, 5) || pushEurope;
		pushEurope = setOddsChange(oddsSrc, oddsDataColorList,osbSrc, osbUpdate, 6) ? true : pushEurope;
		
		pushSize = setOddsChange(oddsSrc, oddsDataColorList,osbSrc, osbUpdate, 7) || pushSize;
		pushSize = setOddsChange(oddsSrc, oddsDataColorList,osbSrc, osbUpdate, 8) || pushSize;
		pushSize = setOddsChange(oddsSrc, oddsDataColorList,osbSrc, osbUpdate, 9) ? true : pushSize;
		
		oddsSrc.set_spotOddsBean(osbSrc);
		
		DebugUtil.debug(TAG, "更新时："+getTypeStr(1)+
				getOddsChangeFlt(oddsSrc, 1)+
				getTypeStr(2)+
				getOddsChangeFlt(oddsSrc, 2)+
				getTypeStr(3)+
				getOddsChangeFlt(oddsSrc, 3)+
				getTypeStr(4)+
				getOddsChangeFlt(oddsSrc, 4)+
				getTypeStr(5)+
				getOddsChangeFlt(oddsSrc, 5)+
				getTypeStr(6)+
				getOddsChangeFlt(oddsSrc, 6)+
				getTypeStr(7)+
				getOddsChangeFlt(oddsSrc, 7)+
				getTypeStr(8)+
				getOddsChangeFlt(oddsSrc, 8)+
				getTypeStr(9)+
				getOddsChangeFlt(oddsSrc, 9));
		// Only the group chosen in OddsController.liveOddsTypeInt becomes a trend entry, and only
		// when that group changed.
		if (isShowTrend && (pushAsia || pushEurope || pushSize)) {
			returnFlag = "1";
			int comIdInt = oddsSrc.get_comIdInt();
			String matchIdStr = oddsSrc.get_matchIdStr();
			MatchBean mb = AnalyticController.getMatchBeanForId(oddsSrc
					.get_matchIdStr());
			if (mb != null) {
				// 1 亚指，2 欧指，3 大小球
				switch (OddsController.liveOddsTypeInt) {
				case 1:
					if (pushAsia) {
						insertOddsTrendList(oddsSrc, osbSrc,
								mb, 1, 2,
								3);
					}
					break;
				case 2:
					if (pushEurope) {
						// The European trend is passed in the order 4, 6, 5, placing type 6 before
						// 5. The over/under trend likewise passes 7, 9, 8.
						insertOddsTrendList(oddsSrc, osbSrc, 
								mb, 4,
								6, 5);
					}
					break;
				case 3:
					if (pushSize) {
						insertOddsTrendList(oddsSrc, osbSrc,
								mb, 7, 9,
								8);
					}
					break;
				}
			}
		}
		return returnFlag;
	}

	public void insertOddsTrendList(OddsBean oddsSrc,
			OddsSonBean osbSrc, MatchBean mb, int type1, int type2, int type3) {
		// Inserted at index 0, so liveOddsTrend stays newest first. The company entry comes from
		// OddsController.oddsCompanyList by the company id.
		OddsController.liveOddsTrend.insertElementAt(new OddsTrendBean(oddsSrc
				.get_comIdInt()
				, OddsController.oddsCompanyList.get(oddsSrc.get_comIdInt())
				, mb
				, getOddsFlt(osbSrc, type1)
				, getOddsChangeFlt(oddsSrc, type1)
				, getOddsFlt(osbSrc, type2)
				, getOddsChangeFlt(oddsSrc, type2)
				, getOddsFlt(osbSrc, type3)
				, getOddsChangeFlt(oddsSrc, type3)
				, osbSrc.is_isAsiaHandicap()), 0);
		OddsController.isNewLiveOddsTrend = true;
	}
	/**
	 * @param oddsDataColorList 
	 * @Description: 设置变化值
	 * @param osbSrc
	 * @param osbUpdate
	 * @param type
	 * @return boolean 是否有变化
	 */
	public boolean setOddsChange(OddsBean oddsSrc, Vector<OddsDataColorInfo> oddsDataColorList, OddsSonBean osbSrc,
			OddsSonBean osbUpdate, int type) {
		// Copies one odds value into osbSrc and reports whether it differed. When it did, the
		// delta update minus source is stored as the change value and a colour entry keyed by
		// match id and type is added once. Unchanged values leave the previous delta in place.
		boolean pushOdds = false;
		double fltSrc = getOddsFlt(osbSrc, type);
		double fltUpdate = getOddsFlt(osbUpdate, type);
		double v = fltUpdate - fltSrc;

		DebugUtil.debug(TAG, fltSrc + " (" + getTypeStr(type) + ")to " + fltUpdate);
		// Exact double comparison: any difference counts. Example: 0.85 to 0.90 stores a change of
		// about +0.05 and returns true.
		if (fltSrc != fltUpdate) {
			pushOdds = true;
			//记录变化值
			setOddsChangeFlt(oddsSrc, v, type);
			DebugUtil.debug(TAG, "setOddsChange获取时："+getTypeStr(1)+
					getOddsChangeFlt(oddsSrc, 1)+
					getTypeStr(2)+
					getOddsChangeFlt(oddsSrc, 2)+
					getTypeStr(3)+
					getOddsChangeFlt(oddsSrc, 3)+
					getTypeStr(4)+
					getOddsChangeFlt(oddsSrc, 4)+
					getTypeStr(5)+
					getOddsChangeFlt(oddsSrc, 5)+
					getTypeStr(6)+
					getOddsChangeFlt(oddsSrc, 6)+
					getTypeStr(7)+
					getOddsChangeFlt(oddsSrc, 7)+
					getTypeStr(8)+
					getOddsChangeFlt(oddsSrc, 8)+
					getTypeStr(9)+
					getOddsChangeFlt(oddsSrc, 9));
			// 列表添加 字体添加颜色
			boolean  flag = false;
			Vector<OddsDataColorInfo> colorList = (Vector<OddsDataColorInfo>) oddsDataColorList
					.clone();
			int sizeColor = colorList.size();
			OddsDataColorInfo mdcInfo1 = null;
			for (int colorIndex = 0; colorIndex < sizeColor; colorIndex++) {
				mdcInfo1 = colorList.get(colorIndex);
				if (mdcInfo1.getMatchId().equals(oddsSrc.get_matchIdStr()) &&mdcInfo1.getWhich()==type) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				OddsDataColorInfo mdcInfo = new OddsDataColorInfo();
				mdcInfo.setCount(0);
				mdcInfo.setMatchId(oddsSrc.get_matchIdStr());
				mdcInfo.setWhich(type);
				mdcInfo.setComInt(oddsSrc.get_comIdInt());
				oddsDataColorList.add(mdcInfo);
			}
			
		}
		// The update value is written even when equal, which leaves it unchanged.
		setOddsFlt(osbSrc, fltUpdate, type);
		return pushOdds;
	}

	/**
	 * 
	 * @Description: 设置指数改变值
	 * @param oddsSrc
	 * @param oddsChangeFlt
	 */
	public void setOddsChangeFlt(OddsBean oddsSrc, double oddsChangeFlt, int type) {
		// Types outside 1..9 set no field, and only the debug line runs.
		switch (type) {
		case 1:
			oddsSrc.set_changeAsiaWinFlt(oddsChangeFlt);
			break;
		case 2:
			oddsSrc.set_changeAsiaLoseFlt(oddsChangeFlt);
			break;
		case 3:
			oddsSrc.set_changeAsiaLetFlt(oddsChangeFlt);
			break;
		case 4:
			oddsSrc.set_changeEuropeWinFlt(oddsChangeFlt);
			break;
		case 5:
			oddsSrc.set_changeEuropeTieFlt(oddsChangeFlt);;
			break;
		case 6:
			oddsSrc.set_changeEuropeLoseFlt(oddsChangeFlt);
			break;
		case 7:
			oddsSrc.set_changeSizeBigFlt(oddsChangeFlt);
			break;
		case 8:
			oddsSrc.set_changeSizeSumFlt(oddsChangeFlt);
			break;
		case 9:
			oddsSrc.set_changeSizeSmallFlt(oddsChangeFlt);
			break;
		}
		DebugUtil.debug(TAG, "setOddsChangeFlt修改时-"+oddsChangeFlt+"-："+getTypeStr(1)+
				getOddsChangeFlt(oddsSrc, 1)+
				getTypeStr(2)+
				getOddsChangeFlt(oddsSrc, 2)+
				getTypeStr(3)+
				getOddsChangeFlt(oddsSrc, 3)+
				getTypeStr(4)+
				getOddsChangeFlt(oddsSrc, 4)+
				getTypeStr(5)+
				getOddsChangeFlt(oddsSrc, 5)+
				getTypeStr(6)+
				getOddsChangeFlt(oddsSrc, 6)+
				getTypeStr(7)+
				getOddsChangeFlt(oddsSrc, 7)+
				getTypeStr(8)+
				getOddsChangeFlt(oddsSrc, 8)+
				getTypeStr(9)+
				getOddsChangeFlt(oddsSrc, 9));
	}

	public double getOddsChangeFlt(OddsBean oddsSrc, int type) {
		// Returns 0 for a type outside 1..9.
		double oddsChangeFlt = 0;
		switch (type) {
		case 1:
			oddsChangeFlt = oddsSrc.get_changeAsiaWinFlt();
			break;
		case 2:
			oddsChangeFlt = oddsSrc.get_changeAsiaLoseFlt();
			break;
		case 3:
			oddsChangeFlt = oddsSrc.get_changeAsiaLetFlt();
			break;
		case 4:
			oddsChangeFlt = oddsSrc.get_changeEuropeWinFlt();
			break;
		case 5:
			oddsChangeFlt = oddsSrc.get_changeEuropeTieFlt();;
			break;
		case 6:
			oddsChangeFlt = oddsSrc.get_changeEuropeLoseFlt();
			break;
		case 7:
			oddsChangeFlt = oddsSrc.get_changeSizeBigFlt();
			break;
		case 8:
			oddsChangeFlt = oddsSrc.get_changeSizeSumFlt();
			break;
		case 9:
			oddsChangeFlt = oddsSrc.get_changeSizeSmallFlt();
			break;
		}
		return oddsChangeFlt;
	}
	/**
	 * 
	 * @Description: 设置指数
	 * @param osbSrc
	 * @param oddsFlt
	 */
	public void setOddsFlt(OddsSonBean osbSrc, double oddsFlt, int type) {
		// Types outside 1..9 leave osbSrc untouched.
		switch (type) {
		case 1:
			osbSrc.set_asiaWinFlt(oddsFlt);
			break;
		case 2:
			osbSrc.set_asiaLoseFlt(oddsFlt);
			break;
		case 3:
			osbSrc.set_asiaLetFlt(oddsFlt);
			break;
		case 4:
			osbSrc.set_europeWinFlt(oddsFlt);
			break;
		case 5:
			osbSrc.set_europeTieFlt(oddsFlt);;
			break;
		case 6:
			osbSrc.set_europeLoseFlt(oddsFlt);
			break;
		case 7:
			osbSrc.set_sizeBigFlt(oddsFlt);
			break;
		case 8:
			osbSrc.set_sizeSumFlt(oddsFlt);
			break;
		case 9:
			osbSrc.set_sizeSmallFlt(oddsFlt);
			break;
		}
	}

	public double getOddsFlt(OddsSonBean osbSrc, int type) {
		// Returns 0 for a type outside 1..9, so an unknown type compares as unchanged in
		// setOddsChange.
		double oddsFlt = 0;
		switch (type) {
		case 1:
			oddsFlt = osbSrc.get_asiaWinFlt();
			break;
		case 2:
			oddsFlt = osbSrc.get_asiaLoseFlt();
			break;
		case 3:
			oddsFlt = osbSrc.get_asiaLetFlt();
			break;
		case 4:
			oddsFlt = osbSrc.get_europeWinFlt();
			break;
		case 5:
			oddsFlt = osbSrc.get_europeTieFlt();;
			break;
		case 6:
			oddsFlt = osbSrc.get_europeLoseFlt();
			break;
		case 7:
			oddsFlt = osbSrc.get_sizeBigFlt();
			break;
		case 8:
			oddsFlt = osbSrc.get_sizeSumFlt();
			break;
		case 9:
			oddsFlt = osbSrc.get_sizeSmallFlt();
			break;
		}
		return oddsFlt;
	}

	public String getTypeStr(int type) {
		// Labels used only in debug output. Unknown types get a label with their number.
		String returnStr = "";
		switch (type) {
		case 1:
			returnStr = "亚主胜";
			break;
		case 2:
			returnStr = "亚客胜";
			break;
		case 3:
			returnStr = "亚让球";
			break;
		case 4:
			returnStr = "欧主胜";
			break;
		case 5:
			returnStr = "欧和";
			break;
		case 6:
			returnStr = "欧客胜";
			break;
		case 7:
			returnStr = "大球";
			break;
		case 8:
			returnStr = "总分";
			break;
		case 9:
			returnStr = "小球";
			break;
		default :
			returnStr = "未知编号：" + type;
			break;
		}
		return returnStr;
	}
	/**
	 * @Description: 即时比分上指数更新连接
	 */
	private void connectAndGetOddsUpdate() {
		// When fsdm is null nothing is sent and no callback follows, so the chain stops at this
		// step.
		if (fsdm != null) {
			RequestParams scoreOddsUpdateParams = new RequestParams();
			scoreOddsUpdateParams.put("v", OddsController.scoreOddsNextVersion);
			scoreOddsUpdateParams.put("com",
					String.valueOf(OddsController.scoreCompanyInt));
			// 需要时带上isrt标识，用过后关闭
			if (isRt) {
				scoreOddsUpdateParams.put("isrt", "1");
				isRt = false;
			}
			scoreOddsUpdateParams.put("forlive", "1");
			DebugUtil.error(TAG, "即时比分 指数更新包>>>>" + "需要更新即时指数--列表--公司为："
					+ OddsController.scoreOddsTypeInt + "-版本号："
					+ OddsController.scoreOddsNextVersion);
			flag = true;
			// This nowMark is this request's own mark. On failure, no network or an empty body,
			// toNext therefore continues with the odds-list step.
			nowMark = scoreOddsUpdateMarkInt;
			// Any request of the same kind still running is cancelled before it is replaced.
			if (scoreOddsUpdate != null) {
				scoreOddsUpdate.cancleRequest();
				scoreOddsUpdate = null;
			}
			scoreOddsUpdate = new MatchUpdata(context,
					scoreOddsUpdateParams, scoreOddsUpdateMarkInt,
					2, URL_ODDS_UPDATE);
			scoreOddsUpdate.setOnNetworkReturnDataListener(mOnNetworkHandler);
			scoreOddsUpdate.connection();
		}
	}
	/**
	 * @Description: 即时指数更新连接
	 */
	private void connectAndGetOddsListUpdate() {
		// Like the score odds request, but it sends the live company string and has no "forlive"
		// parameter.
		if (fsdm != null) {
			RequestParams oddsListUpdateParams = new RequestParams();
			oddsListUpdateParams.put("v", OddsController.liveOddsNextVersion);
			oddsListUpdateParams.put("com", OddsController.liveCompanyStr);
			// 需要时带上isrt标识，用过后关闭
			if (isRt) {
				oddsListUpdateParams.put("isrt", "1");
				isRt = false;
			}
			DebugUtil.error(TAG, "即时指数 指数更新包>>>>" + "需要更新即时指数--列表--公司为："
					+ OddsController.liveCompanyStr + "-版本号："
					+ OddsController.liveOddsNextVersion);
			flag = true;
			nowMark = oddsUpdateMarkInt;
			if (oddsUpdate != null) {
				oddsUpdate.cancleRequest();
				oddsUpdate = null;
			}
			oddsUpdate = new MatchUpdata(context, oddsListUpdateParams,
					oddsUpdateMarkInt, 2, URL_ODDS_UPDATE);
			oddsUpdate.setOnNetworkReturnDataListener(mOnNetworkHandler);
			oddsUpdate.connection();
		}
	}
	
	/**
	 * @Description: 初始化比赛数据
	 */
	public void initMatchData(Vector<MatchBean> cupMatchList,
			Vector<ContestBean> filterCupList) {
		// Attaches to each match the filter cup with the same cid. Matches without one are dropped
		// from cupMatchList, and when ScoreStatic.liveSelectAll is set they are also queued in
		// ScoreStatic.liveAddMatchAry.
		if (cupMatchList == null || filterCupList == null) {
			return;
		}
		int sizeMatch = cupMatchList.size();
		for (int i = 0; i < sizeMatch; i++) {//所有比赛
			MatchBean match = cupMatchList.get(i);
			String cupId = match.getCid();
			int sizeCup = filterCupList.size();
			boolean exist = false;
			for (int j = 0; j < sizeCup; j++) {//所有联赛
				ContestBean cup = filterCupList.get(j);
				if (cup.getCid().equals(cupId)) {
					match.setContest(cup);
					exist = true;
					break;
				}
			}
			if(ScoreStatic.liveSelectAll && !exist){
				ScoreStatic.liveAddMatchAry.add(match);
			}
			// After a removal the index and size step back so the next match is not skipped.
			// Example: [m1(c1), m2(c9), m3(c1)] with filter {c1} drops m2 and still checks m3.
			if(!exist){
				cupMatchList.remove(i);
				i--;
				sizeMatch --;
			}
		}
	}
	/**
	 * @Description: 我的关注指数更新连接
	 */
	private void connectAndGetAttentionOddsUpdate() {
		// The followed-match counterpart of connectAndGetOddsUpdate, with its own timer, version
		// and mark.
		if (fsdm != null) {
			RequestParams scoreAttentionUpdate = new RequestParams();
			scoreAttentionUpdate.put("v", OddsController.attentionOddsNextVersion);
			scoreAttentionUpdate.put("com",String.valueOf(OddsController.attentionCompanyInt));
			// 需要时带上isrt标识，用过后关闭
			if (isRt) {
				scoreAttentionUpdate.put("isrt", "1");
				isRt = false;
			}
			scoreAttentionUpdate.put("forlive", "1");
			DebugUtil.debug(TAG, "我的关注————指数更新包>>>>" + "需要更新--我的关注--公司为："
					+ OddsController.attentionCompanyInt + "-版本号："
					+ OddsController.attentionOddsNextVersion);
			flag = true;
			nowMark = attentionOddsUpdateMarkInt;
			if (attentionOddsUpdate != null) {
				attentionOddsUpdate.cancleRequest();
				attentionOddsUpdate = null;
			}
			attentionOddsUpdate = new MatchUpdata(context,
					scoreAttentionUpdate, attentionOddsUpdateMarkInt,
					2, URL_ATTENTION_ODDS);
			attentionOddsUpdate.setOnNetworkReturnDataListener(mOnNetworkHandler);
			attentionOddsUpdate.connection();
		}
	}
	
	/**
	 * @Description: 获取新比赛连接
	 */
	private void connectAndGetNewMatchs() {
		// An empty filter falls back to "all". With "all", ScoreStatic.liveCupFilterStr is rebuilt
		// from every cup in AnalyticController.liveCupAry so later score requests filter on all of
		// them.
		String filt = getFiltParams(AnalyticController.liveCupAry);
		if (filt.length() <= 0) {
			filt = "all";
		}
		if (filt.equals("all")) {
			ScoreStatic.liveCupFilterStr.clear();
			int iMax = AnalyticController.liveCupAry.size();
			for (int i = 0; i < iMax; i++) {
				ScoreStatic.liveCupFilterStr.add(AnalyticController.liveCupAry
						.get(i).getCid());
			}
		}
		DebugUtil.debug(TAG, "获取新比赛数据>>提交数据时，所选为："
                +ScoreStatic.liveCupFilterStr.size());
		DebugUtil.error(TAG, "获取比赛所传联赛参数：" + filt);
		RequestParams getNewMatchParams = new RequestParams();
		getNewMatchParams.put("filt",filt);
		// Unlike the score and odds requests, this one neither checks fsdm nor sets nowMark.
		getNewMatchParams.put("issetc", "1");
		if (getNewMatch != null) {
			getNewMatch.cancleRequest();
			getNewMatch = null;
		}
		getNewMatch = new MatchUpdata(context,getNewMatchParams,getNewMatchMark,
				2, URL_MATCH);
		getNewMatch.setOnNetworkReturnDataListener(mOnNetworkHandler);
		getNewMatch.connection();
	}
	
	/**
	 * @Description: 获取新联赛连接
	 */
	private void connectAndGetNewCups() {
		RequestParams getNewCupParams = new RequestParams();
		// The cup request sends only the user's phone id.
		getNewCupParams.put("id", ScoreStatic.userBean.get_userPhoneIdStr());
		if (getNewCup != null) {
			getNewCup.cancleRequest();
			getNewCup = null;
		}
		getNewCup = new MatchUpdata(context,getNewCupParams,getNewCupMark,
				2, URL_CUP);
		getNewCup.setOnNetworkReturnDataListener(mOnNetworkHandler);
		getNewCup.connection();
	}
	
/**
 * 
 * @Description: 获取我的关注的新比赛
 * @return int
 */
	private int connectAndGetAttentionNew() {
		// Sends the score company string. The return value is always -1, and the shown callers
		// ignore it.
		RequestParams getAttentionNewParams = new RequestParams();
		getAttentionNewParams.put("com", OddsController.scoreCompanyStr);
		if(getAttentionNewMU != null){
			getAttentionNewMU.cancleRequest();
			getAttentionNewMU = null;
		}
		getAttentionNewMU = new MatchUpdata(context,getAttentionNewParams,
				 getAttentionMewMark, 2,
				 URL_ATTENTION_NEW);
		getAttentionNewMU.setOnNetworkReturnDataListener(mOnNetworkHandler);
		getAttentionNewMU.connection();
		return -1;
	}
	
	/**
	 * @Description: 比分连接
	 */
	private void connectAndGetScoreUpdate(int type) {
		// Type 1 is the live list and 3 the followed list, and each sets nowMark and its own mark.
		// Type 2 leaves Mark at oddsUpdateMarkInt and nowMark unchanged; the shown callers pass
		// only 1 and 3.
		String version = "";
		String url = "";
		String debugStr = "";
		int Mark = oddsUpdateMarkInt;
		switch (type) {
		case 1:
			debugStr = "即时比分";
			version = AnalyticController.liveNextVersion;
			url = URL_MATCH_UPDATE;
			nowMark = scoreUpdateMark;
			Mark = scoreUpdateMark;
			break;
		case 2:
			debugStr = "即时指数";
			version = AnalyticController.liveNextVersion;
			url = URL_MATCH_UPDATE;
			break;
		case 3:
			debugStr = "我的关注";
			version = AnalyticController.attentionNextVersion;
			url = URL_ATTENTION_UPDATE;
			nowMark = scoreAttentionUpdateMark;
			Mark = scoreAttentionUpdateMark;
			break;
		}
		if (fsdm != null) {
			RequestParams updateParams = new RequestParams();
			updateParams.put("v", version);
			// Both the live and followed requests send the same league filter built from
			// ScoreStatic.liveCupFilterStr.
			updateParams.put("filt",ScoreCommon.getFilterStr(ScoreStatic.liveCupFilterStr));
			// 需要时带上isrt标识，用过后关闭
			if (isRt) {
				updateParams.put("isrt", "1");
				isRt = false;
			}
			DebugUtil.debug(TAG, debugStr + "更新包>>>>——更新版本号："
						+ version);
			flag = true;
			
			// This request is sent with fsdm present; when fsdm is null nothing is sent and the
			// chain halts here.
			scoreUpdate = new MatchUpdata(context,updateParams,Mark,2,url);
			scoreUpdate.setOnNetworkReturnDataListener(mOnNetworkHandler);
			scoreUpdate.connection();
			DebugUtil.debug(TAG,"connectAndGetScoreUpdate end " + debugStr+"-"+Mark);
		}
	}
	
	/**
	 * 
	 * @Description: 判断版本号是否相同
	 * @param type
	 * @param versionTemp
	 * @return int
	 */
	public int refreshVersion(int type, String versionTemp) {
		// Returns 1 when the version is new and stores it. When it repeats, the matching next
		// version gets a "-" prefix and 0 is returned. Example: stored "12", incoming "12", next
		// "34" becomes "-34", and a second repeat makes it "--34". Other types return -1.
		int returnInt = 0;
		switch (type) {
		case 1:
			if (versionTemp.equals(fsdm.reflashVersion)) {
				AnalyticController.liveNextVersion = "-"
						+ AnalyticController.liveNextVersion;
			} else {
				fsdm.reflashVersion = versionTemp;
				returnInt = 1;
			}
			break;
		case 3:
			if (versionTemp.equals(fsdm.attentionRefreshVersion)) {
				AnalyticController.attentionNextVersion = "-"
						+ AnalyticController.attentionNextVersion;
			} else {
				fsdm.attentionRefreshVersion = versionTemp;
				returnInt = 1;
			}
			break;
		default:
			returnInt = -1;
			break;
		}
		return returnInt;
	}

	/**
	 * @param cupStrVector
	 * @Description: 移除联赛
	 * @return boolean
	 */
	public boolean removeCup(Vector<String> removeCupIdVector,
			Vector<ContestBean> cupList, Vector<String> cupStrVector) {
		// Removes the first cup and the first filter string matching each id. Only removals from
		// cupList make the result true.
		boolean flag = false;
		if (removeCupIdVector == null) {
			return flag;
		}
		int size = removeCupIdVector.size();
		for (int i = 0; i < size; i++) {
			String addCupId = removeCupIdVector.get(i);
			int size1 = 0;
			int j = 0;
			if (cupList != null) {
				size1 = cupList.size();
				for (j = 0; j < size1; j++) {
					if (cupList.get(j).getCid().equals(addCupId)) {
						cupList.remove(j);
						flag = true;
						break;
					}
				}
			}
			if (cupStrVector != null) {
				size1 = cupStrVector.size();
				for (j = 0; j < size1; j++) {
					if (cupStrVector.get(j).equals(addCupId)) {
						cupStrVector.remove(j);
						break;
					}
				}
			}			
		}
		return flag;
	}

	// 0 不添加
	// 1 修改 不排序
	// 2 排序
	/**
	 * @param cupHeightLight
	 * @Description: 添加联赛
	 * @return int
	 */
	public int addCup(Vector<ContestBean> changeCUpBean,
			Vector<ContestBean> cupList, Vector<CupColorInfo> cupHeightLight) {
		// Replaces or inserts each changed cup, highlighting it and listing it in cupHeightLight.
		// Any null list or empty input returns 0, which the comment above calls "do not add".
		int returnFlag = 0;
		if (changeCUpBean != null && changeCUpBean.size() > 0) {
			boolean flag = false;
			if (cupList == null) {
				return returnFlag;
			}
			if (cupHeightLight == null) {
				return returnFlag;
			} else {
				returnFlag = 1;
			}
			boolean isTrue = true;
			int sizeCup = cupList.size();
			// Old highlights and highlight entries are cleared first, so only this update's cups
			// stay highlighted.
			for (int index = 0; index < sizeCup; index++) {
				ContestBean cup = cupList.get(index);
				cup.setHighlight(false);
			}
			cupHeightLight.removeAllElements();
			int size = changeCUpBean.size();
			for (int index = 0; index < size; index++) {
				ContestBean newcup = changeCUpBean.get(index);
				String newCid = newcup.getCid();
				String newCode = newcup.getCode();
				flag = false;
				int size1 = cupList.size();
				int j = 0;
				for (j = 0; j < size1; j++) {
					String cid = cupList.get(j).getCid();
					if (newCid.equals(cid)) {
						cupList.set(j, newcup);
						newcup.setHighlight(true);
						CupColorInfo info = new CupColorInfo();
						info.cup = newcup;
						info.count = 0;
						cupHeightLight.add(info);
						flag = true;
						break;
					}
				}
				// A new cid goes before the first cup whose code compares greater, which keeps
				// order only if cupList is already sorted by code. Example: codes [A, C] with new
				// B puts it at index 1.
				if (!flag) {
					size1 = cupList.size();
					j = 0;
					for (j = 0; j < size1; j++) {
						String code = cupList.get(j).getCode();
						isTrue = newCode.compareTo(code) < 0;
						if (isTrue) {
							cupList.insertElementAt(newcup, j);
							newcup.setHighlight(true);
							CupColorInfo info = new CupColorInfo();
							info.cup = newcup;
							info.count = 0;
							cupHeightLight.add(info);
							returnFlag = 2;
							flag = true;
							break;
						}
					}
					if (!flag) {
						cupList.add(newcup);
						newcup.setHighlight(true);
						CupColorInfo info = new CupColorInfo();
						info.cup = newcup;
						info.count = 0;
						cupHeightLight.add(info);
						returnFlag = 2;
						continue;
					}
				}
			}
			// With select-all on, every cup is marked for the filter and the filter list is saved
			// to the database, but only when it is non-empty.
			if (ScoreStatic.liveSelectAll) {
				CupController.setAllCupForFilter(1);
				// 保存这个的最新版本
				Date d = new Date();
				// ==========存数据库==================================================
				/* 把当前赛事存数据库 */
				DBHandle dBHandle = new DBHandle(context);
				dBHandle.open();
				if (ScoreStatic.liveCupFilterStr.size() > 0) {
					dBHandle.updateCupSelected(1,
							ScoreCommon.saveObject(ScoreStatic.liveCupFilterStr.clone()));// 改变联赛的状态
					dBHandle.updateCupSelected(4, ScoreCommon.DateToString(d));
				}
				dBHandle.close();
				Vector<Integer> delIndex = new Vector<Integer>();
				// Queued matches with an empty contest name that now have a cup are attached to it
				// and moved into AnalyticController.liveMatchAry.
				for (int index1 = 0; index1 < ScoreStatic.liveAddMatchAry
						.size(); index1++) {
					MatchBean match = ScoreStatic.liveAddMatchAry
							.get(index1);
					if (match.getContestName().equals("")) {
						String cupId = match.getCid();
						for (int j = 0; j < cupList.size(); j++) {
							ContestBean cup = cupList.get(j);
							if (cup.getCid().equals(cupId)) {					
								match.setContest(cup);
								delIndex.add(index1);
								AnalyticController.liveMatchAry.add(match);
								break;
							}
						}
					}
				}
				// 从后往前移除，避免下标错位
				for (int index1 = delIndex.size() - 1; index1 >= 0; index1--) {
					ScoreStatic.liveAddMatchAry
							.remove(delIndex.get(index1).intValue());
				}
			}
		}
		return returnFlag;
	}

	/**
	 * @Description: 移除比赛，在更新比赛清除
	 * @return boolean 返回类型
	 */
	public boolean removeMatch(Vector<String> removeMatchIdVector,
			Vector<MatchBean> matchList) {
		// Removes the first entry for each non-null id and returns true if any was removed. A null
		// matchList returns at the first non-null id.
		boolean flag = false;
		if (removeMatchIdVector == null) {
			return flag;
		}
		int size = removeMatchIdVector.size();
		for (int i = 0; i < size; i++) {
			String addMatchId = removeMatchIdVector.get(i);
			if (addMatchId == null) {
				continue;
			}
			if (matchList == null) {
				return flag;
			}
			int size1 = matchList.size();
			for (int j = 0; j < size1; j++) {
				// The id is read from AnalyticController.liveMatchAry while removal happens in
				// matchList at the same index, so both lists must line up index by index.
				MatchBean mb = AnalyticController.liveMatchAry.get(j);
				if (mb == null) {
					continue;
				}
				if (mb.getMid().equals(addMatchId)) {
					matchList.remove(j);
					flag = true;
					break;
				}
			}
		}
		return flag;
	}

	// 0 没变化
	// 1 修改
	// 2 添加
	/**
	 * @param matchList
	 * @Description: 添加比赛，在更新比赛后添加
	 * @return int 返回类型
	 */
	public int addMatch(Vector<MatchBean> changeMatchBeanVector,
			Vector<MatchBean> matchList) {
		// Replaces matches already present, or inserts new ones in start-time order. It may also
		// send a broadcast for the match in ScoreStatic.receiverMatchId.
		int returnFlag = 0;
		if (changeMatchBeanVector == null || changeMatchBeanVector.size() <= 0) {
			return returnFlag;
		}
		if (matchList == null) {
			return returnFlag;
		}
		MatchSort  matchSort = new MatchSort();
		returnFlag = 1;
		boolean flag = false;
		int size = changeMatchBeanVector.size();
		for (int index = 0; index < size; index++) {
			MatchBean changeMatchBean = changeMatchBeanVector.get(index);
			String mCId = changeMatchBean.getCid();
			// Matches from leagues outside the filter are skipped unless select-all is on or the
			// filter list is null.
			if (ScoreStatic.liveCupFilterStr != null
					&& !ScoreStatic.liveCupFilterStr.contains(mCId)
					&& !ScoreStatic.liveSelectAll) {
				continue;
			}
			String matchIdStr = changeMatchBean.getMid();
			// Sort key is start time, then the two code fields. String comparison keeps it in date
			// order as long as the formatted fields have fixed width.
			String thisTime = changeMatchBean.getStartDate().generateString(
					"Y-M-D-h-m")
					+ changeMatchBean.getCodeC() + changeMatchBean.getCodeA();
			flag = false;
			int size1 = matchList.size();
			for (int j = 0; j < size1; j++) {
				MatchBean mb1 = matchList.get(j);
				String mid = mb1.getMid();
				// An existing match is swapped in place and then repositioned by MatchSort.
				if (matchIdStr.equals(mid)) {
					matchList.set(j, changeMatchBean);
					matchSort.sortMatchList(matchList, changeMatchBean, j);
					flag = true;
					break;
				}
			}
			if (!flag) {
				size1 = matchList.size();
				for (int j = 0; j < size1; j++) {
					if (matchList.size() < j) {
						break;
					}
					MatchBean mb1 = matchList.get(j);
					String temp = mb1.getStartDate().toString("Y-M-D-h-m")
							+ mb1.getCodeC() + mb1.getCodeA();
					boolean isTrue = thisTime.compareTo(temp) < 0;
					if (isTrue) {
						matchList.insertElementAt(changeMatchBean, j);
						flag = true;
						break;
					}
				}
				if (!flag) {
					matchList.add(changeMatchBean);
				}
				returnFlag = 2;
			}
			// 判断是不是要发出回调广播
			if (ScoreStatic.receiverMatchId.length() > 0) {
				if (changeMatchBean.getMid().equals(
						ScoreStatic.receiverMatchId)) {
					DebugUtil.error(TAG, "有比赛:" + ScoreStatic.receiverMatchId
							+ "的进球,发出广播");
					Intent intent = new Intent();
					intent.setAction(ScoreFlag.FLAG_RECEIVER_7M);
					intent.putExtra("matchBean", changeMatchBean);
					context.sendBroadcast(intent);
					break;
				}
				DebugUtil.error(TAG, "比赛id:" + ScoreStatic.receiverMatchId
						+ ",进球比赛id:" + changeMatchBean.getMid() + ",匹配不上");
			} else {
				DebugUtil.error(TAG, "比赛id:" + ScoreStatic.receiverMatchId
						+ ",长度不够，不需发出广播");
			}
		}
		return returnFlag;
	}
	

	/**
	 * @Description: 设置即时比分是否有更新
	 * @param nextVersion
	 * @param reGetMatch
	 * @param refalsh1
	 * @param haveScore
	 * @param noticeOpen
	 * @param noticeRed
	 */
	public void setLiveScoreUpdateStatus(String nextVersion,
			boolean addOrDelMatch, boolean reGetMatch, boolean refalsh1,
			boolean haveScore, boolean noticeOpen, boolean noticeRed,
			boolean reFlashCupForChange, boolean reFlashCupForAddOrDel) {
		// An empty version keeps the old one. Each flag is ORed in, so a true already held by fsdm
		// is never reset here.
		if (!"".equals(nextVersion))
			AnalyticController.liveNextVersion = nextVersion;
		fsdm.addOrDelMatch = addOrDelMatch || fsdm.addOrDelMatch;
		fsdm.reGetMatch = reGetMatch || fsdm.reGetMatch;
		fsdm.refalsh1 = refalsh1 || fsdm.refalsh1;
		fsdm.haveScore = haveScore || fsdm.haveScore;
		fsdm.noticeOpen = noticeOpen || fsdm.noticeOpen;
		fsdm.noticeRed = noticeRed || fsdm.noticeRed;

		fsdm.reFlashCupForChange = reFlashCupForChange
				|| fsdm.reFlashCupForChange;
		fsdm.reFlashCupForAddOrDel = reFlashCupForAddOrDel
				|| fsdm.reFlashCupForAddOrDel;

	}

	/**
	 * @Description: 设置我的关注是否更新
	 * @param nextVersion
	 * @param refalsh1
	 * @param haveScore
	 * @param noticeOpen
	 * @param noticeRed
	 */
	public void setAttentionUpdateStatus(String nextVersion,
			boolean addOrDelMatchAttention, boolean reGetMatchAttention,
			boolean refalsh1, boolean haveScore, boolean noticeOpen,
			boolean noticeRed, boolean reFlashCupForChange,
			boolean reFlashCupForAddOrDel) {
		// Same merge for the followed list, skipped entirely when fsdm is null.
		if (!"".equals(nextVersion))
			AnalyticController.attentionNextVersion = nextVersion;
		if (fsdm != null) {
			fsdm.addOrDelMatchAttention = addOrDelMatchAttention
					|| fsdm.addOrDelMatchAttention;
			fsdm.reGetMatchAttention = reGetMatchAttention
					|| fsdm.reGetMatchAttention;
			fsdm.refalsh1Attention = refalsh1 || fsdm.refalsh1Attention;
			fsdm.haveScoreAttention = haveScore || fsdm.haveScoreAttention;
			fsdm.noticeOpenAttention = noticeOpen || fsdm.noticeOpenAttention;
			fsdm.noticeRedAttention = noticeRed || fsdm.noticeRedAttention;
			fsdm.reFlashCupForChangeAttention = reFlashCupForChange
					|| fsdm.reFlashCupForChangeAttention;
			fsdm.reFlashCupForAddOrDelAttention = reFlashCupForAddOrDel
					|| fsdm.reFlashCupForAddOrDelAttention;

		}
	}

	/**
	 * 
	 * @Description: 获取联赛参数
	 * @return String
	 */
	private String getFiltParams(Vector<ContestBean> cupList) {
		// Select-all sends "all". Otherwise the filter ids are joined with ";", for example [12,
		// 34] gives "12;34". cupList must be non-null since its size is logged first.
		String params = "";
		int cupStrSize = ScoreStatic.liveCupFilterStr.size();
		DebugUtil.debug(TAG, "联赛参数-cupList:"
				+ cupList.size() + "已选联赛"
				+ cupStrSize + "-全选表示：" + ScoreStatic.liveSelectAll);
		if (ScoreStatic.liveSelectAll) {// 如果是全选就全传-all
			DebugUtil.debug(TAG, "有全选标识，全选联赛" + cupStrSize
					+ "-已选联赛-" + ScoreStatic.liveCupFilterStr.size());
			params = "all";
		}
		else {
			// With no saved filter, the recommended cups become the new filter. If none are
			// recommended the result is empty, which connectAndGetNewMatchs turns into "all".
			if (cupStrSize <= 0) {
				ScoreStatic.liveCupFilterStr = new Vector<String>();
				cupStrSize = cupList.size();
				if (cupStrSize > 0) {
					for (int i = 0; i < cupStrSize; i++) {
						ContestBean cup = cupList.get(i);
						if (cup.isRecommended()) {
							DebugUtil.debug(TAG, "推荐联赛-:" + cup.getCid());
							params += cup.getCid() + ";";
							ScoreStatic.liveCupFilterStr.add(cup.getCid());
						}
					}
				} else
					DebugUtil.debug(TAG, "联赛小于1");
			} else {
				DebugUtil.debug(TAG, "缓存联赛" + cupStrSize
						+ "-LiveCupStr-" + ScoreStatic.liveCupFilterStr.size());
				for (int i = 0; i < cupStrSize; i++) {
					params += ScoreStatic.liveCupFilterStr.get(i) + ";";
				}
			}
			// 去掉末尾的分号
			if (params.length() > 0)
				params = params.substring(0, params.length() - 1);
		}
		return params;
	}
}
