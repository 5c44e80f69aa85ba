package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK: the two calls every activity makes, doing nothing. The
 * served com.umeng.umsdk:analytics 8.0.0 stops each screen's onResume with
 * NoClassDefFoundError (it needs classes that common 1.5.4 lacks).
 */
public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
