package com.dalrivo.networkrequest;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;

import java.util.HashMap;

/**
 * 功能描述: 获取我关注单场赔率列表
 * 
 */
public class AttentionOdds extends RequestBasis {
    /** tag */
    private final String TAG = "srz-AttentionOdds:";
    /** 网络请求URL 请求地址参数 */
    private final String URL = "/football/getao?";
    /** 请求地址 */
    private String mUrl = "";
    /** 上下文句柄 */
    private Context mContext = null;
    /** 提交参数 */
    private RequestParams mParams = null;
    /** 网络请求的 网络请求的类型（以便于数据的释放） */
    private int mType = 0;

    /**
     * 功能描述：获取我关注单场赔率列表
     * 
     * @param context 上下文句柄
     * @param params 提交参数
     * @param type 网络请求的 网络请求的类型（以便于数据的释放）
     * @param priority 优先级 <br>
     *            (0:为优先级较低)
     */
    public AttentionOdds(Context context, RequestParams params, int type, int priority) {
        this.mContext = context;
        this.mParams = params;
        this.mType = type;
        this.mPriority = priority;
        // The path ends in "?" and is passed to getNetUrl with that mark still on.
        this.mUrl = super.getNetUrl(URL, "");
        super.setIsDecode(true);
        // The "client" header is built once, from the phone id held when this object is created.
        // ScoreStatic.userBean must be non-null at that point, and later changes to it do not
        // affect this request.
        HashMap<String, String> mapHead = new HashMap<String, String>();
        mapHead.put("client", super.get_userIdMStr(ScoreStatic.userBean.get_userPhoneIdStr()));
        mHttpHead = mapHead;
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
        // The stored params, type and URL are handed over unchanged, together with the saved
        // header.
        return super.connection(mContext, mParams, mType, mUrl);
    }
}
