/*
 * Prepares a /football/getlo request. The constructor resolves the URL, enables decoding and sets
 * the client header before logging the URL, and connection() passes those stored values on to the
 * inherited connection.
 */
package com.dalrivo.networkrequest;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;

import java.util.HashMap;

public class GetLiveOdds extends RequestBasis {
	private final String TAG = "srz-GetLiveOdds:";
	private String mUrl = "/football/getlo";
	private Context mContext = null;
	private RequestParams mParams = null;
	private int mType = 0;

	public GetLiveOdds(Context context, RequestParams params, int type,
			int priority) {
		this.mContext = context;
		this.mParams = params;
		this.mType = type;
		this.mPriority = priority;
		mUrl = super.getNetUrl(mUrl, "");
		super.setIsDecode(true);
		HashMap<String, String> httpHead = new HashMap<String, String>();
		// The header value is get_userIdMStr applied to ScoreStatic.userBean's phone id, so
		// userBean must be set before construction.
		httpHead.put("client",
				get_userIdMStr(ScoreStatic.userBean.get_userPhoneIdStr()));
		mHttpHead = httpHead;
		DebugUtil.debug(TAG, "网络连接的URL为:" + mUrl);
	}

	public boolean connection() {
		return connection(mContext, mParams, mType, mUrl);
	}

}
