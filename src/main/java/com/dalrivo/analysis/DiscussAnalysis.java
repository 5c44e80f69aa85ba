/*
 * Parses a match discussion reply made of quoted name/value entries into match details, handicap,
 * vote data and a list of discussion entries. The constructor walks the entries in order and
 * dispatches on each name. Empty values are skipped, so their fields stay null. The "hi" entry
 * also sets handicapType, which getHandicap(boolean, boolean) later uses to pick a prefix. The "d"
 * entry replaces the discussion list, while "dl" prepends local entries to it, so a "dl" entry met
 * before "d" is discarded.
 */
package com.dalrivo.analysis;

import com.dalrivo.beans.DiscussBean;
import com.dalrivo.beans.VoteBean;
import com.dalrivo.beans.VoteItemBean;
import com.dalrivo.common.DateTime;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

import java.util.Vector;

public class DiscussAnalysis {
	public final String TAG = "xy-DiscussAnalysis:";
	private VoteBean voteData;
	private VoteItemBean vsData, vrData;
	private Vector<DiscussBean> DiscussVector;
	/**
	 * Ids of the parsed discussion entries, filled alongside DiscussVector by both parsing
	 * methods.
	 */
	private Vector<Integer>  DiscussMap;

	private String contestName, contestColor, handicap, mid;
	private DateTime startTime;
	private String nameA ;
	private String nameB;
	private String score;
	/**
	 * 0 until a handicap is parsed, then 1 for a value starting with '-' and 2 otherwise; it
	 * indexes the handicap type text table.
	 */
	private int  handicapType = 0;

	public DiscussAnalysis(String srcData) {
		String[] data_node = ScoreCommon.split(srcData, "\"");
		// Entry j uses piece 1+4j as the name and piece 3+4j as the value, as in the other reply
		// parsers.
		int nodeMaxNum = data_node.length / 4;
		for (int j = 0; j < nodeMaxNum; j++) {
			String name = data_node[1 + 4 * j];
			String value = data_node[3 + 4 * j];
			if (value.length() == 0)
				continue;

			if ("id".equals(name)) {
				mid = value;
			}else if ("cn".equals(name)) {
				contestName = value;
			} else if ("cc".equals(name)) {
				contestColor = value;
			} else if ("st".equals(name)) {
				startTime = new DateTime(value, ScoreStatic.LANGUAGE_ID, true);
			} else if ("na".equals(name))
				nameA = value;
			else if ("nb".equals(name))
				nameB = value;
			else if ("s".equals(name))
				score  = value;
			else if ("hi".equals(name)){
				handicap  = value;
				generateHandicap(handicap);
			}else if ("d".equals(name)) {
				DebugUtil.debug(TAG, "检测到评论");
				setDiscussVector(value);
			}else if ("v".equals(name)) {
				voteData = new VoteBean(value);
			}else if ("vs".equals(name)) {
				DebugUtil.debug(TAG, "胜平负参数"+value);
				vsData = new VoteItemBean(value);
			}else if ("vr".equals(name)) {
				DebugUtil.debug(TAG, "让球参数"+value);
				vrData = new VoteItemBean(value);
			}else if ("dl".equals(name)) {
				DebugUtil.debug(TAG, "检测到本地评论");
				setNewDiscussVector(value);
			}
		}
	}
	
	public VoteBean getVoteData() {
		return voteData;
	}

	public void setVoteData(VoteBean voteData) {
		this.voteData = voteData;
	}

	public VoteItemBean getVsData() {
		return vsData;
	}

	public void setVsData(VoteItemBean vsData) {
		this.vsData = vsData;
	}

	public VoteItemBean getVrData() {
		return vrData;
	}

	public void setVrData(VoteItemBean vrData) {
		this.vrData = vrData;
	}

	
	public Vector<Integer> getDiscussMap() {
		return DiscussMap;
	}
	public void setDiscussMap(Vector<Integer> discussMap) {
		DiscussMap = discussMap;
	}
	public String getHandicap() {
		return handicap;
	}
	
	public String getHandicap(boolean isReturnStr,
			boolean isReturnType) {
		String str = "";
		if (handicapType >= 0 && handicap != null && handicap.length() > 0) {
			String handicapValue = ScoreCommon.replaceAll(handicap, "-", "");
			if (handicapValue.length() > 0){
				// Minus signs are removed and the value is counted in quarters, truncated: "-0.75"
				// becomes 0.75, then 3. A non-numeric value makes parseDouble throw
				// NumberFormatException.
				int handicapI = (int) (Double.parseDouble(handicapValue) * 4);
				// A zero result yields table entry 0 whatever the flags. Other entries come back
				// only when isReturnStr is set and the index fits the table; otherwise the result
				// is empty.
				if(handicapI==0)
					str=ScoreLangue.HINDICAPSTR_SC[handicapI];
				else if(handicapI<ScoreLangue.HINDICAPSTR_SC.length){
					if (isReturnStr) {
						str = (isReturnType?ScoreLangue.HINDICAPTYPESTR_SC[handicapType]
								: "")+ ScoreLangue.HINDICAPSTR_SC[handicapI];
						}
				}
			}
		}
		return str;
	}
	public String generateHandicap(String hs) {
		// An empty string leaves handicapType unchanged; "-" alone sets type 1 and returns an
		// empty string.
		if (hs.length() > 0) 
			if (hs.startsWith("-"))
				handicapType = 1;
			else
				handicapType = 2;
		if("-".equals(hs))
			return "";
		else
			return hs;
	}
	public void setHandicap(String handicap) {
		this.handicap = handicap;
		generateHandicap(handicap);
	}

	public Vector<DiscussBean> getDiscussVector() {
		return DiscussVector;
	}

	public void setDiscussVector(Vector<DiscussBean> DiscussVector) {
		this.DiscussVector = DiscussVector;
	}
	public void setDiscussVector(String str) {
		String[] way = ScoreCommon.split(str, ";");
		// Both lists are rebuilt, which drops any entries added earlier, local ones included.
		DiscussVector = new Vector<DiscussBean>();
		DiscussMap = new Vector<Integer>();
		int dataLength = way.length;
		
		for (int i = 0; i < dataLength; i++) {
			DiscussBean db = new DiscussBean(way[i]);
			DiscussVector.add(db);
			DiscussMap.add(db.getId());
		}
	}
	
	/**
	 * @param str 需要添加的评论
	 */
	public void setNewDiscussVector(String str) {
		DebugUtil.debug(TAG, "原始数据:"+str);
		String[] way = ScoreCommon.split(str, ";");
		// The lists are created only when absent, so local entries are added to what "d" parsed.
		if (DiscussVector == null || DiscussMap==null) {
			DiscussVector = new Vector<DiscussBean>();
			DiscussMap = new Vector<Integer>();
		}
		int dataLength = way.length-1;
		DebugUtil.debug(TAG, "本地评论长度:"+dataLength+"-数组长度："+way.length);
		// Walking backwards and inserting at the front keeps the pieces in their original order
		// ahead of older entries: "a;b" puts a first, then b. DiscussMap instead gets the ids
		// appended at its end, b before a.
		for (int i = dataLength; i >= 0; i--) {
			DebugUtil.debug(TAG, "遍历本地数据-"+i+"-str-"+way[i]);
			// Empty pieces, such as one after a trailing ';', are skipped.
			if (way[i].length()>0) {
				DiscussBean db = new DiscussBean(way[i]);
				DiscussVector.insertElementAt(db, 0);
				DiscussMap.add(db.getId());
			}
		}
	}

	public String getContestColor() {
		return contestColor;
	}

	public void setContestColor(String contestColor) {
		this.contestColor = contestColor;
	}

	public String getContestName() {
		return contestName;
	}

	public void setContestName(String contestName) {
		this.contestName = contestName;
	}



	public String getMid() {
		return mid;
	}



	public void setMid(String mid) {
		this.mid = mid;
	}



	public String getNameA() {
		return nameA;
	}



	public void setNameA(String nameA) {
		this.nameA = nameA;
	}



	public String getNameB() {
		return nameB;
	}



	public void setNameB(String nameB) {
		this.nameB = nameB;
	}



	public String getScore() {
		return score;
	}



	public void setScore(String score) {
		this.score = score;
	}



	public DateTime getStartTime() {
		return startTime;
	}



	public void setStartTime(DateTime startTime) {
		this.startTime = startTime;
	}
}
