/*
 * Parses a quoted name/value reply and groups the ';' records of its "con" value three at a time
 * into LeagueMoreBean rows. IsAnalysis reports whether any rows were built.
 */
package com.dalrivo.analysis;

import com.dalrivo.beans.LeagueBean;
import com.dalrivo.beans.LeagueMoreBean;
import com.dalrivo.common.ScoreCommon;

import java.util.Vector;

public class LeagueAnalysis {
	private Vector<LeagueMoreBean> leagueVector;
	public int zoneIndex;

	public Vector<LeagueMoreBean> getLeagueVector() {
		return leagueVector;
	}
	public boolean IsAnalysis() {
		return leagueVector != null && leagueVector.size() > 0;
	}
	public LeagueAnalysis(String srcData) {
		String[] data_node = ScoreCommon.split(srcData, "\"");
		int nodeMaxNum = data_node.length / 4;
		for (int j = 0; j < nodeMaxNum; j++) {
			String name = data_node[1 + 4 * j];
			String value = data_node[3 + 4 * j];
			if ("con".equals(name)) {
				// 赛事情况
				generateLeague(value);
			}
		}
	}

	/**
	 * 处理数据 赛事部分
	 * 
	 * @param data
	 *            数据内容
	 */
	private void generateLeague(String data) {
		String[] oneNode = ScoreCommon.split(data, ";");
		leagueVector = new Vector<LeagueMoreBean>();
		int maxNum = oneNode.length;
		// The row count is the record count divided by three, rounded up: 7 records give 2, plus 1
		// for the remainder, so 3 rows.
		int num = maxNum / 3;
		if (maxNum % 3 > 0)// 余数不等于0，所以比例少1，就要加1
			num++;

		for (int j = 0; j < num; j++) {
			LeagueMoreBean cb = new LeagueMoreBean(
					2, getDataForLeagueBean(maxNum,
							j * 3, oneNode),
					getDataForLeagueBean(maxNum, j * 3 + 1, oneNode),
					getDataForLeagueBean(maxNum, j * 3 + 2, oneNode));
			leagueVector.add(cb);
		}
	}

	/**
	 * Returns null when index is past the last record, or when the record has fewer than three '`'
	 * fields. The last row may therefore hold null slots: with 7 records, row 3 holds record 6 and
	 * two nulls.
	 */
	public LeagueBean getDataForLeagueBean( int maxNum, int index, String[] secondNode) {
		if (index < maxNum) {
			String[] ways = ScoreCommon.split(secondNode[index], "`");
			if (ways != null && ways.length > 2)
				return new LeagueBean(2, ways[0],
						ways[1], ways[2]);
			else
				return null;
		}
		return null;
	}
}
