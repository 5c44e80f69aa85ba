package com.dalrivo.common;

import android.content.Context;

/**
 * 调试工具类
 */
public class DebugUtil {
	/** 是否是debug测试 */
	public static final boolean DEBUG = false;

	/** 错误调试日志统一标识:xy */
	public static final String TAG = "xy:";

	/**
	 * toast信息
	 * 
	 * @param context
	 * @param content
	 */
	public static void toast(Context context, String content) {
	}

	/**
	 * debug信息
	 * 
	 * @param msg
	 */
	public static void debug(String msg) {
	}
	
	public static void debug(String tag, String msg){
	}

	/**
	 * error信息
	 * 
	 * @param tag
	 * @param error
	 */
	public static void error(String tag, String error) {
	}

	/**
	 * error信息
	 * 
	 * @param msg
	 */
	public static void error(String msg) {
	}
}
