/*
 * Shows the settings screen, builds its menu rows and two toggles from the shared
 * ScoreStatic.settingData, and writes every toggle change straight back through saveSettingData.
 * Row clicks open sub-screens by action string, or a language picker that hands off to another
 * installed app, the app store or a download page. While the screen is visible and the awake
 * option is on, it holds a screen-bright wake lock, taken in onCreate and onResume and released in
 * onPause. On destroy, a changed DST toggle clears cached live data and views. A return from the
 * skin screen reskins every cached view.
 */
package com.tordebex.deal;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.ScrollView;

import com.tordebex.R;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.FirstTimeController;
import com.dalrivo.database.DBlite;
import com.dalrivo.dialog.GuideDstTrunClickDialog;
import com.dalrivo.dialog.ListForOneDialog;
import com.dalrivo.ui.MoreItemView;
import com.dalrivo.ui.SettingItemView;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends Activity implements TopMenuView.OnTopMenuClickListener,MoreItemView.OnMoreItemClickListener,SettingItemView.OnSettingItemClickListener {

	private final String TAG="yc-SettingActivity：";
	
    /*参数*/
    String[] langueArr={"中文","English"};
    /**
     * Index derived from the stored language id in onCreate, so language id 1 gives 0; the initial
     * 3 remains only when no settings object exists.
     */
    int langueInt=3;
    
	/*控件*/
	TopMenuView tmvMenu;
	/**
	 * The field shares its type's simple name, and Java resolves expressions like
	 * ListForOneDialog.dismiss() to this field, not to the class.
	 */
	ListForOneDialog ListForOneDialog;
	private ScrollView svMain;
	private MoreItemView llSettingSystem,llSettingNotice,llSettingLangue;
	private SettingItemView llScreenTrunOff,llDstTrunOff;
	private MoreItemView llSettingSkin;
	
	/*变量*/
	private boolean screanTurnOffAbleBool=true,dstTurnOffAbleBool=false,dstTurnOffAbleBoolSource=false;
	/**
	 * Created lazily by setScreenWake the first time a lock is requested.
	 */
	public PowerManager.WakeLock awakeLock;
	
	private DBlite dBlite=new DBlite(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_setting);
		if(ScoreStatic.settingData!=null){
			langueInt=ScoreStatic.settingData.getLanguageId()-1;
		}
		// getSettingData must run before initSetting, because the toggles are drawn from the
		// fields it fills.
		initTopMenu();
		getSettingData();
		initSetting();
		if(ScoreStatic.settingData.isAwakeOpen()) setScreenWake(true);
	}
	
	public void initTopMenu(){
		tmvMenu=(TopMenuView)findViewById(R.id.tmvMenu);
		if(tmvMenu==null) {}
		tmvMenu.initData(this);
		tmvMenu.setCurrentToolbar(22);
		tmvMenu.setOnTopMenuClickListener(this);
	}
	
	private void getSettingData(){
		if(ScoreStatic.settingData!=null){
			screanTurnOffAbleBool=ScoreStatic.settingData.isAwakeOpen();
			// Both fields get the same value, so they start equal and only a toggle click makes
			// them differ.
			dstTurnOffAbleBoolSource=dstTurnOffAbleBool=ScoreStatic.settingData.isNoticeIsDst();
		}
	}
	
	@Override
	public void onTopMenuClick(int viewType, View v) {
		// Only the back button is handled; clicks on any other menu view are ignored.
		if(v.getId()==R.id.llLeftBack){//返回上个activity
			getBack(false);
		}
	}
	
	private void getBack(boolean isReturn){
		if(!isReturn){ //不给父类返回数值，只在onActivityResult中使用
			setResult(RESULT_CANCELED);
		}
	    finish();
	}
	
	private void initSetting(){
		
		if(svMain==null){
			svMain=(ScrollView)findViewById(R.id.svMain);
		}
		svMain.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBg));
		
		llSettingSystem=(MoreItemView)svMain.findViewById(R.id.llSettingSystem);
		// The numbers passed here (6, 7, 8, 10) are the same values onMoreItemClick switches on.
		llSettingSystem.initData(this, 6);
		llSettingSystem.setOnMoreItemClickListener(this);
		
		llSettingNotice=(MoreItemView)svMain.findViewById(R.id.llSettingNotice);
		llSettingNotice.initData(this, 7);
		llSettingNotice.setOnMoreItemClickListener(this);
		
		llSettingLangue=(MoreItemView)svMain.findViewById(R.id.llSettingLangue);
		llSettingLangue.initData(this, 8);
		llSettingLangue.setOnMoreItemClickListener(this);
		llSettingLangue.setItemRightText(ScoreLangue.cur_langue);
	
		llScreenTrunOff=(SettingItemView)svMain.findViewById(R.id.llScreenTrunOff);
		// The last argument (0 here, 1 for the DST row) is the value onSettingItemClick switches
		// on.
		llScreenTrunOff.initData(this,ScoreLangue.setting_screen_trun_off_able,2,screanTurnOffAbleBool, 0);
		llScreenTrunOff.setOnSettingItemClickListener(this);
		
		llDstTrunOff=(SettingItemView)svMain.findViewById(R.id.llDstTrunOff);
		llDstTrunOff.initData(this, ScoreLangue.setting_dst_trun_off_able, 2,dstTurnOffAbleBool, 1);
		llDstTrunOff.setOnSettingItemClickListener(this);

		llSettingSkin=(MoreItemView)svMain.findViewById(R.id.llSettingSkin);
		llSettingSkin.initData(this, 10);
		llSettingSkin.setOnMoreItemClickListener(this);
		
		// Runs last, so any first-time guide dialog appears over a fully built screen.
		showGuide();
	}
	
	@Override
	public void onMoreItemClick(int viewType, View v) {
		switch (viewType) {
		case 6://系统设置
			// Targets are resolved by an action string built from ScoreStatic.COMMON_NAME plus the
			// class name, not by class reference.
			startActivity(new Intent(ScoreStatic.COMMON_NAME+"SettingSystemActivity"));
			break;
		case 7://消息提示
			startActivity(new Intent(ScoreStatic.COMMON_NAME+"SettingNoticeActivity"));
			break;
		case 8://语言
			showLangueDialog();
			break;
		case 10://主题
			// Request code 39 is the one onActivityResult reacts to.
			startActivityForResult(new Intent(ScoreStatic.COMMON_NAME+"SettingSkinActivity"), 39);

			break;
		default:
			break;
		}
	}
	
	
	public String dowloadUrl;// 下载地址
	private void showLangueDialog(){
		ListForOneDialog=new ListForOneDialog(this, R.style.mzh_Dialog,ScoreLangue.setting_langue,langueArr,1);
		ListForOneDialog.setSelectItemDialogListener(new ListForOneDialog.OnSelectItemClickListener() {
			@Override
			public void onSelectItemClick(int viewType, String result) {
				// Choosing entry 0 opens that app if it is installed, and otherwise opens the
				// store listing or falls back to a web page; any other choice only reaches the
				// final dismiss, so the dialog just closes.
				if(viewType==0){
					ListForOneDialog.dismiss();
					if(ScoreCommon.isApkInstalled(SettingActivity.this, "com.sevenmmobile")){
						intentToOtherLang(1,"com.sevenmmobile","com.sevenmmobile.SevenMMobile");
					}else{
						if(ScoreCommon.isGooglePlay(SettingActivity.this)){
							Uri uri = Uri.parse("market://details?id=com.sevenmmobile");
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}else{
							dowloadUrl="http://m.scoreapp.example/download.html";
							ScoreCommon.openUrl(SettingActivity.this, dowloadUrl);
						}
					}
				}
				ListForOneDialog.dismiss();
			}
		});
		ListForOneDialog.show();
	}
	
	
	/**
	 * Starts the given package and class as the root of a new task, with the MAIN action, the HOME
	 * category and an empty bundle; langInt is not read.
	 */
	public void intentToOtherLang(int langInt,String packge,String className) {// 简体跳
        Intent i = new Intent();  
        ComponentName cn = new ComponentName(packge, className);  
        Bundle bundle = new Bundle();
        i.putExtras(bundle); 
        i.setAction("android.intent.action.MAIN");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    i.addCategory("android.intent.category.HOME");
        i.setComponent(cn);

        startActivity(i);
	}
	
	//获取或释放屏幕常亮锁
	private void setScreenWake(boolean flag){
		// A release request made when no lock exists does nothing, so a lock is never allocated
		// just to be released.
		if(awakeLock!=null||flag) {
			if (awakeLock == null) {
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				awakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}
			if (flag) {
				// The isHeld checks keep acquire and release paired, because a default wake lock
				// is reference counted: two acquires would need two releases.
				if (!awakeLock.isHeld()) {
					awakeLock.acquire();
				}
			} else {
				if (awakeLock.isHeld()) {
					awakeLock.release();
				}
			}
		}
	}
	
	@Override
	protected void onResume() {//当前activity显示时调用方法
		super.onResume();
		MobclickAgent.onResume(this);

		// Re-acquires the lock that onPause released, if the awake option is still on.
		if(ScoreStatic.settingData.isAwakeOpen()) setScreenWake(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Released on every pause whatever the setting, so the screen is never held bright after
		// leaving this activity.
		setScreenWake(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Example: DST started false and was toggled once, so true differs from false, and times
		// are refreshed and the live caches dropped; toggled twice, both are false again and
		// nothing is cleared.
		if(dstTurnOffAbleBoolSource!=dstTurnOffAbleBool){
			ScoreStatic.refreshAppTimeZone(); //刷新程序所有时间
			AnalyticController.liveCupAry=null;
			AnalyticController.liveMatchAry=null;
			ScoreStatic.liveScoreView = null;
			ScoreStatic.liveOddsView = null;
		}
		
		// setScreenWake only releases a lock it finds held, so a release already done in onPause
		// is harmless here.
		if(ScoreStatic.settingData.isAwakeOpen())  setScreenWake(false);
	}

	private void saveSettingData(){
		if(ScoreStatic.settingData!=null){
			// Called after every toggle click, so each change is persisted at once rather than
			// when the screen closes.
			ScoreStatic.settingData.setAwakeOpen(screanTurnOffAbleBool);;
			ScoreStatic.settingData.setNoticeIsDst(dstTurnOffAbleBool);
			ScoreStatic.settingData.save(this);
		}
	}
	
	//所有得开关按钮都走该方法
	@Override
	public void onSettingItemClick(int viewType, View v) {
		switch (viewType) {
		case 0:
			// Flips the value and redraws the switch; saveSettingData after the switch stores it.
			screanTurnOffAbleBool=!screanTurnOffAbleBool;
			llScreenTrunOff.setItemShow(2, screanTurnOffAbleBool);
			break;
		case 1:
			dstTurnOffAbleBool=!dstTurnOffAbleBool;
			llDstTrunOff.setItemShow(2,dstTurnOffAbleBool);
			break;
		default:
			break;
		}
		saveSettingData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Runs for request 39 whatever the result code, so backing out of the skin screen also
		// reskins.
		if(requestCode==39){//主题切换
			// Resets the menu's toolbar state, then re-runs initTopMenu to rebuild it in the new
			// skin; userInfoView is dropped rather than reskinned.
			tmvMenu.currentToolbar=-1;
			initTopMenu();
			ScoreStatic.userInfoView=null;
			if(ScoreStatic.liveScoreView!=null) {
				ScoreStatic.liveScoreView.changeSkin();
			}
			if(ScoreStatic.liveOddsView!=null){
				ScoreStatic.liveOddsView.changeSkin();
			}
			if(ScoreStatic.databaseView!=null){
				ScoreStatic.databaseView.changeSkin();
			}
			if(ScoreStatic.moreView!=null){
				ScoreStatic.moreView.changeSkin();
			}
			
		}
	};
	
	boolean showGuideBool=true;
	GuideDstTrunClickDialog guideDstTrunClickDialog;
	private void showGuide()
	{
		showGuideBool=false;
		// The guide is skipped while its dialog is already showing; after it is shown,
		// saveDstTrunFirstTime records the first-time flag checked here.
		if(guideDstTrunClickDialog==null||(guideDstTrunClickDialog!=null&&!guideDstTrunClickDialog.isShowing()))
		{
			boolean firstTime= FirstTimeController.checkDstTrunFirstTime(SettingActivity.this);
			if(firstTime)
			{
				if(guideDstTrunClickDialog==null)
					guideDstTrunClickDialog=new GuideDstTrunClickDialog(this, R.style.guide_Dialog);
				else if(guideDstTrunClickDialog!=null&&guideDstTrunClickDialog.isShowing())
					guideDstTrunClickDialog.dismiss();
				guideDstTrunClickDialog.show();
				FirstTimeController.saveDstTrunFirstTime(SettingActivity.this);
			}
		}
	}

	/**
	 * Dismisses the guide if it was ever created; it does nothing when no guide was shown.
	 */
	public void hideGuide()
	{
		if(guideDstTrunClickDialog!=null)
			guideDstTrunClickDialog.dismiss();
	}
}
