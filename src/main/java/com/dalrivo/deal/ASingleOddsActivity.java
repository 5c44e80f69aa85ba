/*
 * Shows the odds history of one match in a pull-to-refresh WebView, under a header with the cup
 * name, kick-off time and both team names. onCreate reads the match bean and one of three extras
 * sets from the intent and builds oddsPageUrl from them. LoadGameData then fills the header, shows
 * the local loading page and hands that address to loadWebView. Header taps open team, cup or
 * match screens, and links inside the page go through WebViewGoToTarget. A load error replaces the
 * page with a local no-network page, and when the awake setting is on a screen wake lock is held
 * from onCreate and onResume until onPause or onDestroy.
 */
package com.dalrivo.deal;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.OddsController;
import com.dalrivo.ui.TopMenuView;
import com.dalrivo.ui.pull.lib.PullToRefreshWebView;
import com.dalrivo.ui.pull.lib.WebViewGoToTarget;
import com.umeng.analytics.MobclickAgent;

/**
 * 单场指数
 */
public class ASingleOddsActivity extends Activity implements
		TopMenuView.OnTopMenuClickListener,
		PullToRefreshWebView.OnWebViewGoToTargetListener, View.OnClickListener {

	private final String TAG = "xy-SingleOddsActivity:";
	public PowerManager.WakeLock awakeLock;

	private MyReceiver receiver; // 比赛数据广播接收器
	private PullToRefreshWebView ptrwvSingleOddsWeb;

	private final String oddsAsiaPageUrl = "http://data.scores.example/odds/asia_odds_history_";// 亚盘赔率页面访问地址
	private final String oddsEuropePageUrl = "http://data.scores.example/odds/1x2_odds_history_";// 欧赔赔率页面访问地址
	private final String oddsSizePageUrl = "http://data.scores.example/odds/overunder_odds_history_";// 大小球赔率页面访问地址
	/**
	 * Built once in onCreate and read by LoadGameData, so it must be set before LoadGameData runs.
	 */
	private String oddsPageUrl = "";
	private String noNetWorkPageUrl = "file:///android_asset/no_net_work_";// 无网络页面访问地址
	private String loadingUrl = "file:///android_asset/loading.html";// 读取中页面访问地址

	private MatchBean mb;
	private int oddsType;// 1亚盘2欧赔3大小球
	private String comIndex;// 传入的公司index

	/**
	 * Time in milliseconds of the last tap that onClick accepted.
	 */
	private long lastClick; // 防重复点击时间

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.single_odds_view);

		initTopMenu();

		findViewById(R.id.llSingleOdds).setBackgroundColor(
				ScoreStatic.skinController.getSkinColor(
						R.color.SingleGameBackGround));

		Intent it = this.getIntent();
		Bundle bundle = it.getExtras();
		if (bundle != null && bundle.containsKey("matchBean")) {
			mb = (MatchBean) bundle.getSerializable("matchBean");
			if (bundle.containsKey("com") && bundle.containsKey("oddsType")) {
				comIndex = bundle.getString("com");
				oddsType = bundle.getInt("oddsType");
				// oddsType 1, 2 or 3 picks the base address, and any other value leaves
				// oddsPageUrl empty. The language, match id and time zone are then appended,
				// giving base + langueStr + ".shtml?id=" + mid + "&timezone=" + timeZoneStr.
				switch (oddsType) {
				case 1:
					oddsPageUrl = oddsAsiaPageUrl;
					break;
				case 2:
					oddsPageUrl = oddsEuropePageUrl;
					break;
				case 3:
					oddsPageUrl = oddsSizePageUrl;
					break;
				}
				oddsPageUrl += ScoreLangue.langueStr + ".shtml?id="
						+ mb.getMid() + "&timezone="
						+ ScoreStatic.timeZoneStr;
				DebugUtil.error(TAG, "oddsPageUrl:" + oddsPageUrl);
				DebugUtil.error(TAG, "传入公司index：" + comIndex);
				// comIndex must be a company id, a key of oddsCompanyList. Non-numeric text throws
				// NumberFormatException, and an unknown id gives null.
				String currentForCom = OddsController.oddsCompanyList
						.get(Integer.parseInt(comIndex));
				DebugUtil.error(TAG, "当前公司：" + currentForCom);
				// A company named s2, in any letter case, adds an s2=1 query parameter. Every
				// other company adds a # fragment looked up in oddsForComList under the company
				// name.
				if (currentForCom.toLowerCase().equals("s2")) {
					oddsPageUrl += "&s2=1";
				} else {
					oddsPageUrl += "#" + OddsController.oddsForComList
							.get(currentForCom);
				}
			} else if (bundle.containsKey("pageName")
					&& bundle.containsKey("id")) {
				// Second form: the page name and id come straight from the extras, so any page
				// under the same odds path can be opened.
				oddsPageUrl = "http://data.scores.example/odds/"
						+ bundle.getString("pageName") + ".shtml?id="
						+ bundle.getString("id") + "&timezone="
						+ ScoreStatic.timeZoneStr;
			} else if (bundle.containsKey("url")) {
				// Third form: the given url must already hold a query string, because the time
				// zone is joined with & and not with ?.
				oddsPageUrl = bundle.getString("url") + "&timezone="
						+ ScoreStatic.timeZoneStr;
			}
			// These run only when a match bean was passed; without one the activity finishes
			// without setting up its views or WebView.
			LoadGameData();
			updateGame();

		} else {
			finish();
		}
		// 屏幕常亮
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	private void initTopMenu() {
		TopMenuView menuView = (TopMenuView) findViewById(R.id.tmvSingleOddsMenu);
		menuView.initData(this);
		menuView.setCurrentToolbar(29);
		menuView.setOnTopMenuClickListener(this);
	}

	/**
	 * 刷新主界面数据
	 */
	private void LoadGameData() {
		// 比赛内容显示
		LinearLayout llSingleOddsMain = (LinearLayout) this
				.findViewById(R.id.llSingleOddsMain);

		// 杯赛
		LinearLayout cupLayout = (LinearLayout) llSingleOddsMain
				.findViewById(R.id.llSingleOddsCupView);
		cupLayout.setOnClickListener(this);
		TextView cupContext = (TextView) cupLayout
				.findViewById(R.id.tvSingleOddsCupContext);
		cupContext.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.odds_one_cup_bg));
		cupContext.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.oddsOneCupText));

		// 比分布局
		LinearLayout scoreLayout = (LinearLayout) llSingleOddsMain
				.findViewById(R.id.llSingleOddsMatchView);
		scoreLayout.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.odds_one_match_view_bg));
		TextView teamA = (TextView) scoreLayout
				.findViewById(R.id.tvSingleOddsTeamA);
		teamA.setOnClickListener(this);
		TextView score = (TextView) scoreLayout
				.findViewById(R.id.tvSingleOddsScore);
		score.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.scoreOneText));
		score.setText("VS");
		score.setOnClickListener(this);
		TextView teamB = (TextView) scoreLayout
				.findViewById(R.id.tvSingleOddsTeamB);
		teamB.setOnClickListener(this);

		if (mb != null) {
			// The cup strip is hidden when the contest colour is #FFFFFF or the contest name is
			// empty. Otherwise Color.parseColor must read the colour, for example #RRGGBB, or it
			// throws IllegalArgumentException.
			if (mb.getContestColor().equals("#FFFFFF")
					|| mb.getContestName().equals("")) {
				cupLayout.setVisibility(View.GONE);
			} else {
				cupLayout.setVisibility(View.VISIBLE);
				cupLayout.setBackgroundColor(Color.parseColor(mb
						.getContestColor()));
				String matchDT = "";
				if (mb.getStartDate() != null) {
					matchDT = mb.getStartDate().getDate_MDhm();
				}
				cupContext.setText(mb.getContestName() + "\n" + matchDT);
			}
			// 主客队名
			teamA.setText(mb.getNameA());
			teamB.setText(mb.getNameB());
		}

		// 初始化webview
		ptrwvSingleOddsWeb = (PullToRefreshWebView) findViewById(R.id.ptrwvSingleOddsWeb);
		// 显示读取中
		ptrwvSingleOddsWeb.getRefreshableView().loadUrl(loadingUrl);
		// View type 1 comes back in onWebViewLoadingError, where case 1 shows the error page in
		// this same WebView.
		ptrwvSingleOddsWeb.setViewType(1);
		// 设置监听
		ptrwvSingleOddsWeb.setOnWebViewGoToTargetListener(this);
		// 赛事数据加载
		loadWebView(ptrwvSingleOddsWeb, oddsPageUrl, 1);

	}

	@Override
	public void onClick(View v) {
		// Taps within 1000 ms of the last accepted tap are dropped. For example, a second tap 400
		// ms after the first does nothing, while one 1200 ms later is handled and becomes the new
		// lastClick.
		if ((System.currentTimeMillis() - lastClick) > 1000) {
			lastClick = System.currentTimeMillis();
			Intent it = null;
			Bundle bundle = null;
			int id = v.getId();
			if (id == R.id.tvSingleOddsTeamA) {
				it = new Intent(ScoreStatic.COMMON_NAME
						+ "DatabaseTeamActivity");
				bundle = new Bundle();
				bundle.putString("teamId", mb.getTidA());
				bundle.putString("teamName", mb.getNameA());
				it.putExtras(bundle);
				startActivityForResult(it, 31);
			} else if (id == R.id.tvSingleOddsTeamB) {
				it = new Intent(ScoreStatic.COMMON_NAME
						+ "DatabaseTeamActivity");
				bundle = new Bundle();
				bundle.putString("teamId", mb.getTidB());
				bundle.putString("teamName", mb.getNameB());
				it.putExtras(bundle);
				startActivityForResult(it, 31);
			} else if (id == R.id.llSingleOddsCupView) {
				// 跳转到联赛数据
				if (mb.isLeaLink()) {
					it = new Intent(ScoreStatic.COMMON_NAME
							+ "DatabaseCupActivity");
					bundle = new Bundle();
					bundle.putString("cupId", mb.getCid());
					bundle.putString("cupName", mb.getContestName());
					it.putExtras(bundle);
					startActivityForResult(it, 28);
				}
			} else if (id == R.id.tvSingleOddsScore) {
				it = new Intent(ScoreStatic.COMMON_NAME + "SingleGameActivity");
				it.putExtra("matchBean", mb);
				startActivityForResult(it, 18);
			}
		}
	}

	public void updateGame() {
		mb.getStatus();
	}

	/**
	 * 加载数据
	 */
	private void loadWebView(final PullToRefreshWebView ptrwvView,
			String url, int type) {
		DebugUtil.error(TAG, "访问地址:" + url);
		final WebView view = ptrwvView.getRefreshableView();
		// The url loads only while the WebView shows nothing or a file: page such as loading.html
		// or the no-network page, so a remote page already on screen is not replaced. JavaScript
		// is switched on before the load.
		if (view.getUrl() == null || view.getUrl().startsWith("file")) {
			ptrwvView.setPullToRefreshEnabled(true);
			view.getSettings().setJavaScriptEnabled(true);
			view.loadUrl(url);
		}
	}

	/**
	 * Stops pull-to-refresh and any running spinner, then loads the local page named no_net_work_
	 * + langueStr + ".html".
	 */
	public void showWebViewError(final PullToRefreshWebView ptrwvView) {
		WebView view = ptrwvView.getRefreshableView();
		ptrwvView.setPullToRefreshEnabled(false);
		ptrwvView.setRefreshing(false);
		view.loadUrl(noNetWorkPageUrl + ScoreLangue.langueStr + ".html");
	}

	@Override
	public void onWebViewFinished(int viewType, String url) {
	}

	/**
	 * @see 菜单点击监听
	 */
	@Override
	public void onTopMenuClick(int type, View v) {
		finish();
	}

	/**
	 * @see 路由地址监听
	 */
	@Override
	public void onWebViewGoToTargetClick(String url) {
		WebViewGoToTarget.gotoTarget(this, url, mb);
	}

	@Override
	public void onWebViewLoadingError(int viewType, int errorCode,
			String description, String failingUrl) {
		// Only view type 1, the one set in LoadGameData, is handled; errors from any other type
		// are ignored.
		switch (viewType) {
		case 1: {
			showWebViewError(ptrwvSingleOddsWeb);
		}
			break;
		}
	}

	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			mb = (MatchBean) bundle.getSerializable("matchBean");
			updateGame();
		}
	}

	/**
	 * true creates the lock on first use and acquires it unless it is already held. false releases
	 * the lock only if one exists and is held, so a false call before any true call does nothing.
	 * The isHeld checks let onCreate and onResume both pass true without acquiring twice.
	 */
	private void setScreenWake(boolean isClose) {

		if (awakeLock != null || isClose) {

			if (awakeLock == null) {
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while held; the
				// tag comes from ScoreFlag.
				awakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
						ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}

			if (isClose) {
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
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause so the analytics library can time each
		// visit to this screen.
		MobclickAgent.onResume(this);
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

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
