/*
 * Implements the shared login screen that concrete activities extend. A subclass calls load, which
 * reads the caller's type and matchId extras, then runs initMain to bind views and ids, then
 * initTopMenu, then initOther. Pressing the login view runs loginCheck, which checks both fields
 * behind a progress dialog and sends one network request. The response listener replaces the
 * global user data and ends in loginSuccess or loginFail. Closing goes through getBack, which
 * cancels any pending request and hands type and matchId back with RESULT_OK or RESULT_CANCELED.
 * When the awake setting is on, a screen wake lock follows resume and pause.
 */
package com.dalrivo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.rennovex.common.R;
import com.loopj.android.http.RequestParams;
import com.dalrivo.beans.UserBean;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.ToastController;
import com.dalrivo.networkrequest.Login7m;
import com.dalrivo.networkrequest.RequestBasis;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public abstract class ALoginBaseActivity extends Activity implements View.OnClickListener, DialogInterface.OnKeyListener,
		TopMenuView.OnTopMenuClickListener {
	private final String TAG = "xy-LoginActivity：";
	private Login7m mLogin7m;
	private ProgressDialog dialog;
	/**
	 * Time in milliseconds of the last accepted click; onClick drops any click that comes within
	 * one second of it.
	 */
	private long lastClick;
	public PowerManager.WakeLock awakeLock;

	public int type;
	public String matchId;
	public EditText etUserName,etPassword;
	String unStr,pwStr;
	/**
	 * View ids the subclass must assign before clicks arrive, because onClick and onTopMenuClick
	 * compare clicked view ids against them; unassigned ones stay 0.
	 */
	public int R_id_tvRegister,R_id_llSinaView,R_id_llQQView,R_id_tvLogin,R_id_llLeftBack,R_id_tmvLoginMenu;
	public TopMenuView tmvLoginMenu;

	/**
	 * Subclass hook that must set the view and id fields, including tmvLoginMenu, because
	 * initTopMenu dereferences it right after this runs.
	 */
	public abstract void initMain();
	public void initOther() {
		
	}
	public ALoginBaseActivity() {
		type = 0;
		matchId = "";
		unStr = "";
		pwStr = "";
	}

	public void load() {
		Intent intent = this.getIntent();
		Bundle b = intent.getExtras();
		// matchId is read only when a type extra is present; with no extras, type stays 0 and
		// matchId stays empty.
		if (b != null) {
			if (b.containsKey("type")) {
				type = b.getInt("type");
				if (b.containsKey("matchId"))
					matchId = b.getString("matchId");
			}
		}
		initMain();
		initTopMenu();
		initOther();
		// onResume takes the lock again, but setScreenWake skips acquire when the lock is already
		// held.
		if(ScoreStatic.settingData.isAwakeOpen())
			setScreenWake(true);
	}

	public void initTopMenu() {
		if(tmvLoginMenu==null){
		}
		tmvLoginMenu.initData(this);
		tmvLoginMenu.setCurrentToolbar(3);
		tmvLoginMenu.setOnTopMenuClickListener(this);
	}

	public void loginCheck() {
		// The dialog is shown before validation, so the empty-field branch must dismiss it again.
		showWaitDialog(ScoreLangue.login_loading);
		unStr=etUserName.getEditableText().toString();
		pwStr=etPassword.getEditableText().toString();
		if (unStr == null || unStr.equals("") || pwStr == null
				|| pwStr.equals("")) {
			dismissWaitDialog();
			ToastController.showMessage(this, ScoreLangue.login_notext_error,
					4, 0);
			return;

		}
		// Only types 0, 2 and -1 send a request; any other type sends nothing.
		switch (type) {
		case 0:
		case 2:
		case -1:
			RequestParams paramLogin = new RequestParams();
			paramLogin.put("account", unStr);
			paramLogin.put("password", pwStr);
			paramLogin.put("fromnew", "1");
			// The previous request is cancelled and dropped first, so only the newest login
			// request stays referenced.
			if (mLogin7m != null) {
				mLogin7m.cancleRequest();
				mLogin7m = null;
			}
			// Action mode 101 tags this request; onSuccess and onFailure act only when they see
			// the same value.
			mLogin7m = new Login7m(getApplicationContext(), paramLogin,
					101, 2);
			mLogin7m.setOnNetworkReturnDataListener(mOnNetworkHandler);
			mLogin7m.connection();
			break;
		}
	}

	public void loginFail() {
		dismissWaitDialog();
		ToastController.showMessage(this, ScoreLangue.login_fail,
				3, 0);
	}

	public void loginSuccess() {
		dismissWaitDialog();
		ToastController.showMessage(this, ScoreLangue.login_success,
				2, 0);
		getBack(true);
	}

	/**
	 * 监听请求的响应状态
	 */
	RequestBasis.OnNetworkReturnDataListener mOnNetworkHandler = new RequestBasis.OnNetworkReturnDataListener() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody, int actionMode, Message msg) {
			String netReturnStr = new String(responseBody);
			if (netReturnStr.equals(""))
				return;
			if (actionMode == 101) {
				if (netReturnStr.equals("-1")) {
					loginFail();
					return;
				}
				// Replaces the global user with one built from a comma-joined string: the typed
				// account, the password, the previous user's phone id and the raw reply. The
				// previous userBean must be non-null here.
				ScoreStatic.userBean = new UserBean(unStr
						+ "," + pwStr + ","
						+ ScoreStatic.userBean.get_userPhoneIdStr() + ","
						+ netReturnStr);
				ScoreStatic.userBean.saveUserData(ALoginBaseActivity.this);
				String[] data = ScoreCommon.split(netReturnStr, ",");
				// A reply with six or more comma fields counts as success. Six fields set login7m
				// true; five set it false and report failure.
				if (data.length > 5) {
					ScoreStatic.login7m = true;
					loginSuccess();
				} else {
					ScoreStatic.login7m = false;
					loginFail();
				}
			}
		}

		@Override
		public void onNoNetWork(Context context) {

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error, int actionMode,
				Message msg) {
			if (actionMode == 101) {
				dismissWaitDialog();
				// The toast uses msg.what when a message comes with the failure, and the code -1
				// otherwise.
				if (msg != null) {
					ToastController.AllTip(ALoginBaseActivity.this, msg.what);
				} else
					ToastController.AllTip(ALoginBaseActivity.this, -1);
			}
		}

		@Override
		public void onServiceError(Context context) {

		}

		@Override
		public void onNoData(Context context) {

		}
	};
	@Override
	public void onClick(View v) {
		// Clicks at 0, 600 and 1200 ms: the second is ignored and the third accepted, since only
		// accepted clicks update lastClick.
		if (System.currentTimeMillis() - lastClick > 1000L) {
			lastClick = System.currentTimeMillis();
			int id = v.getId();
			if (id == R_id_tvRegister) {
				// All three registration screens use request code 5, so onActivityResult treats a
				// successful return from any of them as a login.
				startActivityForResult(new Intent(ScoreStatic.APP_PACKAGE
						+ ".RegisterActivity"), 5);
			} else if (id == R_id_tvLogin) {
				loginCheck();
			} else if (id == R_id_llSinaView) {
				startActivityForResult(new Intent(ScoreStatic.APP_PACKAGE
						+ ".RegisterSinaActivity"), 5);
			} else if (id == R_id_llQQView) {
				startActivityForResult(new Intent(ScoreStatic.APP_PACKAGE
						+ ".RegisterQQActivity"), 5);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A registration screen that returned RESULT_OK marks the user logged in, and this screen
		// then closes with RESULT_OK too.
		if (requestCode == 5 && resultCode == RESULT_OK) {
			ScoreStatic.login7m = true;
			getBack(true);
		}
	}

	@Override
	public void onTopMenuClick(int toolbarID, View buttonSelected) {
		if (toolbarID == 3) {
			{
				int id = buttonSelected.getId();
				if (id == R_id_llLeftBack) {
					getBack(false);
				}
			}
		}
	}

	/**
	 * 设置响应返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Back is consumed here so that closing goes through getBack and returns RESULT_CANCELED
		// with the extras.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getBack(false);
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		// The dialog is not cancelable, so Back on it is handled here: the request is cancelled
		// and the dialog closed. Returning false leaves the key unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			doStopThread();
			dialogInterface.dismiss();
		}
		return false;
	}

	private void getBack(boolean login) {
		doStopThread();
		Bundle b = new Bundle();
		b.putInt("type", type);
		// matchId goes back only when it is non-empty, just as load reads it only when present.
		if (matchId.length() > 0)
			b.putString("matchId", matchId);
		// The result carries the launching intent itself, with the extras added.
		if (login)
			setResult(RESULT_OK, this.getIntent().putExtras(b));
		else
			setResult(RESULT_CANCELED, this.getIntent().putExtras(b));
		this.finish();
	}

	private void doStopThread() {
		if (mLogin7m != null) {
			mLogin7m.cancleRequest();
			mLogin7m = null;
		}
	}
	private void showWaitDialog(String message) {
		// A new dialog is built only when none is showing, so repeated calls while one is visible
		// keep the first message.
		if (dialog == null || (dialog != null && !dialog.isShowing())) {
			dialog = new ProgressDialog(this,R.style.mzh_Dialog);
			dialog.setMessage(message);
			dialog.setIndeterminate(false);
			dialog.setCancelable(false);
			dialog.setOnKeyListener(this);
			dialog.show();
		}
	}

	private void dismissWaitDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
	private void setScreenWake(boolean isScreenAwake) {
		// The lock is created lazily, and only when switching on; switching off before any lock
		// exists does nothing. The isHeld checks keep at most one acquire outstanding.
		if (awakeLock != null || isScreenAwake) {
			if (awakeLock == null) {
				PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
				awakeLock = powerManager
						.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
								ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}
			if (isScreenAwake) {
				if (!awakeLock.isHeld())
					awakeLock.acquire();
			} else {
				if (awakeLock.isHeld())
					awakeLock.release();
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if(ScoreStatic.settingData.isAwakeOpen())
			setScreenWake(true);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Releasing on pause pairs with the acquire in onResume, so the lock is not held while the
		// screen is paused.
		if(ScoreStatic.settingData.isAwakeOpen())
			setScreenWake(false);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(ScoreStatic.settingData.isAwakeOpen())
			setScreenWake(false);
	}
}
