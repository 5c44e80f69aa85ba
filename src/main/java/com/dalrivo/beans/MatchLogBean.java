/*
 * Extends MatchBean with a score-change mark, copying another match's fields so that a change can
 * be recorded against that snapshot. The mark alone decides isScore (marks 2, 3, 6, 7) and isRed
 * (marks 4, 5, 8, 9). getMessString packs the mark with both teams' scores and red counts into one
 * comma-separated line.
 */
package com.dalrivo.beans;

public class MatchLogBean extends MatchBean {

	private int scoreChangeMark = 0;// 比分变化标记

	public MatchLogBean() {

	}

	/**
	 * The new entry starts with mark 0, for which both isScore and isRed are false until
	 * setScoreChangeMark is called.
	 */
	public MatchLogBean(MatchBean lastBean) {
		mid = lastBean.getMid();// 比赛id
		cid = lastBean.getCid();// 联赛或杯赛id
		contestName = lastBean.getContestName();
		status = lastBean.getStatus();// 状态

		startDate = lastBean.getStartDate();// 比赛时间

		tidA = lastBean.getTidA();// 主队id
		nameA = lastBean.getNameA();// 主队
		rankA = lastBean.getRankA();// 主队排名
		redA = lastBean.getRedA();
		scoreA = lastBean.getScoreA();// 主队比分
		codeA = lastBean.getCodeA();// 主队code

		tidB = lastBean.getTidB();// 客队id
		nameB = lastBean.getNameB();// 客队
		rankB = lastBean.getRankB();// 客队排名
		redB = lastBean.getRedB();
		scoreB = lastBean.getScoreB();// 客队比分

		halfScore = lastBean.getHalfScore();// 上半场比分
		halfScoreA = lastBean.getHalfScoreA();// 上半场主队比分
		halfScoreB = lastBean.getHalfScoreB();

		isNeutral = lastBean.isNeutral();// 是否中立

		remarks = lastBean.remarks;// 备注

		isWord = lastBean.isWord;
		isLeaLink = lastBean.isLeaLink;
	}

	public int getScoreChangeMark() {
		return scoreChangeMark;
	}

	public void setScoreChangeMark(int scoreChangeMark) {
		this.scoreChangeMark = scoreChangeMark;
	}

	/**
	 * Order is mid, mark, scoreA, redA, scoreB, redB. Example: mid 12, mark 2, scores 1 and 0,
	 * reds 0 and 1 give "12,2,1,0,0,1".
	 */
	public String getMessString() {
		String back = "";
		back += mid + "," + scoreChangeMark;
		back += "," + scoreA + "," + redA;
		back += "," + scoreB + "," + redB;

		return back;
	}

	public boolean isScore() {
		boolean isScore = false;
		if (scoreChangeMark == 2 || scoreChangeMark == 3 || scoreChangeMark == 6
				|| scoreChangeMark == 7) {
			isScore = true;
		}
		return isScore;
	}
	public boolean isRed() {
		boolean isRed = false;
		if (scoreChangeMark == 4 || scoreChangeMark == 5 || scoreChangeMark == 8
				|| scoreChangeMark == 9) {
			isRed = true;
		}
		return isRed;
	}
}
