/*
 * Builds a /vip/register request whose client id travels in the params, and connection() sends the
 * stored values via the inherited connection.
 */
package com.dalrivo.networkrequest;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;

public class Register7m extends RequestBasis {
	private final String TAG = "srz-Register7m:";
	private String mUrl = "/vip/register";
	private Context mContext = null;
	private RequestParams mParams = null;
	private int mType = 0;

	public Register7m(Context context, RequestParams params, int type,
			int priority) {
		this.mContext = context;
		this.mParams = params;
		this.mType = type;
		this.mPriority = priority;
		mUrl = getNetUrl(mUrl, "");
		// params must not be null, since the code below puts the client value into it. That value
		// is the phone id plus ";0", such as "p1;0", encoded with ScoreStatic.DECODE_KEY, which
		// LoginRequest's getKey step assigns.
		super.setIsDecode(true);
		// 注册时通过请求参数传递client
		mParams.put(
				"client",
				ScoreCommon.encodeUserID(ScoreStatic.userBean
						.get_userPhoneIdStr() + ";0", ScoreStatic.DECODE_KEY));
		DebugUtil.debug(TAG, "网络连接的URL为:" + mUrl);
	}

	public boolean connection() {
		// mUrl为getnetUrl中操作的结果
		return connection(mContext, mParams, mType, mUrl);
	}
}
