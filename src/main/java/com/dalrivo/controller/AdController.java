/*
 * Polls an ad endpoint on a Timer, parses the JSON reply into a list of section ads and a list of
 * live-score list ads, and asks the registered views to redraw through a Handler. Each GetAdTask
 * run cancels any pending GetAD request and starts a new one whose listener passes the body to
 * handlerAd. While handlerAd rebuilds the lists it sets isGetAd, and getAdBean and getAdListBean
 * return null until it is cleared. A reply whose text equals the last one is skipped, so the lists
 * change only when the JSON text changes.
 */
package com.dalrivo.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dalrivo.beans.AdBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.networkrequest.GetAD;
import com.dalrivo.networkrequest.RequestBasis;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告控制类
 *
 *
 */
public class AdController {
	private static final String TAG = "xy-AdController:";
	private GetAD mGetAd;
	public boolean isGetAd = false;// 是否正在处理广告数据
	public Vector<AdBean> adAllVector = new Vector<AdBean>();
	public Vector<AdBean> adListAllVector = new Vector<AdBean>();
	public int[] adListAllInts = null;
	public String jsonStr = "";
	public int minPosition = -1;
	public int maxPosition = -1;
	public int adListNum = -1;


	/** 网络请求回调 */
	RequestBasis.OnNetworkReturnDataListener mOnNetworkHandler = new RequestBasis.OnNetworkReturnDataListener() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody, int requestID, Message message) {
			// 请求成功
			String adStr = new String(responseBody);
			DebugUtil.error(TAG, "获取到广告数据：" + adStr);
			// The fetch time is recorded on every successful reply, before parsing and whether or
			// not the ads changed.
			refreshAdTime = System.currentTimeMillis();
			try {
				handlerAd(adStr);
			} catch (JSONException e) {
				e.printStackTrace();
				// jsonStr was already set to the new text before parsing, so resetting it lets the
				// same reply be parsed again next time instead of being skipped as unchanged.
				jsonStr = "";
				isGetAd = false;
			}
		}

		@Override
		public void onServiceError(Context context) {
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error, int requestID,
				Message message) {
			DebugUtil.error(TAG, "获取不到广告数据：" + (responseBody != null ? new String(
					responseBody) : "没有数据"));
		}

		@Override
		public void onNoNetWork(Context context) {
		}

		@Override
		public void onNoData(Context context) {
		}
	};



	// 取广告时间
	public long refreshAdTime = 0;

	/**
	 * 构造方法
	 */
	public AdController() {
		// 开始获取广告
		if (timer == null) {
			timer = new Timer();
		} else {
			// Field initializers run before this body, so timer and getAdTask are already non-null
			// here and this branch replaces the Timer they created.
			timer.cancel();
			timer = new Timer();
		}
		if (getAdTask != null) {
			getAdTask.cancel();
		}
		getAdTask = new GetAdTask();
		// First fetch after 2 seconds, then every 1,200,000 ms, which is 20 minutes.
		timer.schedule(getAdTask, 2000, 1200000L);
	}


	/**
	 * 处理广告数据
	 *
	 */
	public void handlerAd(String jsonString) throws JSONException {
		DebugUtil.debug(TAG, "获取到的广告数据:" + jsonString);
		if (jsonString.length() > 0) {// 返回数据不为空
			isGetAd = true;
			// An unchanged reply returns before the UI message; an empty reply skips parsing but
			// still sends message 1.
			if (jsonStr.equals(jsonString)) {
				DebugUtil.error(TAG, " 广告没有变化");
				isGetAd = false;
				return;
			} else {
				DebugUtil.error(TAG, " 广告有变化,开始处理");
				jsonStr = jsonString;
				JSONObject jsonObject = new JSONObject(jsonString);
				if (jsonObject != null) {
					// An empty object clears the flag and returns with the previous lists kept and
					// no UI message.
					if (jsonObject.length() <= 0) {// 没有广告标示
						isGetAd = false;
						return;
					}
					// 开始存储数据
					if (adAllVector != null) adAllVector.clear();
					// One counter runs across types 1 to 5, so each bean's position equals its
					// index in adAllVector; two type-1 ads and three type-2 ads get positions 0, 1
					// and 2, 3, 4.
					int position = 0;
					// 用户中心广告
					DebugUtil.debug(TAG, "广告处理用户中心");
					position = addAdBean(jsonObject, position, 1);
					// 即时比分广告
					DebugUtil.debug(TAG, "广告处理即时比分");
					position = addAdBean(jsonObject, position, 2);
					// 即时指数广告
					DebugUtil.debug(TAG, "广告处理即时指数");
					position = addAdBean(jsonObject, position, 3);
					// 资料库
					DebugUtil.debug(TAG, "广告处理资料库");
					position = addAdBean(jsonObject, position, 4);
					DebugUtil.debug(TAG, "广告处理比赛内页");
					position = addAdBean(jsonObject, position, 5);

					// List ads are numbered from 0 again because they go into their own vector.
					position = 0;
					// 即时比分列表广告
					addAdListBean(jsonObject, position, 10);
				
					if(adAllVector!=null)adListNum=adAllVector.size();//全部存储完成时将下标值赋给列表广告变量
				}
				isGetAd = false;

			}
		}
		// 发送更新ui
		handler.sendEmptyMessage(1);
	}

	/**
	 * Reads the object under the type number as a key and appends one bean per gdata entry that
	 * has at least two elements, returning the next free position. The object needs more than
	 * three keys; a missing rolltime, canclose, reopen or gdata throws JSONException, which
	 * reaches the catch in onSuccess.
	 */
	public int addAdBean(JSONObject jsonObject, int position, int type)
			throws JSONException {
		if (!jsonObject.isNull(String.valueOf(type))) {
			JSONObject jsonUser = jsonObject.getJSONObject(String.valueOf(type));
			DebugUtil.debug(TAG, "广告处理jsonUser.length():" + jsonUser.length());
			if (jsonUser != null) {
				if (jsonUser.length() > 3) {// 有广告数据
					int rolltime = jsonUser.getInt("rolltime");// 轮询时间（秒）
					int canclose = jsonUser.getInt("canclose");// 是否可关闭
					int reopen = jsonUser.getInt("reopen");// 是否可再次打开
					JSONArray jsonArray = jsonUser.getJSONArray("gdata");
					if (jsonArray != null) {// 广告数组
						DebugUtil.error(TAG, "广告类型：" + type + " 广告数量:"
								+ jsonArray.length());
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONArray childJSONArray = jsonArray
									.getJSONArray(i);
							if (childJSONArray != null
									&& childJSONArray.length() > 1) {
								DebugUtil.error(TAG, "广告类型：" + type
										+ " 广告下标:" + position);
								AdBean adBean = new AdBean(position, type,
										childJSONArray.getString(0),
										childJSONArray.getString(1), rolltime,
										canclose, reopen);
								adAllVector.add(adBean);
								position++;
							}

						}
					} else {
						DebugUtil.debug(TAG, "广告处理jsonArray==null");
					}
				}
			}
		}
		return position;

	}

	public int addAdListBean(JSONObject jsonObject, int position, int type)
			throws JSONException {
		if (!jsonObject.isNull(String.valueOf(type))) {
			JSONObject jsonUser = jsonObject.getJSONObject(String.valueOf(type));
			if (jsonUser != null) {
				if (jsonUser.length() > 0) {// 有广告数据
					if(adListAllVector!=null) adListAllVector.clear();
					JSONArray jsonArray = jsonUser.getJSONArray("gdata");
					if (jsonUser.isNull("pich")) {
						DebugUtil.error(TAG, "广告高度为null");
					}else {
						// Converts the height from density-independent units to pixels: pich 50 at
						// densityDpi 320 gives 100.
						ScoreStatic.pxWidth24 = (int) (jsonUser.getInt("pich") * ScoreStatic.densityDpi)
								/ 160;
						DebugUtil.error(TAG, "广告高度为:"+ScoreStatic.pxWidth24);
					}
					
					if (adListAllInts != null) {
						adListAllInts = null;
					}
					int jsonArrayNum = jsonArray.length();
					DebugUtil.error(TAG, "即时比分列表广告--广告数量:"
							+ jsonArrayNum);
					adListAllInts = new int[jsonArrayNum];

					for (int i = 0; i < jsonArrayNum; i++) {
						JSONArray childJSONArray = jsonArray.getJSONArray(i);

						if (childJSONArray != null
								&& childJSONArray.length() > 2) {
							// The third element is the list row the ad belongs at; it is stored
							// both on the bean and in adListAllInts at the bean's index.
							int pos = childJSONArray.getInt(2);
							if (maxPosition < pos
									) {
								maxPosition = pos;// 取出最大位置
							}
							
							AdBean adBean = new AdBean(position, type,
									childJSONArray.getString(0),
									childJSONArray.getString(1), 0, 0, 0, pos);
							adListAllVector.add(adBean);
							adListAllInts[position] = pos;//存储广告列表中所有广告的位置
							position++;
						}
					}

					int adListSize = adListAllVector.size();
					int adListAllSize = adListAllInts.length;

					for (int i = 0; i < adListSize; i++) {
						AdBean adBean = adListAllVector.get(i);
						int pos = adBean.getPosition();
						DebugUtil.error(TAG, "即时比分列表广告 原下标："+ pos);
						// 转换下标
						if (pos > -1) {
							int num = 0;
							for (int j = 0; j < adListAllSize; j++) {
								DebugUtil.error(TAG, "即时比分列表广告 比较："+ adListAllInts[j]+" VS "+pos);
								if (adListAllInts[j] < pos
										) {
									num++;
								}
							}
							DebugUtil.error(TAG, "即时比分列表广告 更改后的下标："+(pos + num));
							adBean.setPosition(pos + num);
						}
					}
					for (int i = 0; i < adListSize; i++) {
						AdBean adBean = adListAllVector.get(i);
						DebugUtil.error(TAG, "即时比分列表广告 储存后的下标："+adBean.getPosition());
					}
					// Message 2 makes the live score view reload its list with the new placements.
					handler.sendEmptyMessage(2);
				}
			}
			DebugUtil.error(TAG, "即时比分列表广告--最后下标:"
					+ position);
		}
		return position;

	}

	/**
	 * 获取广告
	 *
	 * @param position
	 * @param type
	 * @return
	 */
	public AdBean getAdBean(int position, int type) {
		// Scans from position onward for the first bean of the requested type; the flag is checked
		// again on each step so a rebuild that starts mid-scan ends it with null. With types [1,
		// 1, 2, 2, 2], getAdBean(1, 2) returns index 2.
		if (!isGetAd) {
			for (int i = position; i < adAllVector.size(); i++) {
				DebugUtil.error(TAG, "查询广告列表下标:" + i);
				if (!isGetAd) {
					AdBean adBean = adAllVector.get(i);
					if (adBean != null && adBean.getType() == type) {
						DebugUtil.error(TAG, "广告列表下标:" + i + "符合显示要求，广告类型："
								+ adBean.getType() + "准备显示类型：" + type
								+ "开始处理");
						return adBean;
					} else {
						DebugUtil.error(
								TAG,
								"广告列表下标:"
										+ i
										+ "，广告类型："
										+ (adBean != null ? adBean.getType()
												: -1) + "与准备显示类型：" + type
										+ "不符");

					}
				} else {
					return null;
				}

			}
			return null;
		} else {
			return null;
		}
	}


	public int getAdListSize(){
		return adAllVector!=null?adAllVector.size():-1;
	}
	/**
	 * 获取广告列表广告
	 *
	 * @param position
	 * @param type
	 * @return
	 */
	public AdBean getAdListBean(int position, int realPos, int type) {
		// Compares against the rows in adListAllInts rather than the shifted bean positions. Type
		// 1 takes the first entry at or after realPos, other types need an exact match: with rows
		// [3, 5, 8] and realPos 4, type 1 returns index 1 and any other type returns null.
		if (!isGetAd) {
			for (int i = position; i < adListAllVector.size(); i++) {
				if (type == 1) {
					DebugUtil.error(TAG, "即时比分列表广告--列表下标:" + i
							+ "的位置为：" + adListAllInts[i] + "列表传入位置："
							+ realPos);
				}
				if ((type == 1 && adListAllInts[i] > realPos)
						|| adListAllInts[i] == realPos) {
					DebugUtil.error(TAG, "即时比分列表广告--列表下标:" + i
							+ "列表位置：" + realPos);
					return adListAllVector.get(i);
				}
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * The Handler is bound to the looper of the thread that created the controller, so views are
	 * updated there rather than on the Timer or network thread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {// 更新ui
				// Message 1 refreshes the ad strip of each registered view, and only when at least
				// one section ad was stored.
				if(adAllVector!=null&&adAllVector.size()>0){
					// 用户中心广告
					if (ScoreStatic.userInfoView != null) {
						ScoreStatic.userInfoView.changeAdLinear();

					}
					//即时比分
					if (ScoreStatic.liveScoreView != null) {
						ScoreStatic.liveScoreView.changeAdLinearForGame();
						ScoreStatic.liveScoreView.changeAdLinear();
					}
					// 即时指数
					if (ScoreStatic.liveOddsView != null) {
						ScoreStatic.liveOddsView.changeAdLinear();
					}
					// 资料库广告
					if (ScoreStatic.databaseView != null) {
						ScoreStatic.databaseView.changeAdLinear();
					}
				}

			} else if (msg.what == 2) {// 更新ui
				if (ScoreStatic.liveScoreView != null) {
					ScoreStatic.liveScoreView.refreshData(true);
				}
			}
		}

	};

	class GetAdTask extends TimerTask {
		public void run() {
			DebugUtil.error(TAG, "定时器调用读取广告");
			
		   // Cancelling the previous request keeps at most one fetch in flight when a run comes
		   // before the last reply.
		   if(mGetAd != null){
				mGetAd.cancleRequest();
				mGetAd = null;
			}
			
			mGetAd = new GetAD(null, null, 127, 4);
			mGetAd.setOnNetworkReturnDataListener(mOnNetworkHandler);
			mGetAd.connection();
			
			
		}
	}

	private Timer timer = new Timer();
	private GetAdTask getAdTask = new GetAdTask();
}
