/*
 * Displays the web page given in the launching Intent's "url" extra inside a pull-to-refresh web
 * view, and finishes at once if no url is given. loadWebView first shows an inline loading page
 * and then loads the target url, but only when the view is empty or still on a local file page.
 * Load errors for view type 1 switch to a language-specific offline page from the assets. Links
 * tapped in the page are handed to WebViewGoToTarget. As in the settings screen, a bright-screen
 * wake lock is held between resume and pause when the stored awake setting is on.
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

public class ASingleNewActivity extends Activity implements
		TopMenuView.OnTopMenuClickListener, PullToRefreshWebView.OnWebViewGoToTargetListener {
	private final String TAG = "xy-SingleNewActivity:";
	// 屏幕常亮锁
	public PowerManager.WakeLock awakeLock;
	// 保存顶部Menu
	private TopMenuView tmvDatabaseCupMenu;
	// 保存速报网页
	private PullToRefreshWebView ptrwvDatabaseNewWeb;
	// 记录速报网页地址
	private String NewPageUrl = "";
	// 记录加载出错地址
	private String noNetWorkPageUrl = "file:///android_asset/no_net_work_";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 修改显示模式去掉Title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// View
		setContentView(R.layout.database_cup_view);
		// ini头部
		iniTopMenu();
		findViewById(R.id.llDatabaseCup).setBackgroundColor(
				ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameBackGround));
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null && bundle.containsKey("url")) {
			NewPageUrl = bundle.getString("url");
			// 新加载赛事
			LoadNewData();
		} else {
			finish();
		}
		// This still runs after finish above, since finish does not end onCreate; it requires
		// ScoreStatic.settingData to be non-null.
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	private void iniTopMenu() {
		tmvDatabaseCupMenu = (TopMenuView) findViewById(R.id.tmvDatabaseCupMenu);
		tmvDatabaseCupMenu.initData(this);
		tmvDatabaseCupMenu.setCurrentToolbar(20);
		tmvDatabaseCupMenu.setOnTopMenuClickListener(this);
	}

	// 进入加载数据
	private void LoadNewData() {
		// setViewType(1) matches case 1 in onWebViewLoadingError, which is how errors from this
		// view reach showWebViewError.
		ptrwvDatabaseNewWeb = (PullToRefreshWebView) findViewById(R.id.ptrwvDatabaseCupWeb);
		ptrwvDatabaseNewWeb
				.setViewType(1);
		ptrwvDatabaseNewWeb.setOnWebViewGoToTargetListener(this);
		loadWebView(ptrwvDatabaseNewWeb, NewPageUrl,
				1);
	}

	private void loadWebView(PullToRefreshWebView ptrwvView, String url,
			int handlerType) {
		DebugUtil.error(TAG, "访问地址:" + url);
		WebView tempWebView = ptrwvView.getRefreshableView();
		String loginUrl = tempWebView.getUrl();
		// Skips loading when the view already shows a non-file page, so a call while an http page
		// is displayed does nothing. A file page such as the offline page still allows a retry.
		if (loginUrl == null || loginUrl.startsWith("file")) {
			ptrwvView.setPullToRefreshEnabled(true);
			tempWebView.getSettings().setJavaScriptEnabled(true);
			String bgStr = "<!DOCTYPE HTML><html><head><meta charset=\"utf-8\"><meta name=\"viewport\"content=\"width=device-width,user-scalable=no\"/><meta name=\"author\"content=\"jdoe\"><title></title><style type=\"text/css\">*html body{height:100%}*html.load_wrap{position:absolute;bottom:auto;top:expression(eval(document.documentElement.scrollTop+document.documentElement.clientHeight-this.offsetHeight-(parseInt(this.currentStyle.marginTop,10)||0)-(parseInt(this.currentStyle.marginBottom,10)||380)))}.load_wrap{width:16px;height:16px;display:block;position:fixed;z-index:9999;left:50%;top:50%;margin-left:-8px;margin-top:-8px}</style></head><body><div class=\"load_wrap\"><div class=\"load_box\"><img width=\"36\"height=\"36\"src=\"images/loading.gif\"/></div></div></body></html>";
			// The relative spinner image path is resolved against this base URL. The loadUrl that
			// follows then replaces the loading page with the target.
			tempWebView.loadDataWithBaseURL("file:///sdcard/", bgStr,
					"text/html", "utf-8", null);
			tempWebView.loadUrl(url);
		}
	}

	// 获取数据失败时显示默认页面
	public void showWebViewError(PullToRefreshWebView ptrwvView) {
		WebView tempWebView = ptrwvView.getRefreshableView();
		ptrwvView.setPullToRefreshEnabled(false);
		ptrwvView.setRefreshing(false);
		tempWebView.loadUrl(noNetWorkPageUrl + ScoreLangue.langueStr + ".html");
	}

	@Override
	public void onWebViewFinished(int viewType, String url) {

	}

	@Override
	public void onTopMenuClick(int viewType, View v) {
		int id = v.getId();
		if (id == R.id.llLeftBack) { // 返回
			finish();
		}
	}

	@Override
	public void onWebViewGoToTargetClick(String url) {
		WebViewGoToTarget.gotoTarget(this, url, null);
	}

	@Override
	public void onWebViewLoadingError(int viewType, int errorCode,
			String description, String failingUrl) {
		DebugUtil.error(TAG, "返回:" + viewType);
		switch (viewType) {
		// Only view type 1, set in LoadNewData, has an error page; other types are ignored.
		case 1:
			showWebViewError(ptrwvDatabaseNewWeb);
			break;
		default:
			break;
		}
	}

	/**
	 * Lazily creates the lock on the first request to wake, and acquires or releases only when the
	 * held state differs.
	 */
	private void setScreenWake(boolean wake) {
		if (awakeLock == null && wake == false) {
			// 减少获取对象操作
			return;
		}
		if (awakeLock == null) {
			PowerManager pm = (PowerManager) this
					.getSystemService(Context.POWER_SERVICE);
			awakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
					ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
		}
		if (wake) {
			// 保持屏幕亮度
			if (!awakeLock.isHeld()) {
				awakeLock.acquire();
			}
		} else {
			// 释放对屏幕亮度的要求
			if (awakeLock.isHeld()) {
				awakeLock.release();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Releases on pause under the same condition used in onResume, so the lock is held only
		// while this screen is in front.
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
