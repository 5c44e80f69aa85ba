/*
 * Tests PullToRefreshWebView's pull handling and its link routing. A 500-pixel pull reloads the
 * inner WebView once, and more pulls do nothing until setRefreshing(false) is called. No pull
 * reloads once pull-to-refresh is disabled. Links in the app's own scheme go to the listener with
 * the part after "://", and http links load normally.
 */
package com.dalrivo.ui.pull.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshWebViewTest {

	/**
	 * Records the URL passed to onWebViewGoToTargetClick, so the test can tell whether the
	 * listener ran.
	 */
	private String target;

	private static void pull(PullToRefreshWebView v, int dy) {
		v.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		MotionEvent move = MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0);
		// As in a parent's dispatch, the view only receives the move and the release once it
		// intercepts. A pull it does not intercept ends with no UP event.
		if (v.onInterceptTouchEvent(move)) {
			v.onTouchEvent(move);
			v.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
		}
	}

	@Test
	public void pullReloadsOnceUntilSetRefreshingFalse() {
		PullToRefreshWebView ptr = new PullToRefreshWebView(RuntimeEnvironment.getApplication(), null);
		WebView wv = ptr.getRefreshableView();

		pull(ptr, 500);
		assertEquals(1, shadowOf(wv).getReloadInvocations());
		pull(ptr, 500);// 刷新中
		assertEquals(1, shadowOf(wv).getReloadInvocations());
		ptr.setRefreshing(false);
		pull(ptr, 500);
		assertEquals(2, shadowOf(wv).getReloadInvocations());
		// Clears the refresh started just above, so the unchanged count after the next pull comes
		// from the disabled flag and not from a refresh still in progress.
		ptr.setRefreshing(false);
		ptr.setPullToRefreshEnabled(false);
		pull(ptr, 500);
		assertEquals(2, shadowOf(wv).getReloadInvocations());
	}

	@Test
	public void insideLinkGoesToListenerInsteadOfLoading() {
		PullToRefreshWebView ptr = new PullToRefreshWebView(RuntimeEnvironment.getApplication(), null);
		ptr.setOnWebViewGoToTargetListener(new PullToRefreshWebView.OnWebViewGoToTargetListener() {
			public void onWebViewFinished(int viewType, String url) {
			}

			public void onWebViewGoToTargetClick(String url) {
				target = url;
			}

			public void onWebViewLoadingError(int viewType, int errorCode, String description, String failingUrl) {
			}
		});
		WebView wv = ptr.getRefreshableView();
		WebViewClient client = shadowOf(wv).getWebViewClient();

		// Returning true means the WebView does not load the link itself.
		assertTrue(client.shouldOverrideUrlLoading(wv, "7mfootball://teamid=12&teamname=A"));
		assertEquals("teamid=12&teamname=A", target);
		target = null;
		// Returning false leaves the load to the WebView and does not call the listener.
		assertFalse(client.shouldOverrideUrlLoading(wv, "http://news.example/a.html"));
		assertEquals(null, target);
	}
}
