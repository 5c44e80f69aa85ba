/*
 * Keeps the app's user settings in memory and moves them to and from one private SharedPreferences
 * file named by SETTING_KEY. The Context constructor reads every key and supplies a default for
 * any key that is missing. save writes them all back in a single commit. The plain setters change
 * only the in-memory field, so a change is stored only after save or one of the single-key save
 * methods runs. The odds-type choices are not held in this object but in static fields of
 * OddsController, which load and save read and write directly, so those values are shared across
 * every instance.
 */
package com.dalrivo.beans;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.OddsController;

/**
 * 
 * 设置类
 *
 */
public class SettingBean {

	private final String TAG = "xy-SettingBean:";
	//setting表-----------------------------------------------------------------------------------------
	public static final String SETTING_KEY = "setting_key_3_0_0";              //表名
	public static final String SETTING_LANDSCAPE_KEY = "landscape_key";       //横屏
	public static final String SETTING_WIFI_KEY = "wifi_key";                 //只用wifi
	public static final String SETTING_AWAKE_KEY = "awake_key";               //后台唤醒
	public static final String SETTING_VIEW_KEY = "view_key";                 //比分图标
	public static final String SETTING_FS_UPDATE_FRE_KEY = "fs_update_fre_key";//非服刷新频率
	public static final String SETTING_WIFI_UPDATE_FRE_KEY = "wifi_update_fre_key";//wifi刷新频率
	public static final String SETTING_LANGUAGE_KEY = "language_key";               //语言
	public static final String SETTING_SERVICE_KEY = "service_key";                 //线路
	public static final String SETTING_OPERATE_HELP_KEY = "operate_help_key";       //操作帮助
	public static final String SETTING_SCORE_SHOW_TYPE_KEY = "score_show_type_key";  //频道显示模式
	public static final String SETTING_SCORE_SHOW_ODDS_KEY = "score_show_odds_key";  //频道显示赔率
	public static final String SETTING_SCORE_SHOW_ORDER_KEY = "score_show_order_key";  //频道显示排序
	public static final String SETTING_SHORTCUT_MENU_LIVESCORE_KEY = "shortcut_menu_live_score_key";  //详情功能快捷菜单文字直播比分
	public static final String SETTING_SHORTCUT_MENU_LIVEODDS_KEY = "shortcut_menu_live_odds_key";  //详情功能快捷菜单文字实时赔率
	public static final String SETTING_NOTICE_IS_DST_KEY = "notice_is_dst_key"; //提醒是否调用DST
	//提醒部分------------------------------------------------------------------------------
	public static final String SETTING_NOTICE_OPEN_KEY = "notice_open_key";
	/**
	 * The notice and odds-type keys below store int codes. Their meaning is decided by the code
	 * that reads them, not here.
	 */
	public static final String SETTING_SCORE_SOUND_KEY = "score_sound_key";
	public static final String SETTING_SCORE_VIBRATION_KEY = "score_vibration_key";
	public static final String SETTING_NOTICE_TYPE_KEY = "notice_type_key";
	public static final String SETTING_NOTICE_START_KEY = "notice_start_key";
	public static final String SETTING_NOTICE_SCORE_KEY = "notice_score_key";
	public static final String SETTING_NOTICE_RED_KEY = "notice_red_key";
	public static final String SETTING_SHOW_ODDS_KEY = "show_odds_key";
	public static final String SCORE_ODDS_TYPE_KEY = "score_odds_type_key";   //赔率类型关注赔率
	public static final String LIVE_ODDS_TYPE_KEY = "live_odds_type_key";   //赔率类型直播 赔率
	public static final String FIXTURE_SCORE_ODDS_TYPE_KEY = "fixture_score_odds_type_key";   //赛程赔率类型正在比赛赔率
	public static final String FIXTURE_ODDS_TYPE_KEY = "fixture_odds_type_key";   //赔率类型赛程赔率
	public static final String FINISH_SCORE_ODDS_TYPE_KEY = "finish_score_odds_type_key";   //赔率类型完赛赔率
	public static final String FINISHED_ODDS_TYPE_KEY = "finished_odds_type_key";   //赔率类型完场赔率
	//提醒部分------------------------------------------------------------------------------
	
	public boolean allowLandscape = false ;         //横屏，默认false
	
	public boolean wifiOpen = true ;               //只用wifi
	
	public boolean awakeOpen = true ;              //后台唤醒
	
	public boolean viewInfoOpen = true ;            //比分图标
	
	public boolean operateHelp = true;				//操作帮助 默认true
	
	/**
	 * The int codes below have no meaning assigned in this class. Each initial value matches the
	 * default the Context constructor uses when that key is absent, so a no-argument instance and
	 * a fresh install agree on these fields.
	 */
	public int noticeOpen = 1;

	public int scoreSound = 1;
	
	public int scoreVibration = 1;
	
	public int noticeType = 1;
	
	public int noticeStart = 2;
	
	public int noticeScore = 1;
	
	public int noticeRed = 2;
	
	public int isShowOdds = 1;
	
	public int scoreShowType = 1;
	
	public int scoreShowOdds = 1;
	
	public int scoreShowOrder = 1;
	
	public boolean shortcutMenuLiveScore = true;
	
	public boolean shortcutMenuLiveOdds = true;
	
	public boolean noticeIsDst = false;
	//----------------------------------服务器设置-----------------------------

	public long fsUpdateFre ;       //非服刷新频率
	/**
	 * fsUpdateFre, wifiUpdateFre, languageId and serviceId have no initializer, so the no-argument
	 * constructor leaves them at 0. In that state getLanguageId reports 1 and getServiceUrl falls
	 * back to ScoreStatic.SERVER_URL_LOGIN.
	 */
	public long wifiUpdateFre;      //wifi刷新频率
	public int languageId;          //语言
	public int serviceId ;          //线路
	
	/**
	 * 默认构造函数
	 */
	public SettingBean (){

	}
	/**
	 * 构造函数，从本地设置表读取
	 * @param context
	 */
	public SettingBean (Context context){
		// Mode 0 is Context.MODE_PRIVATE. save and the single-key save methods open the same file
		// in the same mode, so all of them share one store.
		SharedPreferences settings = context.getSharedPreferences(
				SettingBean.SETTING_KEY, 0);
		allowLandscape = settings.getBoolean(SettingBean.SETTING_LANDSCAPE_KEY, false);
		wifiOpen = settings.getBoolean(SettingBean.SETTING_WIFI_KEY, false);
		awakeOpen = settings.getBoolean(SettingBean.SETTING_AWAKE_KEY, true);
		viewInfoOpen = settings.getBoolean(SettingBean.SETTING_VIEW_KEY, true);	
		// Missing refresh intervals default to 10000 and 2000, stored as long. Their unit is left
		// to the code that reads them.
		fsUpdateFre = settings.getLong(SettingBean.SETTING_FS_UPDATE_FRE_KEY, 10000L);	
		wifiUpdateFre = settings.getLong(SettingBean.SETTING_WIFI_UPDATE_FRE_KEY, 2000L);
		languageId = settings.getInt(SettingBean.SETTING_LANGUAGE_KEY, 1);
		// A missing service id defaults to 2, which getServiceUrl maps to its second fixed
		// address.
		serviceId = settings.getInt(SettingBean.SETTING_SERVICE_KEY, 2);
		scoreShowType = settings.getInt(SettingBean.SETTING_SCORE_SHOW_TYPE_KEY, 1);
		scoreShowOdds = settings.getInt(SettingBean.SETTING_SCORE_SHOW_ODDS_KEY, 1);
		scoreShowOrder = settings.getInt(SettingBean.SETTING_SCORE_SHOW_ORDER_KEY, 1);
		shortcutMenuLiveScore = settings.getBoolean(SettingBean.SETTING_SHORTCUT_MENU_LIVESCORE_KEY, true);
		shortcutMenuLiveOdds = settings.getBoolean(SettingBean.SETTING_SHORTCUT_MENU_LIVEODDS_KEY, true);
		noticeIsDst = settings.getBoolean(SettingBean.SETTING_NOTICE_IS_DST_KEY, false);
		operateHelp = settings.getBoolean(SETTING_OPERATE_HELP_KEY,true);
		
		noticeOpen = settings.getInt(SETTING_NOTICE_OPEN_KEY, 1);
		scoreSound = settings.getInt(SETTING_SCORE_SOUND_KEY, 1);
		scoreVibration = settings.getInt(SETTING_SCORE_VIBRATION_KEY, 1);
		noticeType = settings.getInt(SETTING_NOTICE_TYPE_KEY, 1);
		noticeStart = settings.getInt(SETTING_NOTICE_START_KEY, 2);
		noticeScore = settings.getInt(SETTING_NOTICE_SCORE_KEY, 1);
		noticeRed = settings.getInt(SETTING_NOTICE_RED_KEY, 2);
		isShowOdds = settings.getInt(SETTING_SHOW_ODDS_KEY, 1);
		//赔率设置，关注赔率与比分赔率共用同一个值
		OddsController.attentionOddsTypeInt = OddsController.scoreOddsTypeInt = settings.getInt(SCORE_ODDS_TYPE_KEY, 1);
		// These assignments overwrite OddsController's static state every time a SettingBean is
		// built from a Context. Building one therefore resets the odds types across the whole app
		// to the stored values, each 1 when its key is absent.
		OddsController.liveOddsTypeInt = settings.getInt(LIVE_ODDS_TYPE_KEY, 1);
		OddsController.fixtureScoreOddsTypeInt = settings.getInt(FIXTURE_SCORE_ODDS_TYPE_KEY, 1);
		OddsController.fixtureOddsTypeInt = settings.getInt(FIXTURE_ODDS_TYPE_KEY, 1);
		OddsController.finishScoreOddsTypeInt = settings.getInt(FINISH_SCORE_ODDS_TYPE_KEY, 1);
		OddsController.finishedOddsTypeInt = settings.getInt(FINISHED_ODDS_TYPE_KEY, 1);
	}

	/**
	 * Puts every field, plus the OddsController odds types, into one editor and commits once.
	 * commit writes synchronously on the calling thread, and none of the puts reach storage until
	 * it runs.
	 */
	public void save (Context context){
		SharedPreferences settings = context.getSharedPreferences(
				SettingBean.SETTING_KEY, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SettingBean.SETTING_LANDSCAPE_KEY, allowLandscape);
		editor.putBoolean(SettingBean.SETTING_WIFI_KEY, wifiOpen);
		editor.putBoolean(SettingBean.SETTING_AWAKE_KEY, awakeOpen);
		editor.putBoolean(SettingBean.SETTING_VIEW_KEY, viewInfoOpen);
		//--------服务器设置
		editor.putLong(SETTING_FS_UPDATE_FRE_KEY, fsUpdateFre);
		editor.putLong(SETTING_WIFI_UPDATE_FRE_KEY, wifiUpdateFre);
		editor.putInt(SETTING_LANGUAGE_KEY, languageId);
		editor.putInt(SETTING_SERVICE_KEY, serviceId);
		editor.putInt(SETTING_SCORE_SHOW_TYPE_KEY, scoreShowType);
		editor.putInt(SETTING_SCORE_SHOW_ODDS_KEY, scoreShowOdds);
		editor.putInt(SETTING_SCORE_SHOW_ORDER_KEY, scoreShowOrder);
		editor.putBoolean(SETTING_SHORTCUT_MENU_LIVESCORE_KEY, shortcutMenuLiveScore);
		editor.putBoolean(SETTING_SHORTCUT_MENU_LIVEODDS_KEY, shortcutMenuLiveOdds);
		editor.putBoolean(SETTING_NOTICE_IS_DST_KEY, noticeIsDst);
		editor.putBoolean(SETTING_OPERATE_HELP_KEY,operateHelp);
		editor.putInt(SETTING_NOTICE_OPEN_KEY, noticeOpen);
		editor.putInt(SETTING_SCORE_SOUND_KEY, scoreSound);
		editor.putInt(SETTING_SCORE_VIBRATION_KEY, scoreVibration);
		editor.putInt(SETTING_NOTICE_TYPE_KEY, noticeType);
		editor.putInt(SETTING_NOTICE_START_KEY, noticeStart);
		editor.putInt(SETTING_NOTICE_SCORE_KEY, noticeScore);
		editor.putInt(SETTING_NOTICE_RED_KEY, noticeRed);
		editor.putInt(SETTING_SHOW_ODDS_KEY, isShowOdds);
		//赔率相关设置
		editor.putInt(SCORE_ODDS_TYPE_KEY, OddsController.attentionOddsTypeInt);
		// Only attentionOddsTypeInt is written under SCORE_ODDS_TYPE_KEY just above.
		// scoreOddsTypeInt has no key of its own and is restored from this same value on the next
		// load.
		editor.putInt(LIVE_ODDS_TYPE_KEY, OddsController.liveOddsTypeInt);
		editor.putInt(FIXTURE_SCORE_ODDS_TYPE_KEY, OddsController.fixtureScoreOddsTypeInt);
		editor.putInt(FIXTURE_ODDS_TYPE_KEY, OddsController.fixtureOddsTypeInt);
		editor.putInt(FINISH_SCORE_ODDS_TYPE_KEY, OddsController.finishScoreOddsTypeInt);
		editor.putInt(FINISHED_ODDS_TYPE_KEY, OddsController.finishedOddsTypeInt);
		editor.commit();

	}

	public int getScoreSound(){
		return scoreSound;
	}
	public void setScoreSound(int scoreSound){
		this.scoreSound = scoreSound;
	}
	/**
	 * A static method that stores noteType under the sound key in its own commit without touching
	 * any instance. A SettingBean loaded earlier keeps its old scoreSound, and if that instance
	 * later calls save, it writes the old value back.
	 */
	public static void saveScoreSound(Context context, int noteType){
		SharedPreferences settings = context.getSharedPreferences(
				SettingBean.SETTING_KEY, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(SETTING_SCORE_SOUND_KEY, noteType);
		editor.commit();		
	}
	public int getScoreVibration(){
		return scoreVibration;
	}
	public void setScoreVibration(int scoreVibration){
		this.scoreVibration = scoreVibration;
	}
	/**
	 * Follows the same single-key pattern as saveScoreSound, but for the vibration key.
	 */
	public static void saveScoreVibration(Context context, int noteType){
		SharedPreferences settings = context.getSharedPreferences(
				SettingBean.SETTING_KEY, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(SETTING_SCORE_VIBRATION_KEY, noteType);
		editor.commit();
	}
	public int getNoticeOpen(){
		return noticeOpen;
	}
	public void setNoticeOpen(int noticeOpen){
		this.noticeOpen = noticeOpen;
	}
	public int getNoticeType(){
		return noticeType;
	}
	public void setNoticeType(int noticeType){
		this.noticeType = noticeType;
	}
	public int getNoticeStart(){
		return noticeStart;
	}
	public void setNoticeStart(int noticeStart){
		this.noticeStart = noticeStart;
	}
	public int getNoticeScore(){
		return noticeScore;
	}
	public void setNoticeScore(int noticeScore){
		this.noticeScore = noticeScore;
	}
	public int getNoticeRed(){
		return noticeRed;
	}
	public void setNoticeRed(int noticeRed){
		this.noticeRed = noticeRed;
	}
	/**
	 * Unlike the plain setters, this updates the field and immediately commits that one key,
	 * leaving every other stored setting unchanged.
	 */
	public void setOperateHelpAndSave(Context context,boolean operateHelp){
		this.operateHelp = operateHelp;
		SharedPreferences settings = context.getSharedPreferences(
				SettingBean.SETTING_KEY, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SETTING_OPERATE_HELP_KEY,this.operateHelp);
		editor.commit();
	}
	public boolean isViewInfoOpen() {
		return viewInfoOpen;
	}

	public void setViewInfoOpen(boolean viewInfoOpen) {
		this.viewInfoOpen = viewInfoOpen;
	}

	public boolean isWifiOpen() {
		return wifiOpen;
	}

	public void setWifiOpen(boolean wifiOpen) {
		this.wifiOpen = wifiOpen;
	}

	public boolean isAwakeOpen() {
		return awakeOpen;
	}

	public void setAwakeOpen(boolean awakeOpen) {
		this.awakeOpen = awakeOpen;
	}

	public boolean isAllowLandscape() {
		return allowLandscape;
	}

	public void setAllowLandscape(boolean allowLandscape) {
		this.allowLandscape = allowLandscape;
	}

	public boolean isOperateHelp() {
		return operateHelp;
	}

	public void setOperateHelp(boolean operateHelp) {
		this.operateHelp = operateHelp;
	}

	public long getFsUpdateFre() {
		return fsUpdateFre;
	}

	public void setFsUpdateFre(long fsUpdateFre) {
		this.fsUpdateFre = fsUpdateFre;
	}

	public int getServiceId() {
		return serviceId;
	}

	/**
	 * Chooses the server base address from serviceId: 1 and 2 each map to a fixed address and log
	 * which line was chosen through DebugUtil. Any other value, including the 0 of a no-argument
	 * instance, returns ScoreStatic.SERVER_URL_LOGIN without logging.
	 */
	public String getServiceUrl() {
		String serviceUrl = ScoreStatic.SERVER_URL_LOGIN;
		if(serviceId == 1){
			DebugUtil.debug(TAG, "返回联通线路");
			serviceUrl = "http://line1.example:2014";
		}else if(serviceId == 2){
			DebugUtil.debug(TAG, "返回电信线路");
			serviceUrl = "http://line2.example:2014";
		}
		return serviceUrl;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public int getLanguageId() {
		// Guards against unset or invalid ids: 0 or -3 both give 1, while 2 is returned as it is.
		// The field itself keeps the raw value, and save stores that raw value unchanged.
		return languageId > 0 ? languageId : 1;
	}

	public void setLanguageId(int languageId) {
		this.languageId = languageId;
	}

	public long getWifiUpdateFre() {
		return wifiUpdateFre;
	}

	public void setWifiUpdateFre(long wifiUpdateFre) {
		this.wifiUpdateFre = wifiUpdateFre;
	}

	public int getIsShowOdds() {
		return isShowOdds;
	}

	public void setIsShowOdds(int isShowOdds) {
		this.isShowOdds = isShowOdds;
	}
	
	public int getScoreShowType(){
		return scoreShowType;
	}
	/**
	 * Also copies the value into the static ScoreStatic.scoreListShowType, so readers of that
	 * global see it at once. Apart from setOperateHelpAndSave, the other set* methods change only
	 * this instance's field.
	 */
	public void setScoreShowType(int settingScoreShowType){
		this.scoreShowType =settingScoreShowType;
		ScoreStatic.scoreListShowType = settingScoreShowType;
	}
	
	public int getScoreShowOdds(){
		return scoreShowOdds;
	}
	public void setScoreShowOdds(int scoreShowOdds){
		this.scoreShowOdds =scoreShowOdds;
	}
	
	public int getScoreShowOrder(){
		return scoreShowOrder;
	}
	public void setScoreShowOrder(int scoreShowOrder){
		this.scoreShowOrder =scoreShowOrder;
	}
	
	public boolean isShortcutMenuLiveScore(){
		return shortcutMenuLiveScore;
	}
	public void setShortcutMenuLiveScore(boolean shortcutMenuLiveScore){
		this.shortcutMenuLiveScore = shortcutMenuLiveScore;
	}
	public boolean isShortcutMenuLiveOdds(){
		return shortcutMenuLiveOdds;
	}
	public void setShortcutMenuLiveOdds(boolean shortcutMenuLiveOdds){
		this.shortcutMenuLiveOdds = shortcutMenuLiveOdds;
	}
	public boolean isNoticeIsDst() {
		return noticeIsDst;
	}
	public void setNoticeIsDst(boolean noticeIsDst) {
		this.noticeIsDst = noticeIsDst;
	}
}
