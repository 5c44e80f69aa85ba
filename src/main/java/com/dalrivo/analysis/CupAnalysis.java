/*
 * Parses a quoted name/value reply and turns its "lea" value into a list of DatabaseCupBean
 * entries, one per ';' record. IsAnalysis reports whether any entries were built.
 */
package com.dalrivo.analysis;

import com.dalrivo.beans.DatabaseCupBean;
import com.dalrivo.beans.LeagueBean;
import com.dalrivo.common.ScoreCommon;

import java.util.Vector;

public class CupAnalysis {
	private Vector<DatabaseCupBean> cupVector;
	public int zoneIndex;

	public Vector<DatabaseCupBean> getLeagueVector() {
		return cupVector;
	}
	public boolean IsAnalysis() {
		return cupVector != null && cupVector.size() > 0;
	}
	public CupAnalysis(String srcData) {
		String[] data_node = ScoreCommon.split(srcData, "\"");
		int nodeMaxNum = data_node.length / 4;
		// Entry j reads piece 1+4j as the name and piece 3+4j as the value; for example, j=2 reads
		// pieces 9 and 11. Pieces past the last multiple of four are ignored.
		for (int j = 0; j < nodeMaxNum; j++) {
			String name = data_node[1 + 4 * j];
			String value = data_node[3 + 4 * j];
			if ("lea".equals(name)) {
				// 赛事情况
				generateCup(value);
			}
		}
	}

	/**
	 * 处理数据 赛事部分
	 * 
	 * @param data
	 *            数据内容
	 */
	private void generateCup(String data) {
		String[] oneNode = ScoreCommon.split(data, ";");
		// Each call replaces the list. Every record must split into at least six '`' fields, since
		// fields 0, 2, 4 and 5 are read.
		cupVector = new Vector<DatabaseCupBean>();
		int maxNum = oneNode.length;

		for (int j = 0; j < maxNum; j++) {
			String[] secondNode = ScoreCommon.split(oneNode[j], "`");
			cupVector.add(new DatabaseCupBean(secondNode[0], secondNode[2],
					secondNode[4], secondNode[5]));
		}
	}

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
