/*
 * Drives XListView's pull-to-refresh with made-up touch events and counts the onRefresh calls. A
 * short pull does nothing and a long pull refreshes once. Later pulls are ignored until
 * stopRefresh re-arms the list.
 */
package com.dalrivo.ui;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

	/**
	 * Counts the listener's onRefresh calls across all the pulls in the test.
	 */
	private int refreshes;

	/** 按下、下拉 dy 像素、松手 */
	private static void pull(View v, int dy) {
		v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Two MOVE steps, at half and then full distance, give the list a drag to follow rather
		// than a single jump.
		v.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 10 + dy / 2, 0));
		v.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
		v.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
	}

	@Test
	public void pullPastHeaderRefreshesOnceUntilStopRefresh() {
		XListView list = new XListView(RuntimeEnvironment.getApplication(), null);
		list.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				refreshes++;
			}

			public void onLoadMore() {
			}
		});

		pull(list, 40);// 未超过头部高度
		assertEquals(0, refreshes);
		pull(list, 400);
		assertEquals(1, refreshes);
		pull(list, 400);// 刷新中
		assertEquals(1, refreshes);
		// Ends the refresh in progress; without it the next pull would still be ignored.
		list.stopRefresh();
		pull(list, 400);
		assertEquals(2, refreshes);
	}
}
