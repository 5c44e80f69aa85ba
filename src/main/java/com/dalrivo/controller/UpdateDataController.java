/*
 * Turns incremental live-score and odds responses into UpdateDataBean objects. Each data key holds
 * records separated by ';', each record holding fields separated by '`'. Records with too few
 * fields are skipped rather than failing the parse. The "nv" or "onv" value is passed on as the
 * next version; absent keys leave their lists empty, and editMatchAry is always returned empty.
 */
package com.dalrivo.controller;

import com.dalrivo.beans.ContestBean;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.OddsBean;
import com.dalrivo.beans.OddsSonBean;
import com.dalrivo.beans.UpdateDataBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;

import java.util.HashMap;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDataController {

	private final static String TAG = "xy-UpdateDataController:";

	/**
	 * "um" and "am" both yield 20-field MatchBeans in addMatchAry. "us" yields 10-field beans in
	 * updateMatchAry, and "ac" yields 6-field ContestBeans. "rc" and "rm" hold plain cup and match
	 * ids.
	 */
	public static UpdateDataBean analyticUpdateLiveScore(Object object)
			throws JSONException {

		UpdateDataBean updateDataBean = new UpdateDataBean();

		Vector<MatchBean> updateMatchAry = new Vector<MatchBean>();
		Vector<ContestBean> addCupAry = new Vector<ContestBean>();
		Vector<MatchBean> addMatchAry = new Vector<MatchBean>();
		Vector<String> deleteCupAry = new Vector<String>();
		Vector<String> deleteMatchAry = new Vector<String>();
		Vector<MatchBean> editMatchAry = new Vector<MatchBean>();

		String nextVersion = "";

		JSONObject jsonObject = new JSONObject(object.toString());

		if (jsonObject != null) {
			if (!jsonObject.isNull("nv")) {
				nextVersion = jsonObject.getString("nv");
			}

			if (!jsonObject.isNull("um")) {
				String mdataStr = jsonObject.getString("um");
				// String.split drops trailing empty strings, so "a;b;" gives two records, while an
				// empty value gives one empty record that fails the field-count check.
				String[] matchesArr = mdataStr.split(";");
				if (matchesArr.length > 0) {
					for (int i = 0; i < matchesArr.length; i++) {

						String[] mMessArr = ScoreCommon.split(matchesArr[i],
								"`");

						// At least 20 fields (indices 0–19) are required; any extra fields are
						// ignored.
						if (mMessArr.length > 19) {

							// Records under "um" go into addMatchAry, the same list as "am", not
							// updateMatchAry.
							addMatchAry.add(new MatchBean(mMessArr[0],
									mMessArr[1], mMessArr[2], mMessArr[3],
									mMessArr[4], mMessArr[5], mMessArr[6],
									mMessArr[7], mMessArr[8], mMessArr[9],
									mMessArr[10], mMessArr[11], mMessArr[12],
									mMessArr[13], mMessArr[14], mMessArr[15],
									mMessArr[16], mMessArr[17], mMessArr[18],
									mMessArr[19]));

						}
					}
				}
			}

			if (!jsonObject.isNull("us")) {
				String mdataStr = jsonObject.getString("us");
				String[] matchesArr = mdataStr.split(";");
				if (matchesArr.length > 0) {
					for (int i = 0; i < matchesArr.length; i++) {

						String[] mMessArr = ScoreCommon.split(matchesArr[i],
								"`");
						// Needs at least 10 fields, indices 0–9.
						if (mMessArr.length > 9) {

							updateMatchAry.add(new MatchBean(mMessArr[0],
									mMessArr[1], mMessArr[2], mMessArr[3],
									mMessArr[4], mMessArr[5], mMessArr[6],
									mMessArr[7], mMessArr[8], mMessArr[9], 1));
						}
					}
				}
			}

			if (!jsonObject.isNull("am")) {
				String mdataStr = jsonObject.getString("am");
				String[] matchesArr = mdataStr.split(";");
				if (matchesArr.length > 0) {
					for (int i = 0; i < matchesArr.length; i++) {

						String[] mMessArr = ScoreCommon.split(matchesArr[i],
								"`");

						if (mMessArr.length > 19) {

							addMatchAry.add(new MatchBean(mMessArr[0],
									mMessArr[1], mMessArr[2], mMessArr[3],
									mMessArr[4], mMessArr[5], mMessArr[6],
									mMessArr[7], mMessArr[8], mMessArr[9],
									mMessArr[10], mMessArr[11], mMessArr[12],
									mMessArr[13], mMessArr[14], mMessArr[15],
									mMessArr[16], mMessArr[17], mMessArr[18],
									mMessArr[19]));

						}
					}
				}
			}

			if (!jsonObject.isNull("ac")) {
				String mdataStr = jsonObject.getString("ac");
				String[] leagueArr = mdataStr.split(";");
				if (leagueArr.length > 0) {
					for (int i = 0; i < leagueArr.length; i++) {
						String[] leaMessArr = ScoreCommon.split(leagueArr[i],
								"`");
						// A league record needs at least six fields.
						if (leaMessArr.length > 5) {
							addCupAry.add(new ContestBean(leaMessArr[0],
									leaMessArr[1], leaMessArr[2],
									leaMessArr[3], leaMessArr[4],
									leaMessArr[5]));
						}
					}
				}
			}

			if (!jsonObject.isNull("rc")) {
				String removeCupStr = jsonObject.getString("rc");
				// No field check is applied here, so an empty "rc" value adds one empty id; "rm"
				// below behaves the same.
				String[] removeCupArr = removeCupStr.split(";");
				if (removeCupArr.length > 0) {
					for (int i = 0; i < removeCupArr.length; i++) {
						deleteCupAry.add(removeCupArr[i]);
					}
				}
			}

			if (!jsonObject.isNull("rm")) {
				String removeMatchStr = jsonObject.getString("rm");
				String[] removeMatchArr = removeMatchStr.split(";");
				if (removeMatchArr.length > 0) {
					for (int i = 0; i < removeMatchArr.length; i++) {
						deleteMatchAry.add(removeMatchArr[i]);
					}
				}
			}
		}

		updateDataBean.setUpdateMatchAry(updateMatchAry);
		updateDataBean.setAddCupAry(addCupAry);
		updateDataBean.setAddMatchAry(addMatchAry);
		updateDataBean.setDeleteCupAry(deleteCupAry);
		updateDataBean.setDeleteMatchAry(deleteMatchAry);
		updateDataBean.setEditMatchAry(editMatchAry);
		updateDataBean.setNextVersion(nextVersion);

		return updateDataBean;
	}

	/**
	 * Each "ou" record needs at least six fields. Fields 3 to 5 always form the first OddsSonBean,
	 * and fields 6 to 8 form a second only when nine or more fields exist. A seven-field record
	 * therefore gets a null second bean.
	 */
	public static UpdateDataBean analyticUpdateLiveScoreOdds(Object object)
			throws JSONException {

		UpdateDataBean updateDataBean = new UpdateDataBean();

		Vector<OddsBean> oddsVector = new Vector<OddsBean>();

		HashMap<String, Integer> oddsIndexMap = new HashMap<String, Integer>();

		String nextVersion = "";

		JSONObject jsonObject = new JSONObject(object.toString());
		DebugUtil.debug("analyticUpdateLiveScoreOdds" + object.toString());

		if (jsonObject != null) {
			if (!jsonObject.isNull("onv")) {
				nextVersion = jsonObject.getString("onv");
			}

			if (!jsonObject.isNull("ou")) {
				String ouStr = jsonObject.getString("ou");
				String[] oddsDataListArr = ouStr.split(";");
				if (oddsDataListArr.length > 0) {
					for (int i = 0; i < oddsDataListArr.length; i++) {
						DebugUtil.error(TAG, "b组下标:" + i);
						// String.split drops trailing empty fields, so "a`b`c`d`e`f`" yields six
						// fields and passes, while "a`b`c`d`e`" yields five and is skipped.
						String[] oddsDataArr = oddsDataListArr[i].split("`");
						if (oddsDataArr.length > 5) {
							OddsSonBean osBean = null;
							if (oddsDataArr.length > 8) {
								osBean = new OddsSonBean(oddsDataArr[6],
										oddsDataArr[7], oddsDataArr[8]);
							}
							OddsBean oBean = new OddsBean(oddsDataArr[0],
									ScoreCommon.getBoolean(oddsDataArr[2],
											false),
									oddsDataArr[1],
									new OddsSonBean(oddsDataArr[3],
											oddsDataArr[4], oddsDataArr[5]),
									osBean);
							// When the bean's company id is below 1, field 1 is written again
							// through set_comIdStr.
							if (oBean.get_comIdInt() < 1) {
								oBean.set_comIdStr(oddsDataArr[1]);
							}
							oddsVector.addElement(oBean);

							// The stored index is the record's position in the split input, not in
							// oddsVector. If record 0 is skipped and record 1 kept, the bean sits
							// at vector index 0 but maps to 1. A repeated match id keeps the last
							// index.
							oddsIndexMap.put(oBean.get_matchIdStr(), i);
						}
					}
				}
			}
		}

		updateDataBean.setOddsVector(oddsVector);
		updateDataBean.setOddsIndexMap(oddsIndexMap);
		updateDataBean.setNextVersion(nextVersion);

		return updateDataBean;
	}

}
