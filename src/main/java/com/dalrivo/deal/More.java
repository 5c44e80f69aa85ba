/*
 * Builds the "more" tab inside the host AMainBaseActivity. It inflates main_more, makes it the
 * only child of the host's llMainContent, wires the top menu and the menu items, and shows a list
 * of recommended apps. Each item reports its type number to onMoreItemClick, which starts the
 * matching screen, and the top menu's help button opens the help screen. The wait dialog belongs
 * to the host and is closed here by message 101, by getMoreSuccess or getMoreFail, or by Back in
 * the dialog. llMore must be inflated first, because every later setup step looks up its views
 * inside it.
 */
package com.dalrivo.deal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rennovex.common.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AVersionController;
import com.dalrivo.controller.FirstTimeController;
import com.dalrivo.controller.SoftwareRecomController;
import com.dalrivo.controller.ToastController;
import com.dalrivo.ui.DottedLineTitleView;
import com.dalrivo.ui.MoreItemView;
import com.dalrivo.ui.SoftwareRecomView;
import com.dalrivo.ui.TopMenuView;

/**
 * 更多页面
 */
public class More implements View.OnClickListener,
		TopMenuView.OnTopMenuClickListener, DialogInterface.OnKeyListener,
		MoreItemView.OnMoreItemClickListener {

	private final String TAG = "xy-More:";

	private LinearLayout llMore; // 当前页
	LinearLayout llSoftwareRecomMain;
	MoreItemView llMoreItemSetting;

	public Handler handler;
	public LinearLayout llMoreMain = null;
	public TopMenuView tmvMoreMenu;
	public AMainBaseActivity basketMain;

	public More(AMainBaseActivity context) {
		basketMain = context;

		// Message 101 closes the wait dialog and shows a toast for the code in arg2. When arg2 is
		// 1 the message is ignored.
		handler = new Handler() {
			public void handleMessage(Message msg) {

				DebugUtil.debug(TAG, "更多--接收到的标识:" + msg.what);
				switch (msg.what) {
				case 101:
					if (msg.arg2 != 1) {
						dismissWaitDialog();
						ToastController.AllTip(basketMain, msg.arg2);
					}
					break;
				}
			}
		};

		// initMoreView has to come first, since the three calls below read views from llMore.
		initMoreView();
		showMoreView();
		initTopMenu();

		// 初始化显示菜单
		initMore();
	}

	/**
	 * 初始化数据
	 */
	public void initMain() {

	}

	private void initMoreView() {
		LayoutInflater factory = (LayoutInflater) basketMain
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root the attach flag has no effect, so the inflated page is returned
		// unattached and showMoreView adds it to the host.
		llMore = (LinearLayout) factory.inflate(R.layout.main_more, null, true);
		if (llMore == null) {
			DebugUtil.debug(TAG, "llMore==null");
		} else {
			llMore.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBg));
		}
	}

	public void showMoreView() {
		ViewGroup fmVG = (ViewGroup) basketMain.findViewById(R.id.llMainContent);
		// removeAllViews clears whatever tab was shown before, so this page becomes the
		// container's only child.
		fmVG.removeAllViews();
		fmVG.addView(llMore, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		// On first construction this runs before initMore, while llSoftwareRecomMain is still
		// null, which is why initSoftwareRecom checks it for null.
		initSoftwareRecom();
	}

	public void initTopMenu() {
		tmvMoreMenu = (TopMenuView) llMore.findViewById(R.id.tmvMoreMenu);
		if (tmvMoreMenu == null) {

		}

		tmvMoreMenu.initData(basketMain);
		tmvMoreMenu.setCurrentToolbar(13);
		tmvMoreMenu.setOnTopMenuClickListener(this);
	}

	@Override
	public void onTopMenuClick(int type, View v) {
		int id = v.getId();

		DebugUtil.debug(TAG, "点击菜单，id:" + id);
		if (id == R.id.llRightHelp) {
			Intent it = new Intent(ScoreStatic.COMMON_NAME + "HelpActivity");
			basketMain.startActivity(it);
		}
	}

	/**
	 * 显示更多
	 */
	public void showMore() {
		if (llMoreMain == null) {
			initMore();
		}
		if (llMoreMain != null) {
			llMoreMain.setVisibility(View.VISIBLE);
		}
	}

	public void initMore() {

		MoreItemView itemFinished = (MoreItemView) llMore
				.findViewById(R.id.llMoreItemFinished);
		// The second initData argument is the type that onMoreItemClick receives: 0 finished, 1
		// fixture, 2 setting, 3 feedback, 5 about, 9 introduce.
		itemFinished.initData(basketMain, 0);
		itemFinished.setOnMoreItemClickListener(this);
		MoreItemView itemCourse = (MoreItemView) llMore
				.findViewById(R.id.llMoreItemCourse);
		itemCourse.initData(basketMain, 1);
		itemCourse.setOnMoreItemClickListener(this);

		llMoreItemSetting = (MoreItemView) llMore.findViewById(R.id.llMoreItemSetting);
		// The setting item shows its new badge when the language id is not 4 and
		// FirstTimeController.checkSkinFirstTime returns true. Tapping the item, type 2, hides the
		// badge again.
		if((ScoreStatic.LANGUAGE_ID != 4 && FirstTimeController.checkSkinFirstTime(basketMain) )){
			llMoreItemSetting.setNewShow(true);
		}
		llMoreItemSetting.initData(basketMain, 2);
		llMoreItemSetting.setOnMoreItemClickListener(this);

		MoreItemView itemfeedback = (MoreItemView) llMore
				.findViewById(R.id.llMoreItemFeedback);
		itemfeedback.initData(basketMain, 3);
		itemfeedback.setOnMoreItemClickListener(this);

		MoreItemView itemAbout = (MoreItemView) llMore
				.findViewById(R.id.llMoreItemAbout);
		// Any non-empty new_version string in AVersionController puts the new badge on the About
		// item.
		if (!"".equals(AVersionController.new_version)) {
			itemAbout.setNewShow(true);
		}

		itemAbout.initData(basketMain, 5);
		itemAbout.setOnMoreItemClickListener(this);
		MoreItemView itemIntroduce = (MoreItemView) llMore
				.findViewById(R.id.llMoreItemIntroduce);
		itemIntroduce.initData(basketMain, 9);
		itemIntroduce.setOnMoreItemClickListener(this);
		

		llSoftwareRecomMain = (LinearLayout) llMore
				.findViewById(R.id.llSoftwareRecomMain);
		DottedLineTitleView titleview = (DottedLineTitleView) llSoftwareRecomMain
				.findViewById(R.id.dltvSoftwareRecomTitle);
		titleview.setTitleContent(ScoreLangue.more_software_recom_title);

		// 显示推荐程序、
		initSoftwareRecom();
	}

	@Override
	public void onMoreItemClick(int type, View v) {
		Intent it = null;
		switch (type) {
		case 0: {
			it = new Intent(ScoreStatic.COMMON_NAME + "FinishedActivity");
			basketMain.startActivityForResult(it, 14);
		}
			break;
		case 1: {
			it = new Intent(ScoreStatic.COMMON_NAME + "FixtureActivity");
			basketMain.startActivityForResult(it, 17);
		}
			break;
		case 2: {
			llMoreItemSetting.hideNewIcon();
			basketMain.registerLangueReceiver(true);
			it = new Intent(ScoreStatic.COMMON_NAME + "SettingActivity");
			basketMain.startActivityForResult(it, 22);
		}
			break;
		case 3: {
			basketMain.startActivity(new Intent(ScoreStatic.COMMON_NAME
					+ "FeedbackActivity"));
		}
			break;
		case 4: {
			String appPackageName = basketMain.getPackageName(); // getPackageName()
																	// from
																	// Context
																	// or
																	// Activity
																	// object
			Uri uri = Uri.parse("market://details?id=" + appPackageName);
			Intent goodIntent = new Intent(Intent.ACTION_VIEW, uri);
			basketMain.startActivity(goodIntent);
		}
			break;
		case 5: {
			basketMain.startActivity(new Intent(ScoreStatic.COMMON_NAME
					+ "AboutUsActivity"));
		}
			break;
		case 9: {
			basketMain.startActivity(new Intent(ScoreStatic.COMMON_NAME
					+ "IntroduceActivity"));
		}
			break;
		}

	}

	/**
	 * 显示推荐的程序
	 */
	public void initSoftwareRecom() {
		// The list is shown only when the host has already fetched recommendations and the list is
		// not empty. Otherwise the host is asked to fetch them, and nothing is shown yet.
		if (basketMain.isGetSoftwareRecom
				&& SoftwareRecomController.softwareRecomList != null
				&& SoftwareRecomController.softwareRecomList.size() > 0) {
			if (llSoftwareRecomMain != null) {
				llSoftwareRecomMain.setVisibility(View.VISIBLE);
			}
			// 初始化显示
			showSoftwareRecom();
		} else {
			// 获取推荐软件
			basketMain.getSofwareRecom();
		}
	}

	public void showSoftwareRecom() {
		SoftwareRecomView srView = (SoftwareRecomView) llMore
				.findViewById(R.id.srvSoftwareRecom);
		srView.initData(basketMain);
	}

	/**
	 * @see 获取成功
	 */
	public void getMoreSuccess() {
		dismissWaitDialog();
	}

	/**
	 * @see 获取失败
	 */
	public void getMoreFail() {
		dismissWaitDialog();
		ToastController.showMessage(basketMain,
				ScoreLangue.user_get_fail_loading, 3, 0);
	}

	/**
	 * 物理键监听
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		// Back closes the wait dialog. Returning false still lets the dialog handle the key
		// itself.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DebugUtil.debug(TAG, "用户取消等待");
			doStopThread();
			// 隐藏等待框
			dismissWaitDialog();
		}

		return false;
	}

	private void doStopThread() {
	}

	/**
	 * 显示等待对话框
	 */
	private void showWaitDialog(String text) {
		basketMain.showWaitDialog(text);
	}

	/**
	 * 取消等待对话框
	 */
	private void dismissWaitDialog() {
		basketMain.dismissWaitDialog();
	}

	@Override
	public void onClick(View v) {
	}

	public void changeAdLinear() {
	}
	
	// 换肤
	public void changeSkin() {
		// currentToolbar is cleared to -1 before initTopMenu runs again and sets toolbar 13 under
		// the current skin.
		tmvMoreMenu.currentToolbar = -1;
		initTopMenu();
	}

	/**
	 * 引导
	 */
	public void showGuide() {
	}
}
