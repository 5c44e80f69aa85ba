/*
 * Shows one player's page from the data library in a pull-to-refresh WebView, using the player id
 * and name passed in the launching Intent. onCreate sets up the title bar, applies the skin to the
 * page address and background, then LoadGameData builds the localized request and hands it to
 * loadWebView. A load error for view type 1 swaps in a localized no-network asset page. While the
 * keep-awake setting is on, a screen wake lock is taken on create and resume and dropped on pause
 * and destroy.
 */
package com.dalrivo.deal;

import android.app.Activity;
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
import com.dalrivo.ui.TopMenuView;
import com.dalrivo.ui.pull.lib.PullToRefreshWebView;
import com.dalrivo.ui.pull.lib.WebViewGoToTarget;
import com.umeng.analytics.MobclickAgent;

/**
 * 资料库球员信息
 */
public class ADatabasePlayerActivity extends Activity implements
		TopMenuView.OnTopMenuClickListener, PullToRefreshWebView.OnWebViewGoToTargetListener {
	private final String TAG = "xy-DatabasePlayerActivity:";
	private TopMenuView tmvDatabasePlayerMenu;// 标题栏
	private PullToRefreshWebView ptrwvDatabasePlayerWeb;// 内容展示webview

	private String playerId;// 球员id
	private String playerName;// 球员名称

	/** 球员信息地址 */
	private String playerPageUrl = "http://data.mobi.scoreapp.example/player/player_info_";
	/** 没有网络的提示页面 */
	private String noNetWorkPageUrl = "file:///android_asset/no_net_work_";
	/** loading页面 */
	private String loadingUrl = "file:///android_asset/loading.html";
	/**
	 * Created lazily by setScreenWake on the first request to hold it, and reused after that.
	 */
	public PowerManager.WakeLock awakeLock;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.database_player_view);
		iniTopMenu();
		// Must run before LoadGameData, which appends the language, id and query to whatever
		// prefix the skin controller returns here.
		playerPageUrl = ScoreStatic.skinController.getSkinUrl(2,playerPageUrl);
		findViewById(R.id.llDatabasePlayer).setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameBackGround));
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Both extras are required; without either the activity closes at once and no page is
		// requested.
		if (extras != null && extras.containsKey("playerId")
				&& extras.containsKey("playerName")) {
			playerId = extras.getString("playerId");
			playerName = extras.getString("playerName");
			tmvDatabasePlayerMenu.setCenterText(playerName);
			LoadGameData();
		} else {
			finish();
		}
		// Runs even when finish() was just called; onPause and onDestroy release the lock again in
		// that case.
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	/**
	 * 初始化标题栏
	 */
	private void iniTopMenu() {
		// The title bar has to be looked up here before onCreate can set its centre text to the
		// player name.
		tmvDatabasePlayerMenu = (TopMenuView) findViewById(R.id.tmvDatabasePlayerMenu);
		tmvDatabasePlayerMenu.initData(this);
		tmvDatabasePlayerMenu
				.setCurrentToolbar(30);
		tmvDatabasePlayerMenu.setOnTopMenuClickListener(this);
	}

	/**
	 * 访问网络获取资料库信息
	 */
	private void LoadGameData() {
		ptrwvDatabasePlayerWeb = (PullToRefreshWebView) findViewById(R.id.ptrwvDatabasePlayerWeb);
		// Shows the local loading page first, so the WebView holds a file: URL when loadWebView
		// checks it.
		ptrwvDatabasePlayerWeb.getRefreshableView().loadUrl(loadingUrl);
		// Error callbacks arrive with this view type, and onWebViewLoadingError only reacts to 1.
		ptrwvDatabasePlayerWeb.setViewType(1);
		ptrwvDatabasePlayerWeb.setOnWebViewGoToTargetListener(this);
		// The result has the form prefix + language + ".shtml?id=" + playerId + "&timezone=" +
		// zone + "&time=" + milliseconds since boot, e.g. id 123 gives
		// "...shtml?id=123&timezone=...&time=...". The time value differs between calls, so each
		// request URL is distinct.
		String startUrl = playerPageUrl + ScoreLangue.langueStr + ".shtml?id="
				+ playerId + "&timezone=" + ScoreStatic.timeZoneStr + "&time="
				+ SystemClock.elapsedRealtime();
		loadWebView(ptrwvDatabasePlayerWeb, startUrl, 1);
	}

	/**
	 * 加载指定webview-并设置需要显示的地址
	 * 
	 * @param ptrwvView
	 * @param url
	 * @param handLerType
	 */
	private void loadWebView(PullToRefreshWebView ptrwvView, String url,
			int handLerType) {
		DebugUtil.error(TAG, "访问地址:" + url);
		WebView wb = ptrwvView.getRefreshableView();
		// Loads only when the view is empty or showing a local file: page such as the loading or
		// no-network asset, so a remote page already on screen is not replaced.
		if (wb.getUrl() == null || wb.getUrl().startsWith("file")) {
			ptrwvView.setPullToRefreshEnabled(true);
			wb.getSettings().setJavaScriptEnabled(true);
			wb.loadUrl(loadingUrl);
			wb.loadUrl(url);
		}
	}

	/**
	 * 显示网页加载错误信息
	 * 
	 * @param ptrwvView
	 */
	public void showWebViewError(PullToRefreshWebView ptrwvView) {
		WebView wb = ptrwvView.getRefreshableView();
		// Pull-to-refresh is switched off and any running refresh indicator stopped, so the user
		// is not offered a reload over the error page.
		ptrwvView.setPullToRefreshEnabled(false);
		ptrwvView.setRefreshing(false);
		wb.loadUrl(noNetWorkPageUrl + ScoreLangue.langueStr + ".html");
	}

	@Override
	public void onWebViewFinished(int webType, String url) {
	}

	@Override
	public void onTopMenuClick(int viewType, View v) {
		// Every title bar click closes the screen, whatever view type was clicked.
		finish();
	}

	@Override
	public void onWebViewGoToTargetClick(String content) {
		WebViewGoToTarget.gotoTarget(this, content, null);
	}

	@Override
	public void onWebViewLoadingError(int viewType, int errorCode,
			String description, String failingUrl) {
		switch (viewType) {
		case 1:
			showWebViewError(ptrwvDatabasePlayerWeb);
			break;

		default:
			break;
		}
	}

	private void setScreenWake(boolean flag) {
		// Skips all work when no lock exists and a release is asked for; otherwise creates the
		// lock if needed.
		if (awakeLock != null || flag) {
			if (awakeLock == null) {
				PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
				awakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
						ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}
			if (flag) {
				// The isHeld checks keep acquire and release paired, since an Android wake lock is
				// reference counted by default and an extra release throws.
				if (!awakeLock.isHeld())
					awakeLock.acquire();
			} else {
				if (awakeLock.isHeld())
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
		// The release only happens if the setting is still on at pause time.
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
