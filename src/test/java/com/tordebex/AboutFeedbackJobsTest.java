package com.tordebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrivo.beans.FeedbackBean;
import com.dalrivo.beans.UserBean;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.ui.pull.lib.PullToRefreshWebView;
import com.rennovex.common.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * About, the in-app browser, feedback, and the introduction and help pages, reached
 * from the More tab of the running app against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutFeedbackJobsTest {

	/** The app keeps its More view in a static, which outlives a test in this JVM; a new process has none. */
	@Before
	public void newProcess() {
		ScoreStatic.moreView = null;
	}

	@Test
	public void aboutShowsTheVersionAndOpensTheSiteInTheBrowser() throws Exception {
		Activity about = open(R.id.llMoreItemAbout);
		List<String> texts = AppRunner.texts(about);
		assertTrue(texts.contains("v3.0.0"));
		assertTrue(texts.contains(ScoreLangue.about_us_newest_verson));
		about.findViewById(R.id.tvGrade).performClick();
		assertEquals("market://details?id=com.tordebex", shadowOf(about).getNextStartedActivity().getDataString());
		AppRunner.run(1100);
		about.findViewById(R.id.tvUrl).performClick();

		Activity browser = next(about);
		WebView web = browser.findViewById(R.id.wvOurSite);
		ShadowWebView page = shadowOf(web);
		assertEquals("http://www.sportsite.example", page.getLastLoadedUrl());
		// the page loads and a link on it is followed (Robolectric has no web engine: the loads
		// end at once, the history is kept by hand, and a page's title is its URL)
		page.performSuccessfulPageLoadClientCallbacks();
		page.pushEntryToHistory("http://www.sportsite.example");
		page.pushEntryToHistory("http://www.sportsite.example/news.html");
		page.getWebViewClient().shouldOverrideUrlLoading(web, "http://www.sportsite.example/news.html");
		AppRunner.run(100);
		assertEquals("http://www.sportsite.example/news.html", page.getLastLoadedUrl());
		assertTrue(AppRunner.texts(browser).contains("http://www.sportsite.example/news.html"));
		browser.findViewById(R.id.Previous).performClick();
		assertEquals(1, page.getGoBackInvocations());
		AppRunner.run(1100);
		browser.findViewById(R.id.Next).performClick();
		assertEquals(1, page.getGoForwardInvocations());
		AppRunner.run(1100);
		browser.findViewById(R.id.Refresh).performClick();
		assertEquals(1, page.getReloadInvocations());
	}

	@Test
	public void memberSendsFeedbackAndSeesItWithTheReplies() throws Exception {
		// the member account as the app stores it after a login
		new UserBean("alice,secret1,0,12345,3,Alice,http://score.example,2,alice@example.org,55,48,0,0")
				.saveUserData(RuntimeEnvironment.getApplication());
		Activity feedback = open(R.id.llMoreItemFeedback);
		assertFalse(feedback.findViewById(R.id.llName).isShown());
		ListView list = feedback.findViewById(R.id.lvFbList);
		assertTrue(AppRunner.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 20000));
		assertTrue(AppRunner.texts(feedback).contains("Thanks, the list now keeps running after a goal."));

		((EditText) feedback.findViewById(R.id.etFbContent)).setText("Goal alerts come late on mobile data.");
		feedback.findViewById(R.id.llRightDefine).performClick();
		assertTrue(AppRunner.runUntil(() -> list.getAdapter().getCount() == 3, 20000));
		assertEquals("Goal alerts come late on mobile data.", ((FeedbackBean) list.getAdapter().getItem(0)).getText());
		assertToast(ScoreLangue.feedback_succed);
	}

	@Test
	public void feedbackWithABadAddressOrNoContentIsRefused() throws Exception {
		Activity feedback = open(R.id.llMoreItemFeedback);
		EditText email = feedback.findViewById(R.id.etEmail);
		EditText content = feedback.findViewById(R.id.etFbContent);
		((EditText) feedback.findViewById(R.id.etName)).setText("Bob");
		((EditText) feedback.findViewById(R.id.etPhone)).setText("5550100");
		email.setText("bob.example.org");
		content.setText("Please add more leagues.");
		feedback.findViewById(R.id.llRightDefine).performClick();
		assertToast(ScoreLangue.feedback_email_error);
		email.setText("bob@example.org");
		content.setText("");
		feedback.findViewById(R.id.llRightDefine).performClick();
		assertToast(ScoreLangue.feedback_content_empty);
		assertEquals("bob@example.org", email.getText().toString());

		// mended, it is sent, and the form is emptied
		content.setText("Please add more leagues.");
		feedback.findViewById(R.id.llRightDefine).performClick();
		assertToast(ScoreLangue.feedback_succed);
		assertEquals("", email.getText().toString());
	}

	@Test
	public void introductionAndHelpPagesLoad() throws Exception {
		Activity introduce = open(R.id.llMoreItemIntroduce);
		WebView page = ((PullToRefreshWebView) introduce.findViewById(R.id.ptrwvIntroduceWeb)).getRefreshableView();
		assertEquals("http://data.mobi.example/help/android/fun_list_en.html", shadowOf(page).getLastLoadedUrl());
		// a help link on the page
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "7mfootball://version=3.0.0&title=Guide");

		Activity help = next(introduce);
		page = ((PullToRefreshWebView) help.findViewById(R.id.ptrwvHelpWeb)).getRefreshableView();
		assertEquals("http://data.mobi.example/help/android/3.0.0_3g_help_en.html", shadowOf(page).getLastLoadedUrl());
		assertTrue(AppRunner.texts(help).contains("Guide"));
	}

	/** Starts the app, closes the app-turn dialog, and taps a row of the More tab. */
	private static Activity open(int item) throws Exception {
		SevenMMobile main = AppRunner.launch().get();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.ll_pass) != null) {
				d.findViewById(R.id.ll_pass).performClick();
			}
		}
		assertTrue(AppRunner.runUntil(() -> main.findViewById(R.id.llMore) != null, 20000));
		main.findViewById(R.id.llMore).performClick();
		main.findViewById(item).findViewById(R.id.llMoreItemMain).performClick();
		return next(main);
	}

	/** The activity the given one started, created and shown as Android would. */
	private static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		String name = from.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		Activity a = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
		AppRunner.run(200);
		return a;
	}

	/** The app's toast shows the text within 20 s. */
	private static void assertToast(String text) throws InterruptedException {
		assertTrue(text, AppRunner.runUntil(() -> ShadowToast.getLatestToast() != null && text.equals(
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvMessage)).getText().toString()),
				20000));
	}
}
