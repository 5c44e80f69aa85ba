package com.tordebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrivo.beans.MatchBean;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.dialog.AppTurnDialog;
import com.dalrivo.dialog.GuideLiveOddsClickDialog;
import com.dalrivo.ui.pull.lib.PullToRefreshWebView;
import com.rennovex.common.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * From the app's start: the live odds tab (leagues, matches and companies'
 * odds, its hint, tabs, odds kinds, pull to refresh and the update engine), the choice of up to
 * five odds companies, and a company cell's odds-history page, on stubs/data/football.txt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class LiveOddsJobsTest {

	@Test
	public void liveOddsThenTheCompanyChoiceThenACompanysOddsHistory() throws Exception {
		SevenMMobile main = openLiveOdds();
		List<String> shown = AppRunner.texts(main);
		assertTrue(shown.containsAll(List.of("Northfield United", "Riverside FC", "S2", "Macauslot", "Ladbrokes",
				ScoreLangue.tab_menu_status_going)));
		// the league and kick-off cell
		assertTrue(shown.stream().anyMatch(t -> t.startsWith("ENG PR\n")));
		assertFalse(shown.contains("William Hill"));
		// the first time, the hint shows over the list; a tap closes it
		Dialog hint = ShadowDialog.getLatestDialog();
		assertTrue(hint instanceof GuideLiveOddsClickDialog && hint.isShowing());
		hint.findViewById(R.id.ivGuideLiveOddsClickImg).performClick();
		assertFalse(hint.isShowing());

		// tabs: the finished ones have no odds here, the running ones do
		main.findViewById(R.id.llFourMain).performClick();
		AppRunner.run(1100);
		assertFalse(AppRunner.texts(main).contains("Northfield United"));
		main.findViewById(R.id.llThreeMain).performClick();
		AppRunner.run(300);
		assertTrue(AppRunner.texts(main).contains("Northfield United"));
		// odds kind 1X2: home, draw, away (S2's draw for Riverside FC is 3.10)
		main.findViewById(R.id.ivShortcutMenuEurope).performClick();
		AppRunner.run(300);
		assertTrue(AppRunner.texts(main).containsAll(List.of(ScoreLangue.odds_note_europe_tie, "3.1")));

		// S2 changes its odds of Northfield United at minute 4: pulling the list shows them
		StandInServer.start().setMinute(4.5);
		pull(((ViewGroup) main.findViewById(R.id.llLiveOddsMain)).getChildAt(0));
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(main).contains("3.45"), 5000));
		// Macauslot's at minute 9 come with the update engine
		StandInServer.start().setMinute(9.5);
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(main).contains("2.9"), 40000));

		// company choice: five at most, S2 out, three others in
		AppRunner.run(600);
		main.findViewById(R.id.llRightDrop).performClick();
		main.findViewById(R.id.llDropDownOdds).performClick();
		Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
		Activity company = start(main, asked);
		assertTrue(AppRunner.texts(company).containsAll(List.of("S2", "Macauslot", "Ladbrokes", "William Hill",
				"12BET", "Bet365")));
		for (String name : new String[] {"S2", "William Hill", "12BET", "Bet365"}) {
			tapCell(company, name);
		}
		tapCell(company, "S2");
		assertTrue(AppRunner.runUntil(() -> ScoreLangue.company_select_max_error.equals(toast()), 5000));
		company.findViewById(R.id.llRightDefine).performClick();
		assertTrue(company.isFinishing());
		shadowOf(main).receiveResult(asked, shadowOf(company).getResultCode(), shadowOf(company).getResultIntent());
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(main).contains("Bet365"), 10000));
		shown = AppRunner.texts(main);
		assertTrue(shown.containsAll(List.of("Macauslot", "Ladbrokes", "William Hill", "12BET")));
		assertFalse(shown.contains("S2"));

		// the first company cell of a match opens that company's odds history of the match
		View cell = main.findViewById(R.id.oddsOneLinear1);
		MatchBean match = (MatchBean) cell.getTag();
		AppRunner.run(1100);
		cell.performClick();
		Activity history = start(main, shadowOf(main).getNextStartedActivity());
		assertTrue(AppRunner.texts(history).containsAll(List.of(match.getNameA(), match.getNameB())));
		assertEquals("http://data.scores.example/odds/1x2_odds_history_" + ScoreLangue.langueStr + ".shtml?id="
				+ match.getMid() + "&timezone=" + ScoreStatic.timeZoneStr + "#3000248",
				shadowOf(((PullToRefreshWebView) history.findViewById(R.id.ptrwvSingleOddsWeb)).getRefreshableView())
						.getLastLoadedUrl());
	}

	/** Starts the app, closes the app-turn dialog with "later" and opens the live odds tab. */
	private static SevenMMobile openLiveOdds() throws Exception {
		SevenMMobile main = AppRunner.launch().get();
		assertTrue(AppRunner.runUntil(() -> main.findViewById(R.id.llLiveOdds) != null, 30000));
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AppTurnDialog && d.isShowing()) {
				d.findViewById(R.id.ll_pass).performClick();
			}
		}
		AppRunner.run(600);
		main.findViewById(R.id.llLiveOdds).performClick();
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(main).contains("Ladbrokes"), 30000));
		return main;
	}

	/** The activity the intent starts, as the system would build it. */
	static Activity start(Activity from, Intent intent) throws Exception {
		String name = from.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		Activity next = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), new Intent(intent))
				.setup().get();
		AppRunner.run(200);
		return next;
	}

	/** Taps the grid cell that shows the text. */
	static void tapCell(Activity a, String text) {
		GridView grid = a.findViewById(a.findViewById(R.id.gvSeclectCompanyList) != null
				? R.id.gvSeclectCompanyList : R.id.gvSeclectCupList);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			if (hasText(cell, text)) {
				grid.performItemClick(cell, grid.getFirstVisiblePosition() + i, i);
				return;
			}
		}
		throw new AssertionError("no cell " + text);
	}

	private static boolean hasText(View v, String text) {
		if (v instanceof TextView) {
			return text.equals(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (hasText(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The text of the latest toast of the app's toast layout, or "". */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? "" : ((TextView) t.getView().findViewById(R.id.tvMessage)).getText().toString();
	}

	/** A finger pulls the list down from its top and lets go. */
	private static void pull(View list) {
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, 100, 100 + 40 * i, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, 100, 500, 0));
	}
}
