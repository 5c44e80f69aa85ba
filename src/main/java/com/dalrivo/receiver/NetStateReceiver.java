/*
 * Reacts to connectivity-change broadcasts by sorting the current network into none, Wi‑Fi or
 * mobile. It passes a matching notice code to the owning activity and, when a shared network
 * controller exists, retunes that controller's timeout and retry count for the network type. The
 * receiver keeps the activity it was built with and reaches system services through that activity
 * rather than through the broadcast context.
 */
package com.dalrivo.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.deal.AMainBaseActivity;

public class NetStateReceiver extends BroadcastReceiver {

	private final String tag = "yc-NetStateReceiver";

	private int notificationId = 140000;

	private AMainBaseActivity main;

	private NotificationManager nfManager;

	private int add = 0;

	/**
	 * Keeps the activity so that each later broadcast can report to it through showNetNotice.
	 */
	public NetStateReceiver(AMainBaseActivity fatherActivity) {
		super();
		this.main = fatherActivity;
		DebugUtil.debug(tag, "网络监听器初始化");

		nfManager = (NotificationManager) fatherActivity
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		DebugUtil.debug(tag, "网络更改");
		ConnectivityManager connectivityManager = (ConnectivityManager) main
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		DebugUtil.debug(tag, "网络更改判断");
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// No active network gives code 1. Otherwise a connected Wi‑Fi network gives 2, and
		// anything else gives 3, including a network that is still connecting.
		if (null == activeNetInfo)// 如果计网络为NULL,可能手机移动网络已经禁用
			main.showNetNotice(1);
		else {
			boolean isConnected = activeNetInfo.isConnected();// 看下有没有连接上网络
			if (!isConnected) {
				activeNetInfo.isConnectedOrConnecting();
			}
			NetworkInfo wifiNetInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiNetInfo != null && wifiNetInfo.isConnected()) { // wifi 网络
				DebugUtil.debug(tag, "当前处于的网络状态为:wifi");
				main.showNetNotice(2);
				// 设置超时间
				if (ScoreStatic.mNetworkController != null) {
					// Wi‑Fi gets the shorter wait (20000) and 2 tries, while mobile gets 40000 and
					// 3; the null check skips tuning until a controller has been set.
					ScoreStatic.mNetworkController.netBasicTimerOutTime = 20000;
					ScoreStatic.mNetworkController.maxCount = 2;
				}
			} else {
				DebugUtil.debug(tag, "当前处于的网络状态为:gprs");
				main.showNetNotice(3);
				// 设置超时间
				if (ScoreStatic.mNetworkController != null) {
					ScoreStatic.mNetworkController.netBasicTimerOutTime = 40000;
					ScoreStatic.mNetworkController.maxCount = 3;
				}
			}
		}
	}

}
