package com.dalrivo.networkrequest;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;

/** 广告位的网络实现 */
public class GetAD extends RequestBasis {
    /** tag */
    private final String TAG = "srz-GetAD:";
    /** 请求地址 */
    private String mUrl = "/public/advr/";
    /** 上下文句柄 */
    private Context mContext = null;
    /** 提交参数 */
    private RequestParams mParams = null;
    /** 网络请求的 网络请求的类型（以便于数据的释放） */
    private int mType = 0;

    /**
     * 功能描述：广告位
     * 
     * @param context 上下文句柄
     * @param params 提交参数
     * @param type 网络请求的 网络请求的类型（以便于数据的释放）
     * @param priority 优先级 <br>
     *            (0:为优先级较低)
     */
    public GetAD(Context context, RequestParams params, int type, int priority) {
        // 网址为：服务地址 + /public/advr/1_1_语言ID.js
        this.mUrl = ScoreStatic.settingData.getServiceUrl() + mUrl + "1" + "_" + "1" + "_"
                + ScoreStatic.LANGUAGE_ID + ".js";
        // The URL above is already absolute and skips getNetUrl. With LANGUAGE_ID 2 it ends in
        // "/public/advr/1_1_2.js". The service address and language are read only here.
        this.mContext = context;
        this.mParams = params;
        this.mType = type;
        this.mPriority = priority;
        // The .js response is not decoded, unlike the football endpoints.
        super.setIsDecode(false);
        // 连接类型
        mNetworkType = 2;
        DebugUtil.debug(TAG, "广告网络连接的URL为:" + mUrl);
    }

    /**
     * 功能描述：网络连接
     * 
     * @return <br>
     *         true 连接成功 <br>
     *         false 连接失败
     */
    public boolean connection() {
        // The base class receives the stored params, which may be null.
        return super.connection(mContext, mParams, mType, mUrl);
    }
}
