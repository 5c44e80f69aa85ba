/*
 * Shows a system settings screen where the user picks one of four update intervals, one of two
 * server lines and one of two score-list display modes, and writes each choice straight back to
 * the shared settings object in ScoreStatic. onCreate copies the stored settings into fields and
 * turns them into per-option checked flags, then builds the option rows from those flags. Each row
 * click updates the flags, redraws that group of rows and saves. Changing the line also starts a
 * LoadingController reconnect behind a progress dialog, and both login callbacks clear cached live
 * data and close the dialog. A bright-screen wake lock is held while the screen is in front if the
 * stored awake setting is on.
 */
package com.dalrivo.deal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.LoadingController;
import com.dalrivo.ui.SettingItemView;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

public class ASettingSystemActivity extends Activity implements
		TopMenuView.OnTopMenuClickListener, SettingItemView.OnSettingItemClickListener,
		DialogInterface.OnKeyListener, LoadingController.OnLoginStatusListener
{
	private final String TAG = "yc-SettingSystemActivity：";
	/* 顶部标题栏 */
	TopMenuView tmvMenu;
	private ScrollView svMain;
	private SettingItemView llScreenTrunOff;
	private SettingItemView llFifteen;
	private SettingItemView llThirty;
	private SettingItemView llFourtyfive;
	private SettingItemView llSixty;
	private SettingItemView llLineOne;
	private SettingItemView llLineTwo;
	private SettingItemView llHasOdds;
	private SettingItemView llNoHasOdds;

	private boolean screanTurnOffAbleBool = true;
	/**
	 * Update interval in milliseconds; only 5000, 10000, 15000 and 20000 map to a checked row.
	 */
	private long gprsUpdataTime = 15000;
	private boolean fifteenBool = true;
	private boolean thirtyBool = false;
	private boolean fourtyfiveBool = false;
	private boolean sixtyBool = false;
	/**
	 * 1 or 2 selects the first or second line row.
	 */
	private int lineInt = 1;
	private boolean lineOneBool = true;
	private boolean lineTwoBool = false;
	/**
	 * 1 shows the list with odds, 2 without.
	 */
	private int scoreTypeShowInt = 1;
	private boolean scoreOddsBool = true;
	private boolean scoreNoOddsBool = false;

	private ProgressDialog dialog;
	/**
	 * A new instance is created each time the chosen line changes, with this activity as its
	 * listener.
	 */
	LoadingController LoadingController;//重新加载范围数据

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_system);
		initTopMenu();
		// getSettingData must run before initView, because initView passes the checked flags into
		// each row's initData.
		getSettingData();
		initView();
		// Falls back to the field default, which is true, when no settings object is loaded.
		if (ScoreStatic.settingData == null ? screanTurnOffAbleBool : ScoreStatic.settingData.isAwakeOpen())
		{
			setScreenWake(true);
		}
	}

	public void initTopMenu()
	{
		tmvMenu = (TopMenuView) this.findViewById(R.id.tmvMenu);
		if (tmvMenu == null)
		{

		}
		tmvMenu.initData(this);
		tmvMenu.setCurrentToolbar(23);
		tmvMenu.setOnTopMenuClickListener(this);
	}

	@Override
	public void onTopMenuClick(int viewType, View v)
	{
		int id = v.getId();
		if (id == R.id.llLeftBack)
		{ //返回
			getBack(false);
		}
	}

	/**
	 * With false, sets RESULT_CANCELED before finishing; the back button always passes false.
	 */
	private void getBack(boolean isReturn)
	{
		if (!isReturn)
		{
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	/**
	 * Reads the awake flag, interval, display type and line from the shared settings when present,
	 * otherwise keeps the field defaults. It then derives the checked flags through the three
	 * set...ShowData methods.
	 */
	private void getSettingData()
	{
		if (ScoreStatic.settingData != null)
		{
			screanTurnOffAbleBool = ScoreStatic.settingData.isAwakeOpen();
			gprsUpdataTime = ScoreStatic.settingData.getFsUpdateFre();
			scoreTypeShowInt = ScoreStatic.settingData.getScoreShowType();
			lineInt = ScoreStatic.settingData.getServiceId();
		}
		setLineShowData(lineInt);
		setGprsUpdateShowData(gprsUpdataTime);
		setScoreListTypeShowData(scoreTypeShowInt);
	}

	/**
	 * Maps the interval to exactly one checked flag, e.g. 10000 sets only thirtyBool. Any other
	 * value is still stored, but the previous flags stay as they were.
	 */
	private void setGprsUpdateShowData(long timeLong)
	{
		gprsUpdataTime = timeLong;
		if (timeLong == 5000)
		{
			fifteenBool = true;
			thirtyBool = false;
			fourtyfiveBool = false;
			sixtyBool = false;
		}
		else if (timeLong == 10000)
		{
			fifteenBool = false;
			thirtyBool = true;
			fourtyfiveBool = false;
			sixtyBool = false;
		}
		else if (timeLong == 15000)
		{
			fifteenBool = false;
			thirtyBool = false;
			fourtyfiveBool = true;
			sixtyBool = false;
		}
		else if (timeLong == 20000)
		{
			fifteenBool = false;
			thirtyBool = false;
			fourtyfiveBool = false;
			sixtyBool = true;
		}
	}

	/**
	 * Pushes the four flags to their rows, using the same mode 1 these rows were given in
	 * initView.
	 */
	private void setGprsUpdateShow()
	{
		llFifteen.setItemShow(1, fifteenBool);
		llThirty.setItemShow(1, thirtyBool);
		llFourtyfive.setItemShow(1,
				fourtyfiveBool);
		llSixty.setItemShow(1, sixtyBool);
	}

	/**
	 * Same pattern as the interval: 1 or 2 checks one row, and other values store lineInt but keep
	 * the old flags.
	 */
	private void setLineShowData(int viewType)
	{
		lineInt = viewType;
		if (viewType == 1)
		{
			lineOneBool = true;
			lineTwoBool = false;
		}
		else if (viewType == 2)
		{
			lineOneBool = false;
			lineTwoBool = true;
		}
	}

	private void setLineShow()
	{
		llLineOne.setItemShow(1, lineOneBool);
		llLineTwo.setItemShow(1, lineTwoBool);
	}

	private void setScoreListTypeShowData(int viewType)
	{
		scoreTypeShowInt = viewType;
		if (viewType == 1)
		{
			scoreOddsBool = true;
			scoreNoOddsBool = false;
		}
		else if (viewType == 2)
		{
			scoreOddsBool = false;
			scoreNoOddsBool = true;
		}
	}

	private void setScoreListTypeShow()
	{
		llHasOdds.setItemShow(1, scoreOddsBool);
		llNoHasOdds.setItemShow(1,
				scoreNoOddsBool);
	}

	/**
	 * Looks up each row inside svMain, labels it from ScoreLangue and sets its checked state from
	 * the current flags. Each row also gets a view type from 1 to 8, which onSettingItemClick
	 * switches on.
	 */
	private void initView()
	{
		svMain = (ScrollView) this.findViewById(R.id.svMain);
		svMain.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBg));

		llScreenTrunOff = (SettingItemView) svMain
				.findViewById(R.id.llScreenTrunOff);
        // The awake toggle row is hidden, so its case 0 in onSettingItemClick cannot be clicked on
        // this screen.
        llScreenTrunOff.setVisibility(View.GONE);//关闭屏幕常亮功能设置选项

		TextView tvUpdataTitle = (TextView) svMain
				.findViewById(R.id.tvUpdataTitle);
		tvUpdataTitle.setText(ScoreLangue.setting_gprs_updata_time_title);
		llFifteen = (SettingItemView) svMain.findViewById(R.id.llFifteen);
		llFifteen.initData(this, ScoreLangue.setting_gprs_updata_time[0],
				1, fifteenBool, 1);
		llFifteen.setOnSettingItemClickListener(this);

		llThirty = (SettingItemView) svMain.findViewById(R.id.llThirty);
		llThirty.initData(this, ScoreLangue.setting_gprs_updata_time[1],
				1, thirtyBool, 2);
		llThirty.setOnSettingItemClickListener(this);

		llFourtyfive = (SettingItemView) svMain
				.findViewById(R.id.llFourtyfive);
		llFourtyfive.initData(this, ScoreLangue.setting_gprs_updata_time[2],
				1, fourtyfiveBool, 3);
		llFourtyfive.setOnSettingItemClickListener(this);

		llSixty = (SettingItemView) svMain.findViewById(R.id.llSixty);
		llSixty.initData(this, ScoreLangue.setting_gprs_updata_time[3],
				1, sixtyBool, 4);
		llSixty.setOnSettingItemClickListener(this);

		TextView tvLineSelecorTitle = (TextView) svMain
				.findViewById(R.id.tvLineSelecorTitle);
		tvLineSelecorTitle.setText(ScoreLangue.setting_line_select);
		llLineOne = (SettingItemView) svMain.findViewById(R.id.llLineOne);
		llLineOne.initData(this, ScoreLangue.setting_line_one,
				1, lineOneBool, 5);
		llLineOne.setOnSettingItemClickListener(this);

		llLineTwo = (SettingItemView) svMain.findViewById(R.id.llLineTwo);
		llLineTwo.initData(this, ScoreLangue.setting_line_two,
				1, lineTwoBool, 6);
		llLineTwo.setOnSettingItemClickListener(this);

		TextView tvShowTypeTitle = (TextView) svMain
				.findViewById(R.id.tvShowTypeTitle);
		tvShowTypeTitle.setText(ScoreLangue.settting_score_show_type_title);

		llHasOdds = (SettingItemView) svMain.findViewById(R.id.llHasOdds);
		llHasOdds.initData(this, ScoreLangue.setting_score_show_odds,
				1, scoreOddsBool, 7);
		llHasOdds.setOnSettingItemClickListener(this);

		llNoHasOdds = (SettingItemView) svMain.findViewById(R.id.llNoHasOdds);
		llNoHasOdds.initData(this, ScoreLangue.setting_score_show_no_odds,
				1, scoreNoOddsBool, 8);
		llNoHasOdds.setOnSettingItemClickListener(this);
	}

	/**
	 * Every click, including an unknown view type, ends in saveSettingData, so settings are
	 * written even when nothing changed.
	 */
	@Override
	public void onSettingItemClick(int viewType, View v)
	{
		DebugUtil.debug(TAG, "viewType" + viewType);
		switch (viewType)
		{
		case 0:
			screanTurnOffAbleBool = !screanTurnOffAbleBool;
			llScreenTrunOff.setItemShow(2,
					screanTurnOffAbleBool);
			break;
		case 1:
			setGprsUpdateShowData(5000L);
			setGprsUpdateShow();
			break;
		case 2:
			setGprsUpdateShowData(10000L);
			setGprsUpdateShow();
			break;
		case 3:
			setGprsUpdateShowData(15000L);
			setGprsUpdateShow();
			break;
		case 4:
			setGprsUpdateShowData(20000L);
			setGprsUpdateShow();
			break;
		case 5:
			setLineShowData(1);
			setLineShow();
			break;
		case 6:
			setLineShowData(2);
			setLineShow();
			break;
		case 7:
			setScoreListTypeShowData(1);
			setScoreListTypeShow();
			break;
		case 8:
			setScoreListTypeShowData(2);
			setScoreListTypeShow();
			break;

		default:
			break;
		}
		saveSettingData();
	}

	/**
	 * Does nothing when no shared settings object exists. Otherwise it switches
	 * ScoreStatic.SERVER_URL by line, checks whether the line changed, then writes all three
	 * choices and persists them with save.
	 */
	private void saveSettingData()
	{
		if (ScoreStatic.settingData != null)
		{
			if (this.lineInt ==1)
			{
				ScoreStatic.SERVER_URL = "http://mobi1.scoreline.example:2014";
				DebugUtil.debug(TAG, "选择为联通线路 当前：" + ScoreStatic.Server_Id);

			}
			else if (this.lineInt ==2)
			{
				ScoreStatic.SERVER_URL = "http://mobi2.scoreline.example:2014";
				DebugUtil.debug(TAG, "选择为电信线路"+"当前：" + ScoreStatic.Server_Id);
			}
			// This comparison must come before the setServiceId call further down overwrites the
			// stored line; otherwise a change would never be detected and no reload would start.
			if (ScoreStatic.settingData.getServiceId() != this.lineInt)
			{
				showWaitDialog(ScoreLangue.all_get_data);
				//强制设置当前服务器为选择值
				ScoreStatic.settingData.setServiceId(this.lineInt);
				// 重新获取赛事，刷新数据
				LoadingController = new LoadingController(this);
				LoadingController.setOnLoginStatusListener(this);
				LoadingController.connectAndSendUserInfo();
			}

			// The display type and interval are copied into ScoreStatic fields as well as into the
			// saved settings object.
			ScoreStatic.scoreListShowType = scoreTypeShowInt;
			ScoreStatic.settingData.setFsUpdateFre(this.gprsUpdataTime);
			ScoreStatic.settingData.setServiceId(this.lineInt);
			ScoreStatic.settingData.setScoreShowType(this.scoreTypeShowInt);
			ScoreStatic.settingData.save(this);

			ScoreStatic.UPDATE_TIME_GPRS = this.gprsUpdataTime;
		}
	}

	public PowerManager.WakeLock awakeLock;

	/**
	 * Creates the wake lock lazily on the first request to wake. It acquires or releases only when
	 * the held state differs, so repeated calls do not stack acquires, and a release before any
	 * lock exists returns early.
	 */
	private void setScreenWake(boolean wake)
	{
		if (awakeLock == null && wake == false)
		{
			// 减少获取对象操作
			return;
		}
		if (awakeLock == null)
		{
			PowerManager pm = (PowerManager) this
					.getSystemService(Context.POWER_SERVICE);
			awakeLock = pm
					.newWakeLock(
							PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
							ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
		}
		if (wake)
		{
			// 保持屏幕亮度
			if (!awakeLock.isHeld())
			{
				awakeLock.acquire();
			}
		}
		else
		{
			// 释放对屏幕亮度的要求
			if (awakeLock.isHeld())
			{
				awakeLock.release();
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		if (ScoreStatic.settingData == null ? screanTurnOffAbleBool : ScoreStatic.settingData.isAwakeOpen())
		{
			setScreenWake(true);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		// Releases the lock on pause under the same condition used to take it, so it is held only
		// while this screen is in front.
		if (ScoreStatic.settingData == null ? screanTurnOffAbleBool : ScoreStatic.settingData.isAwakeOpen())
		{
			setScreenWake(false);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (ScoreStatic.settingData == null ? screanTurnOffAbleBool : ScoreStatic.settingData.isAwakeOpen())
		{
			setScreenWake(false);
		}
	}

	/**
	 * If a dialog is already showing, only the key listener is reattached and the method returns,
	 * so a second line change during loading opens no second dialog. Otherwise a new dialog is
	 * created.
	 */
	public void showWaitDialog(String Msg)
	{
		if (dialog != null)
		{
			dialog.setOnKeyListener(this);
			if (dialog.isShowing())
			{
				return;
			}
		}
		dialog = new ProgressDialog(this, R.style.mzh_Dialog);// 初始化
		dialog.setMessage(Msg);// 设置内容
		dialog.setIndeterminate(false);// 设置进度是否为不明确：
		// Back cannot cancel it, but onKey still dismisses it on a key event.
		dialog.setCancelable(false);// 设置进度条是否可以按返回健取消
		dialog.setOnKeyListener(this);
		dialog.show();
	}

	public void dismissWaitDialog()
	{
		if (dialog != null)
		{
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Any key event on the dialog, down or up, dismisses it and is consumed; with no dialog the
	 * event is passed on.
	 */
	@Override
	public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2)
	{
		if (dialog != null)
		{
			dismissWaitDialog();
			return true;
		}
		return false;
	}

	@Override
	public void onLoginSucess()
	{
		// Success and failure both clear the live data and close the dialog, so the screen is not
		// left blocked after a reconnect result.
		clearLiveMess();
		dismissWaitDialog();
	}

	@Override
	public void onLoginFail()
	{
		clearLiveMess();
		dismissWaitDialog();
	}
	
	
	/**
	 * Stops the update thread and nulls the static live cups, matches and views, so none of the
	 * data taken under the previous line stays in these fields.
	 */
	private void clearLiveMess()
	{
		//停止更新
		if (ScoreStatic.fsdManager != null)
		{
			ScoreStatic.fsdManager.stopUpdateThread();
			ScoreStatic.fsdManager = null;
		}
		
		AnalyticController.liveCupAry = null;
		AnalyticController.liveMatchAry = null;
		
		ScoreStatic.liveScoreView = null;
		ScoreStatic.liveOddsView = null;
	}
}
