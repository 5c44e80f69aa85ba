/*
 * Mutable score-highlight record; setters store values as given, count and which start at 0, and
 * matchId stays null until set.
 */
package com.dalrivo.beans;

/**
 * 比分加亮：which 1 为主队比分，2 为客队比分；count 为已经过的计时次数
 */
public class MatchDataColorInfo {
	private int count = 0;
	private String matchId;
	private int which = 0;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getMatchId() {
		return matchId;
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	public int getWhich() {
		return which;
	}

	public void setWhich(int which) {
		this.which = which;
	}
}
