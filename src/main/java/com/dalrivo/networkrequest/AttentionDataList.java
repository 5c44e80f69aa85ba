package com.dalrivo.networkrequest;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dalrivo.common.DebugUtil;

/**
 * 功能描述: 获取我的关注比赛列表的网络实现
 * 
 */
public class AttentionDataList extends RequestBasis {
    /** tag */
    private final String TAG = "srz-AttentionDataList:";
    /** 请求地址参数 */
    private final String URL_LIVE = "/football/getam";
    /** 请求地址 */
    private String mUrl = "";
    /** 上下文句柄 */
    private Context mContext = null;
    /** 提交参数 */
    private RequestParams mParams = null;
    /** 网络请求的 网络请求的类型（以便于数据的释放） */
    private int mType = 0;

    /**
     * 功能描述：获取我的关注比赛列表
     * 
     * @param context 上下文句柄
     * @param params 提交参数
     * @param type 网络请求的 网络请求的类型（以便于数据的释放）
     * @param priority 优先级 <br>
     *            (0:为优先级较低)
     */
    public AttentionDataList(Context context, RequestParams params, int type, int priority) {
        // The relative path is expanded by getNetUrl with an empty second argument. The response
        // goes through the base class decode step.
        this.mContext = context;
        this.mParams = params;
        this.mType = type;
        this.mPriority = priority;
        this.mUrl = super.getNetUrl(URL_LIVE, "");
        super.setIsDecode(true);
        // The full URL is logged so the resolved address can be checked.
        DebugUtil.debug(TAG, "获取我的关注比赛列表--网络连接的URL为:" + mUrl);
    }

    /**
     * 功能描述：网络连接
     * 
     * @return <br>
     *         true 连接成功 <br>
     *         false 连接失败
     */
    public boolean connection() {
        // The constructor only stores values; these are handed to the base class here. The result
        // comes straight from the base class.
        return super.connection(mContext, mParams, mType, mUrl);
    }
}
