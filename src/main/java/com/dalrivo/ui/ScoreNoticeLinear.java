/*
 * Shows a match notice strip: league name with status, both team names, and the score, with
 * whichever side's score just changed drawn in a change colour. Neither constructor builds
 * children, so initView must run first to inflate score_notice_view, bind the text views through
 * initMyView and add the strip. showScore then fills the texts from a MatchBean and does nothing
 * while the strip has not been inflated.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;

public class ScoreNoticeLinear extends LinearLayout {
	Context context;
	private LinearLayout llScoreNoticeView;// 提示View
	private LinearLayout llTeamScoreView;// 球队比分数据层
	TextView tvLeague;// 联赛
	TextView tvTeamA;// 球队A
	TextView tvScore;// 比分
	TextView tvTeamB;// 球队B
	private String tag = "xy-ScoreNoticeLinear:";

	public ScoreNoticeLinear(Context context) {
		super(context);
	}

	public ScoreNoticeLinear(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Layout params are set on the inflated root by hand because inflating with a null root drops
	 * the ones declared in XML. Calling initView again adds another strip and rebinds the fields
	 * to it.
	 */
	public void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		DebugUtil.debug(tag, "initView");
		llScoreNoticeView = (LinearLayout) inflater.inflate(
				R.layout.score_notice_view, null, true);
		llScoreNoticeView
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		initMyView();
		addView(llScoreNoticeView);
	}

	/**
	 * Requires llScoreNoticeView to be inflated already; the team and score views are looked up
	 * inside llTeamScoreView, and the colours set here are defaults that showScore overrides per
	 * match.
	 */
	public void initMyView() {
		tvLeague = (TextView) llScoreNoticeView.findViewById(R.id.tvLeague);
		tvLeague.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.score_notice_league_text));
		llTeamScoreView = (LinearLayout) llScoreNoticeView
				.findViewById(R.id.llTeamScoreView);

		tvTeamA = (TextView) llTeamScoreView.findViewById(R.id.tvTeamA);
		tvTeamA.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.score_notice_text));
		tvScore = (TextView) llTeamScoreView.findViewById(R.id.tvScore);
		tvScore.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.score_notice_text));
		tvTeamB = (TextView) llTeamScoreView.findViewById(R.id.tvTeamB);
		tvTeamB.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.score_notice_text));
	}

	public void showScore(MatchBean matchBean) {
		// Guards against showScore running before initView.
		if (llScoreNoticeView != null) {
			tvLeague.setText(matchBean.getContestName() + " "
					+ matchBean.getStatusStrBase());
			boolean isAchange = matchBean.isChangeScoreA();
			boolean isBchange = matchBean.isChangeScoreB();
			int teamAScore = matchBean.getScoreA();
			int teamBScore = matchBean.getScoreB();
			tvTeamA.setText(matchBean.getNameA());
			tvTeamB.setText(matchBean.getNameB());
			String ScoreStr;
			// Team B is checked only when A has not changed, so if both flags are set only A is
			// highlighted. For A 2, B 1 with A changed, the string is "<font
			// color='red'>2</font>-1".
			if (isAchange) {
				ScoreStr = "<font color='red'>" + teamAScore + "</font>-"
						+ teamBScore;
				tvTeamA.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.score_notice_text_change));
				tvTeamB.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.score_notice_text));
			} else if (isBchange) {
				ScoreStr = teamAScore + "-<font color='red'>" + teamBScore
						+ "</font>";
				tvTeamA.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.score_notice_text));
				tvTeamB.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.score_notice_text_change));
			} else {
				ScoreStr = teamAScore + "-" + teamBScore;
				tvTeamA.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.score_notice_text));
				tvTeamB.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.score_notice_text));
			}
			// Html.fromHtml turns the font tag into a coloured span; set as plain text, the tags
			// would show literally.
			tvScore.setText(Html.fromHtml(ScoreStr));
		}
	}

}
