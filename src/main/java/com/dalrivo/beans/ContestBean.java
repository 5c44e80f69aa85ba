/*
 * Describes one league or cup, parsed from a backtick-separated record or from separate strings,
 * with mutable highlight and selected flags for display. Every constructor trims fields through
 * ScoreCommon.format and prefixes the color with '#'. Each one also forces isRecommended to true
 * for grades 0 and 1, whatever the recommend field says.
 */
package com.dalrivo.beans;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;

import java.io.Serializable;

public class ContestBean implements Serializable {
	private final String TAG = "xy-ContestBean:";
	private String cid;
	private String name;
	private String color;
	private String grade;
	private String code;
	private boolean isRecommended;
	private boolean highlight = false;
	private boolean selected = false;

	// 1 2 3 4 5
	// id 名称 颜色 等级 是否推荐

	public ContestBean() {
	}
	
	/**
	 * Field order is id, name, color without '#', grade, recommend flag, then an optional code.
	 * Indexes 0 to 4 are read unconditionally, so the record needs at least five fields. Any
	 * recommend value other than 0 counts as recommended.
	 */
	public ContestBean(String str) {
		String itemArr[] = ScoreCommon.split(str, "`");
		cid = ScoreCommon.format(itemArr[0]);
		name = ScoreCommon.format(itemArr[1]);
		color = "#" + ScoreCommon.format(itemArr[2]);
		grade = ScoreCommon.format(itemArr[3]);
		isRecommended = !"0".equals(ScoreCommon.format(itemArr[4]));
		// Example: grade "1" with recommend flag "0" still ends up recommended.
		if (grade.equals("0") || grade.equals("1")) {
			isRecommended = true;
		}
		if (itemArr.length > 5) {
			this.code = ScoreCommon.format(itemArr[5]);
		}
	}

	public ContestBean(String cid, String name, String color, String level,
			String isRcd, String code) {
		this.cid = ScoreCommon.format(cid);
		this.name = ScoreCommon.format(name);
		this.color = "#" + ScoreCommon.format(color);
		this.grade = ScoreCommon.format(level);
		this.isRecommended = !"0".equals(ScoreCommon.format(isRcd));
		if (level.equals("0") || level.equals("1")) {
			this.isRecommended = true;
		}
		this.code = ScoreCommon.format(code);
		DebugUtil.debug(TAG, "联赛id：" + this.cid + "名称:" + this.name + "颜色:" + color
				+ "等级" + level + "推荐" + isRcd + "code:" + code);
	}

	public ContestBean(String cid, String name, String fullName, String color,
			String level, String isRcd, String code) {
		this.cid = ScoreCommon.format(cid);
		this.name = ScoreCommon.format(name);
		this.color = "#" + ScoreCommon.format(color);
		this.grade = ScoreCommon.format(level);
		this.isRecommended = !"0".equals(ScoreCommon.format(isRcd));
		if (level.equals("0") || level.equals("1")) {
			this.isRecommended = true;
		}
		this.code = ScoreCommon.format(code);
		DebugUtil.debug(TAG, "联赛id：" + this.cid + "名称:" + this.name + "颜色:" + color
				+ "等级" + level + "推荐" + isRcd + "code:" + code);
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getCid() {
		return cid;
	}

	public String getCode() {
		return code;
	}

	public String getColor() {
		return color;
	}

	public String getGrade() {
		return grade;
	}

	/**
	 * Non-numeric grades map to 100000, so in an ascending order by this value they come after
	 * every numeric grade below 100000.
	 */
	public int getGradeInt() {
		return ScoreCommon.isNumber(grade) ? Integer.parseInt(grade) : 100000;
	}

	public String getName() {
		return name;
	}

	public boolean isHighlight() {
		return highlight;
	}

	public void setHighlight(boolean highlight) {
		this.highlight = highlight;
	}

	public boolean isRecommended() {
		return isRecommended;
	}

}
