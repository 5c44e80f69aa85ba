/*
 * Immutable league entry: the constructor parses id and zoneId with ScoreCommon.getInteger, so "
 * 36" gives 36 while null or "abc" gives 0, and trims name, turning null into "".
 */
package com.dalrivo.beans;

import com.dalrivo.common.ScoreCommon;

/**
 * 资料库中的一个联赛/杯赛：类型1为杯赛，其他为联赛
 */
public class LeagueBean {
	private int type = 0;
	private int id = 0;
	private String name;
	private int zoneId = 0;

	public LeagueBean(int type, String id, String name, String zoneId) {
		this.type = type;
		this.id = ScoreCommon.getInteger(id);
		this.name = ScoreCommon.format(name);
		this.zoneId = ScoreCommon.getInteger(zoneId);
	}

	public int getType() {
		return type;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getZoneId() {
		return zoneId;
	}
}
