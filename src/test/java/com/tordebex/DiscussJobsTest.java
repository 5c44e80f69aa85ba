package com.tordebex;

import static com.tordebex.SingleGameJobsTest.open;
import static com.tordebex.SingleGameJobsTest.openMatch;
import static com.tordebex.SingleGameJobsTest.tab;
import static com.tordebex.SingleGameJobsTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrivo.controller.AnalyticController;
import com.dalrivo.database.DBHandle;
import com.dalrivo.ui.DiscussItemLinear;
import com.rennovex.common.R;

import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A match's discussion and votes, on the stand-in's discuss.scores.example
 * (stubs/data/discuss.txt). Canal City - Polder FC (1004) kicks off ten minutes after the server's
 * start, in a league the live list shows once the user picks all leagues.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DiscussJobsTest {

	@Before
	public void setUp() throws Exception {
		SevenMMobileTest.newProcess();
		TimeZone.setDefault(null);
	}

	/** From the app's start to the live list of all leagues' matches not started. */
	static SevenMMobile upcomingOfAllLeagues() throws Exception {
		SevenMMobile main = SevenMMobileTest.start();
		// menu, filter: all leagues
		main.findViewById(R.id.llRightDrop).performClick();
		main.findViewById(R.id.llDropDownOptional).performClick();
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		Activity filter = open(main, pick);
		filter.findViewById(R.id.tvSelectCupAll).performClick();
		filter.findViewById(R.id.tmvFilterMenu).findViewById(R.id.llRightDefine).performClick();
		shadowOf(main).receiveResult(pick, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		assertTrue(AppRunner.runUntil(() -> AnalyticController.liveMatchAry != null
				&& AnalyticController.liveMatchAry.stream().anyMatch(m -> m.getMid().equals("1004")), 10000));
		tab(main.findViewById(R.id.tmvLiveScoreTab), "Upcoming");
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(main).contains("Canal City")
				&& !AppRunner.texts(main).contains("Northfield United"), 5000));
		return main;
	}

	/** Opens Canal City - Polder FC and its discussion. */
	static Activity discussion(SevenMMobile main) throws Exception {
		Activity game = openMatch(main, "Canal City");
		Dialog hint = ShadowDialog.getLatestDialog();
		if (hint != null && hint.isShowing()) {
			hint.findViewById(R.id.llGuideSingleGameSlideMain).performClick();
		}
		game.findViewById(R.id.llRightDiscuss).performClick();
		assertTrue(AppRunner.runUntil(() -> AppRunner.texts(game).contains("Over 2.5 goals for me"), 10000));
		return game;
	}

	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.tvMessage)).getText().toString();
	}

	/** The vote counts shown: handicap win, lose, then win, draw, lose. */
	static List<String> counts(Activity game) {
		return List.of(text(game, R.id.vlVoteRqWin, R.id.tvVoteNum), text(game, R.id.vlVoteRqLose, R.id.tvVoteNum),
				text(game, R.id.vlVoteSPfWin, R.id.tvVoteNum), text(game, R.id.vlVoteSPfFlat, R.id.tvVoteNum),
				text(game, R.id.vlVoteSPfLose, R.id.tvVoteNum));
	}

	static String text(Activity a, int parent, int id) {
		return ((TextView) a.findViewById(parent).findViewById(id)).getText().toString();
	}

	static String vote(Activity a, String kind) {
		DBHandle db = new DBHandle(a);
		db.open();
		String v = db.getVote("1004", kind, "0") + "/" + db.getVoteCount("1004", kind, "0");
		db.close();
		return v;
	}

	@Test
	public void discussionReplyWithAFaceAndBothVotesBeforeKickOff() throws Exception {
		SevenMMobile main = upcomingOfAllLeagues();
		Activity game = discussion(main);
		// newest first; bob's reply quotes alice
		List<String> list = AppRunner.texts(game);
		assertTrue(list.indexOf("Over 2.5 goals for me") < list.indexOf("bob"));
		assertEquals("alice", list.get(list.indexOf("bob") + 2));

		// reply to bob with face 3
		for (View v : views(game.findViewById(R.id.xlvDiscuss))) {
			if (v instanceof DiscussItemLinear && ((TextView) v.findViewById(R.id.tvDiscussContent)).getText()
					.toString().contains("beat them twice")) {
				v.performClick();
				break;
			}
		}
		Dialog reply = ShadowDialog.getLatestDialog();
		assertEquals("Reply to bob", ((TextView) reply.findViewById(R.id.tvResumeObjectName)).getText().toString());
		((EditText) reply.findViewById(R.id.etDiscussEdit)).setText("No chance ");
		reply.findViewById(R.id.tvAvatar).performClick();
		AppRunner.run(300);
		GridView faces = reply.findViewById(R.id.gvFaceList);
		faces.performItemClick(faces.getChildAt(2), 2, 2);
		assertEquals("[$p3$]No chance  ", ((EditText) reply.findViewById(R.id.etDiscussEdit)).getText().toString());
		reply.findViewById(R.id.tvDiscuss).performClick();
		assertTrue(toast(), AppRunner.runUntil(() -> "Comment posted".equals(toast()), 5000));

		// votes: handicap lose, then a draw (a second apart: the page takes one tap a second)
		AppRunner.run(2000);
		tab(game.findViewById(R.id.tmsvSingleGameDiscussTab), "Vote");
		// the counts of stubs/data/discuss.txt (the other test votes a win only)
		assertEquals(List.of("14", "9"), counts(game).subList(0, 2));
		assertEquals("11", counts(game).get(3));
		game.findViewById(R.id.vlVoteRqLose).performClick();
		game.findViewById(R.id.tvVoteRqSubmit).performClick();
		assertTrue(AppRunner.runUntil(() -> counts(game).get(1).equals("10"), 5000));
		assertEquals("2/1", vote(game, "1"));
		AppRunner.run(2000);
		game.findViewById(R.id.vlVoteSPfFlat).performClick();
		game.findViewById(R.id.tvVoteSfSubmit).performClick();
		assertTrue(AppRunner.runUntil(() -> counts(game).get(3).equals("12"), 5000));
		assertEquals("1/1", vote(game, "0"));

		// opened again, the page shows what the stand-in keeps: the reply, quoting bob
		game.finish();
		AppRunner.run(2000);
		Activity again = discussion(main);
		List<String> kept = AppRunner.texts(again);
		assertEquals("Guest", kept.get(kept.indexOf("bob") - 2));
		assertTrue(kept.get(kept.indexOf("bob") + 3).endsWith("No chance"));
	}

	/** At UTC+9 the kick-off time, in the server's UTC+8, is an hour later on the phone's clock. */
	@Test
	public void aSecondVoteOfTheSameUserIsRefused() throws Exception {
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		SevenMMobile main = upcomingOfAllLeagues();
		Activity game = discussion(main);
		tab(game.findViewById(R.id.tmsvSingleGameDiscussTab), "Vote");
		game.findViewById(R.id.vlVoteSPfWin).performClick();
		game.findViewById(R.id.tvVoteSfSubmit).performClick();
		assertTrue(AppRunner.runUntil(() -> "0/1".equals(vote(game, "0")), 5000));
		game.finish();
		AppRunner.run(2000);

		Activity again = discussion(main);
		tab(again.findViewById(R.id.tmsvSingleGameDiscussTab), "Vote");
		List<String> before = counts(again);
		again.findViewById(R.id.vlVoteSPfLose).performClick();
		again.findViewById(R.id.tvVoteSfSubmit).performClick();
		assertTrue(AppRunner.runUntil(() -> "You have already voted on the result".equals(toast()), 5000));
		AppRunner.run(1000);
		assertEquals(before, counts(again));
		assertEquals("0/1", vote(again, "0"));
	}
}
