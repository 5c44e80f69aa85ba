/*
 * Mutable odds-highlight record; setters store values as given, count, which and comInt start at
 * 0, and matchId stays null until it is set.
 */
package com.dalrivo.beans;

/**
 * 指数加亮：which 为指数格子类型(1-9)，comInt 为公司ID；count 为已经过的计时次数
 */
public class OddsDataColorInfo {
	private int count = 0;
	private String matchId;
	private int which = 0;
	private int comInt = 0;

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

	public int getComInt() {
		return comInt;
	}

	public void setComInt(int comInt) {
		this.comInt = comInt;
	}
}
