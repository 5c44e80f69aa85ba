package com.dalrivo.networkrequest;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dalrivo.common.DebugUtil;

/** 获取资料库数据 */
public class GetDatabase extends RequestBasis {
	/** tag */
	private final String TAG = "srz-GetDatabase:";
	/** 请求地址 */
	private String mUrl = "http://data.mobi.scores.example/read/data_index.php";
	/** 上下文句柄 */
	private Context mContext = null;
	/** 提交参数 */
	private RequestParams mParams = null;
	/** 网络请求的 网络请求的类型（以便于数据的释放） */
	private int mType = 0;

	/**
	 * 功能描述：获取资料库数据
	 * 
	 * @param context
	 *            上下文句柄
	 * @param params
	 *            提交参数
	 * @param type
	 *            网络请求的 网络请求的类型（以便于数据的释放）
	 * @param priority
	 *            优先级 <br>
	 *            (0:为优先级较低)
	 */
	public GetDatabase(Context context, RequestParams params, int type,
			int priority) {
		this.mContext = context;
		this.mParams = params;
		this.mType = type;
		this.mPriority = priority;
		// The field's initial URL is expanded with "1" and then replaced, so each new instance
		// starts again from the initial value.
		this.mUrl = super.getNetUrl(mUrl, "1");
		mNetworkType = 2;
		// Decoding is off, and the network type is 2.
		super.setIsDecode(false);
		DebugUtil.debug(TAG, "网络连接的URL为:" + mUrl);
	}

	/**
	 * 功能描述：网络连接
	 * 
	 * @return <br>
	 *         true 连接成功 <br>
	 *         false 连接失败
	 */
	public boolean connection() {
		// The stored values are handed to the base class.
		return super.connection(mContext, mParams, mType, mUrl);
	}
}
