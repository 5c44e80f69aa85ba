/*
 * Groups up to three LeagueBean entries with a type value, so one row can carry several leagues.
 * Any of the three slots may be null, which is also their default.
 */
package com.dalrivo.beans;

public class LeagueMoreBean {
	private final String TAG = "xy-LeagueMoreBean:";
	private int type = 0;
	private LeagueBean leagueBean1 = null;
	private LeagueBean leagueBean2 = null;
	private LeagueBean leagueBean3 = null;

	/**
	 * Stores the references as given, so later changes to those LeagueBean objects show through
	 * this row.
	 */
	public LeagueMoreBean(int type, LeagueBean leagueBean1,
			LeagueBean leagueBean2, LeagueBean leagueBean3) {
		this.type = type;
		this.leagueBean1 = leagueBean1;
		this.leagueBean2 = leagueBean2;
		this.leagueBean3 = leagueBean3;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public LeagueBean getLeagueBean1() {
		return leagueBean1;
	}

	public void setLeagueBean1(LeagueBean leagueBean1) {
		this.leagueBean1 = leagueBean1;
	}

	public LeagueBean getLeagueBean2() {
		return leagueBean2;
	}

	public void setLeagueBean2(LeagueBean leagueBean2) {
		this.leagueBean2 = leagueBean2;
	}

	public LeagueBean getLeagueBean3() {
		return leagueBean3;
	}

	public void setLeagueBean3(LeagueBean leagueBean3) {
		this.leagueBean3 = leagueBean3;
	}

}
