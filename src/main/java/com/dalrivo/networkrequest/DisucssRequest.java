package com.dalrivo.networkrequest;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;

/**
 * 功能描述: 论坛评论统一的网络实现
 * 
 * 
 */
public class DisucssRequest extends RequestBasis {
	/** tag */
	private final String TAG = "srz-GetDisucssRequest:";
	/** 请求地址 */
	private String mUrl = "http://discuss.scores.example/getdiscussdata_b_and.aspx";
	/** 上下文句柄 */
	private Context mContext = null;
	/** 提交参数 */
	private RequestParams mParams = null;
	/** 网络请求的 网络请求的类型（以便于数据的释放） */
	private int mType = 0;

	/**
	 * 发表评论
	 * 
	 * @param context
	 *            上下句柄
	 * @param type
	 *            网络请求方式
	 * @param priority
	 *            优先级
	 * @param uid
	 *            用户ID
	 * @param gameid
	 *            游戏ID
	 * @param content
	 *            评论内容
	 * @param parentid
	 *            父ID
	 */
	public DisucssRequest(Context context, int type, int priority, String uid,
			String gameid, String content, int parentid) {
		// Posts a comment. Each of the three constructors picks its own endpoint and network type,
		// and each overwrites the field's initial URL.
		this.mContext = context;
		this.mType = type;
		this.mPriority = priority;
		String url = "http://discuss.scores.example/discuss_and.aspx";
		// The absolute URL is passed with "1", unlike the relative paths passed with "" in the
		// other requests.
		this.mUrl = super.getNetUrl(url, "1");
		// mParams is still null here because no constructor accepts params, so a new set is always
		// created.
		if (mParams == null) {
			mParams = new RequestParams();
		}
		// 连接类型
		mNetworkType = 1;
		mParams.put("Uid", uid);
		mParams.put("Gameid", gameid);
		mParams.put("Content", content);
		// parentid is sent as a decimal string, for example 12 becomes "12".
		mParams.put("Parentid", String.valueOf(parentid));
		DebugUtil.debug(TAG, "网络连接的URL为:" + mUrl);
	}

	/**
	 * 功能描述：获取投票和顶
	 * 
	 * @param context
	 *            上下文句柄
	 * @param type
	 *            网络请求的 网络请求的类型（以便于数据的释放）
	 * @param priority
	 *            优先级 <br>
	 *            (0:为优先级较低)
	 * @param uid
	 *            用户ID
	 * @param gameid
	 *            游戏ID
	 * @param voteobj
	 *            正文的ID
	 * @param votetype
	 *            投票的结果ID(1:类似：2:反对，3:中立，4:有用: ，5 可笑： 6 伤感 7 愤怒 8 : 路过)
	 * @param ht
	 *            让球，为空时提交"0"
	 */
	public DisucssRequest(Context context, int type, int priority, String uid,
			String gameid, String voteobj, int votetype, String ht) {
		this.mContext = context;
		this.mType = type;
		this.mPriority = priority;
		if (mParams == null) {
			mParams = new RequestParams();
		}
		// 连接类型
		mNetworkType = 1;
		String url = "http://discuss.scores.example/vote_and.aspx";
		this.mUrl = super.getNetUrl(url, "1");
		mParams.put("Gameid", gameid);
		mParams.put("Uid", uid);
		mParams.put("voteobj", voteobj);
		// votetype is sent as a decimal string, for example 3 becomes "3".
		mParams.put("votetype", String.valueOf(votetype));
		// Only null becomes "0"; an empty string is sent as it is.
		mParams.put("ht", ht == null ? "0" : ht);
		DebugUtil.debug(TAG, "网络连接的URL为:" + mUrl);
	}

	/**
	 * 功能描述：获取评论列表
	 * 
	 * @param context
	 *            上下文句柄
	 * @param type
	 *            网络请求的 网络请求的类型（以便于数据的释放）
	 * @param priority
	 *            优先级
	 * @param gameId
	 *            游戏ID
	 */
	public DisucssRequest(Context context, int type, int priority,
			String gameId) {
		this.mContext = context;
		this.mType = type;
		this.mPriority = priority;
		if (mParams == null) {
			mParams = new RequestParams();
		}
		// The comment list uses network type 2, while posting and voting use 1.
		mNetworkType = 2;
		String url = "http://discuss.scores.example/getdiscussdata_and.aspx";
		this.mUrl = super.getNetUrl(url, "1");
		// The uid comes from the current user at construction, so ScoreStatic.userBean must be
		// non-null.
		mParams.put("uid", ScoreStatic.userBean.get_userIdStr());
		mParams.put("id", gameId);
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
		return super.connection(mContext, mParams, mType, mUrl);
	}
}
