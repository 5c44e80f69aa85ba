/*
 * Keeps live-score, odds and followed-match data in step with a background MatchUpdateThread and a
 * five-second java.util.Timer, and tells the registered UI Handlers what to redraw. The data lives
 * in static collections in AnalyticController, OddsController and ScoreStatic, and this class
 * holds public colour marks, move counters, cup highlights and boolean flags. On each MyTask tick,
 * under updateLock, the task ages those marks and counters and advances running-match minutes. It
 * then plays goal and red-card notices according to ScoreStatic.settingData and turns raised flags
 * into messages (116, 1003, 1005 to 1008, 117, 118), clearing the flags it handles. Handlers are
 * kept per which code (1 live score, 2 odds, 3 followed, 4 odds trend); stopUpdateView detaches
 * the first three under the same lock the tick uses.
 */
package com.dalrivo.connection;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.rennovex.common.R;
import com.dalrivo.beans.CupColorInfo;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.MatchDataColorInfo;
import com.dalrivo.beans.OddsBean;
import com.dalrivo.beans.OddsDataColorInfo;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.MatchSort;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.OddsController;
import com.dalrivo.deal.AMainBaseActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Nearly all state is public and mutable. The Timer thread reads and clears the flags while other
 * callers may set them, and only MyTask.run and stopUpdateView synchronize on updateLock.
 */
public class LiveScoreMatchDataManager
{

	private final String TAG = "xy-LiveScoreMatchDataManager:";
	private final boolean DEBUG = false;

	/* 与数据服务器连接线程 */
	MatchUpdateThread connectThread;
	/* 过滤器设置与数据服务器连接线程 */
	NetThreadForUpdateFilter connectThreadForSetFilt;
	/**
	 * Used for sounds, vibration, the haveScore system notification and sending the match
	 * broadcast.
	 */
	public AMainBaseActivity mainActivity;

	/**
	 * Stores the activity and files the handler under the which code: 1 live score, 2 odds, 3
	 * followed. Any other value, including 4, leaves all handlers null until startUpdate or
	 * startUpdateView runs. No thread or task is started here; the field timer is a fresh Timer
	 * with nothing scheduled.
	 */
	public LiveScoreMatchDataManager(AMainBaseActivity mainContext,
			Handler handler, int which)
	{
		mainActivity = mainContext;
		
		if (which == 1)
		{
			handlerField = handler;
		}
		else if (which == 2)//赔率
		{
			handlerOdds = handler;
		}else if(which==3){
			handlerAttention=handler;
		}
	}

	/**
	 * 红牌提示：按设置播放声音和震动
	 */
	public void redNotice(int type)
	{
		// Types 4 (valid) and 3 (invalid) play the same R.raw.red sound when the sound setting is
		// 1, and any other type plays nothing. The 200 ms vibration depends only on the vibration
		// setting, so it fires for every type. Nothing happens when settingData is null.
		if (ScoreStatic.settingData != null)
		{
			if (ScoreStatic.settingData.getScoreSound() == 1)
			{
				if (type == 4)
				{
					ScoreCommon.bellPhone(mainActivity, R.raw.red);//有效红牌声音
				}
				else if (type == 3)
				{
					ScoreCommon.bellPhone(mainActivity, R.raw.red);//无效红牌声音
				}
			}
		}
		if (ScoreStatic.settingData != null)
		{
			if (ScoreStatic.settingData.getScoreVibration() == 1)
			{
				ScoreCommon.vibratPhone(mainActivity, 200L);
			}
		}
	}

	
	// ///////////////////////////////////////////////////////////////
	public UpdateLock updateLock = new UpdateLock();// 定时器锁

	/**
	 * Cleared by stopUpdateView and set by startUpdate and startUpdateView. While false, the tick
	 * discards pending match, colour and cup refresh flags instead of sending messages, but 1008,
	 * 117 and 118 still go out.
	 */
	public boolean ifUpdateView = true;// 是否需要更新界面
	/**
	 * Set to true only in the branch of startUpdate that starts the thread and timer; isUpdating
	 * reports it.
	 */
	public boolean updateState = false;// 是否在更新
	/* 联赛解析的字符串临时集合 */
	public Vector<String> cupStrTempVector = null;
	/* 在给界面层推送消息时或更新时得到的临时列表集合 */
	public Vector<MatchBean> matchList = null;
	/* 比分颜色标记的临时集合 */
	public Vector<MatchDataColorInfo> matchDataColorList = new Vector<MatchDataColorInfo>();
	/* 联赛加亮 */
	public Vector<CupColorInfo> cupHeightLight = new Vector<CupColorInfo>();

	public String reflashVersion = "";
	/* 即时比分 赔率标记的临时集合 */
	public Vector<OddsDataColorInfo> oddsDataColorList = new Vector<OddsDataColorInfo>();
	public String reflashOddsVersion = "";
	/**
	 * Raised by turnOddsColorBack when an odds mark expires; the tick answers with 117 to
	 * handlerField and clears it.
	 */
	public boolean liveScoreHaveOdds = false;// 即时比分赔率
	/* 赔率 标记的临时集合 */
	public Vector<OddsDataColorInfo> oddsListDataColorList = new Vector<OddsDataColorInfo>();
	public String reflashOddsListVersion = "";
	/**
	 * Raised by turnOddsListColorBack; the tick answers with 118 to handlerOdds and
	 * handlerOddsTrend and clears it.
	 */
	public boolean haveOddsList = false;// 赔率列表赔率

	/********************** 关注 通知 ****************************/
	public String noteTitleAttention = "";// 通知标题
	/**
	 * These three arrays go to mainActivity.haveScore together, and only when all three are
	 * non-null and non-empty; their lengths are not compared with each other.
	 */
	public String[] noteTextsAttention = new String[0];// 文本通知多条
	public String[] noteMatchIdsAttention = new String[0];// 比赛id
	public int[] noteScoreMarkAttention = new int[0];// 比分进球情况
	/**
	 * Followed matches for the 116 goal message. The tick either merges them into noteTextMatch
	 * when both lists have entries, or sends a clone and clears this list.
	 */
	public Vector<MatchBean> noteTextMatchAttention = new Vector<MatchBean>();// 关注的文本通知（未开始的，进行中的）

	/**
	 * Only the value at index 0 is aged by moveAttentionMatchInALL_NU_GOING_GONE, and when it
	 * passes MOVE_MATCH_TIME the whole array is cleared.
	 */
	public SparseArray<Integer> matchListMoveTimeAttention = new SparseArray<Integer>();// 关注比赛移动时间
	/* 比分颜色标记的临时集合 */
	public Vector<MatchDataColorInfo> matchDataColorListAttention = new Vector<MatchDataColorInfo>();
	/* 联赛加亮 */
	public Vector<CupColorInfo> cupHeightLightAttention = new Vector<CupColorInfo>();

	/* 更新视图标记 */
	public boolean refalsh1Attention = false;
	public boolean reGetMatchAttention = false;
	/**
	 * Either this flag or addOrDelMatch makes the 1005 message carry arg1 2 instead of 1.
	 */
	public boolean addOrDelMatchAttention = false;// true是添加，代表从updater接收到
	// 是否有关注的进球
	public boolean haveScoreAttention = false;
	// 是否开启通知和打开播放红色通知
	public boolean noticeOpenAttention = false;
	public boolean noticeRedAttention = false;
	// 重新刷新联赛标记
	public boolean reFlashCupForAddOrDelAttention = false;
	public boolean reFlashCupForChangeAttention = false;
	public UpdateLock attentionUpdateLock = new UpdateLock();// 定时器锁
	public String attentionRefreshVersion = "";
	/* 关注 赔率标记的临时集合 */
	public Vector<OddsDataColorInfo> oddsDataColorListAttention = new Vector<OddsDataColorInfo>();
	/**
	 * Raised by turnAttentionOddsColorBack; the tick answers with 117 to handlerField only.
	 */
	public boolean haveOddsAttention = false;// 关注赔率
	public String reflashUiOddsNextVersion = "";

	/********************** 关注 通知 end ****************************/

	/* 更新视图标记 */
	public boolean refalsh1 = false;
	/**
	 * Raised when moveMatchInALL_NU_GOING_GONE expires an entry, and leads to a 1005 message on
	 * the next refresh pass.
	 */
	public boolean reGetMatch = false;
	public boolean addOrDelMatch = false;// true是添加，代表从updater接收到
	// 是否有进球
	public boolean haveScore = false;
	// 是否开启通知和打开播放红色通知
	public boolean noticeOpen = false;
	/**
	 * Together with readNoticeType, decides whether a tick without a combined goal notice discards
	 * haveScore or takes the red-card branch.
	 */
	public boolean noticeRed = false;
	// 重新刷新联赛标记
	public boolean reFlashCupForAddOrDel = false;
	/**
	 * Raised when a cup highlight expires in checkCupHeight, and leads to a 1007 message with arg1
	 * 1.
	 */
	public boolean reFlashCupForChange = false;
	/**
	 * Answered on handlerField only, with 1008 and arg1 1, whatever ifUpdateView says.
	 */
	public boolean reFlashAllChange = false;
	// 通知
	public String noteTitle = "";// 通知标题
	/**
	 * noteTexts, noteMatchIds and noteScoreMark take priority over the followed arrays for the
	 * combined goal notice, but only when all three are non-empty.
	 */
	public String[] noteTexts = new String[0];// 文本通知多条
	public String[] noteMatchIds = new String[0];// 比赛id
	public int[] noteScoreMark = new int[0];// 比分进球情况
	/**
	 * Live matches for the 116 goal message; the tick clears it after sending.
	 */
	public Vector<MatchBean> noteTextMatch = new Vector<MatchBean>();// 文本通知比赛
	/* 更新比赛时间的定时器步数 */
	public int ONE_M = 5;
	/* 联赛加亮持续的定时器步数 */
	public int CUP_HEIGHT_NUM = 12;

	/**
	 * Replaced rather than reused by startTimer, because a cancelled java.util.Timer cannot
	 * schedule again.
	 */
	public Timer timer = new Timer();
	/**
	 * A new MyTask is created for every startTimer call, since a TimerTask can be scheduled only
	 * once.
	 */
	public MyTask task;
	// 红牌提示类型：1有效，2无效
	public int readNoticeType = 0;
	/**
	 * 即时比分
	 */
	public Handler handlerField;
	/**
	 * 指数
	 */
	public Handler handlerOdds;
	/**
	 * 指数走势
	 */
	public Handler handlerOddsTrend;
	/**
	 * 关注
	 */
	public Handler handlerAttention;



	/**
	 * 获得当前所有比赛的列表 --进行时排序
	 * 
	 */
	public Vector<MatchBean> getAllMatchList_Sort()
	{
		// Builds the list through MatchSort from the shared live matches and cups and stores it in
		// matchList. Every getter below overwrites that same field with its own view.
		MatchSort matchSortBean = new MatchSort();
		matchList = matchSortBean.getAll_Sort(AnalyticController.liveMatchAry, AnalyticController.liveCupAry);
		return matchList;
	}

	/**
	 * 获得当前所有比赛的列表及位置 --按时间排序
	 * 
	 * @return
	 */
	public Object[] getAllMatchList_Time()
	{
		// Returns null when liveMatchAry is null. Otherwise element 0 is the time-ordered match
		// vector, also stored in matchList, and element 1 is a position value that is only logged
		// here.
		Object[] allMatchListAndPosition=null;
		if (AnalyticController.liveMatchAry != null)
		{
			MatchSort matchSortBean = new MatchSort();
			allMatchListAndPosition = matchSortBean.getAll_Time(AnalyticController.liveMatchAry);
			matchList = (Vector<MatchBean>) allMatchListAndPosition[0];
			DebugUtil.debug(TAG,  "总更新器收到位置：" + allMatchListAndPosition[1]);
		}
		return allMatchListAndPosition;
	}

	public Vector<MatchBean> getGoingMatchList()
	{
		// The Going, Un and Gone getters differ only in which MatchSort method builds the list.
		// The _Sort forms also pass liveCupAry.
		MatchSort matchSortBean = new MatchSort();
		matchList = matchSortBean.getGoing_Time(AnalyticController.liveMatchAry);
		return matchList;
	}

	public Vector<MatchBean> getGoingMatchList_Sort()
	{
		MatchSort matchSortBean = new MatchSort();
		matchList = matchSortBean.getGoing_Sort(AnalyticController.liveMatchAry, AnalyticController.liveCupAry);
		return matchList;
	}

	public Vector<MatchBean> getUnMatchList()
	{
		MatchSort matchSortBean = new MatchSort();
		matchList = matchSortBean.getUn_Time(AnalyticController.liveMatchAry);
		return matchList;
	}

	public Vector<MatchBean> getUnMatchList_Sort()
	{
		MatchSort matchSortBean = new MatchSort();
		matchList = matchSortBean.getUn_Sort(AnalyticController.liveMatchAry, AnalyticController.liveCupAry);
		return matchList;
	}

	public Vector<MatchBean> getGoneMatchList()
	{
		MatchSort matchSortBean = new MatchSort();
		matchList = matchSortBean.getGone_Time(AnalyticController.liveMatchAry);
		return matchList;
	}

	public Vector<MatchBean> getGoneMatchList_Sort()
	{
		MatchSort matchSortBean = new MatchSort();
		matchList = matchSortBean.getGone_Sort(AnalyticController.liveMatchAry, AnalyticController.liveCupAry);
		return matchList;
	}



	/**
	 * 返回联赛列表时更新联赛
	 * 
	 * @param newCupList
	 */
	public void updateDelCup(Vector<String> newCupList)
	{
		// 更新updater的比赛和联赛
		int sizeCup = newCupList.size();
		// Drops each live match whose cid is not in newCupList. The i-- after remove keeps the
		// index on the element that slid into the freed slot, so none is skipped. Both
		// liveMatchAry and newCupList must be non-null, and an empty newCupList removes every
		// match.
		for (int i = 0; i < AnalyticController.liveMatchAry.size(); i++)
		{
			MatchBean matchTemp = AnalyticController.liveMatchAry.get(i);
			boolean flag = false;
			for (int j = 0; j < sizeCup; j++)
			{
				if (matchTemp.getCid().equals(newCupList.get(j)))
				{
					flag = true;
					break;
				}
			}
			if (!flag)
			{
				AnalyticController.liveMatchAry.remove(i);
				i--;
			}
		}

		// 筛选联赛
		for (int i = 0; i < ScoreStatic.liveCupFilterStr.size(); i++)
		{
			// The same pruning is applied to the filter strings, so the filter keeps only cups
			// still in newCupList, in their old order.
			String cupStr = ScoreStatic.liveCupFilterStr.get(i);
			boolean flag = false;
			for (int j = 0; j < sizeCup; j++)
			{
				if (cupStr.equals(newCupList.get(j)))
				{
					flag = true;
					break;
				}
			}
			if (!flag)
			{
				ScoreStatic.liveCupFilterStr.remove(i);
				i--;
			}
		}
		// 重新进行筛选
		String filtP = "";
		// Joins the kept filters with ';'. With liveCupFilterStr [a, b, c] and newCupList [a, c],
		// the result is "a;c"; with none left it is the empty string.
		int sizeCupStr = ScoreStatic.liveCupFilterStr.size();
		if (sizeCupStr > 0)
		{
			filtP = ScoreStatic.liveCupFilterStr.get(0);
			for (int i = 1; i < sizeCupStr; i++)
			{
				filtP += ";" + ScoreStatic.liveCupFilterStr.get(i);
			}
		}
		// The pruned filter is sent on a new NetThreadForUpdateFilter.
		setFilt(filtP);
	}

	/**
	 * 是否需要更新
	 * 
	 * @return
	 */
	public boolean isUpdating()
	{
		return updateState;
	}

	/**
	 * 停止更新
	 */
	public void stopUpdate()
	{
		// Only logs; the thread, the timer and the handlers stay as they are. stopUpdateThread and
		// stopUpdateView do the actual stopping.
		DebugUtil.debug(TAG, "****************************stop update");
	}

	/**
	 * 开始更新
	 */
	public void startUpdate(Handler handler, int which)
	{
		// Unlike the constructor, this method also accepts code 4, which sets handlerOddsTrend.
		// Codes outside 1 to 4 change no handler.
		if (which == 1)
		{
			this.handlerField = handler;
		}
		else if (which == 2)
		{
			this.handlerOdds = handler;
		}else if(which==3){
			this.handlerAttention=handler;
		}
		else if(which==4){
			this.handlerOddsTrend = handler;
		}
		
		// When the thread is alive, only the handler changes and the timer is not touched.
		// Otherwise a new thread and a new timer are both started, and view pushing is switched
		// on.
		if (connectThread != null && connectThread.isAlive())
		{
			// 线程正常
			DebugUtil.debug(TAG, "************更改handler****************start update");

		}
		else
		{
			// 线程异常开启线程和定时器。
			startUpdateThread();
			startTimer();

			ifUpdateView = true;
			updateState = true;
			DebugUtil.debug(TAG, "***********开始更新*****************start update");
		}

	}

	/**
	 * 停止联网更新
	 */
	public void stopUpdateThread()
	{
		// Asks a live thread to stop but keeps the reference. Once that thread has ended,
		// isAlive() is false and the next startUpdate starts a new one.
		if (connectThread != null)
		{
			DebugUtil.debug(TAG, "stopUpdateThread" + connectThread.getId());
			if (connectThread.isAlive())
			{
				connectThread.stopMyThread();
			}
		}
		DebugUtil.debug(TAG, "****************************stop thread");
	}

	/**
	 * 开始线程
	 */
	public void startUpdateThread()
	{
		// 先停止上次开启的线程
		if (connectThread != null && connectThread.isAlive())
		{
			// The previous thread is asked to stop before the reference is replaced by the new
			// one.
			connectThread.stopMyThread();
		}
		// 再开启此次进入的线程
		String filtP = "";
		// Builds the same ';'-joined filter as updateDelCup; [a, b] gives "a;b" and an empty
		// filter list gives the empty string.
		int sizeCupStr = ScoreStatic.liveCupFilterStr.size();
		if (sizeCupStr > 0)
		{
			filtP = ScoreStatic.liveCupFilterStr.get(0);
			for (int i = 1; i < sizeCupStr; i++)
			{
				filtP += ";" + ScoreStatic.liveCupFilterStr.get(i);
			}
		}
		connectThread = new MatchUpdateThread(mainActivity,this, filtP);
		// Priority 5 equals Thread.NORM_PRIORITY.
		connectThread.setPriority(5);
		connectThread.start();
		DebugUtil.debug(TAG, "****************************start thread");

	}

	/**
	 * 开始定时任务
	 */
	public void startTimer()
	{
		if (timer != null)
		{
			// Cancelling the old Timer drops its scheduled task; a run already in progress is
			// allowed to finish.
			timer.cancel();
			timer = null;
		}
		if (task != null)
		{
			// stopMyTask only logs; the old task stops because its Timer was cancelled above. The
			// new MyTask starts its counters at 0 again.
			task.stopMyTask();
			task = null;
		}
		if (task == null)
		{
			task = new MyTask();
		}
		if (timer == null)
		{
			timer = new Timer();
		}
		// Fixed-delay scheduling: the first run comes 5 s after this call, and each later run
		// comes 5 s after the previous one ends, so a slow run pushes later ticks back.
		timer.schedule(task, TIMEPERIOD, TIMEPERIOD);
		DebugUtil.debug(TAG, "****************************start timer");
	}

	/**
	 * 停止定时器任务
	 */
	public void stopTimer()
	{
		// Only logs; cancelling happens in startTimer.
		DebugUtil.debug(TAG, "****************************stop timer");
	}



	/**
	 * 停止对界面层的消息推送
	 */
	public void stopUpdateView()
	{
		// 设置是否刷新界面标识
		ifUpdateView = false;
		// Taking updateLock waits for any running tick, so the tick cannot pass a handler null
		// check and then send after the handler is cleared here. Only queued 1001 to 1003 messages
		// are removed; queued 116, 1005 to 1008, 117 and 118 stay. handlerOddsTrend is not
		// touched.
		synchronized (updateLock)
		{
		if (handlerField != null)
		{
			// 去掉界面上得所有消息
			handlerField.removeMessages(1002);
			handlerField.removeMessages(1001);
			handlerField.removeMessages(1003);
			handlerField = null;
		}
		if (handlerOdds != null)
		{
			handlerOdds.removeMessages(1002);
			handlerOdds.removeMessages(1001);
			handlerOdds.removeMessages(1003);
			handlerOdds = null;
		}
		if (handlerAttention != null)
		{
			handlerAttention.removeMessages(1002);
			handlerAttention.removeMessages(1001);
			handlerAttention.removeMessages(1003);
			handlerAttention = null;
		}
		}
		DebugUtil.debug(TAG, "****************************stop update view");
	}

	/**
	 * 是否要将消息推送给界面
	 * 
	 * @return
	 */
	public boolean ifUpdateViewIng()
	{
		return ifUpdateView;
	}

	/**
	 * 开启对界面层的消息推送
	 */
	public void startUpdateView(Handler handler, int which)
	{

		// Drops queued 1001 to 1003 messages on the handler being replaced before storing the new
		// one. A code other than 1 to 3 changes no handler but still re-enables view pushing. This
		// method does not take updateLock.
		if (which == 1)
		{
			// 先去掉界面得所有消息
			if (handlerField != null)
			{
				handlerField.removeMessages(1002);
				handlerField.removeMessages(1001);
				handlerField.removeMessages(1003);
				handlerField = null;
			}
			this.handlerField = handler;

		}
		else if (which == 2)
		{
			// 先去掉界面得所有消息
			if (handlerOdds != null)
			{
				handlerOdds.removeMessages(1002);
				handlerOdds.removeMessages(1001);
				handlerOdds.removeMessages(1003);
				handlerOdds = null;
			}
			this.handlerOdds = handler;

		}
		else if(which==3){
			// 先去掉界面得所有消息
			if (handlerAttention != null)
			{
				handlerAttention.removeMessages(1002);
				handlerAttention.removeMessages(1001);
				handlerAttention.removeMessages(1003);
				handlerAttention = null;
			}
			this.handlerAttention = handler;
		
	}
		ifUpdateView = true;
		DebugUtil.debug(TAG, "****************************start update view");
	}


	// ///////////////////////////////联赛加亮//////////////////////////
	/**
	 * 联赛加亮计数，超过步数则取消加亮，有变化返回true
	 * 
	 * @return
	 */
	private boolean checkCupHeight()
	{
		boolean reFlash = false;
		// The clone is shallow: counts are raised on the same CupColorInfo objects that
		// cupHeightLight holds. Removing from cupHeightLight does not disturb the iterator over
		// the copy.
		Vector<CupColorInfo> cupHeightLight2 = (Vector<CupColorInfo>) cupHeightLight.clone();
		int size = cupHeightLight2.size();
		CupColorInfo cupC = null;
		for (int i = 0; i < size; i++)
		{
			cupC = cupHeightLight2.get(i);
			cupC.count++;
		}
		Iterator<CupColorInfo> inte = cupHeightLight2.iterator();
		while (inte.hasNext())
		{
			cupC = inte.next();
			// An entry is kept while count <= CUP_HEIGHT_NUM. An entry starting at 0 reaches 13 on
			// the 13th tick, so a highlight lasts about 65 s at 5 s per tick.
			if (cupC.count > CUP_HEIGHT_NUM)
			{
				cupC.cup.setHighlight(false);
				cupHeightLight.removeElement(cupC);
				// 此处的变化要sendMessage
				reFlash = true;
			}
		}
		return reFlash;
	}

	// //////////////////时间移动////////////////////////
	/**
	 * 比赛移动计数，超过则移除并返回true
	 */
	private boolean moveMatchInALL_NU_GOING_GONE()
	{
		DebugUtil.debug(TAG, "timer move match");
		boolean flag = false;
		int size = 0;
		if (ScoreStatic.matchListMoveTime != null)
		{
			size = ScoreStatic.matchListMoveTime.size();
		}
		// matchListMoveTime may be null, in which case size stays 0 and nothing is aged.
		if (size > 0)
		{
			for (int i = 0; i < size; i++)
			{
				int key = ScoreStatic.matchListMoveTime.keyAt(i);
				int a = ScoreStatic.matchListMoveTime.get(key, 0);

				// A counter starting at 0 goes to 1, then 2, and is removed on the third tick when
				// 2 > MOVE_MATCH_TIME (1), about 15 s.
				if (a > MOVE_MATCH_TIME)
				{
					// 移动去除
					flag = true;
					// Removing shifts later entries down by one index, so i-- and size-- make the
					// loop revisit this slot.
					ScoreStatic.matchListMoveTime.remove(key);
					// 移除后后面的元素前移
					i--;
					size--;
				}
				else
				{
					a++;
					ScoreStatic.matchListMoveTime.setValueAt(i, a);
				}
			}
			return flag;
		}
		else
		{
			return flag;
		}
	}

	// ///////////////////恢复正常////////////////////////
	/**
	 * 恢复正常
	 */
	private boolean turnMatchColorBack()
	{
		DebugUtil.debug(TAG, "timer turn color back");
		boolean flag = false;
		// A shallow clone: counts are raised on the shared MatchDataColorInfo objects, and the
		// original list can be edited after the loops.
		Vector<MatchDataColorInfo> matchDataColorList1 = (Vector<MatchDataColorInfo>) matchDataColorList.clone();
		int size = matchDataColorList1.size();
		for (int i = 0; i < size; i++)
		{
			MatchDataColorInfo a = matchDataColorList1.get(i);
			a.setCount(a.getCount() + 1);
		}
		Vector<MatchDataColorInfo> tempToRemove = new Vector<MatchDataColorInfo>();
		for (int i = 0; i < size; i++)
		{
			// With TURN_BACK_TIME 6, a mark starting at 0 is restored on the 7th tick, about 35 s.
			// flag is set once a mark is past the limit even if no live match has its id; such a
			// mark stays listed and keeps counting.
			if (matchDataColorList1.get(i).getCount() > TURN_BACK_TIME)
			{
				// 还原
				flag = true;
				MatchDataColorInfo t = matchDataColorList1.get(i);
				int sizeMatch = 0;
				if (AnalyticController.liveMatchAry != null)
				{
					sizeMatch = AnalyticController.liveMatchAry.size();
				}
				for (int j = 0; j < sizeMatch; j++)
				{
					MatchBean data = AnalyticController.liveMatchAry.get(j);
					// Only the first live match with this mid is reset. A which value of 1 clears
					// changeScoreA, 2 clears changeScoreB, and any other value resets nothing but
					// still removes the mark.
					if (data.getMid().equals(t.getMatchId()))
					{
						// 设置对应比赛颜色,并退出循环
						if (t.getWhich() == 1)
						{
							data.setChangeScoreA(false);
						}
						else if (t.getWhich() == 2)
						{
							data.setChangeScoreB(false);
						}
						tempToRemove.add(t);
						break;
					}
				}
			}
		}
		int sizeToR = tempToRemove.size();
		for (int i = 0; i < sizeToR; i++)
		{
			matchDataColorList.removeElement(tempToRemove.get(i));
		}
		return flag;
	}

	/**
	 * 恢复正常
	 */
	private boolean turnOddsColorBack()
	{
		DebugUtil.debug(TAG, "timer turn color back");
		boolean flag = false;
		Vector<OddsDataColorInfo> oddsDataColorList1 = (Vector<OddsDataColorInfo>) oddsDataColorList.clone();
		int size = oddsDataColorList1.size();
		for (int i = 0; i < size; i++)
		{
			OddsDataColorInfo a = oddsDataColorList1.get(i);
			a.setCount(a.getCount() + 1);
		}
		Vector<OddsDataColorInfo> tempToRemove = new Vector<OddsDataColorInfo>();
		for (int i = 0; i < size; i++)
		{
			if (oddsDataColorList1.get(i).getCount() > TURN_BACK_TIME)
			{
				// 还原
				flag = true;
				OddsDataColorInfo t = oddsDataColorList1.get(i);
				int sizeMatch = 0;
				// Marks are matched to scoreOddsVector by get_matchIdStr. Calling setOddsChangeFlt
				// with 0 resets the change value selected by which.
				if (OddsController.scoreOddsVector != null)
				{
					sizeMatch = OddsController.scoreOddsVector.size();
				}
				for (int j = 0; j < sizeMatch; j++)
				{
					OddsBean data = OddsController.scoreOddsVector.get(j);
					if (data.get_matchIdStr().equals(t.getMatchId()))
					{
						// 设置对应比赛颜色,并退出循环
						setOddsChangeFlt(data, 0, t.getWhich());
						tempToRemove.add(t);
						break;
					}
				}
			}
		}
		int sizeToR = tempToRemove.size();
		for (int i = 0; i < sizeToR; i++)
		{
			oddsDataColorList.removeElement(tempToRemove.get(i));
		}
		return flag;
	}

	/**
	 * 恢复正常
	 */
	private boolean turnOddsListColorBack()
	{
		// With no odds list loaded, every list mark is dropped at once and no refresh is
		// requested.
		if (OddsController.liveOddsVector == null || OddsController.liveOddsVector.size() == 0)
		{
			if (oddsListDataColorList != null)
			{
				oddsListDataColorList.clear();
			}
			return false;
		}
		DebugUtil.debug(TAG, "timer turn color back");
		boolean flag = false;
		Vector<OddsDataColorInfo> oddsDataColorList1 = (Vector<OddsDataColorInfo>) oddsListDataColorList.clone();
		int size = oddsDataColorList1.size();
		for (int i = 0; i < size; i++)
		{
			OddsDataColorInfo a = oddsDataColorList1.get(i);
			a.setCount(a.getCount() + 1);
		}
		Vector<OddsDataColorInfo> tempToRemove = new Vector<OddsDataColorInfo>();
		for (int i = 0; i < size; i++)
		{
			if (oddsDataColorList1.get(i).getCount() > TURN_BACK_TIME)
			{
				// 还原
				flag = true;
				OddsDataColorInfo t = oddsDataColorList1.get(i);
				Vector<OddsBean> futherOddsList = null;
				if (OddsController.liveOddsVector == null)
				{
				}
				else
				{
					// liveOddsVector is keyed by the mark's comInt. A missing key gives null, and
					// the mark then stays for a later tick.
					futherOddsList = (Vector<OddsBean>) OddsController.liveOddsVector.get(t.getComInt());
				}
				if (futherOddsList != null)
				{
					int sizeMatch = futherOddsList.size();
					for (int j = 0; j < sizeMatch; j++)
					{
						OddsBean data = futherOddsList.get(j);
						if (data.get_matchIdStr().equals(t.getMatchId()))
						{
							// 设置对应比赛颜色,并退出循环
							setOddsChangeFlt(data, 0, t.getWhich());
							tempToRemove.add(t);
							break;
						}
					}
				}
			}
		}
		int sizeToR = tempToRemove.size();
		for (int i = 0; i < sizeToR; i++)
		{
			if (oddsListDataColorList != null && oddsListDataColorList.size() > 0)
			{
				oddsListDataColorList.removeElement(tempToRemove.get(i));
			}
		}
		return flag;
	}
	
	/**
	 * 设置赔率变化标记
	 * 
	 * @param type
	 */
	public void setOddsChangeFlt(OddsBean data, float newOddsTemp, int type)
	{
		// type selects the field: 1 to 3 are Asia win, lose and let; 4 to 6 are Europe win, tie
		// and lose; 7 to 9 are size big, sum and small. Any other type changes nothing. The timer
		// passes 0 to clear a mark.
		switch (type)
		{
			case 1:
				data.set_changeAsiaWinFlt(newOddsTemp);
				break;
			case 2:
				data.set_changeAsiaLoseFlt(newOddsTemp);
				break;
			case 3:
				data.set_changeAsiaLetFlt(newOddsTemp);
				break;
			case 4:
				data.set_changeEuropeWinFlt(newOddsTemp);
				break;
			case 5:
				data.set_changeEuropeTieFlt(newOddsTemp);
				break;
			case 6:
				data.set_changeEuropeLoseFlt(newOddsTemp);
				break;
			case 7:
				data.set_changeSizeBigFlt(newOddsTemp);
				break;
			case 8:
				data.set_changeSizeSumFlt(newOddsTemp);
				break;
			case 9:
				data.set_changeSizeSmallFlt(newOddsTemp);
				break;
		}
	}
	// ///////////////////////////////////////////比赛更新//////////////////////////////////

	/**
	 * 更新比赛时间（存在更新则true）
	 */
	private boolean updateMatchGoingTime()
	{
		DebugUtil.debug(TAG, "timer update time going");
		boolean flag = false;
		// 服务器时间毫秒
		long currentTime = ScoreCommon.getServerTime();
		int liveMathchArySize = 0;
		MatchBean hMatch = null;

		// 即时比分
		if (AnalyticController.liveMatchAry != null)
		{
			liveMathchArySize = AnalyticController.liveMatchAry.size();
			for (int i = 0; i < liveMathchArySize; i++)
			{
				hMatch = AnalyticController.liveMatchAry.get(i);
				if (timePassed1M(hMatch, currentTime))
				{
					// Every match whose minute changed is offered to broadcastMatchChange, not
					// only matches with goals.
					broadcastMatchChange(hMatch);
					flag = true;
				}
			}
		}
		int attentionMatchArySize = 0;
		// 关注
		if (AnalyticController.attentionMatchAry != null)
		{
			// Followed matches are updated in the same pass. The result is true if any live or
			// followed match changed.
			attentionMatchArySize = AnalyticController.attentionMatchAry.size();
			for (int i = 0; i < attentionMatchArySize; i++)
			{
				hMatch = AnalyticController.attentionMatchAry.get(i);
				if (timePassed1M(hMatch, currentTime))
				{
					broadcastMatchChange(hMatch);
					DebugUtil.debug("xy-LiveScoreMatchDataManager:", "------关注比赛--------pase 1 m");
					flag = true;
				}
			}
			return flag;
		}
		else
		{
			return flag;
		}
	}



	/**
	 * 比赛与当前接收的比赛id一致时发出广播
	 */
	public void broadcastMatchChange(MatchBean fmuData)
	{
		/*************** 收到比分指定的比赛情况广播 **************/
		String uMatchId = fmuData.getMid();
		// receiverMatchId must be non-null. When it is empty, nothing is sent.
		if (ScoreStatic.receiverMatchId.length() > 0)
		{
			if (uMatchId.equals(ScoreStatic.receiverMatchId))
			{
				DebugUtil.error(TAG, "有比赛:" + ScoreStatic.receiverMatchId + "的进球,发出广播");
				// The broadcast carries the whole MatchBean under the extra key matchBean, with
				// action ScoreFlag.FLAG_RECEIVER_7M.
				Intent i = new Intent();
				i.setAction(ScoreFlag.FLAG_RECEIVER_7M);
				i.putExtra("matchBean", fmuData);
				mainActivity.sendBroadcast(i);
			}
			else
			{
				DebugUtil.error(TAG,"比赛id:" + ScoreStatic.receiverMatchId + ",进球比赛id:" + uMatchId
						+ ",匹配不上");
			}
		}
		else
		{
			DebugUtil
					.error(TAG,"比赛id:" + ScoreStatic.receiverMatchId
							+ ",长度不够，不需发出广播");
		}
	}

	/**
	 * 按服务器时间更新上半场和下半场比赛的进行时间，有变化返回true
	 */
	private boolean timePassed1M(MatchBean match, long server)
	{
		long server1 = server;
		boolean flag = false;
		// Only statuses 1 and 3 change the minute. Status 2 is inside the range but left alone,
		// and any status outside 1 to 3 returns false.
		int state = match.getStatus();
		// 进行时间
		if (state > 0 && state < 4)
		{
			long startTime = match.getStartDate().getTime();
			long stareFrom = startTime;
			// startFrom, when set, replaces startDate as the zero point of the current half.
			if (match.getStartFrom() != null)
			{
				stareFrom = match.getStartFrom().getTime();
			}
			// 上半场-下半场间休闲阶段，时间显示不需要改动
			if (state == 1)
			{

				// Whole minutes, truncated: 750000 ms after the zero point gives 12. Values below
				// 0 become 0 and values above 45 stay at 45.
				int minu = (int) ((server1 - stareFrom) / (1000 * 60));
				if (minu > 45)
				{
					minu = 45;
				}
				else if (minu < 0)
				{
					minu = 0;
				}
				// flag is raised only when the stored minute actually differs, so an unchanged
				// match triggers no refresh or broadcast.
				if (match.getProcessTime() != minu)
				{
					match.setProcessTime(minu);
					DebugUtil.debug(TAG, "+1m time:" + match.getProcessTime());
					flag = true;
				}
			}
			else if (state == 3)
			{
				// The second half is clamped to 1 to 45 and offset by 45, so the minute runs from
				// 46 to 90. For example, 750000 ms gives 12 + 45 = 57, and a zero point in the
				// future gives 46.
				int minu = (int) ((server1 - stareFrom) / (1000 * 60));
				if (minu > 45)
				{
					minu = 45;
				}
				else if (minu <= 0)
				{
					minu = 1;
				}
				minu += 45;
				if (match.getProcessTime() != minu)
				{
					match.setProcessTime(minu);
					DebugUtil.debug(TAG, "+1m time:" + match.getProcessTime());
					flag = true;
				}
			}
		}
		return flag;
	}
	// ////////////////////设置过滤////////////////////////////////
	
	/**
	 * 网络线程关闭
	 */
	private void stopSetFilt(){
		// Asks a running filter thread to stop and keeps the reference.
		if(connectThreadForSetFilt!=null&&connectThreadForSetFilt.isAlive()){
			connectThreadForSetFilt.stopMyThread();
		}
	}
	/**
	 * 发送过滤器消息到更新器
	 * 
	 * @param filtParams
	 */
	private void  setFilt(String filtParams)
	{
		// Both branches start a new NetThreadForUpdateFilter with the filter. The first branch
		// also asks a still-running previous thread to stop first.
		if (connectThreadForSetFilt != null)
		{
			// 先停止上次开启的线程
			if (connectThreadForSetFilt.isAlive())
			{
				connectThreadForSetFilt.stopMyThread();
			}
			// 再开启此次进入的线程
			connectThreadForSetFilt = new NetThreadForUpdateFilter(filtParams);
			connectThreadForSetFilt.start();
		}
		else
		{
			connectThreadForSetFilt = new NetThreadForUpdateFilter(filtParams);
			connectThreadForSetFilt.start();
		}
	}

	/**
	 * 清除联赛列表和联赛加亮
	 */
	public void refreshCup()
	{
		// clear() empties the old vector object, so any other holder of that reference also sees
		// it empty; the field then gets a new vector. A field that is null stays null.
		if (AnalyticController.liveCupAry != null)
		{
			AnalyticController.liveCupAry.clear();
			AnalyticController.liveCupAry.capacity();
			AnalyticController.liveCupAry = null;
			AnalyticController.liveCupAry = new Vector<>();
		}
		if (cupHeightLight != null)
		{
			cupHeightLight.clear();
			cupHeightLight.capacity();
			cupHeightLight = null;
			cupHeightLight = new Vector<CupColorInfo>();
		}
	}

	/**
	 * 清除比赛列表、比赛移动时间和比分颜色
	 */
	public void refreshMatch()
	{
		// Empties matchList and liveMatchAry, then drops move counters and score colour marks,
		// which refer to matches by id.
		if (matchList != null)
		{
			matchList.clear();
			matchList.capacity();
			matchList = null;
			matchList = new Vector<MatchBean>();
		}
		if (AnalyticController.liveMatchAry != null)
		{
			AnalyticController.liveMatchAry.clear();
			AnalyticController.liveMatchAry.capacity();
			AnalyticController.liveMatchAry = null;
			AnalyticController.liveMatchAry = new Vector<MatchBean>();
		}
		cleanMatchListMoveTime();
		cleanMatchDataColorList();
	}

	/**
	 * 清除比赛移动时间
	 */
	public void cleanMatchListMoveTime()
	{
		// A null matchListMoveTime stays null.
		if (ScoreStatic.matchListMoveTime != null)
		{
			ScoreStatic.matchListMoveTime.clear();
			ScoreStatic.matchListMoveTime = null;
			ScoreStatic.matchListMoveTime = new SparseArray<>();
		}
	}

	/**
	 * 清除比分颜色标记
	 */
	public void cleanMatchDataColorList()
	{
		if (matchDataColorList != null)
		{
			matchDataColorList.clear();
			matchDataColorList.capacity();
			matchDataColorList = null;
			matchDataColorList = new Vector<MatchDataColorInfo>();
		}
	}

	/**
	 * 清除即时比分赔率
	 */
	public void refreshOdds()
	{
		// The odds vector and its index map are reset together, and cleanOddsDataColorList then
		// drops the live-score odds marks.
		if (OddsController.scoreOddsVector != null)
		{
			OddsController.scoreOddsVector.clear();
			OddsController.scoreOddsVector.capacity();
			OddsController.scoreOddsVector = null;
			OddsController.scoreOddsVector = new Vector<>();
		}
		if (OddsController.scoreOddsIndexMap != null)
		{
			OddsController.scoreOddsIndexMap.clear();
			OddsController.scoreOddsIndexMap = null;
			OddsController.scoreOddsIndexMap = new HashMap<>();
		}
		cleanOddsDataColorList();
	}

	/**
	 * 清除即时比分赔率颜色标记
	 */
	public void cleanOddsDataColorList()
	{
		if (oddsDataColorList != null)
		{
			oddsDataColorList.clear();
			oddsDataColorList.capacity();
			oddsDataColorList = null;
			oddsDataColorList = new Vector<OddsDataColorInfo>();
		}
	}

	/**
	 * 清除赔率列表
	 */
	public void refreshOddsList()
	{
		// liveOddsVector and liveOddsIndexMap are SparseArrays, unlike the Vector and HashMap pair
		// used for the live-score odds.
		if (OddsController.liveOddsVector != null)
		{
			OddsController.liveOddsVector.clear();
			OddsController.liveOddsVector = null;
			OddsController.liveOddsVector = new SparseArray<>();
		}
		if (OddsController.liveOddsIndexMap != null)
		{
			OddsController.liveOddsIndexMap.clear();
			OddsController.liveOddsIndexMap = null;
			OddsController.liveOddsIndexMap = new SparseArray<>();
		}
		cleanOddsListDataColorList();
	}

	/**
	 * 清除赔率列表颜色标记
	 */
	public void cleanOddsListDataColorList()
	{
		if (oddsListDataColorList != null)
		{
			oddsListDataColorList.clear();
			oddsListDataColorList.capacity();
			oddsListDataColorList = null;
			oddsListDataColorList = new Vector<OddsDataColorInfo>();
		}
	}

	/**
	 * 清除 所有数据（关闭程序时）<br>
	 */
	public void cleanAll()
	{
		/*********************** 即时 ***********************/
		// 最终更新到界面中得matchList
		if (matchList != null)
		{
			// Empties and replaces each collection for the live and followed views. Flags, the
			// note arrays, noteTextMatch, handlers, the thread and the Timer are left as they are.
			matchList.clear();
			matchList.capacity();
			matchList = null;
			matchList = new Vector<MatchBean>();
		}
		// 某种排序的比赛列表
		if (AnalyticController.liveMatchAry != null)
		{
			AnalyticController.liveMatchAry.clear();
			AnalyticController.liveMatchAry.capacity();
			AnalyticController.liveMatchAry = null;
			AnalyticController.liveMatchAry = new Vector<MatchBean>();
		}
		// 某种顺序的联赛列表
		if (AnalyticController.liveCupAry != null)
		{
			AnalyticController.liveCupAry.clear();
			AnalyticController.liveCupAry.capacity();
			AnalyticController.liveCupAry = null;
			AnalyticController.liveCupAry = new Vector<>();
		}
		// 临时联赛
		if (cupStrTempVector != null)
		{
			cupStrTempVector.clear();
			cupStrTempVector.capacity();
			cupStrTempVector = null;
			cupStrTempVector = new Vector<String>();
		}

		// 比赛移动时间
		cleanMatchListMoveTime();
		// 比分颜色
		if (matchDataColorList != null)
		{
			matchDataColorList.clear();
			matchDataColorList.capacity();
			matchDataColorList = null;
			matchDataColorList = new Vector<MatchDataColorInfo>();
		}
		// 联赛加亮
		if (cupHeightLight != null)
		{
			cupHeightLight.clear();
			cupHeightLight.capacity();
			cupHeightLight = null;
			cupHeightLight = new Vector<CupColorInfo>();
		}
		// 当前顺序的联赛过滤字符串
		if (ScoreStatic.liveCupFilterStr != null)
		{
			// Once liveCupFilterStr is emptied, a later startUpdateThread passes an empty filter
			// string.
			ScoreStatic.liveCupFilterStr.clear();
			ScoreStatic.liveCupFilterStr.capacity();
			ScoreStatic.liveCupFilterStr = null;
			ScoreStatic.liveCupFilterStr = new Vector<String>();
		}

		// 当前顺序的综合赔率
		refreshOdds();
		// 当前顺序的赔率列表
		refreshOddsList();
		/*********************** 即时 ***********************/

		/*********************** 关注 ***********************/
		if (noteTextMatchAttention != null)
		{
			noteTextMatchAttention.clear();
			noteTextMatchAttention.capacity();
			noteTextMatchAttention = null;
			noteTextMatchAttention = new Vector<MatchBean>();
		}
		if (matchListMoveTimeAttention != null)
		{
			matchListMoveTimeAttention.clear();
			matchListMoveTimeAttention = null;
			matchListMoveTimeAttention = new SparseArray<Integer>();
		}
		// 关注界面颜色等
		if (cupHeightLightAttention != null)
		{
			cupHeightLightAttention.clear();
			cupHeightLightAttention.capacity();
			cupHeightLightAttention = null;
			cupHeightLightAttention = new Vector<CupColorInfo>();
		}

		// cleanOddsDataColorListAttention below resets the followed odds marks in the same way.
		cleanMatchDataColorListAttention();
		if (AnalyticController.attentionCupAry != null)
		{
			AnalyticController.attentionCupAry.clear();
			AnalyticController.attentionCupAry.capacity();
			AnalyticController.attentionCupAry = null;
			AnalyticController.attentionCupAry = new Vector<>();
		}
		if (AnalyticController.attentionMatchAry != null)
		{
			AnalyticController.attentionMatchAry.clear();
			AnalyticController.attentionMatchAry.capacity();
			AnalyticController.attentionMatchAry = null;
			AnalyticController.attentionMatchAry = new Vector<MatchBean>();
		}
		// 关注 赔率组
		if (OddsController.attentionOddsVector != null)
		{
			OddsController.attentionOddsVector.clear();
			OddsController.attentionOddsVector.capacity();
			OddsController.attentionOddsVector = null;
			OddsController.attentionOddsVector = new Vector<OddsBean>();
		}
		if (OddsController.attentionOddsIndexMap != null)
		{
			OddsController.attentionOddsIndexMap.clear();
			OddsController.attentionOddsIndexMap = null;
			OddsController.attentionOddsIndexMap = new HashMap<>();
		}

		// 关注赔率变化比赛颜色组
		cleanOddsDataColorListAttention();
		/*********************** 关注 ***********************/
	}

	/**
	 * 关注界面颜色刷新
	 */
	public void cleanMatchDataColorListAttention()
	{
		if (matchDataColorListAttention != null)
		{
			matchDataColorListAttention.clear();
			matchDataColorListAttention.capacity();
			matchDataColorListAttention = null;
			matchDataColorListAttention = new Vector<MatchDataColorInfo>();
		}
	}

	/**
	 * 关注赔率变化比赛颜色组
	 */
	public void cleanOddsDataColorListAttention()
	{
		if (oddsDataColorListAttention != null)
		{
			oddsDataColorListAttention.clear();
			oddsDataColorListAttention.capacity();
			oddsDataColorListAttention = null;
			oddsDataColorListAttention = new Vector<OddsDataColorInfo>();
		}
	}

	/**
	 * 更新关注比赛时间
	 */
	private boolean updateAttentionMatchGoingTime()
	{
		DebugUtil.debug(TAG, "timer attention update time going");
		boolean flag = false;
		// 服务器时间毫秒
		long currentTime = ScoreCommon.getServerTime();
		// 关注
		MatchBean hMatch = null;
		// Performs the same minute update as updateMatchGoingTime, but for followed matches only
		// and without broadcasting. The timer task calls updateMatchGoingTime, which already
		// covers this list.
		if (AnalyticController.attentionMatchAry != null)
		{
			for (int i = 0; i < AnalyticController.attentionMatchAry.size(); i++)
			{
				hMatch = AnalyticController.attentionMatchAry.get(i);
				if (timePassed1M(hMatch, currentTime))
				{
					flag = true;
				}
			}
			return flag;
		}
		else
		{
			return flag;
		}
	}

	/**
	 * 关注:恢复正常
	 */
	private boolean turnAttentionMatchColorBack()
	{
		DebugUtil.debug(TAG, "timer attention turn color back");
		boolean flag = false;
		// Returns early when there are no followed marks, so an empty list costs no clone.
		if (matchDataColorListAttention == null)
		{
			return flag;
		}
		int size = matchDataColorListAttention.size();
		if (size == 0)
		{
			return flag;
		}
		Vector<MatchDataColorInfo> matchDataColorList1 = (Vector<MatchDataColorInfo>) matchDataColorListAttention
				.clone();
		size = matchDataColorList1.size();
		for (int i = 0; i < size; i++)
		{
			MatchDataColorInfo a = matchDataColorList1.get(i);
			a.setCount(a.getCount() + 1);
		}
		Vector<MatchDataColorInfo> tempToRemove = new Vector<MatchDataColorInfo>();
		for (int i = 0; i < size; i++)
		{
			// Uses the same 7-tick limit as the live score marks, checked against
			// attentionMatchAry.
			if (matchDataColorList1.get(i).getCount() > TURN_BACK_TIME)
			{
				// 还原
				flag = true;
				MatchDataColorInfo t = matchDataColorList1.get(i);
				int sizeMatch = 0;
				if (AnalyticController.attentionMatchAry != null)
				{
					sizeMatch = AnalyticController.attentionMatchAry.size();
				}
				for (int j = 0; j < sizeMatch; j++)
				{
					MatchBean data = AnalyticController.attentionMatchAry.get(j);
					if (data.getMid().equals(t.getMatchId()))
					{
						// 设置对应比赛颜色,并退出循环
						if (t.getWhich() == 1)
						{
							data.setChangeScoreA(false);
						}
						else if (t.getWhich() == 2)
						{
							data.setChangeScoreB(false);
						}
						tempToRemove.add(t);
						break;
					}
				}
			}
		}
		int sizeToR = tempToRemove.size();
		for (int i = 0; i < sizeToR; i++)
		{
			if (matchDataColorListAttention != null && matchDataColorListAttention.size() > 0)
			{
				matchDataColorListAttention.removeElement(tempToRemove.get(i));
			}
		}
		return flag;
	}

	/**
	 * 关注：时间移动
	 */
	private boolean moveAttentionMatchInALL_NU_GOING_GONE()
	{
		DebugUtil.debug(TAG, "timer attention move match");
		boolean flag = false;
		if (matchListMoveTimeAttention == null || matchListMoveTimeAttention.size() <= 0)
		{
			return flag;
		}
		// Only the first entry's counter is advanced and checked. Going 0, 1, 2, the whole array
		// is cleared on the third tick, so all followed moves end together.
		int a = matchListMoveTimeAttention.valueAt(0);
		DebugUtil.debug(TAG, "-----Attention---move match:" + a);
		if (a > MOVE_MATCH_TIME)
		{
			// 移动去除
			flag = true;
			matchListMoveTimeAttention.clear();
		}
		else
		{
			a++;
			matchListMoveTimeAttention.setValueAt(0, a);
		}
		return flag;
	}

	/**
	 * 关注恢复正常
	 */
	private boolean turnAttentionOddsColorBack()
	{
		DebugUtil.debug(TAG, "timer attention odds turn color back");
		boolean flag = false;
		if (oddsDataColorListAttention == null)
		{
			return flag;
		}
		int size = oddsDataColorListAttention.size();
		if (size == 0)
		{
			return flag;
		}
		Vector<OddsDataColorInfo> oddsDataColorList1 = (Vector<OddsDataColorInfo>) oddsDataColorListAttention.clone();
		size = oddsDataColorList1.size();

		for (int i = 0; i < size; i++)
		{
			OddsDataColorInfo a = oddsDataColorList1.get(i);
			a.setCount(a.getCount() + 1);
		}
		Vector<OddsDataColorInfo> tempToRemove = new Vector<OddsDataColorInfo>();
		for (int i = 0; i < size; i++)
		{
			if (oddsDataColorList1.get(i).getCount() > TURN_BACK_TIME)
			{
				// 还原
				flag = true;
				OddsDataColorInfo t = oddsDataColorList1.get(i);
				int sizeMatch = 0;
				// Marks are matched against attentionOddsVector. A mark whose match is absent
				// stays and keeps counting.
				if (OddsController.attentionOddsVector != null)
				{
					sizeMatch = OddsController.attentionOddsVector.size();
				}
				for (int j = 0; j < sizeMatch; j++)
				{
					OddsBean data = OddsController.attentionOddsVector.get(j);
					if (data.get_matchIdStr().equals(t.getMatchId()))
					{
						// 设置对应比赛颜色,并退出循环
						setOddsChangeFlt(data, 0, t.getWhich());
						tempToRemove.add(t);
						break;
					}
				}
			}
		}

		int sizeToR = tempToRemove.size();
		for (int i = 0; i < sizeToR; i++)
		{

			if (oddsDataColorListAttention != null && oddsDataColorListAttention.size() > 0)
			{
				oddsDataColorListAttention.removeElement(tempToRemove.get(i));
			}
		}
		return flag;
	}


	// //////////////////////////////////////定时器类////////////////////////////////////////////////
	/**
	 * 定时任务（每TIMEPERIOD执行一次）<br>
	 * <b>1.更新进行中比赛的时间</b><br>
	 * <b>2.恢复比分和赔率的变化颜色</b><br>
	 * <b>3.将移动比赛恢复位置，取消联赛加亮</b><br>
	 * <b>4.处理进球和红牌通知</b><br>
	 * <b>5.按标记通知界面刷新</b><br>
	 * 
	 */
	public final static long TIMEPERIOD = 1000 * 5;// 定时器周期5秒
	/**
	 * Moved-match counters are removed once they exceed 1.
	 */
	public final static int MOVE_MATCH_TIME = 1;// 比赛移动的定时器步数
	/**
	 * Colour marks are aged once per tick and restored once they exceed 6.
	 */
	public final static int TURN_BACK_TIME = 6;// 颜色恢复正常的定时器步数

	/**
	 * Scheduled by startTimer, and a fresh instance is used each time.
	 */
	public class MyTask extends TimerTask
	{
		/**
		 * count reaches ONE_M (5) on every fifth tick, so match minutes are recomputed about every
		 * 25 s. countAttention is incremented alongside it.
		 */
		public int count = 0;
		public int countAttention = 0;
		/** 是否同意线程运行任务 */
		boolean flag = true;

		/**
		 * Only logs. Stopping comes from startTimer cancelling the Timer.
		 */
		public void stopMyTask()
		{
			DebugUtil.debug(TAG, "暂停任务");
		}

		@Override
		public void run()
		{
			// Held for the whole tick, so stopUpdateView cannot null a handler between the null
			// check and the send.
			synchronized (updateLock)
			{
				DebugUtil.debug(TAG, "timer--- synchronized start");
				// 记录定时器步数
				count++;
				countAttention++;
				// 更新前记录
				boolean goingReFlash1 = false;
				boolean goingReFlashAttention1 = false;
				// flag starts true and nothing in this class sets it false, so every step below
				// runs on every tick.
				if (flag && count >= ONE_M)
				{

					count = 0;
					// 更新比赛时间
					boolean goingReFlash = updateMatchGoingTime();
					if (goingReFlash || goingReFlash1)
					{
						goingReFlash1 = true;
					}
					else
					{
						goingReFlash1 = false;
					}
				}

				// The ageing steps run before the message block, so each message reflects the
				// marks expired in this same tick.
				if (flag)
				{// 恢复正常
					boolean refalsh = turnMatchColorBack();
					if (refalsh)
					{
						refalsh1 = true;
					}
				}
				if (flag)
				{// 移动比赛
					boolean reGetMatchLOCAL = moveMatchInALL_NU_GOING_GONE();
					if (reGetMatchLOCAL)
					{
						reGetMatch = true;
					}
				}
				if (flag)
				{// 是否加亮联赛
					boolean fresh5 = checkCupHeight();
					if (fresh5)
					{
						reFlashCupForChange = true;
					}
				}
				if (flag)
				{// 恢复正常
					boolean refalsh = turnOddsColorBack();
					if (refalsh)
					{
						liveScoreHaveOdds = true;
					}
				}
				if (flag)
				{// 恢复正常
					boolean refalsh3 = turnOddsListColorBack();
					if (refalsh3)
					{
						haveOddsList = true;
					}
				}


				if (flag)
				{// 恢复正常关注
					boolean refalshAttention5 = turnAttentionMatchColorBack();
					if (refalshAttention5)
					{
						refalsh1Attention = true;
					}
				}
				if (flag)
				{// 移动比赛
					if (moveAttentionMatchInALL_NU_GOING_GONE())
					{
						reGetMatchAttention = true;
					}
				}
				if (flag)
				{// 恢复正常
					boolean refalsh = turnAttentionOddsColorBack();
					if (refalsh)
					{
						haveOddsAttention = true;
					}
				}
				// 通知
				if (flag)
				{
					{
						// Goal and red-card notices need settingData with both noticeOpen and
						// noticeScore equal to 1. Otherwise haveScore, haveScoreAttention and
						// readNoticeType stay set until a tick where both are 1.
						if (ScoreStatic.settingData != null
								&& ScoreStatic.settingData.getNoticeOpen() == 1)
						{

							if (ScoreStatic.settingData.getNoticeScore() == 1)
							{
								DebugUtil
										.debug(TAG, "-比分进球-" + haveScore + "我的关注进球"
												+ haveScoreAttention);
								// With notice type 1, a live or followed goal clears both goal
								// flags and notifies once. The live arrays are used when all three
								// are non-empty; otherwise the followed arrays are used.
								if ((haveScore || haveScoreAttention)
										&& ScoreStatic.settingData.getNoticeType() == 1)
								{
									haveScore = false;
									haveScoreAttention = false;
									DebugUtil.debug(TAG, "-全部--进球了-");
									DebugUtil
											.error(TAG,
													"即时比分：noteTexts:"
															+ (noteTexts == null ? "null"
																	: noteTexts.length)
															+ "noteMatchIds:"
															+ (noteMatchIds == null ? "null"
																	: noteMatchIds.length)
															+ "noteScoreMark:"
															+ (noteScoreMark == null ? "null"
																	: noteScoreMark.length));
									DebugUtil
											.debug(TAG,
													"关注：noteTextsAttention:"
															+ (noteTextsAttention == null ? "null"
																	: noteTextsAttention.length)
															+ "noteMatchIdsAttention:"
															+ (noteMatchIdsAttention == null ? "null"
																	: noteMatchIdsAttention.length)
															+ (noteScoreMarkAttention == null ? "null"
																	: noteScoreMarkAttention.length));
									if (noteTexts != null
											&& (noteMatchIds != null && noteScoreMark != null)
											&& (noteTexts.length > 0 && noteMatchIds.length > 0 && noteScoreMark.length > 0))
									{
										// --step2-- 全部发出通知
										DebugUtil.debug(TAG, "-全部--进球了-通知声");
										(mainActivity).haveScore(noteTexts,
												noteMatchIds,
												noteScoreMark);
									}
									else if (noteTextsAttention != null
											&& (noteMatchIdsAttention != null && noteScoreMarkAttention != null)
											&& (noteTextsAttention.length > 0
													&& noteMatchIdsAttention.length > 0 && noteScoreMarkAttention.length > 0))
									{
										(mainActivity).haveScore(noteTextsAttention,
												noteMatchIdsAttention, noteScoreMarkAttention);
									}
									DebugUtil.debug(TAG,
											"通知时：-全部-"
													+ noteTextMatch.size()
													+ "-关注-"
													+ noteTextMatchAttention.size());
									// When both lists have entries, both are cloned and cleared,
									// and followed matches not already present are appended to the
									// live copy.
									if (noteTextMatch != null
											&& (noteTextMatchAttention != null)
											&& noteTextMatch.size() > 0
											&& noteTextMatchAttention.size() > 0)
									{
										Vector<MatchBean> noteTextAttention = (Vector<MatchBean>) noteTextMatchAttention
												.clone();
										Vector<MatchBean> noteText = (Vector<MatchBean>) noteTextMatch
												.clone();
										// clear
										noteTextMatchAttention.clear();
										noteTextMatch.clear();
										int iMax = noteTextAttention.size();
										int jMax = noteText.size();
										// 去重
										for (int i = 0; i < iMax; i++)
										{
											// For each followed match, the inner loop scans the
											// live copy. With live [A, B] and followed [B, C], B
											// matches at j=1 and stops, while C fails at j=0 and
											// j=1 and is appended at j = jMax - 1, giving [A, B,
											// C].
											for (int j = 0; j < jMax; j++)
											{
												MatchBean mb = noteTextAttention
														.get(i);
												if (mb != null
														&& noteText.size() > j)
												{
													if (mb.getMid().equals(noteText
															.get(j)
															.getMid()))
													{
														break;
													}
													else if (j == jMax - 1)
													{
														// jMax is the original live length, so appended
														// matches are never compared with later followed
														// ones. Two followed entries with the same mid that
														// are missing from the live list are both appended.
														noteText.add(mb);
													}
												}
											}
										}
										// 116：进球通知
										if (handlerAttention != null)
										{
											DebugUtil.debug(TAG, "发送进球通知到关注");
											// Each handler receives its own clone of the merged
											// list.
											handlerAttention
													.obtainMessage(
															116,
															0, -1,
															noteText.clone())
													.sendToTarget();
										}
										if (handlerField != null)
										{
											DebugUtil.debug(TAG, "发送进球通知到即时比分");
											handlerField
													.obtainMessage(
															116,
															0, -1,
															noteText.clone())
													.sendToTarget();
										}
										if (handlerOdds != null)
										{
											DebugUtil.debug(TAG, "发送进球通知到指数");
											handlerOdds.obtainMessage(
													116,
													0, -1,
													noteText.clone())
													.sendToTarget();
										}
										DebugUtil.debug(TAG, "发送进球通知结束");
										noteTextAttention.clear();
										noteTextAttention.capacity();
										noteText.clear();
										noteText.capacity();
									}
									else
									{
										// When at most one list has entries, that list is cloned
										// (the followed list when live is empty), and the same
										// clone object goes to all three handlers. Only
										// noteTextMatch is cleared, so followed matches stay
										// queued.
										Vector<MatchBean> noteText = null;
										if (noteTextMatch.size() > 0)
										{
											noteText = (Vector<MatchBean>) noteTextMatch.clone();
										}
										else
										{
											noteText = (Vector<MatchBean>) noteTextMatchAttention
													.clone();
										}
										if (handlerAttention != null)
										{
											handlerAttention
													.obtainMessage(
															116,
															0, -1, noteText)
													.sendToTarget();
										}
										if (handlerField != null)
										{
											handlerField
													.obtainMessage(
															116,
															0, -1, noteText)
													.sendToTarget();
										}
										if (handlerOdds != null)
										{
											handlerOdds.obtainMessage(
													116,
													0, -1, noteText)
													.sendToTarget();
										}
										noteTextMatch.clear();
									}
									DebugUtil.debug(TAG, "比分进球处理结束");
								}
								else if (!noticeRed && readNoticeType == 0)
								{
									// Reached when the combined goal branch was skipped and no red
									// card is pending: a live goal flag is discarded without any
									// notice.
									haveScore = false;
								}
								else
								{
									// 红牌提示
									DebugUtil.debug(TAG, "红牌提示" + readNoticeType);
									// A pending red card is handled only on a tick without the
									// combined goal notice. Type 1 plays via redNotice(4) and type
									// 2 via redNotice(3); any other value plays nothing, and the
									// type is reset either way.
									if (readNoticeType == 1)
									{
										DebugUtil.debug(TAG, "红牌有效提示");
										redNotice(4);
									}
									else if (readNoticeType == 2)
									{
										DebugUtil.debug(TAG, "红牌无效提示");
										redNotice(3);
									}
									readNoticeType = 0;
								}


								DebugUtil.debug(TAG, "开始我的关注进球处理");
								// haveScoreAttention can still be true here only if the combined
								// branch was skipped, that is, when the notice type is not 1.
								// Followed goals are then notified and sent as 116 on their own.
								if (haveScoreAttention)
								{
									haveScoreAttention = false;
									DebugUtil.debug(TAG, "-关注--进球了-");
									if (noteTextsAttention != null
											&& (noteMatchIdsAttention != null && noteScoreMarkAttention != null)
											&& (noteTextsAttention.length > 0
													&& noteMatchIdsAttention.length > 0 && noteScoreMarkAttention.length > 0))
									{
										mainActivity.haveScore(noteTextsAttention,
												noteMatchIdsAttention, noteScoreMarkAttention);
									}
									if (handlerAttention != null)
									{
										handlerAttention
												.obtainMessage(
														116,
														0, -1,
														noteTextMatchAttention.clone())
												.sendToTarget();
									}
									if (handlerField != null)
									{
										handlerField
												.obtainMessage(
														116,
														0, -1,
														noteTextMatchAttention.clone())
												.sendToTarget();
									}
									if (handlerOdds != null)
									{
										handlerOdds.obtainMessage(
												116,
												0, -1,
												noteTextMatchAttention.clone())
												.sendToTarget();
									}
									noteTextMatchAttention.clear();
								}
							}
						}
						// A view refresh is considered only if at least one of the three handlers
						// is set. Otherwise the raised flags stay set for a later tick.
						DebugUtil.debug(TAG,  "开始处理通知---end:" + goingReFlash1);
						// 如果比赛有变化通知界面
						if ((refalsh1 || goingReFlash1 || reGetMatch
								|| reFlashCupForAddOrDel || addOrDelMatch
								|| reFlashCupForChange

								// 关注界面需要的
								|| refalsh1Attention
								|| goingReFlashAttention1
								|| reGetMatchAttention
								|| addOrDelMatchAttention
								|| reFlashCupForChangeAttention || reFlashCupForAddOrDelAttention)
								&& (handlerAttention != null || handlerField != null || handlerOdds != null))
						{
							DebugUtil.debug(TAG,  "-是否需要更新界面-" + ifUpdateView);
							// With view pushing off, the flags are cleared without any message, so
							// the changes they stood for are not resent later.
							if (ifUpdateView)
							{
								DebugUtil.debug(TAG, "handle updateView");
								// 1.刷新比赛
								if (reGetMatch || addOrDelMatch || reGetMatchAttention
										|| addOrDelMatchAttention)
								{
									DebugUtil.debug(TAG,
											"需要刷新比赛---1:" + reGetMatch + "2:" + addOrDelMatch
													+ "3:" + reGetMatchAttention + "4:"
													+ addOrDelMatchAttention);
									reGetMatch = false;
									// 属于关注界面
									reGetMatchAttention = false;
									// The match refresh 1005 takes precedence: arg1 is 2 when
									// matches were added or removed, else 1. In that case 1003 and
									// 1006 are not sent this tick; refalsh1 stays raised for the
									// next tick, while the time change is not carried over.
									int needReReadJson = 1;// 1按标记刷新，2添加或删除比赛
									if (addOrDelMatch || addOrDelMatchAttention)
									{
										addOrDelMatch = false;
										addOrDelMatchAttention = false;
										needReReadJson = 2;
									}
									// 1005：刷新比赛
									if (handlerAttention != null)
									{
										handlerAttention
												.sendMessage(Message
														.obtain(handlerAttention,
																1005,
																needReReadJson, 0));
									}
									if (handlerField != null)
									{
										handlerField
												.sendMessage(Message
														.obtain(handlerField,
																1005,
																needReReadJson, 0));
									}
									if (handlerOdds != null)
									{
										handlerOdds.sendMessage(Message.obtain(handlerOdds,
												1005,
												needReReadJson, 0));
									}
								}
								else
								{
									// Colour restoration is answered with 1003 and has priority
									// over the minute update 1006 within the same tick.
									if (refalsh1 || refalsh1Attention)
									{
										refalsh1 = false;
										refalsh1Attention = false;
										// 刷新界面1003
										if (handlerAttention != null)
										{
											handlerAttention
													.sendEmptyMessage(1003);
										}
										if (handlerField != null)
										{
											handlerField
													.sendEmptyMessage(1003);
										}
										if (handlerOdds != null)
										{
											handlerOdds.sendEmptyMessage(1003);
										}
									}
									else if (goingReFlash1)
									{
										// 将刷新的时间推送 //1006
										if (handlerAttention != null)
										{
											handlerAttention
													.sendEmptyMessage(1006);
										}
										if (handlerField != null)
										{
											handlerField
													.sendEmptyMessage(1006);
										}
										if (handlerOdds != null)
										{
											handlerOdds.sendEmptyMessage(1006);
										}
									}
								}
								// 2.根据情况刷新联赛
								if (reFlashCupForChange || reFlashCupForAddOrDel

								|| reFlashCupForChangeAttention
										|| reFlashCupForAddOrDelAttention)
								{
									DebugUtil.debug(TAG,
											"需要刷新联赛---1:" + reFlashCupForChange + "2:"
													+ reFlashCupForAddOrDel + "3:"
													+ reFlashCupForChangeAttention + "4:"
													+ reFlashCupForAddOrDelAttention);
									reFlashCupForChange = false;
									// 属于关注界面
									reFlashCupForChangeAttention = false;
									// Cup refresh 1007 is sent independently of the match
									// messages. arg1 is 2 when cups were added or removed, else 1.
									int needReReadJson = 1;// 1按标记刷新，2即时添加删除联赛
									if (reFlashCupForAddOrDel

									|| reFlashCupForAddOrDelAttention)
									{
										needReReadJson = 2;
										reFlashCupForAddOrDel = false;
										reFlashCupForAddOrDelAttention = false;
									}
									// 1007：刷新联赛
									if (handlerAttention != null)
									{
										handlerAttention
												.sendMessage(Message
														.obtain(handlerAttention,
																1007,
																needReReadJson, 0));
									}
									if (handlerField != null)
									{
										handlerField
												.sendMessage(Message
														.obtain(handlerField,
																1007,
																needReReadJson, 0));
									}
									if (handlerOdds != null)
									{
										handlerOdds.sendMessage(Message.obtain(handlerOdds,
												1007,
												needReReadJson, 0));
									}
								}

							}
							else
							{
								// Clears both live and followed refresh flags so nothing piles up
								// while view pushing is off.
								DebugUtil.debug(TAG, "handle do not updateView");
								// 当不刷新界面时，需要将标识全为false
								// 1.刷新比赛
								reGetMatch = false;
								addOrDelMatch = false;
								// 2.根据情况刷新联赛
								reFlashCupForChange = false;
								reFlashCupForAddOrDel = false;

								refalsh1 = false;

								refalsh1Attention = false;
								reGetMatchAttention = false;
								addOrDelMatchAttention = false;
								reFlashCupForChangeAttention = false;
								reFlashCupForAddOrDelAttention = false;

							}
						}

						// This message and the odds messages below are sent whatever ifUpdateView
						// says and even when notices are switched off.
						if (reFlashAllChange)
						{
							reFlashAllChange = false;
							if (handlerField != null)
							{
								handlerField.sendMessage(Message
										.obtain(handlerField,
												1008,
												1, 0));
							}
						}
						if (liveScoreHaveOdds)
						{
							liveScoreHaveOdds = false;
							// 更新指数颜色
							if (handlerField != null)
							{
								handlerField.sendEmptyMessage(117);
							}
							DebugUtil.debug(TAG, "发送指数更新到即时比分界面");
						}
						if (haveOddsList)
						{
							haveOddsList = false;
							// 更新指数颜色
							if (handlerOdds != null)
							{
								// 118 goes to both the odds list and the odds trend screens, each
								// only if set.
								handlerOdds.sendEmptyMessage(118);
							}
							if (handlerOddsTrend != null)
							{
								handlerOddsTrend
										.sendEmptyMessage(118);
							}
						}
						if (haveOddsAttention)
						{
							haveOddsAttention = false;
							// 更新指数颜色
							if (handlerField != null)
							{
								handlerField.sendEmptyMessage(117);
							}
							DebugUtil.debug(TAG, "发送指数更新到即时比分界面(关注)");
						}
					}
					DebugUtil.debug(TAG, "timer--- synchronized end");
				}
			}
		}

	}

	/**
	 * Used as a monitor for synchronized blocks; updateLock makes the tick and stopUpdateView
	 * exclude each other.
	 */
	public class UpdateLock
	{
		private boolean locked = false;
	}
}
