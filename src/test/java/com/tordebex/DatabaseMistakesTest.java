package com.tordebex;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalrivo.common.ScoreLangue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The Database tab's checks: a zone without countries, and a zone opened again with the server gone. */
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
		StandInServer.start().stop();
		AppRunner.run(1100);
		Activity again = DatabaseJobsTest.tapAndOpen(main, "Europe");
		assertTrue(AppRunner.texts(again).containsAll(List.of("England", "Netherlands")));
	}
}
