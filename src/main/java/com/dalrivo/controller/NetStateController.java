package com.dalrivo.controller;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the phone has a connected network, asked afresh on every call.
 */
public class NetStateController {

	private static Context context = null;

	/** Keeps the (application) context to ask the ConnectivityManager with. */
	public static void init(Context appContext) {
		context = appContext;
	}

	/**
	 * @return true when an active network is connected; false before init
	 */
	public static boolean getNetState() {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = cm == null ? null : cm.getActiveNetworkInfo();
		return activeNetInfo != null && activeNetInfo.isConnected();
	}
}
