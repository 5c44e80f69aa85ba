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
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.FirstTimeController;
import com.dalrivo.dialog.GuideSingleGameSlideDialog;
import com.dalrivo.ui.pull.lib.PullToRefreshWebView;
import com.rennovex.common.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The match page opened from a row of the live list, with the stand-in's data
 * (stubs/data/football.txt), and the news page a link of its news tab opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SingleGameJobsTest {

	/** Taps the list row showing the team and opens the activity it starts. */
	static Activity openMatch(Activity list, String team) throws Exception {
		for (View row : views(list.getWindow().getDecorView())) {
			if (row.getId() == R.id.llScoreOneMain && texts(row).contains(team)) {
				row.performClick();
				return open(list, shadowOf(list).getNextStartedActivity());
			}
		}
		throw new AssertionError("no row of " + team);
	}

	/** Starts the activity the intent resolves to, as Android would. */
	static Activity open(Activity from, Intent it) throws Exception {
		String name = from.getPackageManager().resolveActivity(it, 0).activityInfo.name;
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), new Intent(it)).setup().get();
	}

	/** Taps the tab with this title in a tab bar. */
	static void tab(View bar, String title) {
		AdapterView<?> tabs = bar.findViewById(R.id.hlvTabItemList);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (texts(tabs.getChildAt(i)).contains(title)) {
				tabs.performItemClick(tabs.getChildAt(i), i, i);
				return;
			}
		}
		throw new AssertionError("no tab " + title);
	}

	static List<View> views(View v) {
		List<View> out = new ArrayList<>();
		out.add(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(views(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	/** The texts of the view and its children. */
	static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		for (View t : views(v)) {
			if (t instanceof TextView) {
				out.add(((TextView) t).getText().toString());
			}
		}
		return out;
	}

	static String url(Activity a, int id) {
		return shadowOf(((PullToRefreshWebView) a.findViewById(id)).getRefreshableView()).getLastLoadedUrl();
	}

	@Test
	public void matchPageFromTheLiveListThenANewsLink() throws Exception {
		long started = System.currentTimeMillis();
		SevenMMobile main = SevenMMobileTest.start();
		Activity game = openMatch(main, "Northfield United");

		// the slide hint, the first time only
		Dialog hint = ShadowDialog.getLatestDialog();
		assertTrue(hint instanceof GuideSingleGameSlideDialog && hint.isShowing());
		assertFalse(FirstTimeController.checkSingleGameSlideFirstTime(game));
		hint.findViewById(R.id.llGuideSingleGameSlideMain).performClick();
		assertFalse(hint.isShowing());

		// header of 1001 in the 30th minute, or later as the clock runs on, 1-0
		assertTrue(AppRunner.texts(game).containsAll(List.of("ENG PR", "Northfield United", "Harbor City")));
		int minute = Integer.parseInt(text(game, R.id.tvSingleGameStatus).trim().replace("'", ""));
		assertTrue(minute >= 30 && minute <= 31 + (System.currentTimeMillis() - started) / 60000);
		assertEquals("1", text(game, R.id.tvSingleGameTeamASocre));
		assertEquals("0", text(game, R.id.tvSingleGameTeamBSocre));
		// the logos come from the stand-in (64 pixels; the placeholder has 48)
		assertTrue(AppRunner.runUntil(() -> logoWidth(game, R.id.ivSingleGameTeamALogo) == 64
				&& logoWidth(game, R.id.ivSingleGameTeamBLogo) == 64, 10000));

		// a started match opens on its events; a swipe to the left shows the analysis
		String tz = "&timezone=" + ScoreStatic.timeZoneStr;
		assertEquals("http://data.scores.example/goaldata/goaldata_en.shtml?id=1001" + tz,
				url(game, R.id.ptrwvSingleGameGoal));
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 340, 620, 0));
		game.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 620, 0));
		assertTrue(game.findViewById(R.id.llSingleGameAnalysis).isShown());
		assertEquals("http://data.scores.example/analyse/analyze_en.shtml?id=1001" + tz,
				url(game, R.id.ptrwvSingleGameAnalysis));
		tab(game.findViewById(R.id.tmsvSingleGameResultsTab), "Odds");
		assertEquals("http://data.scores.example/odds/asia_odds_en.shtml?v=2&id=1001" + tz,
				url(game, R.id.ptrwvSingleGameOdds));

		// Harbor City's goal in the 8th minute reaches the header through the update engine
		StandInServer.start().setMinute(8.1);
		assertTrue(AppRunner.runUntil(() -> "1".equals(text(game, R.id.tvSingleGameTeamBSocre)), 20000));
		// the same update's later entry, Mountain Rovers' goal in the 2nd minute, is merged as well
		assertTrue(AppRunner.runUntil(() -> AnalyticController.liveMatchAry.stream()
				.anyMatch(m -> m.getMid().equals("1002") && m.getScoreB() == 1), 5000));

		// a tap on a team asks for the team page (the page takes one tap a second)
		AppRunner.run(2000);
		game.findViewById(R.id.tvSingleGameTeamBView).performClick();
		Intent team = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals("com.tordebex.deal.DatabaseTeamActivity", team.getAction());
		assertEquals("502", team.getStringExtra("teamId"));

		// news tab, and a news link of its page opens the news page
		tab(game.findViewById(R.id.tmsvSingleGameResultsTab), "News");
		WebView news = ((PullToRefreshWebView) game.findViewById(R.id.ptrwvSingleGameNew)).getRefreshableView();
		assertEquals("http://sportnews.example/mobi/news/1001.shtml", shadowOf(news).getLastLoadedUrl());
		assertTrue(shadowOf(news).getWebViewClient().shouldOverrideUrlLoading(news,
				"7mfootball://news.sportsite.example/mobi/content.php?id=77"));
		Activity page = open(game, shadowOf(game).getNextStartedActivityForResult().intent);
		assertEquals("http://news.sportsite.example/mobi/content.php?id=77", url(page, R.id.ptrwvDatabaseCupWeb));
		assertTrue(AppRunner.texts(page).contains("News"));
	}

	static int logoWidth(Activity a, int id) {
		return ((ImageView) a.findViewById(id)).getDrawable().getIntrinsicWidth();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
