/*
 * Unit tests, run under Robolectric, of the ScoreCommon helpers, MatchSort.sortCup, FaceController
 * and CipherService. They cover literal splitting, the saved cup filter read back, the codes for
 * changed selections, the status groups, server times turned into phone times, the user ID round
 * trip and cup order. Several tests change the default time zone or the static ScoreStatic
 * offsets, and restoreClock puts both back after each test so later tests start from the same
 * clock.
 */
package com.dalrivo.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.SparseArray;

import com.dalrivo.beans.ContestBean;
import com.dalrivo.controller.FaceController;
import com.rennovex.common.R;
import com.rennovex.security.CipherService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class ScoreCommonTest {

	/**
	 * JUnit builds a new instance for each test, so this holds the zone in force before that test
	 * changed it.
	 */
	private final TimeZone phoneZone = TimeZone.getDefault();

	@After
	public void restoreClock() {
		TimeZone.setDefault(phoneZone);
		// These are statics shared by every test in the JVM, so a value left here would shift the
		// times seen by the next test.
		ScoreStatic.timeZoneDiff = 0;
		ScoreStatic.differenceTimeLng = 0;
	}

	private static Vector<String> ids(String... ids) {
		return new Vector<String>(Arrays.asList(ids));
	}

	private static SparseArray<String> companies(int... ids) {
		SparseArray<String> sa = new SparseArray<String>();
		for (int id : ids) {
			sa.put(id, "c" + id);
		}
		return sa;
	}

	@Test
	public void splitIsLiteralAndKeepsEmptyFields() {
		// The backtick is taken literally, and every empty field is kept, including the trailing
		// one that String.split would drop.
		assertArrayEquals(new String[] { "a.b", "", "c", "" }, ScoreCommon.split("a.b``c`", "`"));
		// "." is a literal separator here, not a regex wildcard.
		assertArrayEquals(new String[] { "1", "5" }, ScoreCommon.split("1.5", "."));
		assertEquals(0, ScoreCommon.split(null, ";").length);
	}

	@Test
	public void savedCupFilterReadsBackTheSame() {
		Vector<String> cups = ids("12", "", "7;8");
		// The values include an empty ID and one holding ';', and both must survive the saved
		// string unchanged.
		assertEquals(cups, ScoreCommon.getCupFiltList(ScoreCommon.saveObject(cups.clone())));
		assertTrue(ScoreCommon.getCupFiltList("").isEmpty());
	}

	@Test
	public void changedSelectionsSayFetchPruneOrKeep() {
		Vector<String> oldCups = ids("1", "2", "3");
		// The code is 1 when an ID not in the old set appears, 2 when the new IDs are a strict
		// subset, and 3 when the set is the same in any order. The company check below follows the
		// same pattern.
		assertEquals(1, ScoreCommon.ifReGetData(oldCups, ids("1", "4")));
		assertEquals(2, ScoreCommon.ifReGetData(oldCups, ids("3", "1")));
		assertEquals(3, ScoreCommon.ifReGetData(oldCups, ids("3", "2", "1")));

		SparseArray<String> oldCompanies = companies(1, 2, 3);
		assertEquals(1, ScoreCommon.getOddsCompanyRefresh(companies(1, 4), oldCompanies, 2));
		assertEquals(2, ScoreCommon.getOddsCompanyRefresh(companies(3, 1), oldCompanies, 3));
		assertEquals(3, ScoreCommon.getOddsCompanyRefresh(companies(3, 2, 1), oldCompanies, 4));
	}

	@Test
	public void statusGroupsFollowMatchSortAndScoreShowsOnlyOncePlayed() {
		// The range -1 to 20 checks that the going and not-started groups (0 and 17) never
		// overlap, and that every other code counts as gone.
		for (int s = -1; s <= 20; s++) {
			// the grouping MatchSort.sortTimeAndNewMR writes out
			boolean going = s == 1 || s == 2 || s == 3 || s == 5 || s == 7 || s == 8 || s == 9
					|| s == 11;
			boolean un = s == 17 || s == 0;
			assertEquals("going " + s, going, ScoreCommon.getGoingStatus(s));
			assertEquals("not started " + s, un, ScoreCommon.getUnStatus(s));
			assertEquals("gone " + s, !going && !un, ScoreCommon.getGoneStatus(s));
		}
		assertFalse(ScoreCommon.getShowSocre(17));
		assertFalse(ScoreCommon.getShowSocre(0));
		assertTrue(ScoreCommon.getShowSocre(1));
		assertTrue(ScoreCommon.getShowSocre(4));
		// A half-time score is shown at status 3 but not at status 1, while the full score shows
		// at both.
		assertFalse(ScoreCommon.getShowHalfScore(1));
		assertTrue(ScoreCommon.getShowHalfScore(3));
	}

	@Test
	public void serverTimesMoveToThePhoneZoneAndMatchMinutesCount() {
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		ScoreStatic.refreshAppTimeZone();
		// With the phone on UTC, the server's 03:30:05 moves back 8 hours to 19:30:05 on the day
		// before, matching the GMT+8 server clock used below.
		assertEquals("2014-06-14 19:30:05", ScoreCommon.formatDate("2014-06-15 03:30:05"));
		assertEquals("2014-06-15 03:30", ScoreCommon.formatDate("2014-06-15 03:30", false));

		// The login offset as LoadingController sets it, then a kick-off 30 minutes ago.
		SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		server.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		long now = System.currentTimeMillis();
		// The offset is the phone's now minus the same instant read as server-clock text. Adding
		// it back makes getServerTime return phone time.
		ScoreStatic.differenceTimeLng = now - new DateTime(server.format(new Date(now))).getTime();
		DateTime kickOff = new DateTime(server.format(new Date(now - 30 * 60000)), 3);
		// Milliseconds are divided by 60000 in integer arithmetic, so the 30-minute gap reads as
		// exactly 30.
		assertEquals(30, (ScoreCommon.getServerTime() - kickOff.getTime()) / 60000);
	}

	@Test
	public void userIdDecryptsWithItsKey() throws IOException {
		String client = ScoreCommon.encodeUserID("123456;0", "key-1");
		assertEquals("123456;0", CipherService.decrypt(client, "key-1"));
	}

	@Test
	public void cupsSortByGradeValueWithUnknownGradesLast() {
		Vector<ContestBean> cups = new Vector<ContestBean>();
		// The fourth argument is the grade and the sixth is the code.
		cups.add(new ContestBean("1", "A", "fff", "10", "0", "ABC"));
		cups.add(new ContestBean("2", "B", "fff", "", "0", "AAA"));
		cups.add(new ContestBean("3", "C", "fff", "2", "0", "XYZ"));
		cups.add(new ContestBean("4", "D", "fff", "2", "0", "BCD"));
		Vector<ContestBean> sorted = MatchSort.sortCup(cups);
		assertEquals(4, sorted.size());
		// Grades compare by value, so 2 comes before 10 even though text order would put "10"
		// first. Ties go by code, so BCD comes before XYZ, and the empty grade sorts last.
		assertEquals("4", sorted.get(0).getCid());
		assertEquals("3", sorted.get(1).getCid());
		assertEquals("1", sorted.get(2).getCid());
		assertEquals("2", sorted.get(3).getCid());
	}

	@Test
	public void faceMarkersBecomeImagesOfTheirDrawables() {
		// A marker with a number becomes an img tag holding that face's drawable ID, while
		// "[$px$]" has no number and stays as text.
		assertEquals("hi <img src=\"" + R.drawable.face_7 + "\"/> [$px$]",
				new FaceController().TransformFace("hi [$p7$] [$px$]"));
	}
}
