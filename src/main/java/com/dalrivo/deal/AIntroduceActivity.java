/*
 * Shows a localized feature introduction page in a pull-to-refresh web view under a top menu bar.
 * onCreate builds the top bar, shows a local loading page, then loads a remote page whose name is
 * built only from the current language string. A load error reported back with handler type 1
 * swaps in a localized no-network asset page and turns pull-to-refresh off. When the keep-awake
 * setting is on, a screen wake lock is taken on create and resume and let go on pause and destroy.
 */
package com.dalrivo.deal;

import android.app.Activity;
import android.content.Context;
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
 * 功能介绍
 */
public class AIntroduceActivity extends Activity implements
		TopMenuView.OnTopMenuClickListener, PullToRefreshWebView.OnWebViewGoToTargetListener {

	private final String TAG = "xy-IntroduceActivity:";
	// 版本号
	private String version = "";
	// 版本标题
	private String versionTitle = "";
	//功能介绍内容
	private TopMenuView tmvIntroduceMenu;
	private PullToRefreshWebView ptrwvIntroduceWeb;
	//加载地址
	private String IntroducePageUrl = "http://data.mobi.example/help/android/fun_list_";
	//无网络地址
	private String noNetWorkPageUrl = "file:///android_asset/no_net_work_";
	//加载中地址
	private String loadingUrl = "file:///android_asset/loading.html";
	/**
	 * Created lazily by setScreenWake the first time the screen must stay on; null while the
	 * keep-awake setting is off.
	 */
	public PowerManager.WakeLock awakeLock;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.introduce_view);
		// No intent extras are read here, so the top bar gets no center text and the page name
		// depends only on the language.
		iniTopMenu();
		findViewById(R.id.llIntroduceMain).setBackgroundColor(
				ScoreStatic.skinController.getSkinColor(R.color.SingleGameBackGround));
		LoadGameData();
		if (ScoreStatic.settingData.isAwakeOpen())
			setScreenWake(true);
	}
	
	private void iniTopMenu(){
		tmvIntroduceMenu = (TopMenuView) findViewById(R.id.tmvIntroduceMenu);
		tmvIntroduceMenu.initData(this);
		tmvIntroduceMenu.setCurrentToolbar(33);
		tmvIntroduceMenu.setOnTopMenuClickListener(this);
	}

	/**
	 * 加载数据
	 */
	private void LoadGameData() {
		ptrwvIntroduceWeb = (PullToRefreshWebView) findViewById(R.id.ptrwvIntroduceWeb);
		ptrwvIntroduceWeb.getRefreshableView().loadUrl(loadingUrl);
		ptrwvIntroduceWeb.setViewType(1);
		ptrwvIntroduceWeb.setOnWebViewGoToTargetListener(this);
		// For example, a language string "en" gives the base address followed by "en.html".
		loadWebView(ptrwvIntroduceWeb,IntroducePageUrl +  ScoreLangue.langueStr+ ".html",1);
		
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
		// The remote page is requested only when the view is empty or on a local file page, so a
		// remote page already showing is not loaded over.
		if (null == wb.getUrl() || wb.getUrl().startsWith("file")) {
			ptrwvView.setPullToRefreshEnabled(true);
			// JavaScript is enabled first; the loading page request is then superseded by the
			// target page request.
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
		// Disabling pull-to-refresh and stopping any running refresh keeps the user on the error
		// page instead of pulling again.
		ptrwvView.setPullToRefreshEnabled(false);
		ptrwvView.setRefreshing(false);
		wb.loadUrl(noNetWorkPageUrl+ ScoreLangue.langueStr + ".html");
	}

	@Override
	public void onWebViewFinished(int handLerType, String url) {

	}

	@Override
	public void onTopMenuClick(int type, View view) {
		// Any top bar click closes the screen, regardless of type.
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
		// Only handler type 1 shows the error page; other types are ignored.
		switch (handLerType) {
		case 1:
			showWebViewError(ptrwvIntroduceWeb);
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
		// Asking to release before any lock was created returns at once.
		if(null == awakeLock && !wake)
			return;
		
		if (null == awakeLock) {
			PowerManager pm = (PowerManager) this
					.getSystemService(Context.POWER_SERVICE);// 取得PowerManager对象
			awakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
					ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);// 保持屏幕高亮，键盘灯有可能是关闭的
		}

		if (wake) {
			// Checking isHeld keeps acquires and releases balanced, since a default Android wake
			// lock counts references and would otherwise need as many releases as acquires.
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
		// Releases the lock if onPause did not already, so the screen is not held on after the
		// activity is gone.
		if (ScoreStatic.settingData.isAwakeOpen())
			setScreenWake(false);
	}
	

}
