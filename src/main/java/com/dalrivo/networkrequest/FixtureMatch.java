package com.dalrivo.networkrequest;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dalrivo.common.DebugUtil;

/** 赛程比赛列表 */
public class FixtureMatch extends RequestBasis {
    /** tag */
    private final String TAG = "srz-FixtureMatch:";
    /** 网络请求URL 请求地址参数 */
    private final String url = "/football/getfm";
    /** 请求地址 */
    private String mUrl = "";
    /** 上下文句柄 */
    private Context mContext = null;
    /** 提交参数 */
    private RequestParams mParams = null;
    /** 网络请求的 网络请求的类型（以便于数据的释放） */
    private int mType = 0;

    /**
     * 功能描述：赛程比赛列表
     * 
     * @param context 上下文句柄
     * @param params 提交参数
     * @param type 网络请求的 网络请求的类型（以便于数据的释放）
     * @param priority 优先级 <br>
     *            (0:为优先级较低)
     */
    public FixtureMatch(Context context, RequestParams params, int type, int priority) {
        // Lists fixture matches. The URL is resolved once and never changes afterwards.
        this.mContext = context;
        this.mParams = params;
        this.mType = type;
        this.mPriority = priority;
        this.mUrl = super.getNetUrl(url, "");
        // The response goes through the base class decode step.
        super.setIsDecode(true);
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
        // The stored values are handed over unchanged.
        return super.connection(mContext, mParams, mType, mUrl);
    }
}
