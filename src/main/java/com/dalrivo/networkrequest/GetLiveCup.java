/*
 * Builds the request for the /football/getlc path. The constructor resolves that path through
 * getNetUrl, attaches a client header derived from the user's phone id and turns on decoding.
 * connection() then hands the stored context, params, type and resolved URL to the inherited
 * connection.
 */
package com.dalrivo.networkrequest;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dalrivo.common.ScoreStatic;

import java.util.HashMap;

public class GetLiveCup extends RequestBasis {
	private final String TAG = "srz-GetLiveCup:";
	private String mUrl = "/football/getlc";
	private Context mContext = null;
	private RequestParams mParams = null;
	private int mType = 0;

	public GetLiveCup(Context context, RequestParams params, int type,
			int priority) {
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
	}

	public boolean connection() {
		return connection(mContext, mParams, mType, mUrl);
	}
}
