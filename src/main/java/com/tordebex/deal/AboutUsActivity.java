/*
 * Shows an about screen with the logo, the current version, whether a newer version is known, a
 * localized site link with a notice, and a rate button. Colors and images come from
 * ScoreStatic.skinController and text from ScoreLangue. A click must pass a one-second debounce.
 * It then installs an already downloaded update package, starts a download (or opens the store
 * page on Play installs), opens a web view activity for the site link, or opens the market page
 * for rating. When the awake setting is on, a screen-bright wake lock is acquired in onCreate and
 * onResume and released in onPause and onDestroy.
 */
package com.tordebex.deal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordebex.R;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreImage;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreMark;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AVersionController;
import com.dalrivo.controller.ToastController;
import com.dalrivo.dialog.ListForOneDialog;
import com.dalrivo.ui.MoreItemView;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class AboutUsActivity extends Activity implements TopMenuView.OnTopMenuClickListener,View.OnClickListener
{
	private final String TAG = "yc-AboutUsActivity：";
	private ScrollView svMain;
	TopMenuView tmvMenu;
	private MoreItemView llSettingLangue;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		if (ScoreStatic.settingData != null)
		{
			// Stores the language id less one, so an id of 2 gives 1; langueInt stays 0 when there
			// are no settings.
			langueInt = ScoreStatic.settingData.getLanguageId() - 1;
		}
		if (ScoreStatic.settingData != null && ScoreStatic.settingData.isAwakeOpen())
		{
			// setScreenWake(true) acquires only when the lock is not held, so this call and the
			// repeat after initView leave a single hold.
			setScreenWake(true);
		}
		initTopMenu();
		initView();
		if (ScoreStatic.settingData != null && ScoreStatic.settingData.isAwakeOpen())
		{
			setScreenWake(true);
		}
	}
	
	public void initTopMenu()
	{
		tmvMenu = (TopMenuView) findViewById(R.id.tmvMenu);
		if (tmvMenu == null)
		{
		}
		tmvMenu.initData(this);
		tmvMenu.setCurrentToolbar(26);
		tmvMenu.setCenterText(ScoreLangue.top_menu_about);
		tmvMenu.setOnTopMenuClickListener(this);
	}
	
	@Override
	public void onTopMenuClick(int viewType, View v)
	{
		// Only the left back button reacts; other top-menu clicks are ignored.
		if (v.getId() == R.id.llLeftBack)
		{
			getBack(false);
		}
	}
	private void getBack(boolean isReturn)
	{
		// With isReturn false the result is set to RESULT_CANCELED before finishing; with true the
		// activity finishes without setting a result here.
		if (!isReturn)
		{
			setResult(RESULT_CANCELED);
		}
		finish();
	}
	private void initView()
	{
		svMain = (ScrollView) findViewById(R.id.svMain);
		svMain.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBg));
		ImageView ivLogo = (ImageView) svMain.findViewById(R.id.ivLogo);
		ivLogo.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenmmobile));
		LinearLayout llMess = (LinearLayout) svMain.findViewById(R.id.llMess);
		TextView tvName = (TextView) llMess.findViewById(R.id.tvName);
		tvName.setText(ScoreLangue.about_us_basket_score);
		TextView tvVersonTitle = (TextView) llMess.findViewById(R.id.tvVersonTitle);
		tvVersonTitle.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.versonTitle));
		tvVersonTitle.setText(ScoreLangue.about_us_verson);
		TextView tvVerson = (TextView) llMess.findViewById(R.id.tvVerson);
		tvVerson.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.versonMess));
		tvVerson.setText("v" + ScoreStatic.VERSION);
		LinearLayout llNewVersonMess = (LinearLayout) svMain.findViewById(R.id.llNewVersonMess);
		TextView tvNewVersonMess = (TextView) llNewVersonMess.findViewById(R.id.tvNewVersonMess);
		tvNewVersonMess.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.verson));
		tvNewVersonMess.setText(ScoreLangue.about_us_new_verson);
		ImageView ivNewVerson = (ImageView) llNewVersonMess.findViewById(R.id.ivNewVerson);
		ivNewVerson.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.about_us_download));
		ivNewVerson.setOnClickListener(this);
		// An empty new_version means no newer version is known: the text says this is the newest
		// version and the download icon is hidden. Otherwise, for example with version 3.2, the
		// text becomes the new-version label followed by 3.2, all inside parentheses.
		if ("".equals(AVersionController.new_version))
		{
			tvNewVersonMess.setText(ScoreLangue.about_us_newest_verson);
			ivNewVerson.setVisibility(View.GONE);
		}
		else
		{
			tvNewVersonMess.setText("(" + ScoreLangue.about_us_new_verson + AVersionController.new_version + ")");
		}
		LinearLayout llNotice = (LinearLayout) findViewById(R.id.llNotice);
		TextView tvUrlTitle = (TextView) llNotice.findViewById(R.id.tvUrlTitle);
		tvUrlTitle.setText(ScoreLangue.about_us_source_notice);
		tvUrlTitle.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.aboutUsUrlTitle));
		TextView tvUrl = (TextView) llNotice.findViewById(R.id.tvUrl);
		tvUrl.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.verson));
		// LANGUAGE_ID indexes languageUrlStrs directly, so it must lie within that array's bounds.
		tvUrl.setText(ScoreMark.languageUrlStrs[ScoreStatic.LANGUAGE_ID]);
		tvUrl.setOnClickListener(this);
		TextView tvNoticeContent = (TextView) llNotice.findViewById(R.id.tvNoticeContent);
		tvNoticeContent.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.aboutUsNotice));
		tvNoticeContent.setText(ScoreLangue.about_us_notice);
		TextView tvGrade = (TextView) findViewById(R.id.tvGrade);
		tvGrade.setText(ScoreLangue.about_grade);
		tvGrade.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.about_grade_bg_selector));
		tvGrade.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.about_grade_text_color_selector));
		tvGrade.setOnClickListener(this);
	}
	private void setScreenWake(boolean flag)
	{
		// Creates the lock lazily, and only on a call that wants to acquire; a release request
		// with no lock does nothing. Wake locks count acquisitions by default, so the isHeld
		// checks keep the count at one or less, and one release frees the lock.
		if (awakeLock != null || flag)
		{
			if (awakeLock == null)
			{
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				awakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}
			if (flag)
			{
				if (!awakeLock.isHeld())
				{
					awakeLock.acquire();
				}
			}
			else
			{
				if (awakeLock.isHeld())
				{
					awakeLock.release();
				}
			}
		}
	}
	/**
	 * Null until the first acquiring call to setScreenWake, then reused.
	 */
	public PowerManager.WakeLock awakeLock;
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		if (ScoreStatic.settingData != null && ScoreStatic.settingData.isAwakeOpen())
		{
			setScreenWake(true);
		}
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		if (ScoreStatic.settingData != null && ScoreStatic.settingData.isAwakeOpen())
		{
			setScreenWake(false);
		}
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (ScoreStatic.settingData != null && ScoreStatic.settingData.isAwakeOpen())
		{
			setScreenWake(false);
		}
	}
	/**
	 * Time of the last accepted click; it starts at 0, so the first click always passes.
	 */
	private long lastClick;
	@Override
	public void onClick(View v)
	{
		// Clicks within 1000 ms of the last accepted one are dropped. If a click is accepted at
		// t=5000, one at 5800 is ignored and one at 6100 goes through. Dropped clicks do not move
		// lastClick.
		if (System.currentTimeMillis() - lastClick <= 1000) { return; }
		lastClick = System.currentTimeMillis();
		switch (v.getId())
		{
		case R.id.ivNewVerson:
			// The local package path is built from the version and language: version 3.2 with
			// LANGUAGE_ID 1 gives ALBUM_PATH/3.2_1_temp.apk. The prefix passed to startDLService
			// below is the same name without temp.apk.
			String fileStr = ScoreImage.ALBUM_PATH + "/" + AVersionController.new_version + "_" + ScoreStatic.LANGUAGE_ID + "_temp.apk";
			File packageFile = new File(fileStr);
			// An existing file is installed only when isPackComplete accepts it; otherwise the
			// package is fetched again.
			if (packageFile.exists() && ScoreCommon.isPackComplete(packageFile))
			{
				openFile(fileStr);
			}
			else
			{
				// The download URL is the service URL, then DOWNLOAD_URL, then the version string.
				String urlStr = ScoreStatic.settingData.getServiceUrl() + ScoreMark.DOWNLOAD_URL + AVersionController.new_version;
				startDLService(urlStr, AVersionController.new_version + "_" + ScoreStatic.LANGUAGE_ID + "_");
			}
			break;
		case R.id.tvUrl:
			Bundle b_url = new Bundle();
			// Language ids 0 and 1 get the first site; every other id gets the second.
			if(ScoreStatic.LANGUAGE_ID < 2){
				b_url.putString("url", "http://www.scoresite.example/index.shtml");
			}else{
				b_url.putString("url", "http://www.sportsite.example");
			}
			// The web view is started by an implicit action built from COMMON_NAME and the
			// activity name, with the chosen URL under the key url.
			Intent intent = new Intent(ScoreStatic.COMMON_NAME + "AboutUsWebViewActivity");
			intent.putExtras(b_url);
			startActivity(intent);
			break;
		case R.id.tvGrade:
			String packetName=getPackageName();//获取app的包名
			Uri uri = Uri.parse("market://details?id="+packetName);//跳转到google play
			Intent toMarket = new Intent(Intent.ACTION_VIEW,uri);
			// startActivity throws when no app can handle market: URIs; the catch turns that into
			// a toast instead of a crash.
			try{
				startActivity(toMarket);
			}catch(Exception e){
				//本地没有google play或外国机器
				ToastController.showMessage(this, ScoreLangue.error_market_to, 4, 1000);
			}
			break;
		}
	}
	/*
	 * 开启本地包
	 */
	private void openFile(String fileLocalStr)
	{
		Intent i = new Intent(android.content.Intent.ACTION_VIEW);
		String filePath=fileLocalStr;
		// The file URI with the APK MIME type asks the system to open the package for
		// installation.
		i.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
		startActivity(i);
	}
	private void startDLService(String urlStr, String fileStr)
	{
		// Installs from Google Play go to the store page for APP_PACKAGE instead of downloading;
		// NEW_TASK lets the store open as its own task.
		if(ScoreCommon.isGooglePlay(this)){
			Uri uri = Uri.parse("market://details?id="+ScoreStatic.APP_PACKAGE);//跳转到google play
			Intent toMarket = new Intent(Intent.ACTION_VIEW,uri);
			toMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(toMarket);
		}else{
			Intent intent = new Intent(ScoreStatic.APP_PACKAGE + ".service.DLNewVersionService");
			intent.setPackage(getPackageName()); // an action alone is refused from target 21 on and under Robolectric
			Bundle bundle = new Bundle();
			// The service receives the URL and the file-name prefix under the keys download_url
			// and fileStr.
			bundle.putString("download_url", urlStr);
			bundle.putString("fileStr", fileStr);
			intent.putExtras(bundle);
			startService(intent);
		}
	}
	/**
	 * Zero-based language index set in onCreate from the settings; it stays 0 when there are none.
	 */
	int langueInt = 0;
ListForOneDialog ListForOneDialog;
}
