package com.dalrivo.networkrequest;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dalrivo.common.ScoreStatic;

import java.util.HashMap;

/** 获取反馈列表 */
public class FeedbackList extends RequestBasis{
	/** tag */
	private final String TAG = "srz-FeedbackList:";
	/** 请求地址 */
	private String mUrl="http://help.scores.example/feedback.interface.aspx";
	/** 上下文句柄 */
	private Context mContext = null;
	/** 提交参数 */
	private RequestParams mParams = null;
	/** 网络请求的 网络请求的类型（以便于数据的释放） */
	private int mType = 0;

	/**
	 * 功能描述：获取反馈列表
	 *
	 * @param context  上下文句柄
	 * @param params   提交参数
	 * @param type     网络请求的 网络请求的类型（以便于数据的释放）
	 * @param priority 优先级 <br>
	 *                 (0:为优先级较低)
	 */
	public FeedbackList(Context context, RequestParams params, int type, int priority) {
		// The absolute URL bypasses getNetUrl, and the decode flag is left at the base class
		// default.
		this.mContext = context;
		this.mParams = params;
		this.mType = type;
		this.mPriority = priority;
		// The "client" header is fixed at construction from the phone id, and ScoreStatic.userBean
		// must be non-null.
		HashMap<String, String> mapHead = new HashMap<String, String>();
		mapHead.put("client", super.get_userIdMStr(ScoreStatic.userBean.get_userPhoneIdStr()));
		mHttpHead = mapHead;
    }

	/** 功能描述：网络连接
	 *
	 * @return <br>
	 * true 连接成功 <br>
	 * false 连接失败 */
	public boolean connection() {
		// The field URL is sent unchanged with the caller's params.
		return super.connection(mContext, mParams, mType, mUrl);
	}
}
