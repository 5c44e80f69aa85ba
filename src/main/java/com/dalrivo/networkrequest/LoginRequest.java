/*
 * Logs in in two steps. connection() first posts to SERVER_URL plus /getKey, and only a successful
 * reply of the form prefix,key lets it call the inherited connection with the login URL. The reply
 * updates shared state in ScoreStatic (DECODE_KEY, Server_Id and the saved service id) before the
 * client header is rebuilt and the login is sent. Any failure, whether from the network or from
 * parsing, ends in onServerError with a message whose what is -1.
 */
package com.dalrivo.networkrequest;

import android.content.Context;
import android.os.Message;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;

import java.util.HashMap;

import org.apache.http.Header;

public class LoginRequest extends RequestBasis {
	private final String TAG = "srz-LoginRequest:";
	private String mUrl = "";
	protected final String LOGIN_URL = "/user/login";
	private Context mContext = null;
	private RequestParams mParams = null;
	private int mType = 0;
	/**
	 * Outer instance reference used from inside the anonymous response handler.
	 */
	private LoginRequest obj = this;

	public LoginRequest(Context context, RequestParams params, int type,
			int priority) {
		this.mContext = context;
		this.mParams = params;
		this.mType = type;
		this.mPriority = priority;
		this.mNetworkType = 2;
		mUrl = super.getNetUrl(LOGIN_URL, "");
		// Null params are replaced with an empty RequestParams, so the inherited connection later
		// always gets an object.
		if (mParams == null) {
			mParams = new RequestParams();
		}
		super.setIsDecode(true);
		DebugUtil.debug(TAG, "网络连接的URL为:" + mUrl);
	}

	public void connection() {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = ScoreStatic.SERVER_URL + "/getKey";
		client.post(url, new AsyncHttpResponseHandler() {

			@Override
			public boolean getUseSynchronousMode() {
				return false;
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Message msg = Message.obtain();
				if (msg == null) {
					msg = new Message();
				}
				msg.what = -1;
				obj.onServerError(mContext, false, null, null, null, mType,
						msg);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				boolean getKeyRet = false;
				String str = new String(responseBody);
				DebugUtil.debug(TAG, "getKey返回：" + str);
				// Only the first comma splits the reply. "a,k1" gives road "a", DECODE_KEY "k1"
				// and Server_Id 2, and "b,..." gives Server_Id 1. Any other prefix keeps the
				// previous Server_Id, and a reply with no comma counts as failure.
				int index = str.indexOf(',');
				if (index < 0) {
					DebugUtil.debug(TAG, "index小于0");
					getKeyRet = false;
				} else {
					String road = str.substring(0, index);
					ScoreStatic.DECODE_KEY = str.substring((index + 1));
					if ("b".equals(road)) {
						ScoreStatic.Server_Id = 1;
					} else if ("a".equals(road)) {
						ScoreStatic.Server_Id = 2;
					}
					ScoreStatic.settingData.setServiceId(ScoreStatic.Server_Id);
					getKeyRet = true;
				}
				DebugUtil.debug(TAG, "getKeyRet的结果为:" + getKeyRet);
				if (getKeyRet) {
					DebugUtil.debug(TAG, "getKey成功，开始登陆");
					String id = obj.get_userIdMStr(ScoreStatic.userBean
							.get_userPhoneIdStr());
					DebugUtil.debug(TAG, "id为:" + id);
					// When the id is empty, the earlier header map is kept unchanged.
					if (id != null && id.length() > 0) {
						// 更新userid
						HashMap<String, String> httpHead = new HashMap<String, String>();
						httpHead.put(
								"client",
								obj.get_userIdMStr(ScoreStatic.userBean
										.get_userPhoneIdStr()));
						obj.mHttpHead = httpHead;
					}
					obj.connection(mContext, mParams, mType, mUrl);
				} else {
					Message msg = Message.obtain();
					if (msg == null) {
						msg = new Message();
					}
					msg.what = -1;
					obj.onServerError(mContext, false, null, null, null, mType,
							msg);
				}
			}
		});
	}
}
