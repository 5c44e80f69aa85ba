package com.dalrivo.connection;

import com.loopj.android.http.RequestParams;
import com.dalrivo.common.ScoreMark;
import com.dalrivo.networkrequest.MatchUpdata;

/**
 * Sends the live cup filter (";"-joined cup ids) to the server once, so that the live updates
 * cover only those cups. The reply is not needed.
 */
public class NetThreadForUpdateFilter extends NetThreadBasis {

	/** Request mark, after MatchUpdateThread's 10001-10008. */
	private final int setFiltMark = 10009;
	private String filtParams;

	public NetThreadForUpdateFilter(String filtParams) {
		this.filtParams = filtParams;
	}

	@Override
	public void run() {
		if (flag) {
			RequestParams params = new RequestParams();
			params.put("filt", filtParams);
			new MatchUpdata(null, params, setFiltMark, ScoreMark.THREAD_PRIORITY_HIGHT,
					ScoreMark.URL_LIVE_SET_FILT).connection();
		}
	}
}
