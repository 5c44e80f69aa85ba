/*
 * Holds one batch of score-update data: matches whose scores change, contests and matches to add,
 * string ids of contests and matches to delete, edited matches, odds rows with a string-to-integer
 * map, and the version string to send with the next request. The constructor creates every
 * collection empty, so the getters return non-null until a setter passes null or clean() runs.
 * clean() empties and drops every collection, so the instance is meant to be discarded after it.
 */
package com.dalrivo.beans;

import java.util.HashMap;
import java.util.Vector;

/**
 * 更新比分Bean
 */
public class UpdateDataBean {

	/** 比赛 混战类赛事 只更新比分时使用 */
	private Vector<MatchBean> updateMatchAry;
	/** 添加联赛 */
	private Vector<ContestBean> addCupAry;
	/** 添加比赛 */
	private Vector<MatchBean> addMatchAry;
	/** 删除联赛 */
	private Vector<String> deleteCupAry;
	/** 删除比赛 */
	private Vector<String> deleteMatchAry;
	/** 编辑比赛 */
	private Vector<MatchBean> editMatchAry;
	/** 亚指欧赔 */
	private Vector<OddsBean> oddsVector;
	/**
	 * Filled and read by callers alongside oddsVector; nothing in this class keeps the map and the
	 * vector in step.
	 */
	private HashMap<String,Integer> oddsIndexMap;

	private final String TAG = "xy-UpdateDataBean:";

	/** 返回新比分数据的版本号 */
	private String nextVersion;

	/**
	 * Every collection starts empty rather than null, so callers can add to the result of a getter
	 * straight away.
	 */
	public UpdateDataBean() {
		super();
		updateMatchAry = new Vector<MatchBean>();
		addCupAry = new Vector<ContestBean>();
		addMatchAry = new Vector<MatchBean>();
		deleteCupAry = new Vector<String>();
		deleteMatchAry = new Vector<String>();
		editMatchAry = new Vector<MatchBean>();
		oddsVector = new Vector<OddsBean>();
		oddsIndexMap = new HashMap<String, Integer>();
	}

	public Vector<MatchBean> getUpdateMatchAry() {
		return updateMatchAry;
	}

	/**
	 * Each setter keeps the caller's collection itself, not a copy, so a later clean() also
	 * empties that caller-held collection.
	 */
	public void setUpdateMatchAry(Vector<MatchBean> updateMatchAry) {
		this.updateMatchAry = updateMatchAry;
	}

	public Vector<ContestBean> getAddCupAry() {
		return addCupAry;
	}

	public void setAddCupAry(Vector<ContestBean> addCupAry) {
		this.addCupAry = addCupAry;
	}

	public Vector<MatchBean> getAddMatchAry() {
		return addMatchAry;
	}

	public void setAddMatchAry(Vector<MatchBean> addMatchAry) {
		this.addMatchAry = addMatchAry;
	}

	public Vector<String> getDeleteCupAry() {
		return deleteCupAry;
	}

	public void setDeleteCupAry(Vector<String> deleteCupAry) {
		this.deleteCupAry = deleteCupAry;
	}

	public Vector<String> getDeleteMatchAry() {
		return deleteMatchAry;
	}

	public void setDeleteMatchAry(Vector<String> deleteMatchAry) {
		this.deleteMatchAry = deleteMatchAry;
	}

	public Vector<MatchBean> getEditMatchAry() {
		return editMatchAry;
	}

	public void setEditMatchAry(Vector<MatchBean> editMatchAry) {
		this.editMatchAry = editMatchAry;
	}

	public String getNextVersion() {
		return nextVersion;
	}

	public void setNextVersion(String nextVersion) {
		this.nextVersion = nextVersion;
	}

	public Vector<OddsBean> getOddsVector() {
		return oddsVector;
	}

	public void setOddsVector(Vector<OddsBean> oddsVector) {
		this.oddsVector = oddsVector;
	}

	public HashMap<String, Integer> getOddsIndexMap() {
		return oddsIndexMap;
	}

	public void setOddsIndexMap(HashMap<String, Integer> oddsIndexMap) {
		this.oddsIndexMap = oddsIndexMap;
	}

	/**
	 * Each collection is cleared before its field is set to null, so any other holder of the same
	 * reference sees it empty too. After this, every getter returns null and nextVersion is null.
	 */
	public void clean() {// 清空
		if (updateMatchAry != null) {
			updateMatchAry.clear();
			updateMatchAry = null;
		}
		if (addCupAry != null) {
			addCupAry.clear();
			addCupAry = null;
		}
		if (addMatchAry != null) {
			addMatchAry.clear();
			addMatchAry = null;
		}
		if (deleteCupAry != null) {
			deleteCupAry.clear();
			deleteCupAry = null;
		}
		if (deleteMatchAry != null) {
			deleteMatchAry.clear();
			deleteMatchAry = null;
		}
		if (editMatchAry != null) {
			editMatchAry.clear();
			editMatchAry = null;
		}
		if (oddsVector != null) {
			oddsVector.clear();
			oddsVector = null;
		}
		if (oddsIndexMap != null) {
			oddsIndexMap.clear();
			oddsIndexMap = null;
		}
		if (nextVersion != null) {
			nextVersion = "";
			nextVersion = null;
		}
	}
}
