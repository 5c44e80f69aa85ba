/*
 * Parses a JSON array of arrays into the shared static softwareRecomList, replacing its contents.
 * Returns 1 when the array has elements and 0 when it is empty, which leaves the list cleared.
 */
package com.dalrivo.controller;

import com.dalrivo.beans.SoftwareRecomBean;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

public class SoftwareRecomController {

	private final static String TAG = "xy-SoftwareRecomController:";

	public static Vector<SoftwareRecomBean> softwareRecomList = new Vector<SoftwareRecomBean>();

	public static int analyticSoftwareRecom(Object object, int type)
			throws JSONException {
		String jsonText = object.toString();

		JSONArray jSONArray = new JSONArray(jsonText);

		int resultInt = 1;

		if (jSONArray != null) {
			softwareRecomList.clear();

			if (jSONArray.length() > 0) {
				for (int i = 0; i < jSONArray.length(); i++) {

					JSONArray fdatas = jSONArray.getJSONArray(i);
					// Rows with fewer than four entries are skipped, and entries past the fourth
					// are ignored. A row that is not an array throws, leaving the rows added
					// before it in the list.
					if (fdatas != null && fdatas.length() > 3) {
						softwareRecomList.add(new SoftwareRecomBean(fdatas
								.getString(0), fdatas.getString(1), fdatas
								.getString(2), fdatas.getString(3)));
					}

				}
			} else {
				resultInt = 0;
			}
		} else {
			resultInt = -1;
		}

		return resultInt;
	}
}
