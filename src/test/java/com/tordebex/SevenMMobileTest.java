package com.tordebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrivo.beans.MatchBean;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.AttentionController;
import com.dalrivo.ui.AttentionLinear;
import com.dalrivo.ui.HorizontalListView;
import com.rennovex.common.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The start and the live-score screen as SevenMMobile shows them with the stand-in server's data
 * (stubs/data/football.txt): main frame, app-turn dialog, list, update engine, follows and the
 * time-zone change.
 */
@RunWith(RobolectricTestRunner.class)
public class SevenMMobileTest {

	@Before
	public void setUp() throws Exception {
		newProcess();
	}

	/**
	 * The app keeps its screens, data and update thread in statics, which outlive a test in this
	 * JVM: they are cleared as a new process would have them, and the data's clock is set back to
	 * the server's start.
	 */
	static void newProcess() throws Exception {
		if (ScoreStatic.fsdManager != null) {
			ScoreStatic.fsdManager.stopUpdateThread();
			ScoreStatic.fsdManager.timer.cancel();
			ScoreStatic.fsdManager = null;
		}
		ScoreStatic.liveScoreView = null;
		ScoreStatic.liveOddsView = null;
		ScoreStatic.moreView = null;
		ScoreStatic.databaseView = null;
		ScoreStatic.adController = null;
		ScoreStatic.isLogin = false;
		ScoreStatic.scoreLogVector.clear();
		ScoreStatic.imageCache.clear();
		AttentionController.attentionMap = null;
		AnalyticController.attentionCupAry = new Vector<>();
		AnalyticController.attentionMatchAry = new Vector<>();
		StandInServer.start().setMinute(0);
	}

	/** Starts the app, closes the app-turn dialog with "later" and waits for the live list. */
	static SevenMMobile start() throws Exception {
		SevenMMobile main = AppRunner.launch().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_pass).performClick();
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(main).contains("Northfield United"), 15000));
		return main;
	}

	/** Waits for the loading screen to end, so that its timer acts within the test. */
	static void mainShown(SevenMMobile main) throws Exception {
		assertTrue(AppRunner.runUntil(() -> main.findViewById(R.id.llMain).isShown(), 10000));
	}

	/** Taps tab 0 all, 1 not started, 2 in play, 3 finished or 4 followed of the live-score screen. */
	static void tab(SevenMMobile main, int index) throws Exception {
		HorizontalListView tabs = main.findViewById(R.id.hlvTabItemList);
		tabs.performItemClick(tabs.getChildAt(index), index, index);
		AppRunner.run(300);
	}

	/** Pulls the live-score list down and lets go. */
	static void pull(SevenMMobile main) {
		View list = ((ViewGroup) main.findViewById(R.id.llLiveScoreMain)).getChildAt(0);
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 410; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, 100, 410, 0));
	}

	@Test
	public void startShowsLoadingScreenThenTodaysMatches() throws Exception {
		SevenMMobile main = AppRunner.launch().get();
		assertTrue(main.findViewById(R.id.ivMain).isShown());
		assertFalse(main.findViewById(R.id.llMain).isShown());
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_pass).performClick();
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(main).contains("Northfield United"), 30000));
		List<String> texts = AppRunner.texts(main);
		assertFalse(main.findViewById(R.id.ivMain).isShown());
		// today's matches of the recommended leagues: in play, then finished
		assertTrue(texts.containsAll(List.of("Live Scores", "ENG PR", "Riverside FC", "Harbor City", "Lakeview SV",
				"Scores", "Odds", "Database", "More")));
		assertTrue(texts.indexOf("Riverside FC") < texts.indexOf("Lakeview SV"));
		// the login reply's host serves the rest; the finished match: 2-2, a red card, 1-1 at half-time
		assertEquals("http://s1.mobi.scoreapp.example:2014", ScoreStatic.SERVER_URL);
		// the login sends the device's fingerprint and host, each under its own key
		assertEquals(URLEncoder.encode(Build.FINGERPRINT, "UTF-8"), ScoreStatic.loginParams.get("Af"));
		assertEquals(URLEncoder.encode(Build.HOST, "UTF-8"), ScoreStatic.loginParams.get("Ah"));
		MatchBean done = AnalyticController.getMatchBeanForId("1003");
		assertEquals("2-2 1 1-1", done.getScoreA() + "-" + done.getScoreB() + " " + done.getRedA() + " "
				+ done.getHalfScore());
	}

	@Test
	public void laterClosesTheAppTurnDialog() throws Exception {
		SevenMMobile main = AppRunner.launch().get();
		Dialog turn = ShadowDialog.getLatestDialog();
		assertTrue(turn.isShowing());
		turn.findViewById(R.id.ll_pass).performClick();
		assertFalse(turn.isShowing());
		mainShown(main);
	}

	@Test
	public void liveListTabsOrderOddsMatchAndRefresh() throws Exception {
		SevenMMobile main = start();
		tab(main, 2);
		assertFalse(AppRunner.texts(main).contains("Lakeview SV"));
		tab(main, 3);
		assertTrue(AppRunner.texts(main).contains("Lakeview SV"));
		assertFalse(AppRunner.texts(main).contains("Riverside FC"));
		tab(main, 0);
		// by league: the English league comes before the Spanish one, whose match kicked off earlier
		List<String> texts = AppRunner.texts(main);
		assertTrue(texts.indexOf("SPA D1") < texts.indexOf("ENG PR"));
		main.findViewById(R.id.llRightDrop).performClick();
		main.findViewById(R.id.llDropDownOrder).performClick();
		AppRunner.run(1100);
		texts = AppRunner.texts(main);
		assertTrue(texts.indexOf("ENG PR") < texts.indexOf("SPA D1"));
		main.findViewById(R.id.llRightDrop).performClick();
		main.findViewById(R.id.llDropDownOdds).performClick();
		Intent company = shadowOf(main).getNextStartedActivity();
		assertEquals("com.tordebex.deal.CompanyActivity", company.getAction());
		assertNotNull(main.getPackageManager().resolveActivity(company, 0));
		// European odds of the first company for Northfield United - Harbor City
		assertFalse(AppRunner.texts(main).contains("1.85"));
		main.findViewById(R.id.ivShortcutMenuEurope).performClick();
		AppRunner.run(300);
		assertTrue(AppRunner.texts(main).contains("1.85"));
		main.findViewById(R.id.llScoreOneMain).performClick();
		Intent game = shadowOf(main).getNextStartedActivity();
		assertEquals("com.tordebex.deal.SingleGameActivity", game.getAction());
		assertEquals("1001", ((MatchBean) game.getSerializableExtra("matchBean")).getMid());
		// pull down to refresh: the matches are asked again
		Vector<MatchBean> before = AnalyticController.liveMatchAry;
		int count = before.size();
		pull(main);
		assertTrue(AppRunner.runUntil(() -> AnalyticController.liveMatchAry != before
				&& AnalyticController.liveMatchAry != null && AnalyticController.liveMatchAry.size() == count, 10000));
	}

	@Test
	public void goalRaisesBannerLogAndNotification() throws Exception {
		SevenMMobile main = start();
		// vibration off, sound left on
		main.findViewById(R.id.ivShortcutMenuVibration).performClick();
		// minute 8: Harbor City scores (1-1) after a red card; Mountain Rovers scored at minute 2
		StandInServer.start().setMinute(8.1);
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(main).contains("1-1")
				&& main.findViewById(R.id.snlScoreNotice).isShown(), 20000));
		main.findViewById(R.id.llRightScoreLog).performClick();
		AppRunner.run(300);
		List<String> log = new ArrayList<>();
		texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), log);
		assertTrue(log.containsAll(List.of("Harbor City", "Mountain Rovers")));
		List<Notification> shown = shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, shown.size());
		assertTrue(shown.get(0).sound.toString().endsWith("/" + R.raw.goal));
		assertNull(shown.get(0).vibrate);
	}

	@Test
	public void followedMatchAppearsInFollowedTab() throws Exception {
		SevenMMobile main = start();
		for (View v : main.getWindow().getDecorView().getTouchables()) {
			if (v instanceof AttentionLinear && ((AttentionLinear) v).getMatchId().equals("1001")) {
				v.performClick();
			}
		}
		AppRunner.run(1000);
		tab(main, 4);
		// the followed list comes from the server, which keeps the follows the star sent
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(main).contains("Northfield United")
				&& !AppRunner.texts(main).contains("Riverside FC"), 10000));
	}

	@Test
	public void timeZoneChangeReloadsTheList() throws Exception {
		SevenMMobile main = start();
		Vector<MatchBean> before = AnalyticController.liveMatchAry;
		main.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
		assertTrue(AppRunner.runUntil(() -> AnalyticController.liveMatchAry != before
				&& AnalyticController.liveMatchAry != null && !AnalyticController.liveMatchAry.isEmpty(), 10000));
	}

	private static void texts(View v, List<String> out) {
		if (v instanceof TextView && v.isShown()) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
