/*
 * Wraps a request to /getAnnouncement that, unlike GetLiveCup, sets no client header and never
 * calls setIsDecode; connection() forwards the stored values.
 */
package com.dalrivo.networkrequest;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dalrivo.common.DebugUtil;

public class GetPA extends RequestBasis {
	private final String TAG = "srz-GetPA:";
	/**
	 * Starts empty and is filled from getNetUrl in the constructor.
	 */
	private String mUrl = "";
	private Context mContext = null;
	private RequestParams mParams = null;
	private int mType = 0;

	public GetPA(Context context, RequestParams params, int type, int priority)
	{
		this.mContext = context;
		this.mParams = params;
		this.mType = type;
		this.mPriority = priority;
		mUrl = super.getNetUrl("/getAnnouncement?", "");
		DebugUtil.debug(TAG, "网络连接的URL为:" + mUrl);
	}

	public boolean connection() {
		return connection(mContext, mParams, mType, mUrl);
	}

}
