/*
 * Keeps the user's followed-match choices in a static map from match ID to flag. The IDs flagged
 * true are joined into a ';'-terminated string, which serves as the "filt" request parameter and
 * as a snapshot for detecting edits. initAttentionStr records the snapshot, isEditAttentionStr
 * compares the current string against it, and clearAttention resets both.
 */
package com.dalrivo.controller;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class AttentionController {

	private static final String TAG = "xy-AttentionController:";

	/**
	 * putAttention creates the map on first use, and the readers treat null as having no follows.
	 */
	public static HashMap<String, Boolean> attentionMap = null;
	public static String attentionMatchStr = "";

	public static void clearAttention() {
		if (null != attentionMap)
			attentionMap.clear();
		attentionMatchStr = "";
	}

	// 记录当前关注比赛的ID字符串，用于判断关注列表是否编辑过
	public static void initAttentionStr() {
		attentionMatchStr = getSetAttentionStr();
	}

	public static boolean isEditAttentionStr() {
		return !attentionMatchStr.equals(getSetAttentionStr());
	}

	// 获取设置关注的比赛字符串
	public static String getSetAttentionStr() {
		if (attentionMap == null) {
			return "";
		}
		Set<String> key = attentionMap.keySet();
		String attentionMath = "";
		for (Iterator it = key.iterator(); it.hasNext();) {
			String s = (String) it.next();
			Boolean status = attentionMap.get(s);
			if (status) {
				attentionMath += s + ";";
			}
		}
		// Subtracting "".length() removes nothing, so each ID keeps its trailing ';'. For example,
		// {a=true, b=false} gives "a;", with IDs in HashMap iteration order.
		return attentionMath.substring(0, attentionMath.length() - "".length());
	}

	// 获取关注的参数
	public static RequestParams getAttentionParams() {
		RequestParams params = new RequestParams();
		params.put("filt", getSetAttentionStr());
		return params;
	}

	// 保存单个比赛是否被关注的状态
	public static void putAttention(String matchId, boolean isAttention) {
		if (attentionMap == null) {
			attentionMap = new HashMap<String, Boolean>();
		}
		attentionMap.put(matchId, isAttention);
	}

	// 获取单个比赛的关注状态
	public static boolean getAttentionStatus(String mIdStr) {
		if (attentionMap != null && attentionMap.size() > 0) {
			if (attentionMap.containsKey(mIdStr)) {
				return attentionMap.get(mIdStr);
			}
		}
		return false;
	}
}
