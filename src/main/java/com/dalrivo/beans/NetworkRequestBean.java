/*
 * Bundles what is needed to issue one request through the loopj async HTTP client: context,
 * priority, optional parameters, response handler, URL, type, mark and extra headers. There are no
 * setters, so the values are fixed at construction. The constructor without RequestParams leaves
 * the params null.
 */
package com.dalrivo.beans;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class NetworkRequestBean {

	private Context mContext;
	/**
	 * The default of 1 never survives, because both constructors assign the passed priority.
	 */
	private int priority = 1;
	private RequestParams mParams;
	private AsyncHttpResponseHandler mHandler;
	private String mUrl;
	private int mType;
	private int mMark;
	private HashMap<String, String> mHttpHead;

	public NetworkRequestBean(Context c, int p, AsyncHttpResponseHandler handler, String url, int type, int mark,
			HashMap<String, String> head) {
		this.mContext = c;
		this.priority = p;
		this.mHandler = handler;
		this.mUrl = url;
		this.mType = type;
		this.mMark = mark;
		this.mHttpHead = head;
	}

	public NetworkRequestBean(Context c, int p, RequestParams params, AsyncHttpResponseHandler handler, String url,
			int type, int mark, HashMap<String, String> head) {
		this.mContext = c;
		this.priority = p;
		this.mParams = params;
		this.mHandler = handler;
		this.mUrl = url;
		this.mType = type;
		this.mMark = mark;
		this.mHttpHead = head;
	}

	public int getPriority() {
		return priority;
	}

	public AsyncHttpResponseHandler getHanlder() {
		return mHandler;
	}

	public RequestParams getParams() {
		return mParams;
	}

	public String getUrl() {
		return mUrl;
	}

	public int getType() {
		return mType;
	}

	public Context getContext() {
		return mContext;
	}

	public int getMark() {
		return mMark;
	}

	/**
	 * Returns the map passed in, not a copy, so changes to it affect this request.
	 */
	public HashMap<String, String> getHttpHead() {
		return mHttpHead;
	}

}
