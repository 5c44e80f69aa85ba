/*
 * Base activity for the main screen, declaring the hooks that handlers call back into: login and
 * logout, score display and alerts, wait dialogs, network notices and language receiver
 * registration.
 */
package com.dalrivo.deal;

import android.app.Activity;

import com.dalrivo.beans.MatchBean;
import com.dalrivo.ui.BottomMenuView;

import java.util.Vector;

public abstract class AMainBaseActivity extends Activity {

	/**
	 * Bottom menu bar, shared so handlers can reach it through the activity.
	 */
	public BottomMenuView bmvMainBottomMenu;
	/** 最后一次点击的左菜单或底部菜单 */
	public int viewType = 0;
	public boolean isGetSoftwareRecom = false;
	
	public abstract void getSofwareRecom();

	/**
	 * 程序切换到后台后调用默认清理语言的广播，需要子类重新注册
	 */
	public abstract void registerLangueReceiver(boolean isReset);

	public abstract void logout7m();

	public abstract void login7mAndSendUserInfo();

	public abstract void showScore(Vector<MatchBean> scoreVector);

	/**
	 * 提醒有比分
	 */
	public abstract void haveScore(String[] notiTitle, String[] vsCon,
			int[] showViewType);

	public abstract void showWaitDialog(String value);

	public abstract void dismissWaitDialog();

	/**
	 * 显示网络提示
	 */
	public abstract void showNetNotice(int type);

}
