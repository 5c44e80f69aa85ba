/*
 * Shows a versioned help page in a pull-to-refresh web view under a top menu bar. onCreate reads
 * the version and title from the launching intent, sets the title on the top bar, shows a local
 * loading page, then loads a remote page whose name is built from the version and the current
 * language string. A load error reported back with handler type 1 swaps in a localized no-network
 * asset page and turns pull-to-refresh off. When the keep-awake setting is on, a screen wake lock
 * is taken on create and resume and let go on pause and destroy.
 */
package com.dalrivo.deal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.rennovex.common.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.ui.TopMenuView;
import com.dalrivo.ui.pull.lib.PullToRefreshWebView;
import com.dalrivo.ui.pull.lib.WebViewGoToTarget;
import com.umeng.analytics.MobclickAgent;

/**
 * 帮助
 */
public class AHelpActivity extends Activity implements
		TopMenuView.OnTopMenuClickListener, PullToRefreshWebView.OnWebViewGoToTargetListener {

	private final String TAG = "xy-HelpActivity:";
	// 版本号
	private String version = "";
	// 版本标题
	private String versionTitle = "";
	//帮助内容
	private TopMenuView tmvHelpMenu;
	private PullToRefreshWebView ptrwvHelpWeb;
	//加载地址
	private String HelpPageUrl = "http://data.mobi.example/help/android/";
	//无网络地址
	private String noNetWorkPageUrl = "file:///android_asset/no_net_work_";
	//加载中地址
	private String loadingUrl = "file:///android_asset/loading.html";
	/**
	 * Created lazily by setScreenWake on the first request to keep the screen on; it stays null
	 * while the keep-awake setting is off.
	 */
	public PowerManager.WakeLock awakeLock;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_view);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if(bundle != null){
			// Both keys must be present; if either is missing, version and versionTitle both stay
			// empty, so the page name has no version part and the top bar shows no title.
			if(bundle.containsKey("version") && bundle.containsKey("versionTitle")){
				version = bundle.getString("version");
				versionTitle = bundle.getString("versionTitle");
			}
		}
		// Must run after the extras are read, because the top bar's center text is taken from
		// versionTitle.
		iniTopMenu();
		findViewById(R.id.llHelpMain).setBackgroundColor(
				ScoreStatic.skinController.getSkinColor(R.color.SingleGameBackGround));
		LoadGameData();
		if (ScoreStatic.settingData.isAwakeOpen())
			setScreenWake(true);
	}

	private void iniTopMenu(){
		tmvHelpMenu = (TopMenuView) findViewById(R.id.tmvHelpMenu);
		tmvHelpMenu.initData(this);
		tmvHelpMenu.setCurrentToolbar(32);
		tmvHelpMenu.setOnTopMenuClickListener(this);
		tmvHelpMenu.setCenterText(versionTitle);
	}
	
	/**
	 * 加载数据
	 */
	private void LoadGameData() {
		ptrwvHelpWeb = (PullToRefreshWebView) findViewById(R.id.ptrwvHelpWeb);
		ptrwvHelpWeb.getRefreshableView().loadUrl(loadingUrl);
		ptrwvHelpWeb.setViewType(1);
		ptrwvHelpWeb.setOnWebViewGoToTargetListener(this);
		// For example, version "5.0" with a language string "en" gives the base address followed
		// by "5.0_3g_help_en.html".
		loadWebView(ptrwvHelpWeb,HelpPageUrl+ version + "_3g_help_"
				+ ScoreLangue.langueStr+ ".html",1);
	}
	
	/**
	 * 加载webview
	 * @param ptrwvView
	 *            PullToRefreshWebView
	 * @param url
	 *            url地址
	 * @param handLerType
	 *            使用的handler ONT为基础handler
	 */
	private void loadWebView(PullToRefreshWebView ptrwvView, String url,
			int handLerType) {
		DebugUtil.error(TAG, "访问地址:" + url);
		WebView wb = ptrwvView.getRefreshableView();
		// Loads only when the view shows nothing yet or a local file page (the loading or
		// no-network asset), so a remote page already on screen is not loaded over.
		if (null == wb.getUrl() || wb.getUrl().startsWith("file")) {
			ptrwvView.setPullToRefreshEnabled(true);
			// JavaScript is enabled before both loads; the loading page is requested first and is
			// then replaced by the target page.
			wb.getSettings().setJavaScriptEnabled(true);
			wb.loadUrl(loadingUrl);
			wb.loadUrl(url);
		}
	}

	/**
	 * webView加载错误
	 * @param ptrwvView
	 *            PullToRefreshWebView
	 */
	public void showWebViewError(PullToRefreshWebView ptrwvView) {
		WebView wb = ptrwvView.getRefreshableView();
		// Turning pull-to-refresh off and stopping any running refresh keeps the user from pulling
		// again on the error page.
		ptrwvView.setPullToRefreshEnabled(false);
		ptrwvView.setRefreshing(false);
		wb.loadUrl(noNetWorkPageUrl+ ScoreLangue.langueStr + ".html");
	}

	@Override
	public void onWebViewFinished(int handLerType, String url) {

	}

	@Override
	public void onTopMenuClick(int type, View view) {
		// Every top bar click closes the screen, whatever its type.
		finish();
	}

	@Override
	public void onWebViewGoToTargetClick(String linkUrl) {
		WebViewGoToTarget.gotoTarget(this, linkUrl, null);
	}
	
	/**
	 * webView加载错误
	 */
	@Override
	public void onWebViewLoadingError(int handLerType, int errorCode,
			String description, String failingUrl) {
		// Only handler type 1 falls back to the error page; errors with any other type are
		// ignored.
		switch (handLerType) {
		case 1:
			showWebViewError(ptrwvHelpWeb);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 屏幕唤醒控制
	 * @param wake     true:保持屏幕常亮  false:取消保持屏幕常亮
	 */
	private void setScreenWake(boolean wake) {
		// A release request before any lock exists does nothing, so pausing or destroying without
		// an earlier acquire is harmless.
		if(null == awakeLock && !wake)
			return;
		
		if (null == awakeLock) {
			PowerManager pm = (PowerManager) this
					.getSystemService(Context.POWER_SERVICE);// 取得PowerManager对象
			awakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
					ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);// 保持屏幕高亮，键盘灯有可能是关闭的
		}

		if (wake) {
			// The isHeld checks keep calls balanced: an Android wake lock is reference counted by
			// default, so a second acquire without this check would need two releases.
			if (!awakeLock.isHeld())
				awakeLock.acquire();// 保持锁
		}else{
			if(awakeLock.isHeld())
				awakeLock.release();// 释放屏幕锁
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计----------------
		MobclickAgent.onResume(this);
		// Paired with the release in onPause, so the screen is kept on only while this screen is
		// in the foreground.
		if (ScoreStatic.settingData.isAwakeOpen())
			setScreenWake(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟统计----------------
		MobclickAgent.onPause(this);
		if (ScoreStatic.settingData.isAwakeOpen())
			setScreenWake(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ScoreStatic.settingData.isAwakeOpen())
			setScreenWake(false);
	}
	

}
