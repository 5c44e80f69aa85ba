/*
 * Settings screen for match notices: whether notices cover followed matches or all matches, and
 * whether sound and vibration are on. onCreate copies the stored ints from ScoreStatic.settingData
 * into fields; setNoticeTypeData turns them into booleans, and initView passes those to four
 * SettingItemView rows. Each click in onSettingItemClick updates the fields, redraws the affected
 * rows and saves at once through saveSettingData, so nothing needs saving on exit. A screen wake
 * lock follows the awake setting across create, resume, pause and destroy.
 */
package com.dalrivo.deal;

import android.app.Activity;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.ui.SettingItemView;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

public class ASettingNoticeActivity extends Activity implements TopMenuView.OnTopMenuClickListener,
SettingItemView.OnSettingItemClickListener{
	
	private final String TAG = "yc-SettingNoticeActivity："; 
	TopMenuView tmvMenu;
	private ScrollView svMain;
	/**监听部分*/
	private SettingItemView llNoticeFocus;
	private SettingItemView llNoticeAll;
	/**比赛类型：2.focus关注，1.all全部*/
	private int noticeType = 1;
	/**单选按钮Focus*/
	private boolean focusBool = true;
	/**单选按钮All*/
	private boolean allBool = false;
	/** 情报铃声 1:开，2：关 */
	private SettingItemView llNoticeSound;
	/**
	 * 1 means on, 2 means off; soundBool mirrors it for the row's display.
	 */
	private int soundInt = 1;
	private boolean soundBool = true;
	/** 情报震动 1:开，2：关 */
	private SettingItemView llNoticeShake;
	private int vibrationInt = 1;
	/**
	 * The false default is overwritten by setNoticeTypeData before initView reads it.
	 */
	private boolean vibrationBool = false;
	
   	/**锁住屏幕 禁止休眠 */
	public PowerManager.WakeLock awakeLock;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_notice);
		initTopMenu();
		// getSettingData must run before initView, because initView builds the rows from the
		// booleans it derives.
		getSettingData();
		initView();
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);//保持屏幕常亮
		}
	}
	
	/** 功能菜单 */
	public void initTopMenu() {
		tmvMenu = (TopMenuView) findViewById(R.id.tmvMenu);
		if(tmvMenu==null) {
		}
		tmvMenu.initData(this);
		tmvMenu.setCurrentToolbar(24);
		tmvMenu.setOnTopMenuClickListener(this);
	}
	@Override
	public void onTopMenuClick(int viewType, View v) {
		int id = v.getId();
		if (id == R.id.llLeftBack) {
			//左侧返回按钮
			getBack(false);
		}
	}
	
	/** 保存设置数据 */
	private void saveSettingData(){
		// Copies the three current field values into the shared settings object, then persists
		// them with save(this).
		if (ScoreStatic.settingData != null) {
			ScoreStatic.settingData.setNoticeType(noticeType);
			ScoreStatic.settingData.setScoreVibration(vibrationInt);
			ScoreStatic.settingData.setScoreSound(soundInt);
			ScoreStatic.settingData.save(this);
		}
	}
	
	/** 回退 flag:是否带结果返回 */
	private void getBack(boolean flag){
		// With flag true no result code is set before finishing.
		if (!flag) {
			//返回
			setResult(Activity.RESULT_CANCELED);
		}
        this.finish();
	}
	
	/** 获取设置数据 */
	private void getSettingData(){
		//如果没有数据，默认为全部
		if (ScoreStatic.settingData != null) {
			noticeType = ScoreStatic.settingData.getNoticeType();
			//震动
			vibrationInt = ScoreStatic.settingData.getScoreVibration();
			//声音
			soundInt = ScoreStatic.settingData.getScoreSound();
		}
		//监听赛事的类型
		setNoticeTypeData(noticeType);
	}
	/** 数据和按钮的关系 */
	private void setNoticeTypeData(int type){
		noticeType = type;
		// A type other than 1 or 2 still becomes noticeType but leaves both booleans as they were,
		// so with the defaults 0 shows the follow row selected.
		if ( type == 2 ) {
			//监听关注
			focusBool = true;
			allBool = false;
		} else if ( type == 1 ) {
			//监听全部
			focusBool = false;
			allBool = true;
		}
		//提示方式
		if (soundInt == 1) {
			soundBool = true;
		}else {
			soundBool = false;
		}
		if (vibrationInt == 1) {
			vibrationBool = true;
		}else {
			vibrationBool = false;
		}
	}
	/** 监听比赛类型 数据和按钮的关系 */
	private void setNoticeTypeShow(){
		// Both radio rows are redrawn together, so exactly one appears selected whenever the type
		// is 1 or 2.
		llNoticeFocus.setItemShow(1, focusBool);
		llNoticeAll.setItemShow(1, allBool);
	}
	private void initView(){
		svMain = (ScrollView) findViewById(R.id.svMain);
		svMain.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBg));
		//******//
		TextView tvMatchTypeTitle = (TextView) svMain.findViewById(R.id.tvMatchTypeTitle);
		tvMatchTypeTitle.setText(ScoreLangue.setting_match_notice_type);
		llNoticeFocus = (SettingItemView) svMain.findViewById(R.id.llNoticeFocus);
		// The last argument, 0 to 3 across the four rows, matches the case numbers handled in
		// onSettingItemClick.
		llNoticeFocus.initData(this,ScoreLangue.setting_only_notic_focus,1,
				focusBool,0);
		llNoticeFocus.setOnSettingItemClickListener(this);
		
		llNoticeAll = (SettingItemView) svMain.findViewById(R.id.llNoticeAll);
		llNoticeAll.initData(this,ScoreLangue.setting_only_notic_all,1,
				allBool,1);
		llNoticeAll.setOnSettingItemClickListener(this);
		//******//
		TextView tvNoticeTypeTitle = (TextView) svMain.findViewById(R.id.tvNoticeTypeTitle);
		tvNoticeTypeTitle.setText(ScoreLangue.setting_notice_style);
		llNoticeSound = (SettingItemView) svMain.findViewById(R.id.llNoticeSound);
		llNoticeSound.initData(this,ScoreLangue.setting_sound,2,
				soundBool,2);
		llNoticeSound.setOnSettingItemClickListener(this);
		llNoticeShake = (SettingItemView) svMain.findViewById(R.id.llNoticeShake);
		llNoticeShake.initData(this,ScoreLangue.setting_shake,2,
				vibrationBool,3);
		llNoticeShake.setOnSettingItemClickListener(this);
	}

	@Override
	public void onSettingItemClick(int viewType, View v) {
		DebugUtil.debug(TAG, "viewType"+viewType);
		switch (viewType) {
		case 0:
			//监听关注
			setNoticeTypeData(2);
			setNoticeTypeShow();
			break;
		case 1:
			//监听全部
			setNoticeTypeData(1);
			setNoticeTypeShow();
			break;
		case 2:
			//情报铃声
			if (soundInt == 1) {
				soundInt = 2;
			}else {
				soundInt = 1;
				ScoreCommon.bellPhone(this, R.raw.score1);//播放声音
			}
			// The boolean is flipped on its own rather than recomputed from soundInt.
			soundBool = !soundBool;
			llNoticeSound.setItemShow(2, soundBool);
			break;
		case 3:
			//情报震动
			if (vibrationInt == 1) {
				vibrationInt = 2;
			}else {
				vibrationInt = 1;
				// Turning vibration on gives a 200 ms vibration as a preview.
				ScoreCommon.vibratPhone(this, 200L);//以毫秒为单位的振动时长
			}
			vibrationBool = !vibrationBool;
			llNoticeShake.setItemShow(2, vibrationBool);
			break;

		default:
			break;
		}
		// Runs after every click, including unknown view types, so the stored settings always
		// match the fields.
		saveSettingData();
	}
	

	/**
	 * 屏幕休眠
	 * @param flag  true为保持屏幕常亮,false为取消保持屏幕常亮
	 */
	private void setScreenWake(boolean flag){
		// A release request with no lock ever created does nothing; the isHeld checks keep the
		// reference-counted lock balanced.
		if (awakeLock!=null || flag) {
			if (awakeLock==null) {
				PowerManager  pm =(PowerManager) getSystemService(POWER_SERVICE);
				awakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}
			if (flag) {
				if (!awakeLock.isHeld()) {
					awakeLock.acquire();//保持屏幕常亮
				}
			}else {
				if (awakeLock.isHeld()) {
					awakeLock.release();//取消保持屏幕常亮
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
        // onCreate has already acquired the lock; the isHeld check makes this repeat call a no-op.
        if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);//保持屏幕常亮
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
        if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);//不保持屏幕常亮
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        // onPause has already released the lock; this second release is a no-op because of the
        // isHeld check.
        if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);//不保持屏幕常亮
		}
	}

}
