/*
 * Drives sign-up as a chain of two requests that share one listener, mOnNetworkHandler, which
 * tells them apart by actionMode. registerCheck validates the form and starts the name check, and
 * a free name leads to register, which sends account, password, nickname, sex and email. Only a
 * reply with more than five comma-separated fields counts as success and is saved as the current
 * user. One wait dialog covers both requests: registerCheck opens it, and success, failure or a
 * transport error closes it. doStopThread cancels any request in flight before a new check and
 * whenever the screen is left.
 */
package com.dalrivo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennovex.common.R;
import com.loopj.android.http.RequestParams;
import com.dalrivo.beans.UserBean;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreMark;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.ToastController;
import com.dalrivo.networkrequest.Register7m;
import com.dalrivo.networkrequest.RegisterUserName;
import com.dalrivo.networkrequest.RequestBasis;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

/**
 * Registration screen, started by the login screen (request 5). The top menu's OK button checks
 * the fields, asks whether the user name is free (RegisterUserName, reply "1" when it is), then
 * registers (Register7m). /vip/register answers "-1" or the member's profile as /vip/login does,
 * so the account is saved as a login saves it, and RESULT_OK tells the login screen.
 */
public class ARegisterActivity extends Activity implements View.OnClickListener, DialogInterface.OnKeyListener,
		TopMenuView.OnTopMenuClickListener {
	private final String TAG = "xy-RegisterActivity：";
	/**
	 * Each request field is null when no request of that kind is in flight; doStopThread cancels
	 * and clears both.
	 */
	private RegisterUserName mRegisterUserName;
	private Register7m mRegister7m;
	/**
	 * Null before the first wait dialog and after dismissWaitDialog; a dialog closed by its back
	 * key leaves the field set.
	 */
	private ProgressDialog dialog;
	/**
	 * Made on first use by setScreenWake and reused after that.
	 */
	public PowerManager.WakeLock awakeLock;

	public TopMenuView tmvRegisterMenu;
	public EditText etUserName, etNickname, etPassword, etPasswordTwo, etEmail;
	TextView tvSexMan, tvSexWoman;
	/**
	 * Set by registerCheck and read later by register and by the success branch, so the saved
	 * account is the one that was checked, not whatever the fields hold when the reply comes.
	 */
	String unStr, pwStr;
	// 1 男，2 女
	String sexStr;

	/**
	 * Starts with sex "1" selected, which initMain paints through showSex.
	 */
	public ARegisterActivity() {
		unStr = "";
		pwStr = "";
		sexStr = "1";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_register);
		initMain();
		initTopMenu();
		// onResume runs the same check and acquires again, but setScreenWake skips acquire while
		// the lock is held, so one release in onPause is enough.
		if (ScoreStatic.settingData.isAwakeOpen())
			setScreenWake(true);
	}

	public void initTopMenu() {
		tmvRegisterMenu = (TopMenuView) findViewById(R.id.tmvRegisterMenu);
		tmvRegisterMenu.initData(this);
		tmvRegisterMenu.setCurrentToolbar(5);
		tmvRegisterMenu.setOnTopMenuClickListener(this);
	}

	/**
	 * Binds the form: each field after its note, the sex choice (icon and symbol both take the
	 * tap) and the message below.
	 */
	public void initMain() {
		((TextView) findViewById(R.id.tvUserNameNote)).setText(ScoreLangue.user_user_name_note);
		etUserName = (EditText) findViewById(R.id.etUserName);
		etUserName.setHint(ScoreLangue.login_name_hint);
		((TextView) findViewById(R.id.tvNicknameNote)).setText(ScoreLangue.user_nick_name_note);
		etNickname = (EditText) findViewById(R.id.etNickname);

		tvSexMan = (TextView) findViewById(R.id.tvSexMan);
		tvSexWoman = (TextView) findViewById(R.id.tvSexWoman);
		tvSexMan.setOnClickListener(this);
		tvSexWoman.setOnClickListener(this);
		findViewById(R.id.tvSexManWord).setOnClickListener(this);
		findViewById(R.id.tvSexWomanWord).setOnClickListener(this);
		// Paints the default choice before any tap.
		showSex();

		// A password input type falls back to a monospace font, as on the login screen.
		((TextView) findViewById(R.id.tvPasswordNote)).setText(ScoreLangue.login_pwd_hint);
		etPassword = (EditText) findViewById(R.id.etPassword);
		etPassword.setTypeface(Typeface.DEFAULT);
		((TextView) findViewById(R.id.tvPasswordTwoNote)).setText(ScoreLangue.login_pwd_hint);
		etPasswordTwo = (EditText) findViewById(R.id.etPasswordTwo);
		etPasswordTwo.setTypeface(Typeface.DEFAULT);

		((TextView) findViewById(R.id.tvEmailNote)).setText(Html.fromHtml(ScoreLangue.feedback_email));
		etEmail = (EditText) findViewById(R.id.etEmail);
		etEmail.setHint(ScoreLangue.feedback_email_notice);

		TextView tvRegisterMess = (TextView) findViewById(R.id.tvRegisterMess);
		tvRegisterMess.setText(ScoreLangue.login_tip);
		tvRegisterMess.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.registerMess));
		tvRegisterMess.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.scenic_search_tip_bg));
	}

	/**
	 * Both icons are repainted each time, so exactly one shows the selected drawable: "1" marks
	 * the man icon, "2" the woman icon.
	 */
	private void showSex() {
		tvSexMan.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(sexStr.equals("1")
				? R.drawable.register_sex_sel : R.drawable.register_sex));
		tvSexWoman.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(sexStr.equals("2")
				? R.drawable.register_sex_sel : R.drawable.register_sex));
	}

	/**
	 * Checks the fields in order and shows the first fault; when all pass, the name is checked
	 * with the server. Passwords that differ are emptied.
	 */
	public void registerCheck() {
		// Name and password are taken as typed, spaces included; only the email is trimmed, by
		// isEmail here and by register later.
		unStr = etUserName.getEditableText().toString();
		pwStr = etPassword.getEditableText().toString();
		String emailStr = etEmail.getEditableText().toString();
		// Checks stop at the first failure, in this order: name and password, nickname, matching
		// passwords, email present, email form.
		if (unStr.equals("") || pwStr.equals("")) {
			ToastController.showMessage(this, ScoreLangue.login_notext_error, 4, 0);
			return;
		}
		if (etNickname.getEditableText().toString().equals("")) {
			ToastController.showMessage(this, ScoreLangue.feedback_name_notice, 4, 0);
			return;
		}
		// On a mismatch both password fields are cleared so both are typed again; the name stays.
		if (!pwStr.equals(etPasswordTwo.getEditableText().toString())) {
			etPassword.setText("");
			etPasswordTwo.setText("");
			ToastController.showMessage(this, ScoreLangue.user_password_differ, 4, 0);
			return;
		}
		if (emailStr.equals("")) {
			ToastController.showMessage(this, ScoreLangue.feedback_email_notice, 4, 0);
			return;
		}
		if (!ScoreCommon.isEmail(emailStr)) {
			ToastController.showMessage(this, ScoreLangue.feedback_email_error, 4, 0);
			return;
		}
		showWaitDialog(ScoreLangue.login_loading);
		// Cancels any earlier request first, so a stale reply cannot reach the shared listener.
		doStopThread();
		RequestParams params = new RequestParams();
		params.put("account", unStr);
		mRegisterUserName = new RegisterUserName(getApplicationContext(), params,
				ScoreMark.THREAD_REGISTER_USER_NAME_INT, 2);
		mRegisterUserName.setOnNetworkReturnDataListener(mOnNetworkHandler);
		mRegisterUserName.connection();
	}

	/**
	 * Runs only from the listener after the name check answered "1", with the wait dialog still
	 * up.
	 */
	public void register() {
		RequestParams params = new RequestParams();
		params.put("account", unStr);
		params.put("password", pwStr);
		params.put("nickname", etNickname.getEditableText().toString());
		params.put("sex", sexStr);
		params.put("email", etEmail.getEditableText().toString().trim());
		mRegister7m = new Register7m(getApplicationContext(), params, ScoreMark.THREAD_REGISTER_INT, 2);
		mRegister7m.setOnNetworkReturnDataListener(mOnNetworkHandler);
		mRegister7m.connection();
	}

	/**
	 * Serves both a taken name and a rejected registration: it clears only the user name and
	 * always shows user_name_taken.
	 */
	public void registerFail() {
		dismissWaitDialog();
		etUserName.setText("");
		ToastController.showMessage(this, ScoreLangue.user_name_taken, 4, 0);
	}

	/**
	 * Returns RESULT_OK through getBack, after the listener has saved the new user.
	 */
	public void registerSuccess() {
		dismissWaitDialog();
		ToastController.showMessage(this, ScoreLangue.login_success, 2, 0);
		getBack(true);
	}

	/**
	 * 监听请求的响应状态
	 */
	RequestBasis.OnNetworkReturnDataListener mOnNetworkHandler = new RequestBasis.OnNetworkReturnDataListener() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody, int actionMode, Message msg) {
			// Decoded with the platform's default charset.
			String netReturnStr = new String(responseBody);
			if (actionMode == ScoreMark.THREAD_REGISTER_USER_NAME_INT) {
				// "1": the name is free
				if (netReturnStr.equals("1"))
					register();
				else
					registerFail();
			} else if (actionMode == ScoreMark.THREAD_REGISTER_INT) {
				// ScoreCommon.split keeps empty fields, so "-1" is one field and fails, while a
				// profile of six or more fields passes.
				if (ScoreCommon.split(netReturnStr, ",").length > 5) {
					// The saved record is account, password, the phone id of the UserBean already
					// in ScoreStatic, then the reply, so that earlier bean must exist here.
					ScoreStatic.userBean = new UserBean(unStr + "," + pwStr + ","
							+ ScoreStatic.userBean.get_userPhoneIdStr() + "," + netReturnStr);
					ScoreStatic.userBean.saveUserData(ARegisterActivity.this);
					registerSuccess();
				} else {
					registerFail();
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
			// Closes the wait dialog and shows the code in msg.what, or -1 when the request gave
			// no message.
			dismissWaitDialog();
			if (msg != null) {
				ToastController.AllTip(ARegisterActivity.this, msg.what);
			} else
				ToastController.AllTip(ARegisterActivity.this, -1);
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
		// Any other view leaves the choice as it is but still repaints it.
		int id = v.getId();
		if (id == R.id.tvSexMan || id == R.id.tvSexManWord) {
			sexStr = "1";
		} else if (id == R.id.tvSexWoman || id == R.id.tvSexWomanWord) {
			sexStr = "2";
		}
		showSex();
	}

	@Override
	public void onTopMenuClick(int toolbarID, View buttonSelected) {
		// The left button leaves with RESULT_CANCELED; the right OK button runs the form checks.
		int id = buttonSelected.getId();
		if (id == R.id.llLeftBack) {
			getBack(false);
		} else if (id == R.id.llRightDefine) {
			registerCheck();
		}
	}

	/**
	 * 设置响应返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Leaves as the top back button does, so the login screen always gets a result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getBack(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		// Back on the wait dialog cancels both requests and closes it; returning false leaves the
		// key to the dialog's own handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			doStopThread();
			dialogInterface.dismiss();
		}
		return false;
	}

	/**
	 * Cancels running requests before finishing, so no reply arrives after the screen is gone.
	 */
	private void getBack(boolean registered) {
		doStopThread();
		setResult(registered ? RESULT_OK : RESULT_CANCELED);
		this.finish();
	}

	private void doStopThread() {
		if (mRegisterUserName != null) {
			mRegisterUserName.cancleRequest();
			mRegisterUserName = null;
		}
		if (mRegister7m != null) {
			mRegister7m.cancleRequest();
			mRegister7m = null;
		}
	}

	private void showWaitDialog(String message) {
		// A new dialog is made only when none exists or the last one no longer shows, so one
		// closed by the back key is replaced; a showing one keeps its first message.
		if (dialog == null || (dialog != null && !dialog.isShowing())) {
			dialog = new ProgressDialog(this, R.style.mzh_Dialog);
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
		// With false and no lock yet nothing happens, so a lock is never created just to be
		// released.
		if (awakeLock != null || isScreenAwake) {
			if (awakeLock == null) {
				PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
				awakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
						ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}
			if (isScreenAwake) {
				// The isHeld guards keep acquire and release paired, since a wake lock counts
				// acquires by default and would need as many releases.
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
		// MobclickAgent.onResume and onPause are paired per screen for Umeng session stats.
		MobclickAgent.onResume(this);
		if (ScoreStatic.settingData.isAwakeOpen())
			setScreenWake(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (ScoreStatic.settingData.isAwakeOpen())
			setScreenWake(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases again in case the lock is still held; setScreenWake does nothing when it is
		// not.
		if (ScoreStatic.settingData.isAwakeOpen())
			setScreenWake(false);
	}
}
