/*
 * Builds a login request from screen size, OS build fields and the SIM subscriber ID, sends it as
 * request type 100, and spreads the reply over shared state in ScoreStatic. The reply is split on
 * "};" into sections. Section 0 goes to handlerLogin, which sets the clock offset, server URL,
 * user phone id and date lists, then persists the ids. Section 2 goes to the version controller on
 * the first login only, 3 to the html version list, 4 to the pa controller and 5 to the odds
 * companies. onLoginStatusListener must be set before the reply arrives, since both result paths
 * call it directly.
 */
package com.dalrivo.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.dalrivo.common.DateTime;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.networkrequest.LoginRequest;
import com.dalrivo.networkrequest.RequestBasis;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * 该类用于分析Loading发送给服务器后返回的数据,并设置结果监听接口给相关操作使用
 *
 */
public class LoadingController {
    private static final String TAG = "xy-LoadingController:";
    //登录接口
    LoginRequest mLoginRequest = null;
    //登录结果状态的监听
    public OnLoginStatusListener onLoginStatusListener;

    public void setOnLoginStatusListener(OnLoginStatusListener onLoginStatusListener) {
        this.onLoginStatusListener = onLoginStatusListener;
    }

    //上下文
    public Context context;

    /**
     * 构造
     *
     * @param context
     */
    public LoadingController(Context context) {
        this.context = context;
    }

    /**
     * 连接并发送数据
     */
    public void connectAndSendUserInfo() {
        // "phone" is the value of Context.TELEPHONY_SERVICE; the manager may be null, so imsi and
        // phoneId fall back to empty strings below.
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        // Width and height joined with "x", e.g. 720 and 1280 give "720x1280".
        String wAh = (Integer.toString(ScoreStatic.pxWidth));
        wAh = wAh + "x" + (Integer.toString(ScoreStatic.pxHeight));
        String sys = Build.VERSION.RELEASE;
        String type = Build.MODEL;
        String version = ScoreStatic.VERSION;
        String user = Build.USER;
        long time = Build.TIME;
        String fingerprint = Build.FINGERPRINT;
        String host = Build.HOST;
        String display = Build.DISPLAY;
        String imsi = "";
        if (tm != null) {
            imsi = tm.getSubscriberId();
        }
        if (imsi == null) {
            imsi = "";
        }
        String phoneId = tm != null ? tm.getLine1Number() : null;
        if (phoneId == null) {
            phoneId = "";
        }
        // Values are encoded before they go into the map and the debug log. UTF-8 is a charset
        // every Java platform must support, so the catch is not reached for that reason.
        try {
            wAh = URLEncoder.encode(wAh, "UTF-8");
            sys = URLEncoder.encode(sys, "UTF-8");
            type = URLEncoder.encode(type, "UTF-8");
            version = URLEncoder.encode(version, "UTF-8");
            user = URLEncoder.encode(user, "UTF-8");
            fingerprint = URLEncoder.encode(fingerprint, "UTF-8");
            host = URLEncoder.encode(host, "UTF-8");
            display = URLEncoder.encode(display, "UTF-8");
            imsi = URLEncoder.encode(imsi, "UTF-8");
            phoneId = URLEncoder.encode(phoneId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // Only the eleven entries added up to here are copied into the shared loginParams.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("p", "1");
        paramsMap.put("r", wAh);
        paramsMap.put("s", sys);
        paramsMap.put("t", type);
        paramsMap.put("v", version);
        paramsMap.put("Au", user);
        paramsMap.put("At", String.valueOf(time));
        paramsMap.put("Af", fingerprint);
        paramsMap.put("Ah", host);
        paramsMap.put("Adis", display);
        paramsMap.put("Ahw", imsi);
        // The shared map and its 30-second timeouts are created only on the first call. Later
        // calls overwrite matching keys through putAll.
        if (ScoreStatic.loginParams == null) {
            ScoreStatic.loginParams = new HashMap<String, String>();
            ScoreStatic.CONNECT_TIMEOUT = 30 * 1000;
            ScoreStatic.READ_TIMEOUT = 30 * 1000;
        }
        ScoreStatic.loginParams.putAll(paramsMap);

        // Added after the copy, so loginParams never holds isall, version or num. num reads the pa
        // id, so ScoreStatic.paController must already exist.
        paramsMap.put("isall", "1");
        paramsMap.put("version", ScoreStatic.VERSION);
        paramsMap.put("num", ScoreStatic.paController.getPaID());
        DebugUtil.debug(TAG, "系统:--wAh:" + wAh + "--sys:" + sys + "--type:" + type
                + "--version:" + version + "--user:" + user + "--time:" + time + "--fingerprint:" + fingerprint + "---host:" + host + "--display:" + display + "--imsi:" + imsi + "更新软件版本的数据:" + ScoreStatic.VERSION);
        // 100 is the type the callbacks switch on; the listener is attached before connection() so
        // no reply can be missed.
        mLoginRequest = new LoginRequest(null, ScoreCommon.getParamsFromMap(paramsMap), 100, 2);
        mLoginRequest.setOnNetworkReturnDataListener(mOnNetworkHandler);
        mLoginRequest.connection();
    }

    /**
     * 登录网络接口回调监听
     */
    RequestBasis.OnNetworkReturnDataListener mOnNetworkHandler = new RequestBasis.OnNetworkReturnDataListener() {

        // Any type other than 100 is ignored. The body is decoded with the platform default
        // charset.
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, int type, Message msg) {
            DebugUtil.error(TAG, "登录服务器返回：onSuccess");
            String responseText = "";
            responseText = new String(responseBody);
            switch (type) {
                case 100:
                    // Limit -1 keeps trailing empty sections. For example,
                    // "{a};{b};{c};{d};{e};{f}" gives six pieces, which passes the length check;
                    // five or fewer pieces count as a failed login.
                    String[] loginStrs = responseText.split("\\}\\;", -1);
                    if (loginStrs.length > 5) {
                        handlerLogin(loginStrs[0].replace("{", "").replace("}", "").split(";", -1));
                        // isLogin is set true a few lines below, so the version section is handled
                        // only on the first successful login in the process.
                        if (!ScoreStatic.isLogin) {
                            ScoreStatic.versionController.handlerVersion(loginStrs[2].replace("{", "").replace("}", ""));
                        }
                        handlerHtmlVersion(loginStrs[3].replace("{", "").replace("}", ""));
                        ScoreStatic.paController.handlerPA(loginStrs[4].replace("{", "").replace("}", ""));
                        OddsController.handlerOddsCompany(loginStrs[5].replace("{", "").replace("}", ""));
                        ScoreStatic.isLogin = true;
                        ScoreStatic.isGetData = true;
                        onLoginStatusListener.onLoginSucess();
                    } else {
                        // A reply with too few sections is treated like a failure: tip code -1 and
                        // onLoginFail.
                        ScoreStatic.isGetData = false;
                        ToastController.AllTip(context, -1);
                        onLoginStatusListener.onLoginFail();
                    }
                    // Success restores 30-second timeouts, undoing the 15-second values set by
                    // onFailure.
                    ScoreStatic.CONNECT_TIMEOUT = 30 * 1000;
                    ScoreStatic.READ_TIMEOUT = 30 * 1000;
                    break;

            }
        }

        // The tip code comes from msg.what, or is -1 without a message. Timeouts drop to 15
        // seconds for the next attempt and are restored to 30 on the next success.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error, int type, Message msg) {
            DebugUtil.error(TAG, "登录服务器返回：onFailure");
            switch (type) {
                case 100:
                    ScoreStatic.isGetData = false;
                    if (msg != null) {
                        ToastController.AllTip(context, msg.what);
                    } else {
                        ToastController.AllTip(context, -1);
                    }
                    onLoginStatusListener.onLoginFail();
                    ScoreStatic.CONNECT_TIMEOUT = 15 * 1000;
                    ScoreStatic.READ_TIMEOUT = 15 * 1000;
                    break;

            }
        }

        // These three callbacks only log; the login listener is not told about them.
        @Override
        public void onNoData(Context context) {
            DebugUtil.error(TAG, "登录服务器返回：onNoData");
        }

        @Override
        public void onServiceError(Context context) {
            DebugUtil.error(TAG, "登录服务器返回：onServiceError");
        }

        @Override
        public void onNoNetWork(Context context) {
            DebugUtil.error(TAG, "登录服务器返回：onNoNetWork");
        }

    };

    /**
     * 处理获得的的登录数据
     *
     * @param strs 登录数据
     */
    public void handlerLogin(String[] strs) {
        // At least seven fields are needed: 0 and 1 numbers for the clock offset, 2 the phone id,
        // 3 the server host, 4 the server time, 5 and 6 the finished and fixture dates. Shorter
        // input changes nothing.
        if (strs.length > 6) {
            DateTime serverTime = new DateTime(strs[4]);
            if (ScoreCommon.isNumber(strs[0]) && ScoreCommon.isNumber(strs[1])) {
                // Example: strs[0] = 1000, server time 900 and strs[1] = 50 give 1000 - 900 + 50 =
                // 150. If either field is not numeric, the previous offset stays.
                ScoreStatic.differenceTimeLng = (Long.parseLong(strs[0]) - serverTime.getTime()) + Long.parseLong(strs[1]);
            }
            String server = "http://" + strs[3];
            ScoreStatic.userBean.set_userPhoneIdStr(strs[2]);
            String[] temp = server.split("[.]");
            if (temp.length > 3) {
                ScoreStatic.SERVER_URL = server;
            }
            ScoreCommon.initFinishedDate(strs[5]);
            ScoreCommon.initFixtureDate(strs[6]);

            ScoreStatic.logined = true;
            saveUserInfo();
        }
    }

    /**
     * Writes the phone id and pa id to the "phone_key_5" preferences in mode 0 (private). commit()
     * writes synchronously on the calling thread.
     */
    public void saveUserInfo() {
        SharedPreferences sp0 = context.getSharedPreferences("phone_key_5", 0);
        SharedPreferences.Editor editor0 = sp0.edit();
        editor0.putString("phone_id_key", ScoreStatic.userBean.get_userPhoneIdStr());
        editor0.putString("pa_id", ScoreStatic.paController.getPaID());
        editor0.commit();
    }

    /**
     * 登录结果状态的监听接口
     */
    public interface OnLoginStatusListener {
        /**
         * 登录成功
         */
        void onLoginSucess();

        /**
         * 登录失败
         */
        void onLoginFail();
    }

    /**
     * 处理获得的版本
     *
     * @param html 版本
     */
    public void handlerHtmlVersion(String html) {
        // Comma-separated list, e.g. "a,b,c" becomes three entries. An empty string gives one
        // empty entry.
        ScoreStatic.htmlTempStrs = html.split(",");
    }


}
