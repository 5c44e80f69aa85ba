package com.tordebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.dialog.AppTurnDialog;
import com.dalrivo.dialog.GuideLiveOddsClickDialog;
import com.rennovex.common.R;

import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the live odds tab: the league filter with no leagues loaded yet, then choosing
 * none, all and one of the stand-in's leagues, saved for the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class LiveOddsFilterTest {

	@Test
	public void filterBeforeTheLeaguesLoadThenNoneAllAndOne() throws Exception {
		SevenMMobile main = AppRunner.launch().get();
		assertTrue(AppRunner.runUntil(() -> main.findViewById(R.id.llLiveOdds) != null, 30000));
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AppTurnDialog && d.isShowing()) {
				d.findViewById(R.id.ll_pass).performClick();
			}
		}
		// at once, before the leagues have come: the filter shows its notice and closes
		main.findViewById(R.id.llLiveOdds).performClick();
		Activity filter = openFilter(main);
		assertTrue(filter.isFinishing());
		assertTrue(AppRunner.runUntil(() -> ScoreLangue.tip_no_cup_error.equals(LiveOddsJobsTest.toast()), 5000));

		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(main).contains("Ladbrokes"), 30000));
		AppRunner.run(1100);
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof GuideLiveOddsClickDialog && d.isShowing()) {
				d.findViewById(R.id.llGuideLiveOddsClickMain).performClick();
			}
		}
		filter = openFilter(main);
		assertTrue(AppRunner.texts(filter).containsAll(List.of("ENG PR", "SPA D1", "GER D1", "HOL D1", "FRIENDLY")));
		// none is refused
		filter.findViewById(R.id.tvSelectMyself).performClick();
		filter.findViewById(R.id.llRightDefine).performClick();
		assertFalse(filter.isFinishing());
		assertTrue(AppRunner.runUntil(() -> ScoreLangue.filter_no_select.equals(LiveOddsJobsTest.toast()), 5000));
		// all leagues: the list is fetched again, with the ones not recommended
		filter.findViewById(R.id.tvSelectCupAll).performClick();
		back(main, filter);
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(main).contains("Riverside FC"), 10000));
		// one of them: the list keeps its matches only
		filter = openFilter(main);
		filter.findViewById(R.id.tvSelectMyself).performClick();
		LiveOddsJobsTest.tapCell(filter, "HOL D1");
		back(main, filter);
		assertTrue(AppRunner.texts(main).contains("Canal City"));
		assertFalse(AppRunner.texts(main).contains("Riverside FC"));

		// all, then back: the choice stays as it was
		filter = openFilter(main);
		filter.findViewById(R.id.tvSelectCupAll).performClick();
		filter.findViewById(R.id.llLeftBack).performClick();
		assertTrue(filter.isFinishing());
		assertFalse(ScoreStatic.liveSelectAll);

		// the next start restores the choice
		ScoreStatic.liveCupFilterStr = new Vector<String>();
		main.initCupFilt();
		assertEquals(List.of("50"), ScoreStatic.liveCupFilterStr);
	}

	private static Intent asked;

	/** The drop-down menu's filter entry, and the screen it starts. */
	private static Activity openFilter(SevenMMobile main) throws Exception {
		main.findViewById(R.id.llRightDrop).performClick();
		main.findViewById(R.id.llDropDownOptional).performClick();
		asked = shadowOf(main).getNextStartedActivityForResult().intent;
		return LiveOddsJobsTest.start(main, asked);
	}

	/** OK, and the result back to the main screen. */
	private static void back(SevenMMobile main, Activity filter) throws Exception {
		filter.findViewById(R.id.llRightDefine).performClick();
		assertTrue(filter.isFinishing());
		shadowOf(main).receiveResult(asked, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		AppRunner.run(1100);
	}
}
