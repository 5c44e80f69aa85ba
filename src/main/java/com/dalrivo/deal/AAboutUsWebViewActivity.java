/*
 * Shows a single web page in a WebView, with back, forward, refresh and stop buttons and a top
 * menu whose title follows each loaded page's title. onCreate reads the start URL from the "url"
 * extra, builds the menu and the page, then shows a non-cancelable wait dialog that onPageFinished
 * dismisses. When the shared setting has screen-awake on, a screen wake lock is held from
 * onCreate/onResume and released in onPause/onDestroy. Navigation inside the page updates currUrl,
 * and links with a custom scheme are logged and swallowed instead of loaded.
 */
package com.dalrivo.deal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.rennovex.common.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.dialog.ListForOneDialog;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

public class AAboutUsWebViewActivity extends Activity implements TopMenuView.OnTopMenuClickListener,View.OnKeyListener,DialogInterface.OnKeyListener{
	private final String TAG = "yc-SettingActivity：";
	TopMenuView tmvMenu;
	ListForOneDialog ListForOneDialog;

	private WebView mWebView;

	private ImageView mPrevious;// 前一页

	private ImageView mNext;// 下一页

	private ImageView mRefresh;// 刷新

	private ImageView mStop;// 停止
	
	int langueInt = 0;
	
	private ProgressDialog dialog;

	/**
	 * Created lazily by setScreenWake only when a lock is first requested, so it stays null while
	 * screen-awake is off.
	 */
	public PowerManager.WakeLock awakeLock;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_webview);
		//取出传来的url
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// Without the extra, currUrl keeps its empty initial value and that is what initView
		// loads.
		if(b != null && b.containsKey("url")){
			currUrl = b.getString("url");
			DebugUtil.error(TAG, "url:"+currUrl);
		}
		if (ScoreStatic.settingData != null)
			langueInt = ScoreStatic.settingData.getLanguageId() - 1;
		// 屏幕常亮
		if (ScoreStatic.settingData != null && ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
		
		initTopMenu();
		initView();
		// 屏幕常亮
		if (ScoreStatic.settingData != null && ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
		
		showWaitDialog(ScoreLangue.database_country_loading);
	}

	/**
	 * 初始化菜单
	 */
	public void initTopMenu() {
		tmvMenu = (TopMenuView) findViewById(R.id.tmvMenu);
		if (tmvMenu == null) {
		}
		tmvMenu.initData(this);
		tmvMenu.setCurrentToolbar(26);
		tmvMenu.setOnTopMenuClickListener(this);
	}

	@Override
	public void onTopMenuClick(int mid, View view) {
		int viewId = view.getId();
		if (viewId == R.id.llLeftBack) { // 返回
			getBack(false);
		}
	}

	/**
	 * 返回
	 * 
	 * @param isCancel
	 *            true：返回，false：取消(返回)
	 */
	private void getBack(boolean isCancel) {
		// Passing true skips setResult, so the caller gets whatever result the activity already
		// has.
		if (!isCancel) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
	
	/**
	 * Holds the start URL and is overwritten by every link that shouldOverrideUrlLoading loads.
	 */
	private String currUrl = "";
	

	private void initView() {
		
		mWebView = (WebView) findViewById(R.id.wvOurSite);
		mWebView
				.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBg));
		mPrevious = (ImageView) findViewById(R.id.Previous);
		mNext = (ImageView) findViewById(R.id.Next);
		mRefresh = (ImageView) findViewById(R.id.Refresh);
		mStop = (ImageView) findViewById(R.id.Stop);
		
		// One listener instance is shared by all four buttons, so the one-second debounce spans
		// them all: a Stop right after a Refresh is ignored.
		onButtonClick ClcikListener = new onButtonClick();
		mPrevious.setOnClickListener(ClcikListener);
		mNext.setOnClickListener(ClcikListener);
		mRefresh.setOnClickListener(ClcikListener);
		mStop.setOnClickListener(ClcikListener);

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Exposes this activity to page script under the name "demo", only on API 17 and
			// above.
			mWebView.addJavascriptInterface(AAboutUsWebViewActivity.this, "demo");
		}
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				DebugUtil.debug(TAG, url);
				if (url.indexOf("7mfootball://") != -1) {
					String jump = url.substring(url.lastIndexOf("//") + 2);
					DebugUtil.debug(TAG, jump);
					return true;
				} else {
					// Loads the URL in this same WebView and records it, so links never leave for
					// an outside browser.
					currUrl = url;
					view.loadUrl(url);
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				super.onPageFinished(view, url);
				// The menu title follows the page title, replacing the about-page text set before
				// loading.
				tmvMenu.setCenterText(view.getTitle());
				mStop.setImageResource(R.drawable.browser_stop_disenable);

				// Icons are refreshed only when a page finishes, so they show history as of the
				// last completed load.
				if (view.canGoBack()) {
					mPrevious.setImageResource(R.drawable.previous_enable);
				} else {
					mPrevious.setImageResource(R.drawable.previous_disenable);
				}
				if (view.canGoForward()) {
					mNext.setImageResource(R.drawable.next_enable);
				} else {
					mNext.setImageResource(R.drawable.next_disenable);
				}
				int contentHeight = view.getContentHeight();

				// Closes the wait dialog opened in onCreate; after this the dialog's key blocking
				// ends.
				dismissWaitDialog();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				super.onPageStarted(view, url, favicon);
				mStop.setImageResource(R.drawable.browser_stop);
			}
		});
		// Only this one start page gets the fixed about title before loading; other pages show the
		// menu's default until their own title arrives.
		if (currUrl.equals("http://www.score-portal.example/index.shtml")){
			tmvMenu.setCenterText(ScoreLangue.top_menu_about);
		}
		mWebView.loadUrl(currUrl);

	}

	class onButtonClick implements View.OnClickListener {
		private long lastClick;

		@Override
		public void onClick(View v) {

			// Accepts a click only if more than 1000 ms passed since the last accepted one: clicks
			// at 5000 and 5800 ms run the first only, one at 6100 runs again; lastClick starts at
			// 0, so the first click always passes.
			if ((System.currentTimeMillis() - lastClick) > 1000) {
				lastClick = System.currentTimeMillis();
			} else {
				return;
			}

			if (v.getId() == R.id.Previous) {
				DebugUtil.debug(TAG, "上一页");
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				}
			} else if (v.getId() == R.id.Next) {
				DebugUtil.debug(TAG, "下一页");
				if (mWebView.canGoForward()) {
					mWebView.goForward();
				}
			} else if (v.getId() == R.id.Refresh) {
				DebugUtil.debug(TAG, "刷新");
				mWebView.reload();
			} else if (v.getId() == R.id.Stop) {
				DebugUtil.debug(TAG, "停止");
				mWebView.stopLoading();
			}
		}

	}

	private void setScreenWake(boolean freeze) {
		// A release request with no lock yet does nothing, so a lock is never created just to be
		// released.
		if (awakeLock != null || freeze) {
			if (awakeLock == null) {
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				awakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
						ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}
			if (freeze) {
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
		MobclickAgent.onResume(this);
		// 屏幕常亮
		if (ScoreStatic.settingData != null && ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// 屏幕常亮
		if (ScoreStatic.settingData != null && ScoreStatic.settingData.isAwakeOpen()) {
			// Release depends on the setting at pause time; if it was turned off meanwhile, a held
			// lock is not released here.
			setScreenWake(false);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 屏幕常亮
		if (ScoreStatic.settingData != null && ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is consumed even with no history, so it never closes the activity through this
			// listener.
			if (mWebView.canGoBack())
				mWebView.goBack();
			flag = true;
			break;
		default:
			// Other keys fall through to the activity's normal key-down handling.
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}
	/**
	 * 等待框
	 * @param message
	 */
	public void showWaitDialog(String message) {
		if (dialog != null) {
			dialog.setOnKeyListener(this);
			// A dialog already on screen is kept and the new message is ignored.
			if (dialog.isShowing()) {
				return;
			} else {
				dialog.dismiss();
			}
		}

		dialog = new ProgressDialog(this, R.style.mzh_Dialog);
		dialog.setMessage(message);// 设置提示信息
		dialog.setIndeterminate(false);
		// The user cannot cancel the dialog; only dismissWaitDialog closes it.
		dialog.setCancelable(false);// 设置是否可取消
		dialog.setOnKeyListener(this);
		dialog.show();// 显示进度条
	}

	/**
	 * 取消菊花等待
	 */
	public void dismissWaitDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public boolean onKey(DialogInterface arg0, int arg1, KeyEvent event) {
		// Consumes every key, Back included, while a wait dialog exists; dismissWaitDialog nulls
		// the field so keys flow again.
		if (dialog != null) {// 等待框显示时拦截按键
			return true;
		}
		return false;
	}
}
