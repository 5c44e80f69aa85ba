/*
 * Holds a check-user request whose URL is absolute and never goes through getNetUrl. The
 * constructor only stores its arguments, and connection() forwards them unchanged with no client
 * header or decoding.
 */
package com.dalrivo.networkrequest;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class RegisterUserName extends RequestBasis {
	private final String TAG = "srz-RegisterUserName:";
	private String mUrl = "http://member.example/interface/checkuser.aspx";
	private Context mContext = null;
	private RequestParams mParams = null;
	private int mType = 0;

	public RegisterUserName(Context context, RequestParams params, int type,
			int priority) {
		this.mContext = context;
		this.mParams = params;
		this.mType = type;
		this.mPriority = priority;
	}

	public boolean connection() {
		return connection(mContext, mParams, mType, mUrl);
	}
}
