package com.dalrivo.networkrequest;

import android.content.Context;

import com.dalrivo.common.DebugUtil;

/** 获取任意网址图片的接口实现 */
public class GetImage extends RequestBasis {
	/** tag */
	private final String TAG = "srz-GetImage:";
	/** 请求地址 */
	private String mUrl = "";
	/** 上下文句柄 */
	private Context mContext = null;
	/** 网络请求的 网络请求的类型（以便于数据的释放） */
	private int mType = 0;

	/**
	 * 功能描述：获取图片
	 * 
	 * @param context
	 *            上下文句柄
	 * @param url
	 *            图片的URL
	 * @param type
	 *            网络请求的 网络请求的类型（以便于数据的释放）
	 * @param priority
	 *            优先级 <br>
	 *            (0:为优先级较低)
	 */
	public GetImage(Context context, String url, int type, int priority) {
		this.mContext = context;
		this.mType = type;
		this.mPriority = priority;
		mNetworkType = 2;
		// The caller's URL is expanded with "1". Decoding is off, and the network type is 2.
		this.mUrl = super.getNetUrl(url, "1");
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
		// No params are ever sent, since this class never stores any.
		return super.connection(mContext, null, mType, mUrl);
	}
}
