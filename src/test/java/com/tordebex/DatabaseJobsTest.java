/*
 * Drives the Database tab through Robolectric from the app's launch to a player page, checking the
 * texts shown and the address each page's WebView was asked to load. Each step from one screen to
 * the next goes through tapAndOpen or clickLinkAndOpen, and both end in open, which builds the
 * activity the current one asked to start. url cuts the loaded address just after "&time=", so it
 * can be compared with page, which builds the expected address from the app's language and
 * time-zone strings. finishPage reports a page as loaded, which is what brings up the guide
 * dialogs.
 */
package com.tordebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.dialog.AppTurnDialog;
import com.dalrivo.dialog.GuideCupClickDialog;
import com.dalrivo.dialog.GuideTeamClickDialog;
import com.dalrivo.ui.pull.lib.PullToRefreshWebView;
import com.rennovex.common.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Database tab's zones and hot leagues, a zone's countries, a country's leagues,
 * and the league, team and player pages, on the stand-in's stubs/data/database.txt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class DatabaseJobsTest {

	/** Starts the app, closes the app-turn dialog with "later" and opens the Database tab. */
	static SevenMMobile openDatabaseTab() throws Exception {
		SevenMMobile main = AppRunner.launch().get();
		// The Database entry of the bottom menu exists only once the main layout is in place,
		// which can take up to 30 seconds.
		assertTrue(AppRunner.runUntil(() -> main.findViewById(R.id.llDatabase) != null, 30000));
		// One more second, so that the dialogs shown at start are already listed when the loop
		// below reads them.
		AppRunner.run(1000);
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AppTurnDialog && d.isShowing()) {
				d.findViewById(R.id.ll_pass).performClick();
			}
		}
		main.findViewById(R.id.llDatabase).performClick();
		// "Europe" appearing means the zone list has arrived.
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(main).contains("Europe"), 10000));
		return main;
	}

	@Test
	public void zonesCountriesLeaguesAndTheLeagueTeamAndPlayerPages() throws Exception {
		SevenMMobile main = openDatabaseTab();
		List<String> home = AppRunner.texts(main);
		assertTrue(home.containsAll(List.of(ScoreLangue.database_cup_world, ScoreLangue.database_cup_eng_pr,
				ScoreLangue.database_cup_ita_d1, ScoreLangue.database_cup_ger_d1, ScoreLangue.database_cup_span_d1,
				ScoreLangue.database_cup_fra_d1, "Asia", "Oceania", "International")));

		Activity countries = tapAndOpen(main, "Europe");
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(countries).contains("England"), 10000));
		assertTrue(AppRunner.texts(countries).containsAll(List.of("Spain", "Netherlands")));
		// Japan is missing, which shows that the list holds only the tapped zone's countries.
		assertFalse(AppRunner.texts(countries).contains("Japan"));

		Activity leagues = tapAndOpen(countries, "England");
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(leagues).contains("English FA Cup"), 10000));
		assertFalse(AppRunner.texts(leagues).contains("Spanish Primera"));

		Activity cup = tapAndOpen(leagues, "English Premier League");
		assertEquals(page("http://data.mobi.sportsdata.example/league/league_", "92"), url(cup, R.id.ptrwvDatabaseCupWeb));
		// the first finished page shows the hint, once
		finishPage(cup, R.id.ptrwvDatabaseCupWeb);
		Dialog hint = ShadowDialog.getLatestDialog();
		assertTrue(hint instanceof GuideCupClickDialog && hint.isShowing());
		hint.dismiss();
		// A second finished page must not bring the hint back, so the latest dialog is still the
		// one dismissed above.
		finishPage(cup, R.id.ptrwvDatabaseCupWeb);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The test hands the link to the page's WebViewClient as a tap would. Returning true means
		// the client took the link itself and started the team screen instead of loading it.
		Activity team = clickLinkAndOpen(cup, R.id.ptrwvDatabaseCupWeb, "7mfootball://teamid=501&teamname=Northfield United");
		assertTrue(AppRunner.texts(team).contains("Northfield United"));
		assertEquals(page("http://data.mobi.scoreapp.example/team/team_info_", "501"), url(team, R.id.ptrwvDatabaseTeamWeb));
		finishPage(team, R.id.ptrwvDatabaseTeamWeb);
		assertTrue(ShadowDialog.getLatestDialog() instanceof GuideTeamClickDialog);
		ShadowDialog.getLatestDialog().dismiss();

		Activity player = clickLinkAndOpen(team, R.id.ptrwvDatabaseTeamWeb, "7mfootball://playerid=9&playname=K. Weber");
		assertTrue(AppRunner.texts(player).contains("K. Weber"));
		assertEquals(page("http://data.mobi.scoreapp.example/player/player_info_", "9"),
				url(player, R.id.ptrwvDatabasePlayerWeb));

		// a hot league opens its page straight from the tab
		Activity hot = tapAndOpen(main, ScoreLangue.database_cup_ger_d1);
		assertEquals(page("http://data.mobi.sportsdata.example/league/league_", "39"), url(hot, R.id.ptrwvDatabaseCupWeb));
	}

	/** Taps the shown text like a finger (the nearest view around it that takes clicks) and opens what it starts. */
	static Activity tapAndOpen(Activity a, String text) throws Exception {
		View v = find(a.getWindow().getDecorView(), text);
		// The text usually sits in a child TextView while the click listener is on its row, so the
		// loop climbs to the first ancestor that takes clicks.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		return open(a);
	}

	/** A link of the page, as the WebView hands it over when it is tapped. */
	private static Activity clickLinkAndOpen(Activity a, int webId, String link) throws Exception {
		WebView wv = ((PullToRefreshWebView) a.findViewById(webId)).getRefreshableView();
		assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, link));
		return open(a);
	}

	private static Activity open(Activity from) throws Exception {
		// Each call takes the next started intent from the activity's queue, so every tap is
		// followed by exactly one open.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The activity class is resolved from the intent through the package manager, so the test
		// needs no knowledge of which screen comes next.
		String name = from.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		// setup() runs the activity through create, start and resume, as a launch would.
		Activity next = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
		AppRunner.run(200);
		return next;
	}

	private static View find(View v, String text) {
		// The search is depth first and stops at the first match. isShown() keeps hidden views,
		// such as those of other tabs, from matching.
		if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	private static String page(String base, String id) {
		// For example, page(base, "92") gives base + langueStr + ".shtml?id=92&timezone=" +
		// timeZoneStr + "&time=". It stops at "&time=", the same place where url cuts the loaded
		// address.
		return base + ScoreLangue.langueStr + ".shtml?id=" + id + "&timezone=" + ScoreStatic.timeZoneStr + "&time=";
	}

	/** The page the WebView was last asked to load, without its time stamp. */
	private static String url(Activity a, int webId) {
		String url = shadowOf(((PullToRefreshWebView) a.findViewById(webId)).getRefreshableView()).getLastLoadedUrl();
		// "&time=" is six characters long, so adding 6 keeps the marker and drops the time stamp
		// after it, which changes on every load.
		return url.substring(0, url.indexOf("&time=") + 6);
	}

	private static void finishPage(Activity a, int webId) throws Exception {
		WebView wv = ((PullToRefreshWebView) a.findViewById(webId)).getRefreshableView();
		// The shadow WebView loads no page, so the test calls onPageFinished itself, with the URL
		// it was last given.
		shadowOf(wv).getWebViewClient().onPageFinished(wv, shadowOf(wv).getLastLoadedUrl());
		AppRunner.run(200);
	}
}
