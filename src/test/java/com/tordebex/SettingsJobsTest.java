package com.tordebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.dalrivo.beans.SettingBean;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.dialog.GuideDstTrunClickDialog;
import com.tordebex.service.DLSkinService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings and skins from the app's start: More, Settings, Theme, and a skin of
 * the stand-in downloaded by the skin service, installed and worn. The steps are shared with
 * SettingsMistakesTest.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	/** The intent that started the last activity followed. */
	static Intent started;

	@Test
	public void skinIsDownloadedInstalledAndWorn() throws Exception {
		Activity setting = openSettings();
		// the first time the daylight-saving hint shows; a switch is saved at once
		assertTrue(ShadowDialog.getLatestDialog() instanceof GuideDstTrunClickDialog);
		ShadowDialog.getLatestDialog().dismiss();
		setting.findViewById(R.id.llDstTrunOff).findViewById(R.id.sbtnSaveAlbums).performClick();
		assertTrue(setting.getSharedPreferences(SettingBean.SETTING_KEY, 0)
				.getBoolean(SettingBean.SETTING_NOTICE_IS_DST_KEY, false));

		Activity skins = openSkins(setting);
		Intent toSkins = started;
		// Default, Night and Grass; Classic is for another version; the list is cached
		assertEquals(3, ((HeaderViewListAdapter) ((ListView) skins.findViewById(R.id.xlvSkin)).getAdapter())
				.getWrappedAdapter().getCount());
		assertTrue(skins.getSharedPreferences("THEME_DATA", 0).getString("THEME_DATA", "").contains("com.tordebex.night"));

		downloadNight(skins);
		assertTrue(AppRunner.runUntil(() -> shadowOf(skins).peekNextStartedActivity() != null, 20000));
		Intent install = shadowOf(skins).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(512 * 1024, new File(install.getData().getPath()).length());

		// the installer installs it: a skin package holds the app's resources, here the app's own
		PackageInfo night = new PackageInfo();
		night.packageName = "com.tordebex.night";
		night.versionCode = 1;
		night.applicationInfo = new ApplicationInfo(skins.getApplicationInfo());
		night.applicationInfo.packageName = night.packageName;
		shadowOf(skins.getPackageManager()).installPackage(night);
		shadowOf(skins).receiveResult(install, Activity.RESULT_OK, null);
		assertEquals("com.tordebex.night", ScoreStatic.skinController.skinName);
		assertEquals("com.tordebex.night", ScoreStatic.skinController.getNowNameTheme(skins));
		// and back to the app's own skin, always installed
		row(skins.getWindow().getDecorView(), 0).performClick();
		assertEquals("com.tordebex", ScoreStatic.skinController.getNowNameTheme(skins));

		skins.findViewById(R.id.llLeftBack).performClick();
		assertTrue(skins.isFinishing());
		// Settings rebuilds the views under the skin; the member view is made anew
		shadowOf(setting).receiveResult(toSkins, Activity.RESULT_CANCELED, null);
		assertNull(ScoreStatic.userInfoView);
	}

	/** From the start: the app-turn dialog's "later", More, Settings. */
	static Activity openSettings() throws Exception {
		SevenMMobile main = AppRunner.launch().get();
		assertTrue(AppRunner.runUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing(), 10000));
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_pass).performClick();
		assertTrue(AppRunner.runUntil(() -> AnalyticController.liveMatchAry != null
				&& !AnalyticController.liveMatchAry.isEmpty(), 60000));
		main.findViewById(R.id.llMore).performClick();
		main.findViewById(R.id.llMoreItemSetting).findViewById(R.id.llMoreItemMain).performClick();
		return follow(main);
	}

	/** Theme, until the stand-in's skins are listed. */
	static Activity openSkins(Activity setting) throws Exception {
		setting.findViewById(R.id.llSettingSkin).findViewById(R.id.llMoreItemMain).performClick();
		Activity skins = follow(setting);
		assertTrue(AppRunner.runUntil(() -> row(skins.getWindow().getDecorView(), 1) != null, 20000));
		return skins;
	}

	/** Taps Night and runs the service the tap starts, as Android would. */
	static void downloadNight(Activity skins) {
		row(skins.getWindow().getDecorView(), 1).performClick();
		Intent dl = shadowOf(skins).getNextStartedService();
		assertEquals(DLSkinService.class.getName(), skins.getPackageManager().resolveService(dl, 0).serviceInfo.name);
		Robolectric.buildService(DLSkinService.class, dl).create().startCommand(0, 1);
	}

	/** Starts the activity that from started, resolved through the manifest. */
	static Activity follow(Activity from) throws Exception {
		started = shadowOf(from).getNextStartedActivity();
		String name = from.getPackageManager().resolveActivity(started, 0).activityInfo.name;
		Activity next = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), new Intent(started))
				.setup().get();
		AppRunner.run(300);
		return next;
	}

	/** The skin row of the list position, if shown. */
	private static View row(View v, int position) {
		if (v.getId() == R.id.flSkinView && Integer.valueOf(position).equals(v.getTag())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = row(((ViewGroup) v).getChildAt(i), position);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
