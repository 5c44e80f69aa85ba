/*
 * Builds a /vip/login request with the client header and decoding turned on, and connection()
 * posts the stored values through the inherited connection.
 */
package com.dalrivo.networkrequest;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;

import java.util.HashMap;

public class Login7m extends RequestBasis {
	private final String TAG = "srz-Login7m:";
	private String mUrl = "/vip/login?";
	private Context mContext = null;
	private RequestParams mParams = null;
	private int mType = 0;

	public Login7m(Context context, RequestParams params, int type, int priority)
	{
		this.mContext = context;
		this.mParams = params;
		this.mType = type;
		this.mPriority = priority;
		mUrl = super.getNetUrl(mUrl, "");
		HashMap<String, String> httpHead = new HashMap<String, String>();
		httpHead.put("client",
				get_userIdMStr(ScoreStatic.userBean.get_userPhoneIdStr()));
		mHttpHead = httpHead;
		super.setIsDecode(true);
		// Runs after getNetUrl and removes every '?' from its result, not only the trailing one in
		// /vip/login?, so the final URL carries no query separator at all.
		mUrl = mUrl.replace("?", "");
		DebugUtil.debug(TAG, "网络连接的URL为:" + mUrl);
	}

	public boolean connection() {
		return connection(mContext, mParams, mType, mUrl);
	}
}
