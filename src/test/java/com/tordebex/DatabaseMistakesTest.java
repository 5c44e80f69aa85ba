package com.tordebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.database.DBHandle;
import com.rennovex.common.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The Database tab's checks: a zone without countries, a cached zone refreshed when the server has none,
 * and a zone opened again with the server gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class DatabaseMistakesTest {

	@Test
	public void emptyZoneShowsNoDataAndAnOpenedZoneComesFromTheCacheWithTheServerStopped() throws Exception {
		SevenMMobile main = DatabaseJobsTest.openDatabaseTab();
		Activity oceania = DatabaseJobsTest.tapAndOpen(main, "Oceania");
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(oceania).contains(ScoreLangue.tip_no_data), 10000));
		oceania.finish();
		AppRunner.run(1100);// taps closer than a second are dropped

		Activity europe = DatabaseJobsTest.tapAndOpen(main, "Europe");
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(europe).contains("England"), 10000));
		europe.finish();

		// a zone listed from an older cache keeps its rows when a refresh finds no countries
		DBHandle db = new DBHandle(main);
		db.open();
		db.updateDBData(1, "contry_5_" + ScoreStatic.LANGUAGE_ID, db.getDBData(1, "contry_1_" + ScoreStatic.LANGUAGE_ID));
		db.close();
		AppRunner.run(1100);
		Activity cached = DatabaseJobsTest.tapAndOpen(main, "Oceania");
		assertTrue(AppRunner.texts(cached).contains("England"));
		cached.findViewById(R.id.llRightRefresh).performClick();
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		assertTrue(AppRunner.runUntil(() -> !wait.isShowing(), 10000));
		AppRunner.run(300);
		assertEquals(2, ((ListView) cached.findViewById(R.id.gvLeagueList)).getAdapter().getCount());
		assertTrue(AppRunner.texts(cached).contains("England"));
		cached.finish();
		StandInServer.start().stop();
		AppRunner.run(1100);
		Activity again = DatabaseJobsTest.tapAndOpen(main, "Europe");
		assertTrue(AppRunner.texts(again).containsAll(List.of("England", "Netherlands")));
	}
}
