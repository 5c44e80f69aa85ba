/*
 * Requests the user theme from /user/gettheme?. The constructor resolves that path, trailing '?'
 * included, via getNetUrl, sets the client header from the user's phone id and enables decoding.
 * connection() then sends everything through the inherited connection.
 */
package com.dalrivo.networkrequest;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dalrivo.common.ScoreStatic;

import java.util.HashMap;

public class GetSkin extends RequestBasis {
	private final String TAG = "xy-GetSkin:";
	private String mUrl = "/user/gettheme?";
	private Context mContext = null;
	private RequestParams mParams = null;
	private int mType = 0;

	public GetSkin(Context context, RequestParams params, int type,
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
