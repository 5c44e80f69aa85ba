/*
 * Shows a match's score, or "VS" when ScoreCommon.getShowSocre rejects the match status, and keeps
 * the match, its id and a plain score string in public fields for other code to read.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalrivo.beans.MatchBean;
import com.dalrivo.common.ScoreCommon;

public class ScoreTextView extends TextView {	
	public MatchBean mb = new MatchBean();
	public boolean isHalf;
	public String matchId;
	public String textColor;
	public String score;

	public int type = 0;
	
	public ScoreTextView(Context context) {
		super(context);
	}

	public ScoreTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScoreTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public boolean isHalf() {
		return isHalf;
	}
	
	public String getMatchId() {
		return matchId;	
	}
	
	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	/**
	 * The higher side's number is drawn red and a draw gets no colour: 3 and 1 gives a red 3 and a
	 * plain score field of "3-1". When "VS" is shown, score keeps whatever value it held before.
	 */
	public void setScoreInfo(MatchBean match) {
		this.mb = match;
		this.matchId = match.getMid();
		int status = match.getStatus();
		int scoreA = match.getScoreA();
		int scoreB = match.getScoreB();
		if (!ScoreCommon.getShowSocre(status)) {
			this.setText("VS");
		} else {
			String ScoreStr;
			if (scoreA > scoreB) {
				ScoreStr = "<font color='red'>" + scoreA + "</font>-" + scoreB;
			} else if (scoreA < scoreB) {
				ScoreStr = scoreA + "-<font color='red'>" + scoreB + "</font>";
			} else {
				ScoreStr = scoreA + "-" + scoreB;
			}
			score = scoreA + "-" + scoreB;
			this.setText(Html.fromHtml(ScoreStr));
		}
	}
}
