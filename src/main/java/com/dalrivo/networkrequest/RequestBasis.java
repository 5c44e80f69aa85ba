/*
 * Base class for one app request: a subclass calls connection with a context, optional params, a
 * type code and a URL; it checks the network, builds one response handler per instance and queues
 * a NetworkRequestBean on the shared ScoreStatic.mNetworkController. A successful body is
 * optionally decrypted, then onReceiveData handles the "{}" and RELOGIN markers and the login type
 * 100, and onSuccess sends empty bodies to onNoData and others to the listener. Failures retry or
 * are reported through onFailure, onNoData, onServerError or onNoNetWork, each with its own
 * negative code. State is shared through ScoreStatic (SERVER_URL, DECODE_KEY, loginParams) and the
 * controller's maps keyed by type.
 */
package com.dalrivo.networkrequest;

import android.content.Context;
import android.os.Message;
import android.os.SystemClock;

import com.rennovex.security.CipherService;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.dalrivo.beans.NetworkRequestBean;
import com.dalrivo.common.DateTime;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.NetStateController;
import com.dalrivo.controller.ToastController;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.NoHttpResponseException;

public abstract class RequestBasis {

	private final String TAG = "RequestBasis:";
	public OnNetworkReturnDataListener onNetworkReturnDataListener;

	/**
	 * 网络请求结果回调
	 *
	 */
	public interface OnNetworkReturnDataListener {
		/**
		 * Implementers receive every outcome here or in onFailure; the base class reports no
		 * network, empty data and server errors through onFailure with codes -3, -2 and -1, and
		 * does not call onServiceError, onNoData or onNoNetWork itself.
		 */
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, int type, Message msg);

		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error, int type, Message msg);

		public void onServiceError(Context context);
		/**
		 * 返回数据为null时调用
		 *
		 * @param context
		 */
		public void onNoData(Context context);

		public void onNoNetWork(Context context);

	}

	public interface OnNetworkBinaryReturnDataListener {
	}

	/**
	 * 是否显示请求失败的Taost
	 */
	public boolean isShowToastServiceError = true;
	/**
	 * 是否显示无数据列表为空的taost
	 */
	public boolean isShowToastNoData = true;
	/**
	 * 是否显示网络不通的Toast
	 */
	public boolean isShowToastNoNetWork = true;

	/**
	 * 数据为空时是否重试
	 */
	public boolean enableRetryWithNoData = false;

	/**
	 * 网络请求类型
	 */
	public int mNetworkType = 1;
	/**
	 * 网络请求线程优先级
	 */
	public int mPriority = 1;
	/**
	 * 当前重试次数
	 */
	private int mCurrRetry = 0;
	/**
	 * 当前重登次数
	 */
	private int mReloginCount = 0;
	/**
	 * 需要使用到的上下文
	 */
	private Context mContext = null;
	/**
	 * 请求结果处理Handler
	 */
	private AsyncHttpResponseHandler mHandler = null;
	/**
	 * 任务类型
	 */
	private int mType = 0;
	/**
	 * 请求参数集
	 */
	private RequestParams mParams = null;
	/**
	 * 链接url
	 */
	private String mUrl = "";

	/**
	 * 回调时携带的消息
	 */
	private Message mMsg = null;

	/**
	 * 请求包的头信息
	 */
	protected HashMap<String, String> mHttpHead = null;

	/*
	 * 根据该标志位，判断是否需要进行编解码
	 */
	private boolean isDecode = false;

	protected boolean flag = true;

	/**
	 * Stores msg in mMsg so that onReceiveData and the type-106 failure path pass it back to the
	 * listener.
	 */
	protected boolean connection(Context context, final RequestParams params, final int type, final String url,
			Message msg) {
		mMsg = msg;
		return connection(context, params, type, url);
	}

	/**
	 * Returns false when there is no network, after onNoNetWork has already notified the listener;
	 * otherwise it resets the retry counter and queues the first attempt.
	 */
	protected boolean connection(Context context, final RequestParams params, final int type, final String url) {
		boolean ret = false;
		mContext = context;
		mParams = params;
		mType = type;
		mUrl = url;
		if (!checkNet(mContext)) {
			onNoNetWork(mContext, isShowToastNoNetWork);
		} else {
			// The handler is built only once per instance and reused by every retry; its callbacks
			// read mType and isDecode from the fields at the time they run.
			if (mHandler == null) {
				mHandler = new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						delNetworkNrbMap();
						Message msg = Message.obtain();
						if (msg == null) {
							msg = new Message();
						}
						// Only NoHttpResponseException is retried, and retry() both checks the
						// limit and queues the new attempt. Trace: connection sets mCurrRetry to 0
						// and retry() makes it 1; the first such failure queues again and makes it
						// 2; the next failure finds 2 < 2 false and is reported with what = -1.
						if (error != null && error.getClass() == NoHttpResponseException.class && RequestBasis.this.retry()) {
							sendRetryMessage(1);
						} else {
							msg.what = -1;
							DebugUtil.error("RequestBasis:", "登录服务器返回：发送onFailure");
							RequestBasis.this.onFailure(statusCode, headers, responseBody, error, mType, msg);
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						DebugUtil.debug("RequestBasis:", "调用" + mType + "onFinish");
					}

					@Override
					public void onProgress(int bytesWritten, int totalSize) {
						super.onProgress(bytesWritten, totalSize);
						long nowTime = SystemClock.elapsedRealtime();
						// Records the last progress time for this type; delNetworkNrbMap clears it
						// when the request ends.
						ScoreStatic.mNetworkController.nrbIndexMap.put(mType, nowTime);
						DebugUtil.debug("RequestBasis:", "调用" + mType + "onProgress");
					}

					@Override
					public void onStart() {
						super.onStart();
						DebugUtil.debug("RequestBasis:", "调用" + mType + "onStart");
					}

					@Override
					public void onSuccess(int httpStatus, Header[] headers, byte[] responseBody) {
						DebugUtil.debug("RequestBasis:", "服务器返回的数据为:" + new String(responseBody));
						delNetworkNrbMap();
						// Encrypted bodies go through decodeStr, which also ends in onReceiveData.
						if (isDecode) {
							DebugUtil.debug("RequestBasis:", "需要解密");
							decodeStr(httpStatus, responseBody);
						} else {
							DebugUtil.debug("RequestBasis:", "不需要解密");
							onReceiveData(httpStatus, responseBody);
						}
					}

					@Override
					public boolean getUseSynchronousMode() {
						return false;
					}

				};
			}
			mCurrRetry = 0;
			retry();
			ret = true;
		}

		return ret;
	}

	/**
	 * Drops this type's entries from the controller's tracking maps; both handler outcomes call it
	 * before they report.
	 */
	public void delNetworkNrbMap() {
		ScoreStatic.mNetworkController.nrbIndexMap.remove(Integer.valueOf(this.mType));
		ScoreStatic.mNetworkController.nrbMap.remove(Integer.valueOf(this.mType));
	}

	/**
	 * 尝试重新连接方法
	 *
	 * @return 是否启动重试
	 */
	public boolean retry() {
		boolean ret = true;
		if (mCurrRetry < 2) {
			mCurrRetry++;
			if (this.mParams == null) {
				NetworkRequestBean tasks = new NetworkRequestBean(mContext, mPriority, mHandler, mUrl, mNetworkType,
						mType, mHttpHead);
				ScoreStatic.mNetworkController.putTask(tasks);
			} else {
				NetworkRequestBean tasks = new NetworkRequestBean(mContext, mPriority, mParams, mHandler, mUrl,
						mNetworkType, mType, mHttpHead);
				ScoreStatic.mNetworkController.putTask(tasks);
			}
		} else {
			ret = false;
		}
		return ret;
	}

	public void cancleRequest() {
		ScoreStatic.mNetworkController.removeRequest(mContext, mType);
	}

	public void setOnNetworkReturnDataListener(OnNetworkReturnDataListener onNetworkReturnDataListener) {
		this.onNetworkReturnDataListener = onNetworkReturnDataListener;
	}

	/**
	 * 请求执行成功处理
	 * 
	 * @param statusCode
	 * @param headers
	 * @param responseBody
	 * @param type
	 * @param msg
	 */
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, int type, Message msg) {

		if (onNetworkReturnDataListener != null) {

			// Empty bodies are retried only when enableRetryWithNoData is set and the counter
			// allows it; otherwise they become a -2 failure through onNoData.
			if (new String(responseBody).equals("")) {
				DebugUtil.debug("RequestBasis:", "获取到空数据，是否提示:" + isShowToastNoData + "线程标识:" + type + "是否开启重试:"
						+ enableRetryWithNoData);
				if (enableRetryWithNoData) {
					if (retry()) {
						return;
					} else {
						DebugUtil.debug("RequestBasis:", "获取到空数据，重试计数超过最大值");
					}
				}
				onNoData(mContext, isShowToastNoData, headers, responseBody, null, type, msg);
			} else {
				DebugUtil.error("RequestBasis:", "成功获取数据，回调给界面");
				// Resets the counter so that a later empty body can be retried again.
				mCurrRetry = 0;
				onNetworkReturnDataListener.onSuccess(statusCode, headers, responseBody, type, msg);
			}
		}
	}

	/**
	 * 请求执行失败处理
	 *
	 * @param statusCode
	 * @param headers
	 * @param responseBody
	 * @param error
	 * @param type
	 */
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error, int type, Message msg) {
		DebugUtil.error("RequestBasis:", "登录服务器返回：发送onFailure1");
		if (onNetworkReturnDataListener != null) {
			// For type 106 the listener gets the Message stored by connection, with what set to
			// -1, instead of the one passed in.
			if (type == 106) {
				DebugUtil.error("RequestBasis:", "登录服务器返回：发送onFailure2");
				mMsg.what = -1;
				onNetworkReturnDataListener.onFailure(statusCode, headers, responseBody, error, type, mMsg);
			} else {
				DebugUtil.error("RequestBasis:", "登录服务器返回：发送onFailure3");
				onNetworkReturnDataListener.onFailure(statusCode, headers, responseBody, error, type, msg);
			}
		}
		DebugUtil.error("RequestBasis:", "登录服务器返回：发送onFailure4");
	}

	/**
	 * 一般情况为断网处理
	 *
	 * @param context
	 * @param isShowToast
	 */
	public void onNoNetWork(Context context, boolean isShowToast) {
		if (isShowToast) {
			ToastController.AllTip(context, -3);
		}
		// Message.obtain reuses a pooled message; the null check falls back to a new one.
		Message msg = Message.obtain();
		if (msg == null) {
			msg = new Message();
		}
		msg.what = -3;
		if (onNetworkReturnDataListener != null) {
			onNetworkReturnDataListener.onFailure(-3, null, null, null, mType, msg);
		}
	}

	/**
	 * 数据为空时调用，以-2回调失败
	 *
	 * @param context
	 * @param isShowToast
	 */
	public void onNoData(Context context, boolean isShowToast, Header[] headers, byte[] responseBody, Throwable error,
			int type, Message msg) {

		if (isShowToast) {
			ToastController.AllTip(context, -2);
		}
		// A caller's Message is reused and its what is overwritten; a new one is obtained only
		// when msg is null.
		if (msg == null) {
			msg = Message.obtain();
		}
		msg.what = -2;
		if (onNetworkReturnDataListener != null) {
			onNetworkReturnDataListener.onFailure(-2, headers, responseBody, error, type, msg);
		}

	}

	/**
	 * 服务器出错时调用，以-1回调失败
	 *
	 * @param context
	 * @param isShowToast
	 */
	public void onServerError(Context context, boolean isShowToast, Header[] headers, byte[] responseBody,
			Throwable error, int type, Message msg) {

		// Toasts with code -2, the same as onNoData, but reports -1 to the listener.
		if (isShowToast) {
			ToastController.AllTip(context, -2);
		}
		if (msg == null) {
			msg = Message.obtain();
		}
		msg.what = -1;
		if (onNetworkReturnDataListener != null) {
			onNetworkReturnDataListener.onFailure(-1, headers, responseBody, error, type, msg);
		}
	}

	/**
	 * 检测返回网络连接状态
	 *
	 * @return 当前网络状态
	 */
	public static boolean checkNet(Context context) {
		// Ignores context and reads the cached state in NetStateController.
		return NetStateController.getNetState();
	}

	/**
	 * 返回接口完整地址
	 *
	 * @return _urlStr
	 */
	protected String getNetUrl(String _urlStr, String serverUrl) {
		// An empty serverUrl prefixes ScoreStatic.SERVER_URL, "1" leaves the path as it is, and
		// any other value is used as the prefix. For example, getNetUrl("/user/login", "") returns
		// SERVER_URL + "/user/login".
		if (serverUrl.length() == 0) {
			DebugUtil.error("RequestBasis:", "当前服务器:" + ScoreStatic.SERVER_URL);
			_urlStr = ScoreStatic.SERVER_URL + _urlStr;
		} else {
			if (!serverUrl.equals("1")) {
				_urlStr = serverUrl + _urlStr;
			}
		}
		return _urlStr;

	}

	protected String get_userIdMStr(String _userIdStr) {
		// Appends ";0" to the id before encoding it with the current DECODE_KEY.
		return ScoreCommon.encodeUserID(_userIdStr + ";0", ScoreStatic.DECODE_KEY);
	}

	private void onReceiveData(int httpStatus, byte[] responseBody) {
		String getKey = new String(responseBody);
		DebugUtil.debug(this.TAG, "getKey==" + getKey);
		// "{}" is passed on unchanged; an empty body falls through to the last branch and becomes
		// a -2 through onSuccess.
		if ("{}".equals(getKey)) {
			onSuccess(httpStatus, null, responseBody, mType, mMsg);
		} else if ("{RELOGIN}".equals(getKey) || "{RELOGIN}" == getKey || getKey.indexOf("RELOGIN}") > 0) {
			DebugUtil.debug(this.TAG, "进入重登机制");
			// With saved login parameters, SERVER_URL is reset to ScoreStatic.SERVICE, relogin
			// runs, and the caller then receives "{}" instead of the marker body.
			if (ScoreStatic.loginParams != null && ScoreStatic.loginParams.size() > 0) {
				ScoreStatic.SERVER_URL = ScoreStatic.SERVICE;
				relogin();
				onSuccess(httpStatus, null, "{}".getBytes(), mType, mMsg);
			} else {
				DebugUtil.debug(this.TAG, "登录参数为空，无法进入重登机制");
				onServerError(mContext, isShowToastServiceError, null, responseBody, null, mType, mMsg);
			}
		} else {
			if (mType == 100) {
				/**
				 * 当前手机时间 + (登录请求时间差距/2) + 服务器返回数据
				 */
				getKey = new Date().getTime() + ";" + this.get_differenceTimelng() + ";" + getKey;
				responseBody = getKey.getBytes();
				DebugUtil.debug(this.TAG, "THREAD_LOGIN_INT：" + getKey);
			}
			onSuccess(httpStatus, null, responseBody, mType, mMsg);
		}
	}

	protected void setIsDecode(boolean isDecode) {
		this.isDecode = isDecode;
	}

	protected void setIsEncode(boolean isEncode) {
	}

	public void decodeStr(int httpStatus, byte[] responseBody) {
		String body = new String(responseBody);
		String decodeResult = "";
		// When flag is true and decryption works, the plaintext is handled. A failed decryption
		// passes "-1" on, and with flag false an empty body is passed on, which ends as a -2
		// no-data failure.
		if (this.flag) {
			decodeResult = decodeSonStr(body, httpStatus);
			/** 有可能解密失败 */
			if (!decodeResult.equals("-1")) {
				DebugUtil.debug(this.TAG, "getKey--*");
				this.onReceiveData(httpStatus, decodeResult.getBytes());
				return;
			}
		}
		this.onReceiveData(httpStatus, decodeResult.getBytes());
	}

	/**
	 * 根据指定的密钥解密数据
	 *
	 * @param encryptStr 待解密的数据
	 * @return 解密后的数据，失败时返回"-1"
	 */
	private String decodeSonStr(String encryptStr, int httpStatus) {
		String ret;
		DebugUtil.debug(this.TAG, "getKey--" + encryptStr);
		try {
			ret = CipherService.decrypt(encryptStr, ScoreStatic.DECODE_KEY);
		} catch (Exception e) {
			getKey(httpStatus);
			ret = "-1";
		}
		return ret;
	}

	/**
	 * On success DECODE_KEY becomes the text after the first comma, or the whole body when there
	 * is no comma, because indexOf returns -1 and substring(0) is used. On failure it retries
	 * while getKeyCount is 0 or 1, which makes three requests in all, and then sends an empty body
	 * through onReceiveData. The counter is not reset anywhere in this class.
	 */
	private void getKey(final int httpStatus) {
		final String urlStr = ScoreStatic.SERVER_URL + "/getKey";
		AsyncHttpClient mClient = new AsyncHttpClient();
		mClient.get(urlStr, new AsyncHttpResponseHandler() {

			@Override
			public boolean getUseSynchronousMode() {
				return false;
			}

			// 服务端返回的数据，第一个逗号之后为密钥
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				keyStr = new String(responseBody);
				int getIndex = keyStr.indexOf(',');
				ScoreStatic.DECODE_KEY = keyStr.substring(getIndex + 1);
				DebugUtil.debug(TAG, "getKey");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (getKeyCount <= 1) {
					getKeyCount++;
					getKey(httpStatus);
				} else {
					onReceiveData(httpStatus, "".getBytes());
				}
			}
		});
	}

	String keyStr = null;
	int getKeyCount = 0;

	/**
	 * Half the round trip of the last relogin in milliseconds, set by its callbacks or the setter;
	 * type 100 responses include it.
	 */
	private long _differenceTimelng;

	public long get_differenceTimelng() {
		return _differenceTimelng;
	}

	public void set_differenceTimelng(long _differenceTimelng) {
		this._differenceTimelng = _differenceTimelng;
	}

	private long _phoneTimelng;

	/**
	 * 请求开始时间
	 */
	private long startTime;

	/**
	 * 重登的登录地址
	 */
	private final String LOGIN_URL = "/user/login";

	/**
	 * Up to five relogins per instance, since the count goes from 0 to 5 and is never reset here;
	 * the return value is always "".
	 */
	private String relogin() {
		DebugUtil.debug(this.TAG, "开始重新登录，计数: " + mReloginCount);
		if (mReloginCount > 4) {
			DebugUtil.debug(this.TAG, "超过重新登录的重试计数");
		} else {
			mReloginCount++;
			SyncHttpClient mClient = new SyncHttpClient();
			final String url = getNetUrl(LOGIN_URL, "");
			// The header value is the phone id with ";0" appended, encoded by get_userIdMStr.
			mClient.addHeader("client", this.get_userIdMStr(ScoreStatic.userBean.get_userPhoneIdStr()));
			mClient.setTimeout(ScoreStatic.CONNECT_TIMEOUT);

			RequestParams params = ScoreCommon.getParamsFromMap(ScoreStatic.loginParams);

			startTime = SystemClock.elapsedRealtime();
			DebugUtil.debug(this.TAG, "发送重新登录,Url = " + url + ",参数为:" + params.toString());
			mClient.get(url, params, new AsyncHttpResponseHandler() {

				@Override
				public boolean getUseSynchronousMode() {
					return false;
				}

				@Override
				public void onSuccess(int httpStatus, Header[] headers, byte[] responseBody) {
					_phoneTimelng = SystemClock.elapsedRealtime();

					// Half the elapsed time from send to response approximates one-way delay; for
					// example, a 300 ms round trip gives 150.
					_differenceTimelng = (_phoneTimelng - startTime) / 2;

					String getStr = new String(responseBody);
					DebugUtil.debug(TAG, "重新登录信息" + getStr);
					try {
						getStr = CipherService.decrypt(getStr, ScoreStatic.DECODE_KEY);
					} catch (NullPointerException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					DebugUtil.debug(TAG, "重新登录信息-" + getStr);

					if ((getStr != null) && (getStr.length() > 3)) {
						/**
						 * 当前手机时间 + (登录请求时间差距/2) + 服务器返回数据
						 */
						getStr = new Date().getTime() + ";" + get_differenceTimelng() + ";" + getStr;

						// Once the prefix is added, braces are removed and the string is split on
						// ";", keeping empty fields. Index 0 is the local time, 1 is the half
						// round trip, 2 the phone id, 3 the server host and 4 the server time.
						final String[] userInfo = getStr.replace("{", "").replace("}", "").split(";", -1);
						if (userInfo.length > 4) {
							DateTime differenceDataTime = new DateTime(userInfo[4]);

							if (ScoreCommon.isNumber(userInfo[0]) && ScoreCommon.isNumber(userInfo[1])) {
								// The offset is local time minus server time plus half the round
								// trip; for example, 1000 - 900 + 50 gives 150.
								ScoreStatic.differenceTimeLng = Long.parseLong(userInfo[0])
										- differenceDataTime.getTime() + Long.parseLong(userInfo[1]);
							}

							String serverUrl = "http://" + userInfo[3];

							String[] tempStrs = serverUrl.split("[.]");
							if (tempStrs.length > 3) {
								DebugUtil.error(TAG, "重设当前服务器地址为：" + serverUrl);
								ScoreStatic.SERVER_URL = serverUrl;
								ScoreStatic.userBean.set_userPhoneIdStr(userInfo[2]);
								ScoreStatic.SERVER_URL = serverUrl;
							}

						}
					}

				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					// The delay estimate is updated even when the login fails.
					_phoneTimelng = SystemClock.elapsedRealtime();
					_differenceTimelng = (_phoneTimelng - startTime) / 2;
					DebugUtil.debug(TAG, "error : " + error.toString());
				}
			});
		}
		return "";
	}

}
