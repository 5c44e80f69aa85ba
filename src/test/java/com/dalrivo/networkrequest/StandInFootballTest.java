package com.dalrivo.networkrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.dalrivo.beans.ContestBean;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.OddsBean;
import com.dalrivo.beans.SettingBean;
import com.dalrivo.beans.UpdateDataBean;
import com.dalrivo.beans.UserBean;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.LoadingController;
import com.dalrivo.controller.NetStateController;
import com.dalrivo.controller.OddsController;
import com.dalrivo.controller.PaController;
import com.dalrivo.controller.UpdateDataController;
import com.dalrivo.controller.VersionController;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The app's football requests against the stand-in server (stubs/server): the login, the live
 * leagues, matches and odds as the Live Score and Live Odds screens ask for them, and events of
 * the data that fall due showing up through the update requests.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInFootballTest {

	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.start();
	}

	@Test
	public void liveListsAndTheirUpdates() throws Exception {
		server.setMinute(0);
		Context app = RuntimeEnvironment.getApplication();
		NetStateController.init(app);
		ScoreStatic.userBean = new UserBean();
		ScoreStatic.settingData = new SettingBean(app);
		ScoreStatic.paController = new PaController();
		ScoreStatic.versionController = new VersionController(app);
		ScoreStatic.LANGUAGE_ID = 3;

		// login as the app does: /getKey, then /user/login
		boolean[] login = new boolean[2];
		LoadingController loading = new LoadingController(app);
		loading.setOnLoginStatusListener(new LoadingController.OnLoginStatusListener() {
			@Override
			public void onLoginSucess() {
				login[0] = true;
			}

			@Override
			public void onLoginFail() {
				login[1] = true;
			}
		});
		loading.connectAndSendUserInfo();
		waitFor(() -> login[0] || login[1]);
		assertTrue(login[0]);
		assertEquals("http://s1.mobi.scoreapp.example:2014", ScoreStatic.SERVER_URL);

		RequestParams params = new RequestParams();
		params.put("id", ScoreStatic.userBean.get_userPhoneIdStr());
		GetLiveCup cups = new GetLiveCup(app, params, 113, 2);
		assertEquals(1, AnalyticController.analyticCup(reply(cups, cups::connection), 1));
		assertEquals(5, AnalyticController.liveCupAry.size());
		ContestBean league = AnalyticController.liveCupAry.get(0);
		assertEquals("36 ENG PR #FF3333", league.getCid() + " " + league.getName() + " " + league.getColor());

		params = new RequestParams();
		params.put("filt", "all");
		params.put("issetc", "1");
		GetLiveMatch matches = new GetLiveMatch(app, params, 114, 2);
		assertEquals(1, AnalyticController.analyticMatch(reply(matches, matches::connection), 1));
		assertEquals(5, AnalyticController.liveMatchAry.size());
		// first half 1-0, second half 2-0 (1-0 at half-time), finished 2-2 with a red card
		assertEquals("Northfield United 1 1-0 0 ", state(match("1001")));
		assertEquals("Riverside FC 3 2-0 0 1-0", state(match("1002")));
		assertEquals("Lakeview SV 4 2-2 1 1-1", state(match("1003")));

		params = new RequestParams();
		params.put("com", "1;2;3");
		params.put("forlive", "0");
		GetLiveOdds odds = new GetLiveOdds(app, params, 115, 2);
		assertEquals(1, OddsController.analyticOdds(reply(odds, odds::connection), 2));
		assertEquals(3, OddsController.liveOddsVector.size());
		assertEquals("1.83 0.94 0.25 0.91 2.5", odds(OddsController.liveOddsVector.get(3), "1001"));

		// a red card (minute 3), a goal (minute 8) and an odds change (minute 4) fall due
		server.setMinute(9.5);
		String version = AnalyticController.liveNextVersion;
		UpdateDataBean update = UpdateDataController.analyticUpdateLiveScore(scoreUpdate(app, version));
		assertNotEquals(version, update.getNextVersion());
		MatchBean changed = null;
		for (MatchBean m : update.getUpdateMatchAry()) {
			changed = m.getMid().equals("1001") ? m : changed;
		}
		assertEquals(1, changed.getStatus());
		assertEquals("1-1 red 1", changed.getScoreA() + "-" + changed.getScoreB() + " red " + changed.getRedB());
		assertEquals("{}", scoreUpdate(app, update.getNextVersion()));

		params = new RequestParams();
		params.put("v", OddsController.liveOddsNextVersion);
		params.put("com", "1;2;3");
		MatchUpdata oddsUpdate = new MatchUpdata(app, params, 10002, 2, "/football/getlou");
		update = UpdateDataController.analyticUpdateLiveScoreOdds(reply(oddsUpdate, oddsUpdate::connection));
		List<OddsBean> company1 = new ArrayList<>();
		for (OddsBean o : update.getOddsVector()) {
			if (o.get_comIdStr().equals("1")) {
				company1.add(o);
			}
		}
		assertEquals("1.8 0.88 0.25 0.92 2.5", odds(company1, "1001"));
	}

	private static String scoreUpdate(Context app, String version) throws Exception {
		RequestParams params = new RequestParams();
		params.put("v", version);
		params.put("filt", "all");
		MatchUpdata update = new MatchUpdata(app, params, 10004, 2, "/football/getlmu");
		return reply(update, update::connection);
	}

	private static MatchBean match(String mid) {
		return AnalyticController.getMatchBeanForId(mid);
	}

	private static String state(MatchBean m) {
		return m.getNameA() + " " + m.getStatus() + " " + m.getScoreA() + "-" + m.getScoreB() + " " + m.getRedA()
				+ " " + m.getHalfScore();
	}

	/** European home win, Asian home odds and line, over odds and total of a match. */
	private static String odds(List<OddsBean> list, String mid) {
		for (OddsBean o : list) {
			if (o.get_matchIdStr().equals(mid)) {
				return o.get_spotOddsBean().get_europeWinFlt() + " " + o.get_spotOddsBean().get_asiaWinFlt() + " "
						+ o.get_spotOddsBean().get_asiaLetFlt() + " " + o.get_spotOddsBean().get_sizeBigFlt() + " "
						+ o.get_spotOddsBean().get_sizeSumFlt();
			}
		}
		return null;
	}

	/** Sends a request as the screens do and gives back the text its listener receives. */
	private static String reply(RequestBasis request, Runnable connection) throws Exception {
		String[] text = new String[1];
		request.setOnNetworkReturnDataListener(new RequestBasis.OnNetworkReturnDataListener() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, int type, Message msg) {
				text[0] = new String(responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error, int type,
					Message msg) {
				text[0] = "failure " + statusCode;
			}

			@Override
			public void onServiceError(Context context) {
			}

			@Override
			public void onNoData(Context context) {
			}

			@Override
			public void onNoNetWork(Context context) {
			}
		});
		connection.run();
		waitFor(() -> text[0] != null);
		return text[0];
	}

	/** Runs the main looper, where the replies arrive, until done or 20 s have passed. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}
}
