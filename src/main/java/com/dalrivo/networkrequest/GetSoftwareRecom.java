/*
 * Fetches the software recommendation list script. It picks a language-specific file when
 * ScoreStatic.LANGUAGE_ID is above 2 and the default list1.js otherwise.
 */
package com.dalrivo.networkrequest;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

public class GetSoftwareRecom extends RequestBasis {
	private final String TAG = "srz-GetSoftwareRecom:";
	private String mUrl = "/public/recommandsoft/list1.js";
	private Context mContext = null;
	private RequestParams mParams = null;
	private int mType = 0;
	
	public GetSoftwareRecom(Context context, RequestParams params, int type,
			int priority) {
		// Set to 2 before anything else, as LoginRequest also does; this request sets no client
		// header and no decoding.
		this.mNetworkType = 2;
		this.mContext = context;
		this.mParams = params;
		this.mType = type;
		this.mPriority = priority;
		// For example, a langueStr of "xx" gives /public/recommandsoft/xx_list1.js, which
		// getNetUrl then resolves.
		if (ScoreStatic.LANGUAGE_ID > 2) {
			mUrl = "/public/recommandsoft/"+ ScoreLangue.langueStr
					+ "_list1.js";
		}
		mUrl = super.getNetUrl(mUrl, "");
		DebugUtil.debug(TAG, "网络连接的URL为:" + mUrl);
	}

	public boolean connection() {
		return connection(mContext, mParams, mType, mUrl);
	}

}
