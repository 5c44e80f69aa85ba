package com.tordebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrivo.beans.AdBean;
import com.dalrivo.common.ScoreImage;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.dialog.VersionNewDialog;
import com.dalrivo.ui.AdLinear;
import com.rennovex.common.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * What SevenMMobile does around the live scores: network state, error notices and the first-time
 * notice, keeping the screen awake, ads and their image cache, software recommendations and the
 * exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SevenMMobileSupportTest {

	@Before
	public void setUp() throws Exception {
		SevenMMobileTest.newProcess();
	}

	/** The text of the last toast (its own view's message). */
	private static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.tvMessage)).getText().toString();
	}

	@Test
	public void networkStateSetsUpdatePaceAndLossIsNoticed() throws Exception {
		SevenMMobile main = SevenMMobileTest.start();
		ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
		// on mobile data the updates come at the pace of the setting, with longer time-outs
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppRunner.run(300);
		assertEquals(ScoreStatic.UPDATE_TIME_GPRS, ScoreStatic.UPDATE_TIME);
		assertEquals(60000, ScoreStatic.CONNECT_TIMEOUT);
		shadowOf(cm).setActiveNetworkInfo(null);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		SevenMMobileTest.pull(main);
		assertTrue(AppRunner.runUntil(() -> ScoreLangue.all_no_network.equals(toast()),
				5000));
	}

	@Test
	public void stoppedStandInGivesServerErrorNotice() throws Exception {
		SevenMMobile main = SevenMMobileTest.start();
		StandInServer.start().stop();
		// the first server error ever shows the "change line" notice
		SevenMMobileTest.pull(main);
		assertTrue(AppRunner.runUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionNewDialog
				&& ShadowDialog.getLatestDialog().isShowing(), 20000));
		ShadowDialog.getLatestDialog().findViewById(R.id.tvEnforce).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void screenKeptAwakeWhileShown() throws Exception {
		ActivityController<SevenMMobile> app = AppRunner.launch();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		app.pause();
		assertFalse(lock.isHeld());
		app.resume();
		assertTrue(lock.isHeld());
		SevenMMobileTest.mainShown(app.get());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)// decodes pictures as a device does
	public void adBarsAndListAdFromTheStandIn() throws Exception {
		SevenMMobile main = SevenMMobileTest.start();
		View bar = main.findViewById(R.id.alLiveScoreAd);
		assertTrue(AppRunner.runUntil(() -> bar.isShown() && bar.findViewById(R.id.ivAdImg) != null
				&& ((ImageView) bar.findViewById(R.id.ivAdImg)).getDrawable() != null, 10000));
		assertEquals("http://www.sportsite.example/live", bar.findViewById(R.id.ivAdImg).getTag());
		// closed, the bar comes back with a picture that is no image: it is tried again later, and
		// the screen goes on meanwhile
		AdLinear strip = (AdLinear) bar;
		bar.findViewById(R.id.llAdClose).performClick();
		AdBean notAnImage = new AdBean(0, 2, "http://mobi.scoreapp.example/public/advr/1_1_3.js",
				"http://www.sportsite.example/", 10, 1, 600);
		ScoreStatic.adController.adAllVector.add(0, notAnImage);
		strip.changeData();
		long asked = System.currentTimeMillis();
		assertTrue(AppRunner.runUntil(() -> new File(notAnImage.getImgNameFullName()).length() > 0, 9000));
		assertTrue(System.currentTimeMillis() - asked < 9000);
		assertNull(notAnImage.getBmp());
		// the bar's ads go while its picture is loading: the picture comes to nothing
		strip.changeData();
		ScoreStatic.adController.adAllVector.removeIf(ad -> ad.getType() == 2);
		strip.changeData();
		AppRunner.run(3000);
		assertNull(strip.localhostAd);
		// the list ad's image is loaded through the image cache and kept in its file
		String row = "http://data.mobi.score.example/public/advr/img/row.png";
		assertTrue(AppRunner.runUntil(() -> ScoreStatic.getImageCache(row) != null, 10000));
		assertTrue(new File(ScoreImage.ALBUM_PATH + "public/advr/img/row.png.7m").isFile());
	}

	@Test
	public void menuKeyOffersTheExitDialog() throws Exception {
		SevenMMobile main = SevenMMobileTest.start();
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		View popup = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(ScoreLangue.main_exit, ((TextView) popup.findViewById(R.id.tvExit)).getText());
		popup.findViewById(R.id.llContainer).performClick();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(ScoreLangue.main_exit_content, shadowOf(exit).getMessage());
		// "cancel" keeps the app ("yes" ends the process)
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppRunner.run(100);
		assertFalse(exit.isShowing());
		assertNotNull(main.findViewById(R.id.bmvMainBottomMenu));
	}
}
