/*
 * Holds vote counts for one game: win, draw and lose counts for two bet types, keyed by gv_GameId.
 * It is built empty, from a game id alone, or parsed from a backtick-separated record.
 */
package com.dalrivo.beans;

import com.dalrivo.common.ScoreCommon;

/**
 * 投票信息
 */
public class VoteBean {

	/**
	 * No constructor here sets gv_Id; it stays 0 unless setGv_Id is called.
	 */
	private int gv_Id;
	private int gv_GameId;// 比赛ID
	private int rq_Win;// 让球胜个数
	private int rq_Flat;// 让球平个数
	private int rq_Lose;// 让球负个数
	private int spf_Win;// 竞彩胜个数
	private int spf_Flat;// 竞彩平个数
	private int spf_Lose;// 竞彩负个数

	public int getRq_Win() {
		return rq_Win;
	}

	public void setRq_Win(int rq_Win) {
		this.rq_Win = rq_Win;
	}

	public int getRq_Flat() {
		return rq_Flat;
	}

	public void setRq_Flat(int rq_Flat) {
		this.rq_Flat = rq_Flat;
	}

	public int getRq_Lose() {
		return rq_Lose;
	}

	public void setRq_Lose(int rq_Lose) {
		this.rq_Lose = rq_Lose;
	}

	public int getSpf_Win() {
		return spf_Win;
	}

	public void setSpf_Win(int spf_Win) {
		this.spf_Win = spf_Win;
	}

	public int getSpf_Flat() {
		return spf_Flat;
	}

	public void setSpf_Flat(int spf_Flat) {
		this.spf_Flat = spf_Flat;
	}

	public int getSpf_Lose() {
		return spf_Lose;
	}

	public void setSpf_Lose(int spf_Lose) {
		this.spf_Lose = spf_Lose;
	}

	public int getGv_Id() {
		return gv_Id;
	}

	public void setGv_Id(int gv_Id) {
		this.gv_Id = gv_Id;
	}

	public int getGv_GameId() {
		return gv_GameId;
	}

	public void setGv_GameId(int gv_GameId) {
		this.gv_GameId = gv_GameId;
	}

	public VoteBean() {

	}

	public VoteBean(String data) {

		// Expects at least seven fields: game id, then the three rq counts, then the three spf
		// counts. A shorter array makes the indexing below throw. For example, "12`3`4`5`6`7`8"
		// gives game 12, rq 3/4/5 and spf 6/7/8, assuming getInteger parses each piece.
		String[] allDataStr = ScoreCommon.split(data, "`");
		gv_GameId = ScoreCommon.getInteger(allDataStr[0]);
		rq_Win =ScoreCommon.getInteger(allDataStr[1]);
		rq_Flat =ScoreCommon.getInteger(allDataStr[2]);
		rq_Lose =ScoreCommon.getInteger(allDataStr[3]);
		spf_Win =ScoreCommon.getInteger(allDataStr[4]);
		spf_Flat =ScoreCommon.getInteger(allDataStr[5]);
		spf_Lose =ScoreCommon.getInteger(allDataStr[6]);
	}

	public VoteBean(int gv_GameId) {
		super();
		this.gv_GameId = gv_GameId;
	}

}
