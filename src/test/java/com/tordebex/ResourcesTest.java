package com.tordebex;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rennovex.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The resource pipeline: aapt's resource apk and R, loaded under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void mainLayoutInflatesThroughGeneratedR() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		View main = LayoutInflater.from(activity).inflate(com.tordebex.R.layout.main, null);
		assertTrue(main.findViewById(R.id.rlMain) instanceof RelativeLayout);
		assertTrue(main.findViewById(R.id.llMainContent) instanceof LinearLayout);
		assertTrue(activity.getResources().getColor(R.color.lodingBg) != 0);
	}
}
