/*
 * Builds the request for /football/getlm in the same way as the other live-score requests, and
 * connection() replays the fields set in the constructor into the inherited connection method.
 */
package com.dalrivo.networkrequest;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;

import java.util.HashMap;

public class GetLiveMatch extends RequestBasis {
	private final String TAG = "srz-GetLiveMatch:";
	private String mUrl = "/football/getlm";
	private Context mContext = null;
	private RequestParams mParams = null;
	private int mType = 0;

	public GetLiveMatch(Context context, RequestParams params, int type,
			int priority) {
		this.mContext = context;
		this.mParams = params;
		this.mType = type;
		this.mPriority = priority;

		HashMap<String, String> httpHead = new HashMap<String, String>();
		httpHead.put("client",
				get_userIdMStr(ScoreStatic.userBean.get_userPhoneIdStr()));
		mHttpHead = httpHead;
		super.setIsDecode(true);

		// The URL is resolved after the header is built, so the logged value is the final URL that
		// connection() will send to.
		mUrl = super.getNetUrl(mUrl, "");
		DebugUtil.debug(TAG, "网络连接的URL为:" + mUrl);
	}

	public boolean connection() {
		return connection(mContext, mParams, mType, mUrl);
	}

}
