/*
 * Shared string names for intent actions and tags covering screen, network, language, cup and skin
 * events. They are non-final statics, and the network one equals Android's connectivity-change
 * action.
 */
package com.dalrivo.common;

public class ScoreFlag {
	//灭屏
	public static  String FLAG_SCREEN_WAKELOCK_7M = "sevenmmobile7m";
	//网络发生变化
	public static  String FLAG_NETSTATE_7M = "android.net.conn.CONNECTIVITY_CHANGE";
	//广播名称
	public static  String FLAG_RECEIVER_7M = "android.intent.action.FOOTBALL_SEVENM_RECEIVER";
	// 语言切换
	public static  String FLAG_LANGUAGE_7M = "android.intent.action.FOOTBALL_LANGUE";
	//足球杯赛切换改变
	public static String FLAG_SCORE_CUP_CHANGE_7M = "android.intent.action.FOOTBALL_SCORE_CUP_CHANGE";
	//换肤成功切换
	public static  String FLAG_RECEIVER_SKIN = "reciver_skin";
	
}
