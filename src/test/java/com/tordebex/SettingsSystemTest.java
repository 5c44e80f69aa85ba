package com.tordebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalrivo.common.ScoreStatic;
import com.dalrivo.ui.SettingItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** System settings: the server line and the score-list type, in their own JVM. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSystemTest {

	@Test
	public void chosenLineAndListTypeStay() throws Exception {
		Activity setting = SettingsJobsTest.openSettings();
		Activity system = openSystem(setting);
		// the start-up login went to the default host: line 2
		assertEquals(2, ScoreStatic.settingData.getServiceId());
		system.findViewById(R.id.llNoHasOdds).findViewById(R.id.llItemMain).performClick();
		// line 1 logs in again there
		system.findViewById(R.id.llLineOne).findViewById(R.id.llItemMain).performClick();
		assertTrue(AppRunner.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 20000));
		system.finish();
		// an item takes one tap a second
		AppRunner.run(1000);
		assertTrue(isChosen(openSystem(setting), R.id.llLineOne));

		// a restart: a new process has the static's first value, and reads the saved one
		ScoreStatic.scoreListShowType = 1;
		AppRunner.launch();
		assertEquals(2, ScoreStatic.scoreListShowType);
	}

	private static Activity openSystem(Activity setting) throws Exception {
		setting.findViewById(R.id.llSettingSystem).findViewById(R.id.llMoreItemMain).performClick();
		return SettingsJobsTest.follow(setting);
	}

	private static boolean isChosen(Activity system, int item) {
		return ((SettingItemView) system.findViewById(item)).isOpen;
	}
}
