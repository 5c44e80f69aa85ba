package com.dalrivo.networkrequest;

import android.content.Context;
import android.os.Message;

import com.loopj.android.http.RequestParams;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;

import java.util.HashMap;

/**
 * 功能描述: 设置我的关注列表
 * 
 */
public class AttentionSetMatch extends RequestBasis {
	/** tag */
	private final String TAG = "srz-AttentionSetMatch:";
	/** 网络请求URL 请求地址参数 */
	private final String URL = "/user/setfm?";
	/** 请求地址 */
	private String mUrl = "";
	/** 上下文句柄 */
	private Context mContext = null;
	/** 提交参数 */
	private RequestParams mParams = null;
	/** 网络请求的 网络请求的类型（以便于数据的释放） */
	private int mType = 0;

	/**
	 * This is passed only to the five-argument connection overload, which the other requests here
	 * do not use.
	 */
	private Message mMsg = null;

	/**
	 * 功能描述：设置我的关注列表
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
	public AttentionSetMatch(Context context, RequestParams params, int type,
			int priority, Message msg) {
		// The URL is resolved and the header built during construction, so the state of userBean
		// at that moment is what gets sent.
		this.mContext = context;
		this.mParams = params;
		this.mType = type;
		this.mPriority = priority;
		this.mMsg = msg;
		this.mUrl = super.getNetUrl(URL, "");
		// The "client" header is derived from the phone id, and ScoreStatic.userBean must be
		// non-null here.
		HashMap<String, String> mapHead = new HashMap<String, String>();
		mapHead.put("client", super.get_userIdMStr(ScoreStatic.userBean
				.get_userPhoneIdStr()));
		mHttpHead = mapHead;
		super.setIsDecode(true);
		DebugUtil.error(TAG, "我的关注：网络连接的URL为:" + mUrl);
	}

	/**
	 * 功能描述：网络连接
	 * 
	 * @return <br>
	 *         true 连接成功 <br>
	 *         false 连接失败
	 */
	public boolean connection() {
		// The Message goes to the base class along with the usual arguments.
		return super.connection(mContext, mParams, mType, mUrl, mMsg);
	}
}
