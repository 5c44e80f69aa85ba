package com.tordebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrivo.beans.UserBean;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.rennovex.common.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Login, registration and the user centre from the bottom menu's "Me", against
 * the stand-in's members (stubs/data/members.txt: alice, password secret1).
 */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {
	/** The intent each activity started last, to hand its result back. */
	private final Map<Activity, Intent> started = new HashMap<>();

	/**
	 * The tests of this class share one JVM: each starts the app logged out and with no live-score
	 * view of an earlier test's activity, as a new process would.
	 */
	@Before
	public void newProcess() {
		ScoreStatic.login7m = false;
		ScoreStatic.liveScoreView = null;
	}

	@Test
	public void loginOpensTheUserCentreAndLogoutShowsLiveScores() throws Exception {
		SevenMMobile main = start();
		Activity login = follow(main);
		// the Sina row's stand-in closes without signing in, and the login screen stays
		login.findViewById(R.id.llSinaView).performClick();
		assertTrue(follow(login).isFinishing());
		AppRunner.run(1100);
		login(login, "alice", "secret1");
		assertTrue(AppRunner.runUntil(login::isFinishing, 10000));
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		SharedPreferences saved = main.getSharedPreferences(UserBean.KEY_USERNAME_PW_7M, 0);
		assertEquals("secret1", saved.getString("PW_7M", ""));

		back(main, login);
		ImageView face = main.findViewById(R.id.ivUserFace);
		// the face drawn by the stand-in is 96 pixels wide, the default one 64
		assertTrue(AppRunner.runUntil(() -> face.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) face.getDrawable()).getBitmap().getWidth() == 96, 10000));
		assertTrue(AppRunner.texts(main).containsAll(Arrays.asList("alice", "Alice", "55%", "48%")));
		assertEquals(3, ((ImageView) main.findViewById(R.id.ivUserLevel)).getDrawable().getLevel());

		main.findViewById(R.id.tvLogoutBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tvDefine).performClick();
		assertFalse(ScoreStatic.login7m);
		assertEquals("", saved.getString("PW_7M", ""));
		assertTrue(AppRunner.texts(main).contains(ScoreLangue.top_menu_live_score));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		Activity login = follow(start());
		login(login, "alice", "secret2");
		assertTrue(AppRunner.runUntil(() -> ScoreLangue.login_fail.equals(toast()), 10000));
		assertFalse(login.isFinishing());
		assertFalse(ScoreStatic.login7m);
	}

	@Test
	public void registrationLogsTheNewMemberIn() throws Exception {
		SevenMMobile main = start();
		Activity login = follow(main);
		Activity register = register(login, "bob", "Bobby", "pw1", "pw1");
		assertTrue(AppRunner.runUntil(register::isFinishing, 10000));
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		back(login, register);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		back(main, login);
		// the user centre shows the member once /vip/login takes the new name and password
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(main).containsAll(Arrays.asList("bob", "Bobby")),
				10000));
		assertTrue(ScoreStatic.login7m);
	}

	@Test
	public void takenNameIsRefused() throws Exception {
		Activity register = register(follow(start()), "alice", "Al", "pw1", "pw1");
		assertTrue(AppRunner.runUntil(() -> ScoreLangue.user_name_taken.equals(toast()), 10000));
		assertEquals("", text(register, R.id.etUserName));
		assertFalse(register.isFinishing());
	}

	@Test
	public void differentPasswordsAreRefused() throws Exception {
		Activity register = register(follow(start()), "carol", "Carol", "pw1", "pw2");
		assertTrue(AppRunner.runUntil(() -> ScoreLangue.user_password_differ.equals(toast()), 10000));
		assertEquals("", text(register, R.id.etPassword) + text(register, R.id.etPasswordTwo));
		assertFalse(register.isFinishing());
	}

	/** Starts the app, closes the app-turn dialog with "later" and taps "Me". */
	private static SevenMMobile start() throws Exception {
		SevenMMobile main = AppRunner.launch().get();
		AppRunner.runUntil(() -> main.findViewById(R.id.llUser) != null, 60000);
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.ll_pass) != null) {
				d.findViewById(R.id.ll_pass).performClick();
			}
		}
		main.findViewById(R.id.llUser).performClick();
		return main;
	}

	/** Opens the activity that from started, as the system resolves its intent. */
	private Activity follow(Activity from) throws Exception {
		ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
		started.put(from, r.intent);
		String name = from.getPackageManager().resolveActivity(r.intent, 0).activityInfo.name;
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), new Intent(r.intent))
				.setup().get();
	}

	/** Hands the finished activity's result back to the one that started it. */
	private void back(Activity to, Activity finished) {
		shadowOf(to).receiveResult(started.get(to), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	private static void login(Activity login, String name, String password) {
		((EditText) login.findViewById(R.id.etUserName)).setText(name);
		((EditText) login.findViewById(R.id.etPassword)).setText(password);
		login.findViewById(R.id.tvLogin).performClick();
	}

	/** Opens registration from the login screen, fills the form and taps OK. */
	private Activity register(Activity login, String name, String nickname, String password,
			String passwordTwo) throws Exception {
		login.findViewById(R.id.tvRegister).performClick();
		Activity register = follow(login);
		((EditText) register.findViewById(R.id.etUserName)).setText(name);
		((EditText) register.findViewById(R.id.etNickname)).setText(nickname);
		register.findViewById(R.id.tvSexWomanWord).performClick();
		((EditText) register.findViewById(R.id.etPassword)).setText(password);
		((EditText) register.findViewById(R.id.etPasswordTwo)).setText(passwordTwo);
		((EditText) register.findViewById(R.id.etEmail)).setText(name + "@example.org");
		register.findViewById(R.id.tmvRegisterMenu).findViewById(R.id.llRightDefine).performClick();
		return register;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of the last toast (ToastController shows its own view). */
	private static String toast() {
		if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
			return null;
		}
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvMessage)).getText()
				.toString();
	}
}
