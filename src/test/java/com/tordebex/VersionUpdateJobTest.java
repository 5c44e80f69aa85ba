package com.tordebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalrivo.common.ScoreLangue;
import com.dalrivo.dialog.VersionNewDialog;
import com.rennovex.common.R;
import com.tordebex.service.DLNewVersionService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInServer;

/**
 * Version check and update: the login reply of the stand-in offers a newer version
 * that must be installed; it is downloaded from the stand-in and opened in the installer, and
 * About tells of it. (A class of its own: the app checks the version at its first login only.)
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateJobTest {

	@Test
	public void forcedUpdateIsDownloadedAndOpenedInTheInstaller() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // where the update is saved
		StandInServer.start().setNewest("3.1.0", "64", "1", "Faster live list");
		Application app = RuntimeEnvironment.getApplication();
		SevenMMobile main = AppRunner.launch().get();
		assertTrue(AppRunner.runUntil(() -> update() != null, 60000));
		VersionNewDialog update = update();
		assertEquals(View.GONE, update.findViewById(R.id.llButtonView).getVisibility());
		assertTrue(((TextView) update.findViewById(R.id.tvContent)).getText().toString().contains("3.1.0"));
		// back does not close it
		update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(update.isShowing());

		update.findViewById(R.id.tvEnforce).performClick();
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(DLNewVersionService.class.getName(),
				app.getPackageManager().resolveService(download, 0).serviceInfo.name);
		Robolectric.buildService(DLNewVersionService.class, download).create().startCommand(0, 1);
		Intent[] install = new Intent[1];
		assertTrue(AppRunner.runUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null, 20000));
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals(64 * 1024, new File(install[0].getData().getPath()).length());
		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(ScoreLangue.version_download_success, notices.getActiveNotifications()[0].getNotification()
				.tickerText.toString());

		// About tells of the new version; its download icon fetches the file again, as the
		// placeholder is no complete package
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.ll_pass) != null) {
				d.findViewById(R.id.ll_pass).performClick();
			}
		}
		main.findViewById(R.id.llMore).performClick();
		main.findViewById(R.id.llMoreItemAbout).findViewById(R.id.llMoreItemMain).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		Activity about = Robolectric.buildActivity(Class.forName(app.getPackageManager().resolveActivity(intent, 0)
				.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
		assertTrue(AppRunner.texts(about).contains("(" + ScoreLangue.about_us_new_verson + "3.1.0)"));
		about.findViewById(R.id.ivNewVerson).performClick();
		assertEquals(download.getStringExtra("download_url"), shadowOf(app).getNextStartedService()
				.getStringExtra("download_url"));
	}

	private static VersionNewDialog update() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof VersionNewDialog && d.isShowing()) {
				return (VersionNewDialog) d;
			}
		}
		return null;
	}
}
