package com.tordebex;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dalrivo.common.ScoreImage;
import com.dalrivo.service.ADLSkinService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** A skin download that fails (ASettingSkinActivity's receiver, status 0), in its own JVM. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMistakesTest {

	@Test
	public void failedSkinDownloadRemovesItsFile() throws Exception {
		Activity skins = SettingsJobsTest.openSkins(SettingsJobsTest.openSettings());
		// a download cut short earlier, then the server goes away
		File apk = new File(ScoreImage.ALBUM_PATH + "/" + ADLSkinService.SKIN_DIR + "/com.tordebex.night.apk");
		apk.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(apk)) {
			out.write(new byte[1000]);
		}
		StandInServer.start().stop();

		SettingsJobsTest.downloadNight(skins);
		assertTrue(AppRunner.runUntil(() -> !apk.exists(), 20000));
		// no installer
		assertNull(shadowOf(skins).getNextStartedActivity());
	}
}
