/*
 * Shows one team's page from the data library in a pull-to-refresh WebView, using the team id and
 * name passed in the launching Intent. onCreate sets up the title bar, applies the skin to the
 * page address and background, then LoadGameData builds the localized request and hands it to
 * loadWebView. When the page of view type 1 finishes loading, a one-time guide dialog about team
 * clicks is shown. A load error swaps in a localized no-network asset page, and a screen wake lock
 * follows the keep-awake setting across create, resume, pause and destroy.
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
import com.dalrivo.controller.FirstTimeController;
import com.dalrivo.dialog.GuideTeamClickDialog;
import com.dalrivo.ui.TopMenuView;
import com.dalrivo.ui.pull.lib.PullToRefreshWebView;
import com.dalrivo.ui.pull.lib.WebViewGoToTarget;
import com.umeng.analytics.MobclickAgent;

/**
 * 资料库球队信息
 */
public class ADatabaseTeamActivity extends Activity implements
		TopMenuView.OnTopMenuClickListener, PullToRefreshWebView.OnWebViewGoToTargetListener {
	private final String TAG = "xy-DatabaseTeamActivity:";
	private TopMenuView tmvDatabaseTeamMenu;// 标题栏
	private PullToRefreshWebView ptrwvDatabaseTeamWeb;// 内容展示webview

	private String teamId;// 球队id
	private String teamName;// 球队名称

	/** 球队信息地址 */
	private String TeamPageUrl = "http://data.mobi.scoreapp.example/team/team_info_";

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
		setContentView(R.layout.database_team_view);
		iniTopMenu();
		// Must run before LoadGameData, which appends the language, id and query to whatever
		// prefix the skin controller returns here.
		TeamPageUrl = ScoreStatic.skinController.getSkinUrl(1,TeamPageUrl);
		findViewById(R.id.llDatabaseTeam).setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameBackGround));
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Both extras are required; without either the activity closes and nothing is loaded.
		if (extras != null && extras.containsKey("teamId")
				&& extras.containsKey("teamName")) {
			teamId = extras.getString("teamId");
			teamName = extras.getString("teamName");
			tmvDatabaseTeamMenu.setCenterText(teamName);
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
		// team name.
		tmvDatabaseTeamMenu = (TopMenuView) findViewById(R.id.tmvDatabaseTeamMenu);
		tmvDatabaseTeamMenu.initData(this);
		tmvDatabaseTeamMenu
				.setCurrentToolbar(31);
		tmvDatabaseTeamMenu.setOnTopMenuClickListener(this);
	}

	/**
	 * 访问网络获取资料库信息
	 */
	private void LoadGameData() {
		ptrwvDatabaseTeamWeb = (PullToRefreshWebView) findViewById(R.id.ptrwvDatabaseTeamWeb);
		// Shows the local loading page first, so the WebView holds a file: URL when loadWebView
		// checks it.
		ptrwvDatabaseTeamWeb.getRefreshableView().loadUrl(loadingUrl);
		// Both finished and error callbacks carry this view type; only 1 triggers the guide or the
		// error page.
		ptrwvDatabaseTeamWeb.setViewType(1);
		ptrwvDatabaseTeamWeb.setOnWebViewGoToTargetListener(this);
		// The result has the form prefix + language + ".shtml?id=" + teamId + "&timezone=" + zone
		// + "&time=" + milliseconds since boot. The time part changes on each call, so no two
		// requests share a URL.
		String startUrl = TeamPageUrl + ScoreLangue.langueStr + ".shtml?id="
				+ teamId + "&timezone=" + ScoreStatic.timeZoneStr + "&time="
				+ SystemClock.elapsedRealtime();
		loadWebView(ptrwvDatabaseTeamWeb, startUrl, 1);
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
		// Loads only when the view is empty or showing a local file: page, so a remote team page
		// already on screen is not reloaded.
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
		// Pull-to-refresh is switched off and the refresh indicator stopped before the error page
		// replaces the content.
		ptrwvView.setPullToRefreshEnabled(false);
		ptrwvView.setRefreshing(false);
		wb.loadUrl(noNetWorkPageUrl + ScoreLangue.langueStr + ".html");
	}

	@Override
	public void onWebViewFinished(int webType, String url) {
		// A finished load can fire more than once, for example after a pull refresh, so showGuide
		// relies on FirstTimeController to decide whether to display.
		if (webType == 1) {
			showGuide();
		}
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
			// Only errors for view type 1 are handled; others are ignored.
			showWebViewError(ptrwvDatabaseTeamWeb);
			break;

		default:
			break;
		}
	}

	boolean showGuideBool = true;

	private void showGuide() {
		showGuideBool = false;
		// Shows the dialog only if it is not already on screen and FirstTimeController reports the
		// team-click guide as not yet seen.
		if ((guideTeamClickDialog == null || (guideTeamClickDialog != null && !guideTeamClickDialog
				.isShowing()))
				&& FirstTimeController.checkTeamClickFirstTime(this)) {
			if (guideTeamClickDialog == null) {
				// The dialog is built once and kept in guideTeamClickDialog, so later calls reuse
				// the same instance.
				guideTeamClickDialog = new GuideTeamClickDialog(this,
						R.style.guide_Dialog);
			} else if (guideTeamClickDialog != null
					&& guideTeamClickDialog.isShowing()) {
				guideTeamClickDialog.dismiss();
			}
			guideTeamClickDialog.show();
			// Records the display, so the first-time check gates later calls from
			// onWebViewFinished.
			FirstTimeController.saveTeamClickFirstTime(this);
		}
	}

	GuideTeamClickDialog guideTeamClickDialog;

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
