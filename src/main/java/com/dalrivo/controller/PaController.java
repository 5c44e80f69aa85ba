/*
 * Keeps the current pa id and content. handlerPA reads a backtick-separated record from the login
 * reply, and connectAndGetPA sends request type 103 for an id different from the current one,
 * first cancelling any earlier request.
 */
package com.dalrivo.controller;

import android.os.Handler;

import com.loopj.android.http.RequestParams;
import com.dalrivo.networkrequest.GetPA;

/**
 * 该类用于分析返回的"pa"(管理员想和SevenMScore里的所有用户的互动信息)数据
 *
 */
public class PaController {
    private static final String TAG = "xy-PaController:";
    //pa数据
    public String paID = "", PaContent = "";
    private String paID_TEMP = "";
    private String newPaId = "";
    private GetPA mGetPa = null;
    public Handler handler = null;

    public PaController() {
    }

    public PaController(Handler handler) {
        this.handler = handler;
    }

    /**
     * 处理pa
     *
     * @param pastr Pa数据
     */
    public void handlerPA(String pastr) {
        // Example: "12`a`b`text" sets newPaId to "12" and PaContent to "text". Fewer than four
        // fields leave newPaId "0" and PaContent unchanged. paID itself is not set here.
        String[] paStrs = pastr.split("`");
        newPaId = "0";
        if (paStrs.length > 3) {
            newPaId = paStrs[0];
            PaContent = paStrs[3];
        }

        if (!newPaId.equals(this.paID) && paStrs.length > 3) {
        }
    }

    /**
     * 发送请求，并获取PA数据
     *
     * @param paId PA数据ID
     */
    public void connectAndGetPA(String paId) {
        // A null, empty or unchanged id sends nothing. A null id passes the first two tests and
        // fails the last one.
        if (!this.paID.equals(paId) && !"".equals(paId) && paId != null) {
            RequestParams getPAParams = new RequestParams();
            getPAParams.put("s", paId);
            // Only one pa request is kept in flight; the requested id is held in paID_TEMP.
            if (mGetPa != null) {
                mGetPa.cancleRequest();
                mGetPa = null;
            }
            paID_TEMP = paId;
            mGetPa = new GetPA(null, getPAParams, 103, 2);
            mGetPa.connection();
        }
    }


    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public String getPaID() {
        return paID;
    }

    public void setPaID(String paID) {
        this.paID = paID;
    }

}
