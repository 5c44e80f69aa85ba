/*
 * Sends a request to a caller-given path with a client header when a user bean exists and decoding
 * enabled. The no-data, no-network and service-error toast flags are all switched off.
 */
package com.dalrivo.networkrequest;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;

import java.util.HashMap;

public class MatchUpdata extends RequestBasis {
	private final String TAG = "srz-AttentionDataList:";
	private String mUrl = "";
	private Context mContext = null;
	private RequestParams mParams = null;
	private int mType = 0;

	public MatchUpdata(Context context, RequestParams params, int type,
			int priority, String url) {
		this.mContext = context;
		this.mParams = params;
		this.mType = type;
		this.mPriority = priority;
		// The path is appended straight to SERVER_URL without getNetUrl, so url must include its
		// own leading separator and any query string.
		mUrl = ScoreStatic.SERVER_URL + url;
		HashMap<String, String> httpHead = new HashMap<String, String>();
		if (ScoreStatic.userBean != null) {
			httpHead.put("client",
					get_userIdMStr(ScoreStatic.userBean.get_userPhoneIdStr()));
		}
		mHttpHead = httpHead;
		isShowToastNoData = false;
		isShowToastNoNetWork = false;
		isShowToastServiceError = false;
		super.setIsDecode(true);
		DebugUtil.debug(TAG, "网络连接的URL为:" + mUrl);
	}

	public boolean connection() {
		return connection(mContext, mParams, mType, mUrl);
	}
}
