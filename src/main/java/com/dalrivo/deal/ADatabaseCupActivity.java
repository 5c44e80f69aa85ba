/*
 * Loads a remote HTML page for the cupId passed in the launching intent into a pull-to-refresh
 * WebView and shows cupName as the title; if either extra is missing the activity finishes.
 * LoadGameData builds a URL that carries the language and timezone, and passes it to loadWebView,
 * which first shows an inline spinner page. The WebView listener callbacks then either show a
 * first-run guide dialog when the page finishes or, when loading fails, swap in a bundled
 * per-language no-network page. When the keep-awake setting is on, a screen-bright wake lock is
 * taken in onResume and released in onPause and onDestroy.
 */
package com.dalrivo.deal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.rennovex.common.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.FirstTimeController;
import com.dalrivo.dialog.GuideCupClickDialog;
import com.dalrivo.ui.TopMenuView;
import com.dalrivo.ui.pull.lib.PullToRefreshWebView;
import com.dalrivo.ui.pull.lib.WebViewGoToTarget;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能：资料库--足球-联赛-球会
 */
public class ADatabaseCupActivity extends Activity implements TopMenuView.OnTopMenuClickListener,
		PullToRefreshWebView.OnWebViewGoToTargetListener {

	private final String TAG = "xy-DatabaseCupActivity:";
	// 顶部下拉列表布局
	private TopMenuView tmvDatabaseCupMenu;
	private PullToRefreshWebView ptrwvDatabaseCupWeb;
	// 普通界面变量
	private String cupId;// 联赛Id
	private String cupName;// 联赛名字
	/**
	 * Base URL for the page. onCreate passes it through skinController.getSkinUrl, then
	 * LoadGameData appends the language, ".shtml" and the query string.
	 */
	private String CupPageUrl = "http://data.mobi.sportsdata.example/league/league_";
	/**
	 * Prefix of a bundled asset page; showWebViewError completes it with the language string and
	 * ".html".
	 */
	private String noNetWorkPageUrl = "file:///android_asset/no_net_work_";
	private String loadingUrl = "file:///android_asset/loading.html";

	// 屏幕常亮
	public PowerManager.WakeLock awakeLock;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题栏
		setContentView(R.layout.database_cup_view);
		iniTopMenu();
		// Must run before LoadGameData, which reads CupPageUrl to build the request URL.
		CupPageUrl = ScoreStatic.skinController.getSkinUrl(0, CupPageUrl);
		findViewById(R.id.llDatabaseCup).setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameBackGround));
		// 得到窗口传来的数据
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Both keys are required; if either one is missing, the activity ends through finish().
		if (bundle != null && bundle.containsKey("cupId") && bundle.containsKey("cupName")) {
			DebugUtil.error(TAG, "cupId:" + cupId + "--cupName:" + cupName);
			cupId = bundle.getString("cupId");
			cupName = bundle.getString("cupName");
			tmvDatabaseCupMenu.setCenterText(cupName);
			LoadGameData();
		} else {
			finish();
		}
		// 屏保设置
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	/**
	 * 加载顶部导航
	 */
	private void iniTopMenu() {
		tmvDatabaseCupMenu = (TopMenuView) findViewById(R.id.tmvDatabaseCupMenu);
		tmvDatabaseCupMenu.initData(this);
		tmvDatabaseCupMenu.setCurrentToolbar(28);
		tmvDatabaseCupMenu.setOnTopMenuClickListener(this);
	}

	/**
	 * 加载数据
	 */
	private void LoadGameData() {
		ptrwvDatabaseCupWeb = (PullToRefreshWebView) findViewById(R.id.ptrwvDatabaseCupWeb);
		ptrwvDatabaseCupWeb.setViewType(1);
		ptrwvDatabaseCupWeb.setOnWebViewGoToTargetListener(this);
		// The URL is base + language + ".shtml?id=" + cupId + timezone + time. The time value is
		// SystemClock.elapsedRealtime() in milliseconds, so successive loads of the same cup
		// normally get different URLs.
		loadWebView(ptrwvDatabaseCupWeb, CupPageUrl + ScoreLangue.langueStr + ".shtml?id=" + cupId + "&timezone="
				+ ScoreStatic.timeZoneStr + "&time=" + SystemClock.elapsedRealtime(), 1);
	}

	private void loadWebView(PullToRefreshWebView ptrwvView, String url, int handlerType) {
		DebugUtil.error(TAG, "访问地址:" + url);
		// 显示Loding文件
		WebView wb = ptrwvView.getRefreshableView();
		// Loads only when the WebView is empty or shows a local file page, such as the spinner or
		// the no-network page; a call while a remote page is displayed does nothing.
		if (wb.getUrl() == null || wb.getUrl().startsWith("file")) {
			// Pull-to-refresh is re-enabled here because showWebViewError turns it off.
			ptrwvView.setPullToRefreshEnabled(true);
			wb.getSettings().setJavaScriptEnabled(true);
			// 加载loading图片
			wb.loadDataWithBaseURL("file:///sdcard/",
					"<!DOCTYPE HTML>"
							+ "<html>"
							+ "<head>"
							+ "<meta charset=\"utf-8\">"
							+ "<meta name=\"viewport\"content=\"width=device-width,user-scalable=no\"/>"
							+ "<meta name=\"author\"content=\"alexdoe\">" + "<title></title>"
							+ "<style type=\"text/css\">" + "*html body{height:100%}"
							+ "*html.load_wrap{position:absolute;bottom:auto;top:expression(eval(document.documentElement.scrollTop+document.documentElement.clientHeight-this.offsetHeight-(parseInt(this.currentStyle.marginTop,10)||0)-(parseInt(this.currentStyle.marginBottom,10)||380)))}"
							+ ".load_wrap{width:16px;height:16px;display:block;position:fixed;z-index:9999;left:50%;top:50%;margin-left:-8px;margin-top:-8px}"
							+ "</style>"
							+ "</head>"
							+ "<body>"
							+ "<div class=\"load_wrap\">"
							+ "<div class=\"load_box\">"
							+ "<img width=\"36\"height=\"36\"src=\"images/loading.gif\"/>"
							+ "</div>"
							+ "</div>" + "</body>" + "</html>", "text/html", "utf-8", null);
			wb.loadUrl(url);
		}
	}

	public void showWebViewError(PullToRefreshWebView ptrwvView) {
		WebView wb = ptrwvView.getRefreshableView();
		// Refreshing is switched off and stopped so the error page cannot be pulled. Because the
		// error page has a file URL, a later loadWebView call passes its file check.
		ptrwvView.setPullToRefreshEnabled(false);
		ptrwvView.setRefreshing(false);
		wb.loadUrl(noNetWorkPageUrl + ScoreLangue.langueStr + ".html");
	}

	
	@Override
	public void onWebViewFinished(int webType, String url) {
		// Only type 1, the view type set in LoadGameData, triggers the guide; other types are
		// ignored.
		switch (webType) {
		case 1:
			showGuide();
			break;

		default:
			break;
		}
	}

	@Override
	public void onTopMenuClick(int viewType, View v) {
		int viewId = v.getId();
		if (viewId == R.id.llLeftBack) {
			finish();
		}
	}

	@Override
	public void onWebViewGoToTargetClick(String content) {
		WebViewGoToTarget.gotoTarget(this, content, null);
	}

	@Override
	public void onWebViewLoadingError(int viewType, int errorCode, String description, String failingUrl) {
		DebugUtil.error(TAG, "返回:" + viewType);
		// Only view type 1 swaps in the error page; other values are only logged.
		switch (viewType) {
		case 1:// 加载页面
			showWebViewError(ptrwvDatabaseCupWeb);
			break;
		default:
			break;
		}

	}

	/**
	 * 首次进入时显示点击引导
	 */
	GuideCupClickDialog guideCupClickDialog;
	boolean showGuideBool = true;
	private void showGuide() {
		showGuideBool = false;
		// The guide appears only when no guide dialog is visible and FirstTimeController still
		// reports a first visit. Saving the flag right after show() keeps the guide from appearing
		// on later visits.
		if (guideCupClickDialog == null || (guideCupClickDialog != null && !guideCupClickDialog.isShowing())) {
			// 是否首次进入
			boolean checkBool = FirstTimeController.checkCupClickFirstTime(this);
			if(checkBool){
				if (guideCupClickDialog == null) {
					guideCupClickDialog = new GuideCupClickDialog(this, R.style.guide_Dialog);
				}else{
					if (guideCupClickDialog != null && guideCupClickDialog.isShowing()) {
						// 不等于null,并且显示中
						guideCupClickDialog.dismiss();
					}
				}
				guideCupClickDialog.show();
				FirstTimeController.saveCupClickFirstTime(this);
			}
		}
	}
	
	/**
	 * 设置是否屏幕常亮或者恢复 true：常亮 false：恢复
	 * 
	 * @param tag
	 */
	private void setScreenWake(boolean tag) {
		// Does nothing when releasing before a lock was ever created. The lock is created lazily
		// on the first acquire and then reused, and isHeld checks keep repeated resume and pause
		// calls from acquiring twice or releasing an unheld lock.
		if (awakeLock != null || tag) {
			if (awakeLock == null) {
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				awakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}
			if (tag) {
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

	// 友盟统计
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Re-acquires the lock that onPause released; both methods check the same setting.
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	// 友盟统计
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}
}
