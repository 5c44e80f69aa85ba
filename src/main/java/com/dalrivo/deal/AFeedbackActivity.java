/*
 * Shows a feedback form with two modes, picked by the same three-part login check used throughout:
 * the user bean is non-null, `getIfLogin()` is true and `login7m` is set. Logged-in users type
 * only the content and see their past feedback. Guests must also give a name, phone and email, and
 * have no history list. A submit goes out through `FeedbackCommit` with request mark 121, and a
 * history load goes out through `FeedbackList` with mark 120. Both replies reach
 * `mOnNetworkHandler`, which branches on that mark, and both share the single progress dialog held
 * in `dialog`.
 */
package com.dalrivo.deal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rennovex.common.R;
import com.loopj.android.http.RequestParams;
import com.dalrivo.beans.FeedbackBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreMark;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.ToastController;
import com.dalrivo.networkrequest.FeedbackCommit;
import com.dalrivo.networkrequest.FeedbackList;
import com.dalrivo.networkrequest.RequestBasis;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

public class AFeedbackActivity extends Activity implements
		TopMenuView.OnTopMenuClickListener, DialogInterface.OnKeyListener {
	/**
	 * Prefix for every debug line this activity logs through DebugUtil.
	 */
	private final String TAG = "yc-feedbackActivity：";
	/**
	 * Created lazily by setScreenWake; acquired on create or resume and released on pause or
	 * destroy, each only when the awake setting is on.
	 */
	public PowerManager.WakeLock awakeLock;
	// 顶部栏
	TopMenuView tmvMenu;
	private ScrollView svMain;
	EditText etName, etPhone, etEmail, etFbContent;
	ListView lvFbList;

	/**
	 * Kept so a repeated submit, or onDestroy, can cancel the request still in flight before it is
	 * replaced.
	 */
	private FeedbackCommit feedbackCommit;
	/**
	 * Same role as feedbackCommit, for the history request; replaced on every reload.
	 */
	private FeedbackList getFeedbackList;
	/**
	 * At most one wait dialog exists; dismissWaitDialog nulls this field, and onKey reads that
	 * null as "no dialog open".
	 */
	private ProgressDialog dialog;

	private int showMessType = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		// The top menu is wired before initView because initView may start the history request at
		// once, which shows the wait dialog over the finished layout.
		initTopMenu();
		initView();
		if (ScoreStatic.settingData.isAwakeOpen())
			setScreenWake(true);
	}

	public void initTopMenu() {
		tmvMenu = (TopMenuView) findViewById(R.id.tmvMenu);
		if (tmvMenu == null) {
		}
		tmvMenu.initData(this);
		tmvMenu.setCurrentToolbar(25);
		tmvMenu.setOnTopMenuClickListener(this);
	}

	/**
	 * 顶部标题栏按钮点击事件
	 * 
	 * @param viewType
	 * @param v
	 */
	@Override
	public void onTopMenuClick(int viewType, View v) {
		// The back button leaves with RESULT_CANCELED; the right button submits only after
		// getErrorType returns 0, so a failed check shows its toast and sends nothing.
		int viewId = v.getId();
		if (viewId == R.id.llLeftBack)
			getBack(false);
		else if (viewId == R.id.llRightDefine) {
			if (checkFeedbackMess())
				commitFeedback();
		}
	}

	/**
	 * With false the result is marked canceled before finishing; with true no result is set here.
	 */
	private void getBack(boolean isReturn) {
		if (!isReturn)
			setResult(Activity.RESULT_CANCELED);
		finish();
	}

	/**
	 * 初始化界面布局
	 */
	private void initView() {
		// Every row takes its colours and backgrounds from skinController and its text from
		// ScoreLangue, so both the skin and the language must be loaded before this runs.
		svMain = (ScrollView) findViewById(R.id.svMain);
		svMain.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.allBg));
		TextView tvFeedbackMess = (TextView) findViewById(R.id.tvFeedbackMess);
		tvFeedbackMess.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.registerMess));
		tvFeedbackMess.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.scenic_search_tip_bg));
		tvFeedbackMess.setText(ScoreLangue.feedback_notice);

		// 用户姓名栏布局
		LinearLayout llName = (LinearLayout) svMain.findViewById(R.id.llName);
		llName.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.feedback_item_bg));
		TextView tvNameTitle = (TextView) llName
				.findViewById(R.id.tvNameTitle);
		tvNameTitle.setText(Html.fromHtml(ScoreLangue.feedback_name));
		tvNameTitle.setTextColor(ScoreStatic.skinController
				.getSkinColorList(R.color.feedbackTextColor));
		etName = (EditText) svMain.findViewById(R.id.etName);
		etName.setHint(ScoreLangue.feedback_name_notice);
		etName.setHintTextColor(ScoreStatic.skinController
				.getSkinColorList(R.color.feedbackEditTextHineColor));
		etName.setTextColor(ScoreStatic.skinController
				.getSkinColorList(R.color.feedbackEditTextColor));

		// 用户手机栏布局
		LinearLayout llPhone = (LinearLayout) svMain.findViewById(R.id.llPhone);
		llPhone.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.feedback_item_bg));
		TextView tvPhoneTitle = (TextView) llPhone
				.findViewById(R.id.tvPhoneTitle);
		tvPhoneTitle.setText(Html.fromHtml(ScoreLangue.feedback_phone));
		tvPhoneTitle.setTextColor(ScoreStatic.skinController
				.getSkinColorList(R.color.feedbackTextColor));
		etPhone = (EditText) svMain.findViewById(R.id.etPhone);
		etPhone.setHint(ScoreLangue.feedback_phone_notice);
		etPhone.setHintTextColor(ScoreStatic.skinController
				.getSkinColorList(R.color.feedbackEditTextHineColor));
		etPhone.setTextColor(ScoreStatic.skinController
				.getSkinColorList(R.color.feedbackEditTextColor));

		// 用户邮箱栏布局
		LinearLayout llEmail = (LinearLayout) svMain.findViewById(R.id.llEmail);
		llEmail.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.feedback_item_bg));
		TextView tvEmailTitle = (TextView) llEmail
				.findViewById(R.id.tvEmailTitle);
		tvEmailTitle.setText(Html.fromHtml(ScoreLangue.feedback_email));
		tvEmailTitle.setTextColor(ScoreStatic.skinController
				.getSkinColorList(R.color.feedbackTextColor));
		etEmail = (EditText) svMain.findViewById(R.id.etEmail);
		etEmail.setHint(ScoreLangue.feedback_email_notice);
		etEmail.setHintTextColor(ScoreStatic.skinController
				.getSkinColorList(R.color.feedbackEditTextHineColor));
		etEmail.setTextColor(ScoreStatic.skinController
				.getSkinColorList(R.color.feedbackEditTextColor));

		// 反馈内容栏布局
		LinearLayout llFbContent = (LinearLayout) svMain
				.findViewById(R.id.llFbContent);
		llFbContent.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.feedback_item_bg));
		TextView tvFbContentTitle = (TextView) llFbContent
				.findViewById(R.id.tvFbContentTitle);
		tvFbContentTitle.setText(Html.fromHtml(ScoreLangue.feedback_content));
		tvFbContentTitle.setTextColor(ScoreStatic.skinController
				.getSkinColorList(R.color.feedbackTextColor));
		etFbContent = (EditText) svMain.findViewById(R.id.etFbContent);
		etFbContent.setHint(ScoreLangue.feedback_content_notice);
		etFbContent.setHintTextColor(ScoreStatic.skinController
				.getSkinColorList(R.color.feedbackEditTextHineColor));
		etFbContent.setTextColor(ScoreStatic.skinController
				.getSkinColorList(R.color.feedbackEditTextColor));

		/** 历史反馈列表 **/
		// 会员反馈列表标题
		TextView tvFeedBackListTitle = (TextView) findViewById(R.id.tvFeedBackListTitle);
		tvFeedBackListTitle.setText(ScoreLangue.feedback_list_title);
		tvFeedBackListTitle.setTextColor(ScoreStatic.skinController
				.getSkinColorList(R.color.feedbackTextColor));

		// 反馈ListView
		lvFbList = (ListView) findViewById(R.id.lvFbList);
		lvFbList.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.allBg));

		// Logged-in users need no contact rows or notice, so those are hidden and the history is
		// fetched at once. Guests instead lose the gap row that sits above the history list.
		if (ScoreStatic.userBean != null && ScoreStatic.userBean.getIfLogin()
				&& ScoreStatic.login7m) {
			llName.setVisibility(View.GONE);
			llPhone.setVisibility(View.GONE);
			llEmail.setVisibility(View.GONE);
			tvFeedbackMess.setVisibility(View.GONE);
			getFeedbackListThread();
		} else {
			LinearLayout llFbGap = (LinearLayout) svMain
					.findViewById(R.id.llFbGap);
			llFbGap.setVisibility(View.GONE);
		}
	}

	/**
	 * 提交反馈前先检测信息是否正确完整
	 */
	private boolean checkFeedbackMess() {
		// True only when getErrorType finds no problem; any other code means a toast has already
		// been shown.
		return getErrorType() == 0;
	}

	/**
	 * 
	 * @return int 0代表检测通过
	 */
	private int getErrorType() {
		// Checks run in a fixed order and the first failure wins: 1 empty name, 2 empty phone, 3
		// empty email, 4 empty content, 6 bad email format. For example, a guest with a name, an
		// empty phone and a malformed email gets 2 and the phone notice; the email format is never
		// reached. Logged-in users can only get 4 or 0.
		String etFbContentStr = etFbContent.getText().toString();
		if (ScoreStatic.userBean != null && ScoreStatic.userBean.getIfLogin()
				&& ScoreStatic.login7m) {
			if (etFbContentStr == null || etFbContentStr.equals("")) {
				ToastController.showMessage(this,
						ScoreLangue.feedback_content_empty, 3, 1);
				return 4;
			} else {
				return 0;
			}
		} else {
			String nameStr = etName.getText().toString();
			if (nameStr == null || nameStr.equals("")) {
				ToastController.showMessage(this,
						ScoreLangue.feedback_name_notice, 3, 1);
				return 1;
			}

			String phoneStr = etPhone.getText().toString();
			if (phoneStr == null || phoneStr.equals("")) {
				ToastController.showMessage(this,
						ScoreLangue.feedback_phone_notice, 3, 1);
				return 2;
			}

			String emailStr = etEmail.getText().toString();
			if (emailStr == null || emailStr.equals("")) {
				ToastController.showMessage(this,
						ScoreLangue.feedback_email_notice, 3, 1);
				return 3;
			}

			if (etFbContentStr == null || etFbContentStr.equals("")) {
				ToastController.showMessage(this,
						ScoreLangue.feedback_content_empty, 3, 1);
				return 4;
			}
			// The format check runs after the emptiness checks, so a guest with empty content and
			// a bad email gets 4, not 6.
			if (!ScoreCommon.isEmail(emailStr)) {
				ToastController.showMessage(this,
						ScoreLangue.feedback_email_error, 3, 1);
				return 6;
			}
			return 0;
		}
	}

	/**
	 * Called after a successful submit so the form starts empty; the null checks let it run even
	 * if the views were never bound.
	 */
	private void clearEditText() {
		if (etName != null)
			etName.setText("");
		if (etPhone != null)
			etPhone.setText("");
		if (etEmail != null)
			etEmail.setText("");
		if (etFbContent != null)
			etFbContent.setText("");
	}

	/**
	 * 获取信息列表 （非线程）
	 */
	private void getFeedbackListThread() {
		// Runs on the caller's thread and only starts the request; the reply arrives later in
		// mOnNetworkHandler under mark 120. It reads the user id, so it is only called from
		// logged-in branches, where userBean is known to be non-null.
		DebugUtil.debug(TAG, "读取数据");
		showWaitDialog(ScoreLangue.feedback_list_reading);
		// Any earlier history request is cancelled first, so only the newest request's reply is
		// expected.
		if (getFeedbackList != null) {
			getFeedbackList.cancleRequest();
			getFeedbackList = null;
		}
		RequestParams params = new RequestParams();
		params.put("userno", ScoreStatic.userBean.get_userIdStr());
		params.put("source", "android足球");
		getFeedbackList = new FeedbackList(getApplicationContext(), params,
				120, 2);
		getFeedbackList.setOnNetworkReturnDataListener(mOnNetworkHandler);
		getFeedbackList.connection();
	}

	/**
	 * Shared failure path: closes the wait dialog and passes the code to AllTip. The listener
	 * sends -1 for a service error or a failure with no message, -2 for no data, -3 for no
	 * network, and msg.what otherwise.
	 */
	public void getAllFail(int messType) {
		dismissWaitDialog();
		ToastController.AllTip(this, messType);
	}

	/**
	 * 解析反馈列表 0:无数据 1:解析成功
	 * 
	 * @param body
	 * @return
	 * @throws JSONException
	 */
	public int analyticFeedbackList(Object body) throws JSONException {
		// The body must be a JSON array of arrays. Each inner array with at least four entries
		// becomes one FeedbackBean built from indexes 0 to 3, and shorter ones are skipped. For
		// example, [["a","b","c","d"],["x"]] yields one bean and returns 1. An empty outer array
		// returns 0 and leaves the old list as it was, while a non-empty array whose rows are all
		// short clears the list and still returns 1. Text that is not valid JSON throws to the
		// caller.
		int result = 1;
		JSONArray fdataList = new JSONArray(body.toString());
		DebugUtil.debug(TAG, fdataList.length() + "");
		if (fdataList != null && fdataList.length() > 0) {
			if (feedbackList != null) {
				feedbackList.clear();
			}
			for (int i = 0; i < fdataList.length(); i++) {
				JSONArray fdatas = fdataList.getJSONArray(i);
				if (fdatas != null && fdatas.length() > 3)
					feedbackList.add(new FeedbackBean(fdatas.getString(0), fdatas
							.getString(1), fdatas.getString(2), fdatas.getString(3)));
			}
		} else {
			result = 0;
		}
		return result;
	}

	/**
	 * The adapter is built once; setting it again makes the ListView re-read feedbackList after
	 * each parse.
	 */
	private void showList() {
		if (feedbackListAdapter == null) {
			feedbackListAdapter = new FeedbackListAdapter(this);
		}
		if (lvFbList != null)
			lvFbList.setAdapter(feedbackListAdapter);
	}

	/**
	 * The one list shared by the parser, which fills it, and the adapter, which reads it by
	 * position.
	 */
	Vector<FeedbackBean> feedbackList = new Vector<FeedbackBean>();
	FeedbackListAdapter feedbackListAdapter;

	/** 反馈list Adapter类 **/
	public class FeedbackListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		Context context;

		public FeedbackListAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return feedbackList.size();
		}

		@Override
		public Object getItem(int position) {
			return feedbackList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			FeedbackBean feedbackBean = feedbackList.get(position);
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A fresh row is inflated for every position and convertView is not reused, so each
			// row is styled from scratch.
			View view = inflater.inflate(R.layout.feedback_list_item, null, true);
			LinearLayout llMain = (LinearLayout) view.findViewById(R.id.llMain);
			llMain.setBackgroundDrawable(ScoreStatic.skinController
					.getSkinDrawable(R.xml.feedback_item_bg));
			TextView tvText = (TextView) view.findViewById(R.id.tvText);
			tvText.setTextColor(ScoreStatic.skinController
					.getSkinColorList(R.color.feedbackListText));
			TextView tvFbTime = (TextView) view.findViewById(R.id.tvFbTime);
			tvFbTime.setTextColor(ScoreStatic.skinController
					.getSkinColorList(R.color.feedbackListText));

			tvText.setText(feedbackBean.getText());
			tvFbTime.setText(feedbackBean.getFbTime());

			LinearLayout llReply = (LinearLayout) view.findViewById(R.id.llReply);
			llReply.setBackgroundColor(ScoreStatic.skinController
					.getSkinColor(R.color.allBg));
			TextView tvReplyText = (TextView) llReply
					.findViewById(R.id.tvReplyText);
			TextView tvReplyTime = (TextView) llReply
					.findViewById(R.id.tvReplyTime);
			// An empty reply string hides the whole reply block, so a feedback with no reply shows
			// only its own text and time.
			if (!feedbackBean.getReplyContext().equals("")) {
				tvReplyText.setTextColor(ScoreStatic.skinController
						.getSkinColorList(R.color.feedbacklistReply));
				tvReplyTime.setTextColor(ScoreStatic.skinController
						.getSkinColorList(R.color.feedbackListText));
				tvReplyText.setText(feedbackBean.getReplyContext());
				tvReplyTime.setText(feedbackBean.getReplyTime());
			} else {
				llReply.setVisibility(View.GONE);
			}
			return view;
		}

	}

	/**
	 * 网络请求返回监听
	 */
	RequestBasis.OnNetworkReturnDataListener mOnNetworkHandler = new RequestBasis.OnNetworkReturnDataListener() {

		@Override
		public void onServiceError(Context context) {
			getAllFail(-1);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody, int requestMark, Message msg) {
			// Decoded with the platform default charset before the reply is compared or parsed.
			String body = new String(responseBody);
			if (requestMark == 121) {
				dismissWaitDialog();
				// A body of exactly "0" means the submit was accepted; any other body shows the
				// failure toast and leaves the form filled in. After a success, logged-in users
				// reload their history so the new entry appears.
				if (body.equals("0")) {
					ToastController.showMessage(AFeedbackActivity.this,
							ScoreLangue.feedback_succed, 2, 1);
					clearEditText();
					if (ScoreStatic.userBean != null
							&& ScoreStatic.userBean.getIfLogin()
							&& ScoreStatic.login7m)
						getFeedbackListThread();
				} else {
					ToastController.showMessage(AFeedbackActivity.this,
							ScoreLangue.feedback_faild, 4, 1);
				}
			} else if (requestMark == 120) {
				dismissWaitDialog();
				try {
					// A parse error is only printed; the dialog is already closed, and the list
					// keeps whatever it held before.
					if (analyticFeedbackList(body) == 1)
						showList();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error, int requestMark, Message msg) {
			// Both marks take the same path, using the message's code when one is present.
			if (requestMark == 121) {
				if (msg != null)
					getAllFail(msg.what);
				else
					getAllFail(-1);
			} else if (requestMark == 120) {
				if (msg != null)
					getAllFail(msg.what);
				else
					getAllFail(-1);
			}
		}

		@Override
		public void onNoNetWork(Context context) {
			getAllFail(-3);
		}

		@Override
		public void onNoData(Context context) {
			getAllFail(-2);
		}
	};

	/**
	 * 手机系统信息
	 */
	public String connectAndSendUserInfo() {
		// Builds a multi-line text of screen size, OS release, device model, app version, several
		// build fields, subscriber id, line number and language, which commitFeedback sends as
		// "httpinfo". A null or empty subscriber id or line number becomes "".
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		String w = Integer.toString(ScoreStatic.pxWidth);
		String h = Integer.toString(ScoreStatic.pxHeight);
		// Joined as width x height; for example 720 and 1280 give "720x1280".
		String wAh = w + "x" + h;

		String sys = android.os.Build.VERSION.RELEASE;// 获得系统版本号
		String type = android.os.Build.MODEL; // 手机型号
		String version = ScoreStatic.VERSION; // 版本
		String user = android.os.Build.USER;
		long time = android.os.Build.TIME;
		String fingerprint = android.os.Build.FINGERPRINT;
		String host = android.os.Build.HOST;
		String display = android.os.Build.DISPLAY;
		String imsi = "";
		if (tm != null) {
			imsi = tm.getSubscriberId();
		}
		if (imsi == null || imsi.equals("")) {
			imsi = "";
		}
		String phoneId = tm.getLine1Number();
		if (phoneId == null || phoneId.equals("")) {
			phoneId = "";
		}

		DebugUtil.debug(TAG, "系统:--wAh:" + wAh + "--sys:" + sys + "--type:" + type
				+ "--version:" + version + "--user:" + user + "--time:" + time
				+ "--fingerprint:" + fingerprint + "---host:" + host + "--display:"
				+ display + "--imsi:" + imsi);
		String infoMessage = "系统信息：";
		infoMessage += "分辨率：" + wAh;
		infoMessage += "\n系统：" + sys;
		infoMessage += "\n手机：" + type;
		infoMessage += "\n版本：" + version;
		infoMessage += "\nhost：" + host;
		infoMessage += "\ntime：" + time;
		infoMessage += "\nuser:" + user;
		infoMessage += "\nfingerprint:" + fingerprint;
		infoMessage += "\nimsi:" + imsi;
		infoMessage += "\ndisplay:" + display;
		infoMessage += "\nphoneId:" + phoneId;
		infoMessage += "\n语言" + Locale.getDefault().getLanguage();
		DebugUtil.debug(TAG, infoMessage);

		return infoMessage;
	}

	/**
	 * Returns the host address of the first non-loopback address found, in the order the
	 * interfaces enumerate, and this may be an IPv6 address. It returns "" when there is none or
	 * when the lookup throws SocketException.
	 */
	public String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		}catch (SocketException ex){
		}
		return "";
	}

	/**
	 * 提交反馈信息
	 * 
	 */
	private void commitFeedback() {
		// The language id indexes both languageStrs and languageChStrs, so it must be a valid
		// index in each array. The subject is "android足球" followed by the languageChStrs entry for
		// that id.
		showWaitDialog(ScoreLangue.feedback_summiting);
		String langStr = "";
		int langInt = ScoreStatic.settingData.getLanguageId();
		langStr = ScoreMark.languageStrs[langInt];

		// Any submit still in flight is cancelled so that only one commit request is pending at a
		// time.
		if (feedbackCommit != null) {
			feedbackCommit.cancleRequest();
			feedbackCommit = null;
		}
		DebugUtil.error(TAG, "lang:" + langStr);
		RequestParams params = new RequestParams();
		params.put("lang", langStr);
		params.put("source", "android足球");
		params.put("ip", getLocalIpAddress());
		params.put("httpinfo", connectAndSendUserInfo());
		// Logged-in users send their account name, id and email with no phone number; guests send
		// the four form fields.
		if (ScoreStatic.userBean != null && ScoreStatic.userBean.getIfLogin()
				&& ScoreStatic.login7m) {
			params.put("name", ScoreStatic.userBean.get_userNameStr());
			params.put("userno", ScoreStatic.userBean.get_userIdStr());
			params.put("email", ScoreStatic.userBean.get_emailStr());
			params.put("subject", "android足球" + ScoreMark.languageChStrs[langInt]);
			params.put("content", etFbContent.getText().toString());
		} else {
			params.put("name", etName.getText().toString());
			params.put("tel", etPhone.getText().toString());
			params.put("email", etEmail.getText().toString());
			params.put("subject", "android足球" + ScoreMark.languageChStrs[langInt]);
			params.put("content", etFbContent.getText().toString());
		}

		feedbackCommit = new FeedbackCommit(getApplicationContext(), params,
				121, 2);
		feedbackCommit.setOnNetworkReturnDataListener(mOnNetworkHandler);
		feedbackCommit.connection();
	}

	/**
	 * If a dialog is already showing, it is kept with its first message and the new text is
	 * dropped. For example, pressing submit while the history is loading still shows the reading
	 * message. The dialog cannot be cancelled, but its key listener can close it.
	 */
	public void showWaitDialog(String text) {
		if (dialog != null) {
			dialog.setOnKeyListener(this);
			if (dialog.isShowing()) {
				return;
			}
		}
		dialog = new ProgressDialog(this, R.style.mzh_Dialog);
		dialog.setMessage(text);
		dialog.setIndeterminate(false);
		dialog.setCancelable(false);
		dialog.setOnKeyListener(this);
		dialog.show();
	}

	public void dismissWaitDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean result = false;
		if (this.dialog != null) {
			dismissWaitDialog();
			result = true;
		}
		return result;
	}

	// 接收发送请求返回后的handler
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			DebugUtil.debug(TAG, "即时比分--接收到的标识:" + msg.what);
			if (msg.what == 120) {
				dismissWaitDialog();
				if (msg.arg2 == 1) {
					System.out.println(msg.obj);
					try {
						if (analyticFeedbackList(msg.obj) == 1)
							showList();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					getAllFail(msg.arg2);
				}
			} else if (msg.what == 121) {
				dismissWaitDialog();
				if (msg.arg2 == 1) {
					if (msg.obj.toString().equals("0")) {
						ToastController.showMessage(AFeedbackActivity.this,
								ScoreLangue.feedback_succed, 2, 1);
						clearEditText();
						if (ScoreStatic.userBean != null
								&& ScoreStatic.userBean.getIfLogin()
								&& ScoreStatic.login7m)
							getFeedbackListThread();
					} else {
						ToastController.showMessage(AFeedbackActivity.this,
								ScoreLangue.feedback_faild, 4, 1);
					}
				} else {
					getAllFail(msg.arg2);
				}
			}
		}
	};
	/**
	 * 设置屏幕常亮或解除
	 *
	 */
	private void setScreenWake(boolean flag){
		// A release before any lock exists does nothing. The lock is built once, as a
		// bright-screen wake lock with the ScoreFlag tag. The isHeld checks stop the acquire in
		// onCreate and the one in onResume from stacking, so a single release frees it.
		if(awakeLock!=null||flag) {
			if(awakeLock==null) {
				PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
				awakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}
			if(flag) {
				if (!awakeLock.isHeld())
					awakeLock.acquire();
			}else {
				if (awakeLock.isHeld())
					awakeLock.release();
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The analytics session started here is closed by the matching call in onPause.
		MobclickAgent.onResume(this);
		if(ScoreStatic.settingData.isAwakeOpen())
			setScreenWake(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if(ScoreStatic.settingData.isAwakeOpen())
			setScreenWake(false);
	}

	@Override
	protected void onDestroy() {
		// Outstanding requests are cancelled and the dialog is closed before the activity is torn
		// down.
		if (feedbackCommit != null) {
			feedbackCommit.cancleRequest();
			feedbackCommit = null;
		}
		if (getFeedbackList != null) {
			getFeedbackList.cancleRequest();
			getFeedbackList = null;
		}
		dismissWaitDialog();
		super.onDestroy();
		// The wake lock is released only if the awake setting is still on when the activity is
		// destroyed.
		if(ScoreStatic.settingData.isAwakeOpen())
			setScreenWake(false);
	}
}
