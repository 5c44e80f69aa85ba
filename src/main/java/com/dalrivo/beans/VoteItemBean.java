/*
 * Holds one vote record: a row id, a user id, the voted item, the vote type, the chosen value, a
 * game-over flag, a float value and a DateTime. It is built either field by field or from one
 * backtick-separated string. Its getters and setters read and replace each field without checks.
 */
package com.dalrivo.beans;

import com.dalrivo.common.DateTime;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;

public class VoteItemBean {
	public final String TAG = "xy-VoteItemBean:";
	private int gv_Id;
	private int gv_UserId;
	private int gv_VoteObj;//投票内容id
	/**
	 * Stays -1 only for objects made with the no-argument constructor, because the other two
	 * constructors always overwrite it. Every other numeric field starts at 0.
	 */
	private int gv_VoteType=-1;//投票类型
	private int gv_VoteResult;//投票选择的值
	private int gv_GameOver;
	private float gv_HT;
	private DateTime gv_date;
	
	public VoteItemBean() {
		
	}
	
	public VoteItemBean(int gv_Id,int gv_UserId,int gv_VoteObj,int gv_VoteType,
			int gv_VoteResult,int gv_GameOver,float gv_HT,DateTime gv_date) {
		this.gv_Id = gv_Id;
		this.gv_UserId = gv_UserId;
		this.gv_VoteObj = gv_VoteObj;
		this.gv_VoteType = gv_VoteType;
		this.gv_VoteResult = gv_VoteResult;
		this.gv_GameOver = gv_GameOver;
		this.gv_HT = gv_HT;
		this.gv_date = gv_date;
	}
	
	/**
	 * Reads positions 0 to 7 of the split result, so the array that ScoreCommon.split returns must
	 * have at least eight entries. They are read in the order id, user id, item, type, value,
	 * game-over flag, float value, date. For example, a fourth part of 2 gives gv_VoteType 2, and
	 * that raw part is logged before it is parsed.
	 */
	public VoteItemBean(String data) {
		String[] datas = ScoreCommon.split(data, "`");
		gv_Id = ScoreCommon.getInteger(datas[0]);
		gv_UserId = ScoreCommon.getInteger(datas[1]);
		gv_VoteObj = ScoreCommon.getInteger(datas[2]);
		DebugUtil.debug(TAG,"投票类型:"+datas[3]);
		gv_VoteType = ScoreCommon.getInteger(datas[3]);
		gv_VoteResult = ScoreCommon.getInteger(datas[4]);
		gv_GameOver = ScoreCommon.getInteger(datas[5]);
		// Float.parseFloat throws NumberFormatException when the formatted seventh part is not a
		// float, and then no object is built.
		gv_HT = Float.parseFloat(ScoreCommon.format(datas[6]));
		gv_date = new DateTime(ScoreCommon.format(datas[7]));
	}
	
	public int getGv_Id() {
		return gv_Id;
	}

	public void setGv_Id(int gv_Id) {
		this.gv_Id = gv_Id;
	}

	public int getGv_UserId() {
		return gv_UserId;
	}

	public void setGv_UserId(int gv_UserId) {
		this.gv_UserId = gv_UserId;
	}

	public int getGv_VoteObj() {
		return gv_VoteObj;
	}

	public void setGv_VoteObj(int gv_VoteObj) {
		this.gv_VoteObj = gv_VoteObj;
	}

	public int getGv_VoteType() {
		return gv_VoteType;
	}

	public void setGv_VoteType(int gv_VoteType) {
		this.gv_VoteType = gv_VoteType;
	}

	public int getGv_VoteResult() {
		return gv_VoteResult;
	}

	public void setGv_VoteResult(int gv_VoteResult) {
		this.gv_VoteResult = gv_VoteResult;
	}

	public int getGv_GameOver() {
		return gv_GameOver;
	}

	public void setGv_GameOver(int gv_GameOver) {
		this.gv_GameOver = gv_GameOver;
	}

	public float getGv_HT() {
		return gv_HT;
	}

	public void setGv_HT(float gv_HT) {
		this.gv_HT = gv_HT;
	}

	public DateTime getGv_date() {
		return gv_date;
	}

	public void setGv_date(DateTime gv_date) {
		this.gv_date = gv_date;
	}
	
	
}
