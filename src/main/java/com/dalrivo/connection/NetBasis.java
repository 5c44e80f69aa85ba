/*
 * Sends GET and POST requests through one static AsyncHttpClient that every instance shares. A
 * caller sets a handler, a URL and, optionally, parameters, headers and a context, then calls
 * post() or get(). Each of these copies the stored headers onto the shared client, dispatches the
 * request asynchronously and keeps the returned handle. The timeout, retry, connection, redirect
 * and cancel settings act on that shared client, so they affect all instances until
 * resetAsyncHttpClient replaces it.
 */
package com.dalrivo.connection;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreMark;
import com.dalrivo.common.ScoreStatic;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NetBasis {
	private final String TAG = "srz-NetBasis:";
	private RequestParams mParams = null;
	private AsyncHttpResponseHandler mHanlder = null;
	/**
	 * Static, so headers and settings applied to it carry over to requests made through any
	 * instance.
	 */
	private static AsyncHttpClient mClient = new AsyncHttpClient();
	private String mUrl = "";	// 网络请求地址
	private Context mContext = null;
	private HashMap<String, String> mHttpHead = new HashMap<String, String>();
	/** The request last sent, so that it alone can be cancelled. */
	public RequestHandle mHandle = null;

	public NetBasis() {
		
	}
	
	/**
	 * 设置参数
	 * 
	 * @param params
	 */
	public void setParams(RequestParams params) {
		// The given object is modified in place, and a null argument throws NullPointerException
		// at the first put.
		mParams = params;
		mParams.put(ScoreMark.LANGUAGE_STRING, String
				.valueOf(ScoreStatic.LANGUAGE_ID));
		mParams.put("p", String.valueOf("1"));
		mParams.put("sport", "1");
		// Each call sends the current millisecond time, so two parameter sets built one second
		// apart send values that differ by 1000.
		mParams.put("random", System.currentTimeMillis());	// 防止缓存
	}
	
	/**
	 * 设置http请求头
	 * 
	 * @param httpHead
	 */
	public void setHttpHead(HashMap<String, String> httpHead) {
		// A null map is allowed, and the send methods then add no headers.
		mHttpHead = httpHead;
	}
	
	/**
	 * 设置回调接口
	 * 
	 * @param mHanlder
	 */
	public void setHanlder(AsyncHttpResponseHandler mHanlder) {
		this.mHanlder = mHanlder;
	}

	/**
	 * 设置网络地址
	 * 
	 * @param mUrl
	 */
	public void setUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	/**
	 * post模式请求
	 * 
	 */
	public boolean post() {
		// The result is true only once a request is dispatched. It is false when no handler is set
		// or the URL is empty, and a null URL throws NullPointerException because equals is called
		// on it.
		boolean bReturn = false;
		if (mHanlder == null) {
			DebugUtil.error(TAG, "错误：回调接口为空");
		} else {
			bReturn = true;
			DebugUtil.error(TAG, "mUrl:" + mUrl);
			// 判断地址是否为空
			if (mUrl.equals("")) {
				DebugUtil.error(TAG, "错误：网络地址为空");
				bReturn = false;
			} else {	// 地址不为空
				// 遍历请求头
				if (mHttpHead != null) {
					for (Iterator<Map.Entry<String, String>> iter = mHttpHead
							.entrySet().iterator(); iter.hasNext();) {
						Map.Entry<String, String> entry = iter.next();
						String key = entry.getKey();
						String val = entry.getValue();
						// addHeader stores the header on the shared client, so it stays in place
						// for later requests from any instance, not just this one.
						mClient.addHeader(key, val);
					}
				}
				// 检测参数
				if (mParams == null) {
					DebugUtil.debug(TAG, "post模式，无参数");
					mHandle = mClient.post(mUrl, mHanlder);
				} else {
					DebugUtil.debug(TAG, "post模式，有参数" + mParams.toString());
					// A request sent with a context is tagged with it, which lets cancleRequest
					// cancel it by that context.
					if (mContext != null) {
						mHandle = mClient.post(mContext, mUrl, mParams, mHanlder);
					} else {
						mHandle = mClient.post(mUrl, mParams, mHanlder);
					}
				}
			}
		}
		return bReturn;
	}

	/**
	 * get模式请求
	 * 
	 */
	public boolean get() {
		// Uses the same checks and result as post, but here the no-parameter branch also passes
		// the context when one is set.
		boolean bReturn = false;
		if (mHanlder == null) {
			DebugUtil.error(TAG, "错误：回调接口为空");
		} else {
			bReturn = true;
			// 判断地址是否为空
			if (mUrl.equals("")) {
				DebugUtil.error(TAG, "错误：网络地址为空");
				bReturn = false;
			} else {// 网络地址不为空
				DebugUtil.error(TAG, "mUrl:" + mUrl);
				// 遍历请求头
				if (mHttpHead != null) {
					for (Iterator<Map.Entry<String, String>> iter = mHttpHead
							.entrySet().iterator(); iter.hasNext();) {
						Map.Entry<String, String> entry = iter.next();
						String key = entry.getKey();
						String val = entry.getValue();
						mClient.addHeader(key, val);
					}
				}
				// 检测参数
				if (mParams == null) {
					DebugUtil.debug(TAG, "get模式，无参数");
					if (mContext != null) {
						mHandle = mClient.get(mContext, mUrl, mHanlder);
					} else {
						mHandle = mClient.get(mUrl, mHanlder);
					}
				} else {
					DebugUtil.debug(TAG, "get模式，有参数" + mParams.toString());
					if (mContext != null) {
						mHandle = mClient.get(mContext, mUrl, mParams, mHanlder);
					} else {
						mHandle = mClient.get(mUrl, mParams, mHanlder);
					}
				}
			}
		}
		return bReturn;
	}

	/**
	 * 设置超时时间
	 * 
	 * @param timeout
	 */
	public void setTimeOut(int timeout) {
		mClient.setTimeout(timeout);
	}

	/**
	 * 设置重试次数、超时时间
	 * 
	 * @param count
	 * @param timeout
	 */
	public void setRetryAndTimeOut(int count, int timeout) {
		// Applies to the shared client, so it changes retries and timeout for every instance.
		mClient.setMaxRetriesAndTimeout(count, timeout);
	}

	/**
	 * 设置最大链接数
	 * 
	 * @param maxConnect
	 */
	public void setMaxConnection(int maxConnect) {
		mClient.setMaxConnections(maxConnect);
	}

	/**
	 * 是否开启重定向
	 * 
	 * @param enable
	 */
	public void enableRedirects(boolean enable) {
		mClient.setEnableRedirects(enable);
	}

	/**
	 * 取消请求
	 * 
	 * @param context
	 * @param mayInterruptIfRunning
	 */
	public boolean cancleRequest(Context context, boolean mayInterruptIfRunning) {
		boolean bReturn = true;
		// Cancels every request sent with this context through the shared client, not only
		// mHandle, and returns false without cancelling when the context is null.
		if (context == null) {
			DebugUtil.debug(TAG, "onCancleRequest，Context为空");
			bReturn = false;
		} else {
			mClient.cancelRequests(context, mayInterruptIfRunning);
		}
		return bReturn;
	}
	
	/**
	 * 设置上下文
	 * 
	 * @param context
	 */
	public void setContext(Context context) {
		mContext = context;
	}
	
	/**
	 * 重置AsyncHttpClient
	 */
	public void resetAsyncHttpClient() {
		// The new client starts with default settings and no headers, so earlier timeouts, retries
		// and added headers are gone for all instances.
		mClient = null;
		mClient = new AsyncHttpClient();
	}
}
