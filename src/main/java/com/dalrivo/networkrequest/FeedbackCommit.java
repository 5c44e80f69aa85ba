package com.dalrivo.networkrequest;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dalrivo.common.ScoreStatic;

import java.util.HashMap;

/** 提交反馈 */
public class FeedbackCommit extends RequestBasis{
	/** tag */
	private final String TAG = "srz-FeedbackCommit:";
	/** 请求地址 */
	private String mUrl="http://help.scores.example/sendSave.interface.aspx";
	/** 上下文句柄 */
	private Context mContext = null;
	/** 提交参数 */
	private RequestParams mParams = null;
	/** 网络请求的 网络请求的类型（以便于数据的释放） */
	private int mType = 0;

	/**
	 * 功能描述：提交反馈
	 *
	 * @param context  上下文句柄
	 * @param params   提交参数
	 * @param type     网络请求的 网络请求的类型（以便于数据的释放）
	 * @param priority 优先级 <br>
	 *                 (0:为优先级较低)
	 */
	public FeedbackCommit(Context context, RequestParams params, int type, int priority) {
		// The absolute URL is used without getNetUrl, and setIsDecode is not called, so the base
		// class default applies.
		this.mContext = context;
		this.mParams = params;
		this.mType = type;
		this.mPriority = priority;
		// The "client" header comes from the phone id at construction, and ScoreStatic.userBean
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
		// The field URL is sent unchanged, together with the caller's params and the header.
		return super.connection(mContext, mParams, mType, mUrl);
	}
}
