package com.tordebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dalrivo.beans.MatchBean;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AttentionController;
import com.dalrivo.dialog.AppTurnDialog;
import com.dalrivo.ui.AttentionLinear;
import com.rennovex.common.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the More tab of the running app, on the stand-in's data: the menu and the
 * recommended apps, the finished results of a day, and the fixtures of the next seven days.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {
	private SevenMMobile main;

	/** Starts the app, closes the app-turn dialog with "later" and opens the More tab. */
	@Before
	public void openMoreTab() throws Exception {
		// the app keeps its More view in a static, which outlives a test in this JVM
		ScoreStatic.moreView = null;
		main = AppRunner.launch().get();
		assertTrue(AppRunner.runUntil(() -> main.findViewById(R.id.llMore) != null, 30000));
		AppRunner.run(1000);
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AppTurnDialog && d.isShowing()) {
				d.findViewById(R.id.ll_pass).performClick();
			}
		}
		main.findViewById(R.id.llMore).performClick();
	}

	@Test
	public void menuOpensItsScreensAndRecommendsApps() throws Exception {
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(main).contains("Basketball Live"), 20000));
		assertTrue(AppRunner.texts(main).containsAll(List.of("Results", "Fixtures", "Settings", "Feedback", "About",
				"Features", ScoreLangue.more_software_recom_title)));
		// a new user has not seen the skins yet; the app is the newest version
		assertEquals(View.VISIBLE, badge(R.id.llMoreItemSetting));
		assertEquals(View.GONE, badge(R.id.llMoreItemAbout));
		int[] items = {R.id.llMoreItemFinished, R.id.llMoreItemCourse, R.id.llMoreItemSetting,
				R.id.llMoreItemFeedback, R.id.llMoreItemAbout, R.id.llMoreItemIntroduce};
		String[] screens = {"FinishedActivity", "FixtureActivity", "SettingActivity", "FeedbackActivity",
				"AboutUsActivity", "IntroduceActivity"};
		for (int i = 0; i < items.length; i++) {
			assertEquals("com.tordebex.deal." + screens[i], screen(tap(main, items[i])));
		}
		assertEquals(View.GONE, badge(R.id.llMoreItemSetting));

		// the icons come through the image cache; going to another tab and back keeps one list
		ImageView icon = main.findViewById(R.id.ivSoftwareOneIco);
		String url = "http://data.mobi.score.example/public/recommandsoft/img/widget.png";
		assertTrue(AppRunner.runUntil(() -> ScoreStatic.getImageCache(url) != null
				&& icon.getDrawable() == ScoreStatic.getImageCache(url), 30000));
		main.findViewById(R.id.llLiveScore).performClick();
		main.findViewById(R.id.llMore).performClick();
		assertEquals(1, Collections.frequency(AppRunner.texts(main), "Score Widget"));
		assertEquals(ScoreStatic.getImageCache(url),
				((ImageView) main.findViewById(R.id.ivSoftwareOneIco)).getDrawable());

		// a tap opens the app's page, or its store page when the Play store installed this app
		main.findViewById(R.id.llSoftwareOneMain).performClick();
		assertEquals("http://www.sportsite.example/apps/widget.apk",
				shadowOf(main).getNextStartedActivity().getDataString());
		main.getPackageManager().setInstallerPackageName(main.getPackageName(), "com.android.vending");
		AppRunner.run(1100);
		main.findViewById(R.id.llSoftwareOneMain).performClick();
		assertEquals("market://details?id=org.example.widget",
				shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void finishedResultsOfADay() throws Exception {
		Activity fin = open(R.id.llMoreItemFinished);
		// yesterday's results with the first company's odds (Harbor City 0.90 -0/0.5 0.98)
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(fin).contains("Kingsbridge Athletic"), 30000));
		List<String> texts = AppRunner.texts(fin);
		assertTrue(texts.containsAll(List.of("Harbor City", "2-1",
				"0.9", "0.98", "Old Town 04", "3-1", "Valle Real", "0-0")));
		assertTrue(texts.indexOf("Old Town 04") < texts.indexOf("Valle Real"));

		// the odds tab has every company
		fin.findViewById(R.id.llTwoMain).performClick();
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(fin).containsAll(List.of("S2", "Macauslot",
				"Ladbrokes")), 30000));
		AppRunner.run(1100);
		fin.findViewById(R.id.llOneMain).performClick();

		// another company for the score list, then the order by league
		Activity company = menu(fin, R.id.llDropDownOdds);
		tapCell(company, R.id.gvSeclectCompanyList, "Macauslot");
		close(fin, company, R.id.tmvCompanyMenu);
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(fin).containsAll(List.of("0.92", "0.96")), 30000));
		menu(fin, R.id.llDropDownOrder);
		texts = AppRunner.texts(fin);
		assertTrue(texts.indexOf("Valle Real") < texts.indexOf("Old Town 04"));

		// the day before, from the date dialog, which goes no further than yesterday
		menu(fin, R.id.llDropDownDate);
		Dialog date = ShadowDialog.getLatestDialog();
		NumberPicker day = date.findViewById(R.id.day2);
		assertEquals(day.getMaxValue(), day.getValue());
		dayBefore(date);
		date.findViewById(R.id.tvDefine).performClick();
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(fin).contains("Polder FC"), 30000));
		assertFalse(AppRunner.texts(fin).contains("Harbor City"));

		// only one league of that day
		Activity filter = menu(fin, R.id.llDropDownOptional);
		filter.findViewById(R.id.tvSelectCupContrary).performClick();
		tapCell(filter, R.id.gvSeclectCupList, "HOL D1");
		close(fin, filter, R.id.tmvFilterMenu);
		assertTrue(AppRunner.runUntil(() -> !AppRunner.texts(fin).contains("Northfield United"), 30000));
		assertTrue(AppRunner.texts(fin).contains("Polder FC"));

		// pull to refresh, and a tap on a match opens it
		View list = ((ViewGroup) fin.findViewById(R.id.llFinishedMatchMain)).getChildAt(0);
		TextView hint = list.findViewById(R.id.xlistview_header_hint_textview);
		String idle = hint.getText().toString();
		pull(list);
		assertFalse(idle.equals(hint.getText().toString()));
		assertTrue(AppRunner.runUntil(() -> idle.equals(hint.getText().toString()), 30000));
		assertTrue(AppRunner.texts(fin).contains("Polder FC"));
		// back on the wait dialog stops a refresh, and the next pull loads again
		pull(list);
		ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(AppRunner.runUntil(() -> idle.equals(hint.getText().toString()), 5000));
		pull(list);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(fin).contains("Polder FC"), 30000));
		list.findViewById(R.id.llScoreOneMain).performClick();
		Intent game = shadowOf(fin).getNextStartedActivity();
		assertEquals("com.tordebex.deal.SingleGameActivity", screen(game));
		assertEquals("Polder FC", ((MatchBean) game.getSerializableExtra("matchBean")).getNameA());
	}

	@Test
	// room for the whole first day: in the server's last 40 minutes before midnight, the live
	// list's coming matches kick off on that day and are listed above the fixtures
	@Config(qualifiers = "w360dp-h1000dp")
	public void fixturesOfTheNextSevenDays() throws Exception {
		Activity fix = open(R.id.llMoreItemCourse);
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(fix).contains("Kingsbridge Athletic"), 30000));
		assertTrue(AppRunner.texts(fix).containsAll(List.of("Northfield United", "Riverside FC", "Valle Real")));

		// the fourth of the seven days
		menu(fix, R.id.llDropDownDate);
		AdapterView<?> days = ShadowDialog.getLatestDialog().findViewById(R.id.lvList);
		assertEquals(7, days.getCount());
		Calendar fourth = Calendar.getInstance();
		fourth.setTimeInMillis(ScoreStatic.fixtureDate.getTime());
		fourth.add(Calendar.DATE, 3);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(fourth.getTime()), days.getItemAtPosition(3));
		days.performItemClick(days.getChildAt(3), 3, 3);
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(fix).contains("Mountain Rovers"), 30000));
		assertFalse(AppRunner.texts(fix).contains("Kingsbridge Athletic"));

		// follow the match
		AttentionLinear star = fix.findViewById(R.id.alScoreAttentionMain);
		assertFalse(star.isState());
		star.performClick();
		AppRunner.run(2000);
		assertTrue(((AttentionLinear) fix.findViewById(R.id.alScoreAttentionMain)).isState());
		assertEquals(Boolean.TRUE, AttentionController.attentionMap.get(star.getMatchId()));

	}

	/** A day without a match shows the no-data row, not the day shown before. */
	@Test
	public void dayWithoutMatchesShowsNoData() throws Exception {
		Activity fin = open(R.id.llMoreItemFinished);
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(fin).contains("Harbor City"), 30000));
		menu(fin, R.id.llDropDownDate);
		Dialog date = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 4; i++) {
			dayBefore(date);
		}
		date.findViewById(R.id.tvDefine).performClick();
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(fin).contains(ScoreLangue.tip_no_match), 30000));
		assertFalse(AppRunner.texts(fin).contains("Harbor City"));
	}

	private int badge(int item) {
		return main.findViewById(item).findViewById(R.id.ivNewMark).getVisibility();
	}

	/** Taps a More item and returns the screen it starts. */
	private Activity open(int item) {
		return start(tap(main, item));
	}

	private static Intent tap(Activity a, int item) {
		a.findViewById(item).findViewById(R.id.llMoreItemMain).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	/** The class the manifest gives the intent. */
	private String screen(Intent intent) {
		return main.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
	}

	private Activity start(Intent intent) {
		try {
			return Robolectric.buildActivity(Class.forName(screen(intent)).asSubclass(Activity.class),
					new Intent(intent)).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps an entry of the screen's drop-down menu; returns the screen it starts, if any. */
	private Activity menu(Activity a, int entry) throws InterruptedException {
		AppRunner.run(1100);
		a.findViewById(R.id.llRightDrop).performClick();
		a.findViewById(entry).performClick();
		AppRunner.run(300);
		Intent next = shadowOf(a).peekNextStartedActivity();
		return next == null ? null : start(next);
	}

	/** Taps OK on a screen started for a result, and hands the result back. */
	private static void close(Activity from, Activity screen, int topMenu) {
		screen.findViewById(topMenu).findViewById(R.id.llRightDefine).performClick();
		shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
				shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	private static void tapCell(Activity a, int grid, String text) {
		AdapterView<?> g = a.findViewById(grid);
		for (int i = 0; i < g.getChildCount(); i++) {
			View cell = g.getChildAt(i);
			if (textOf(cell).equals(text)) {
				g.performItemClick(cell, i, i);
				return;
			}
		}
		throw new AssertionError(text);
	}

	private static String textOf(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		String s = "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += textOf(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}

	/** One day back with the pickers' "−" buttons, as a user does. */
	private static void dayBefore(Dialog date) {
		NumberPicker day = date.findViewById(R.id.day2);
		if (day.getValue() == day.getMinValue()) {
			NumberPicker month = date.findViewById(R.id.month2);
			if (month.getValue() == month.getMinValue()) {
				minus(date.findViewById(R.id.year2));
			}
			minus(month);
		}
		minus(day);
	}

	private static void minus(NumberPicker p) {
		p.findViewById(com.android.internal.R.id.decrement).performClick();
	}

	/** Pulls the list down past its header and lets go. */
	private static void pull(View list) {
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 210, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 410, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 410, 0));
	}
}
