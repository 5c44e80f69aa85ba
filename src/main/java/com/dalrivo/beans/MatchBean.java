/*
 * Holds one football match built from the string fields of several feed layouts, turning them into
 * typed scores, dates and flags, and derives status text and sort order from that state. Every
 * constructor first resets the same defaults (status -1, full scores 0, half scores -1, league
 * link on), then parses its own argument layout, so any field a layout does not supply keeps its
 * default. Contest details are merged in later through setContest when the cid matches, and
 * compareTo orders beans by start date, grade, codeC and codeA. getStatusStrBase reads startFrom
 * and the server time to fill processTime lazily, so the minute it shows depends on startFrom
 * having been set.
 */
package com.dalrivo.beans;

import com.dalrivo.common.DateTime;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 赛事对象
 * */
public class MatchBean implements Serializable, Comparable<MatchBean>{
	/**
	 * Prefix for the DebugUtil.error lines written while the score constructor rewrites
	 * day/month/year dates.
	 */
	private final String TAG = "xy-MatchBean:";
	protected String mid;
	private String codeC;
	protected String cid;
	private String grade;
	protected DateTime startDate;
	protected String tidA;
	protected String nameA;
	protected String tidB;
	protected String nameB;
	protected String codeA;
	protected boolean isNeutral;
	/**
	 * No constructor assigns these three wrappers, so their getters return null until something
	 * else sets them.
	 */
	private Boolean over;
	private Boolean odd;
	private Boolean halfOver;
	protected int status;
	protected int scoreA;
	protected int halfScoreA;
	protected int scoreB;
	protected int halfScoreB;
	protected String rankA;
	protected String rankB;
	protected String redA;
	protected String redB;
	protected String halfScore;
	protected String remarks;
	protected boolean isWord;
	protected boolean isLeaLink;
	protected String nameAImg; // 名称图片地址
	protected String nameBImg;
	protected String codeB;
	private String hid;
	protected String contestName;
	protected String contestColor;
	private int beanType;
	/**
	 * Five digit runs separated by the letter d, each run possibly empty; every constructor
	 * compiles its own copy.
	 */
	Pattern scoreP;
	
	private boolean isLiteralLive; //是否有直播
	private String score;
	private String handicap;
	private int handicapType;
	private int lang;
	private int processTime;
	private int playerGoal;
	private int playerRed;
	private int playerYellow;
	private int playerPenalty;
	private int playerOwnGoal;
	private int symbol;
	private DateTime startFrom;
	private int odds;
	private int result;
	private boolean changeScoreA;
	private boolean changeScoreB;
	private boolean hasHandicapLink;
	private boolean isDataLink;
	
	/**
	 * 基本构造
	 */
	public MatchBean() {
		super();
		this.beanType = 0;

		this.changeScoreA = false;
		this.changeScoreB = false;
		this.handicapType = 0;
		this.lang = 0;
		// -1 means the match minute has not been worked out yet; getStatusStrBase derives it for
		// status 1 only while the value is below 0.
		this.processTime = -1;
		this.result = 0;
		this.score = "";
		this.startFrom = null;
		this.symbol = 0;
		
		this.status = -1;
		this.scoreA = 0;
		// -1 marks a half score that was not parsed; it is replaced only when halfScore splits
		// into two numeric parts.
		this.halfScoreA = -1;
		this.scoreB = 0;
		this.halfScoreB = -1;
		this.isWord = false;
		this.isLeaLink = true;
		this.scoreP = Pattern.compile("([\\d]*)[d]([\\d]*)[d]([\\d]*)[d]([\\d]*)[d]([\\d]*)");
	}

	/**
	 * 未来赛程构造：mid,cid,startDate,tidA,nameA,tidB,nameB,isNeutral,isLeaLink,codeA
	 * @param mid
	 * @param cid
	 * @param startDate
	 * @param tidA
	 * @param nameA
	 * @param tidB
	 * @param nameB
	 * @param isNeutral
	 * @param isLeaLink
	 * @param codeA 
	 */
	public MatchBean(String mid, String cid, String startDate, String tidA, String nameA, 
			String tidB, String nameB, String isNeutral, String isLeaLink, String codeA) {
		super();
		this.beanType = 0;
		this.changeScoreA = false;
		this.changeScoreB = false;
		this.handicapType = 0;
		this.lang = 0;
		this.processTime = -1;
		this.result = 0;
		this.score = "";
		this.startFrom = null;
		this.symbol = 0;
		
		this.status = -1;
		this.scoreA = 0;
		this.halfScoreA = -1;
		this.scoreB = 0;
		this.halfScoreB = -1;
		this.isWord = false;
		this.isLeaLink = true;
		this.scoreP = Pattern.compile("([\\d]*)[d]([\\d]*)[d]([\\d]*)[d]([\\d]*)[d]([\\d]*)");

		this.mid = ScoreCommon.format(mid);
		this.cid = ScoreCommon.format(cid);
		this.startDate = new DateTime(startDate, ScoreStatic.LANGUAGE_ID);
		this.tidA = ScoreCommon.format(tidA);
		this.nameA = ScoreCommon.format(nameA);
		this.tidB = ScoreCommon.format(tidB);
		this.nameB = ScoreCommon.format(nameB);
		// Any formatted value other than exactly "0" sets the flag.
		this.isNeutral = !"0".equals(ScoreCommon.format(isNeutral));
		this.codeA = ScoreCommon.format(codeA);
		this.isLeaLink = !"0".equals(ScoreCommon.format(isLeaLink));
		// This layout always ends with status 17, the same value the score constructor picks when
		// it has no score or half score.
		this.status = 17;
	}

	/**
	 * 赛程赛果构造：mid,status,scoreA,scoreB,redA,redB,startTime,halfScore,remarks,startDate
	 */
	public MatchBean(String mid, String status, String scoreA, String scoreB, String redA, 
			String redB, String startTime, String halfScore, String remarks, String startDate, 
			int type) {

		super();
		this.beanType = 0;
		this.changeScoreA = false;
		this.changeScoreB = false;
		this.handicapType = 0;
		this.lang = 0;
		this.processTime = -1;
		this.result = 0;
		this.score = "";
		this.startFrom = null;
		this.symbol = 0;
		
		this.status = -1; // 比赛状态 +
		this.scoreA = 0; // 主队比分 +
		this.halfScoreA = -1; // 主队半场比分
		this.scoreB = 0; // 客队比分 +
		this.halfScoreB = -1; // 客队半场比分
		this.isWord = false; // 是否文字显示队伍名字
		this.isLeaLink = true; // 联赛是否有链接
		this.scoreP = Pattern.compile("([\\d]*)[d]([\\d]*)[d]([\\d]*)[d]([\\d]*)[d]([\\d]*)");	
		
		this.mid = ScoreCommon.format(mid); // 比赛ID +
		this.status = -1; // 比赛状态 +
		// A non-numeric status leaves the -1 default, which getStatusStrBase renders as an empty
		// string.
		if (ScoreCommon.isNumber(status)) {
			this.status = Integer.parseInt(status);
		}
		this.redA = redA; // 主队红牌 +
		if (ScoreCommon.isNumber(scoreA)) {
			this.scoreA = Integer.parseInt(scoreA);
		}
		this.redB = redB; // 客队红牌 +
		if (ScoreCommon.isNumber(scoreB)) {
			this.scoreB = Integer.parseInt(scoreB); // 客队比分 +
		}
		
		// A null or empty date leaves startDate null rather than building a DateTime from nothing.
		if (startDate != null && startDate.length() > 0) {
			this.startDate = new DateTime(startDate, ScoreStatic.LANGUAGE_ID); // 开赛日期 +
		}else {
			this.startDate = null; // 开赛日期 +
		}

		this.halfScore = halfScore; // 半场比分 +
		// halfScore must be non-null. For example "2-1" splits into ["2","1"] and sets the half
		// scores to 2 and 1; "" gives a single element, so both stay -1.
		String[] halfScores = halfScore.split("-");
		if (halfScores.length > 1) {
			if (ScoreCommon.isNumber(halfScores[0])) {
				this.halfScoreA = Integer.parseInt(halfScores[0]); // 主队半场比分
			}
			if (ScoreCommon.isNumber(halfScores[1])) {
				this.halfScoreB = Integer.parseInt(halfScores[1]);// 客队半场比分
			}
		}
		// remarks must be non-null, because generateRemarks calls length() on it.
		this.remarks = ScoreCommon.format(this.generateRemarks(remarks)); // 比赛中的备注信息 +

		// Trimming means a whitespace-only startTime also leaves startFrom null, and
		// getTimePassedTemp then returns 0.
		if(!startTime.trim().equals("")){
			this.startFrom = new DateTime(startTime, ScoreStatic.LANGUAGE_ID); //比赛开始时间
		}else{
			this.startFrom = null;
		}		
	}

	/**
	 * 比分构造：mid,contestColor,contestName,startDate,tidA,nameA,tidB,nameB,scoreA,scoreB,halfScore,isNeutral,remarks
	 */
	public MatchBean(String mid, String contestColor, String contestName, String startDate,
			String tidA, String nameA, String tidB, String nameB, String scoreA, String scoreB,
			String halfScore, String isNeutral, String remarks) {
		super();

		this.beanType = 0;
		this.changeScoreA = false;
		this.changeScoreB = false;
		this.handicapType = 0;
		this.lang = 0;
		this.processTime = -1;
		this.result = 0;
		this.score = "";
		this.startFrom = null;
		this.symbol = 0;
		
		this.status = -1; // 比赛状态 +
		this.scoreA = 0; // 主队比分 +
		this.halfScoreA = -1; // 主队半场比分
		this.scoreB = 0; // 客队比分 +
		this.halfScoreB = -1; // 客队半场比分
		this.isWord = false; // 是否文字显示队伍名字
		this.isLeaLink = true; // 联赛是否有链接
		this.scoreP = Pattern.compile("([\\d]*)[d]([\\d]*)[d]([\\d]*)[d]([\\d]*)[d]([\\d]*)");	
		
		// This layout stores ids, names and contest fields exactly as given, without
		// ScoreCommon.format.
		this.mid = mid;// 比赛ID +
		this.contestColor = contestColor; // 赛事名称背景颜色 +
		this.contestName = contestName; // 赛事名称 +
		// A slash after the first character marks a day/month/year date, which is rebuilt as
		// year-month-day. With fewer than three parts, both startDate and startFrom stay null.
		if (startDate.indexOf("/") > 0) { //兼容数据库中不规范的日期格式 日/月/年
			DebugUtil.error(TAG, "检测到英文格式日期信息，时间：" + startDate);
			String[] tmp = startDate.split("/");
			if (tmp.length > 2) {
				String result = "";
				// 有年份且有时间
				if (tmp[2].length() > 4) {
					// Splits the year from the time. For example "3/4/2013 13:30:00" gives tmp
					// ["3","4","2013 13:30:00"] and tt ["2013","13:30:00"], so the result is
					// "2013-4-3 13:30:00".
					String[] tt = tmp[2].split(" ");
					if (tt != null && tt.length > 0) {
						// 3/4/2013 13:30:00
						if (tt[0].length() > 2) {
							result = tt[0] + "-" + tmp[1] + "-" + tmp[0] + " "
									+ ((tt.length > 1) ? tt[1] : "");
						}
						// 2/4/13 13:30:00
						else {
							// A two-digit year gets a "20" prefix, so "2/4/13 13:30:00" becomes
							// "2013-4-2 13:30:00".
							result = "20" + tt[0] + "-" + tmp[1] + "-" + tmp[0] + " "
									+ ((tt.length > 1) ? tt[1] : "");
						}
					}
				} else {
					// 18/5/2013
					if (tmp[2].length() > 2) {
						// With no time part, "18/5/2013" becomes "2013-5-18" and "18/5/13" becomes
						// "2013-5-18" through the branch below.
						result = tmp[2] + "-" + tmp[1] + "-" + tmp[0];
					}
					// 18/5/13
					else{
						result = "20" + tmp[2] + "-" + tmp[1] + "-" + tmp[0];
					}
				}
				DebugUtil.error(TAG, "检测到英文格式日期信息，处理后的时间：" + result);
				// startDate and startFrom get two separate DateTime objects built from the same
				// rewritten text.
				this.startDate = new DateTime(result, ScoreStatic.LANGUAGE_ID, false); // 开赛时间 +
				this.startFrom = new DateTime(result, ScoreStatic.LANGUAGE_ID, false); // 真正比赛的开始时间 + 	
			}
		}
		//数据库数据不规范，年份只有两位
		else if (startDate.indexOf("-") > 0 && startDate.split("-")[0].length() == 2) {
			// Dates whose first dash-separated part has two digits get a "20" prefix, so "13-05-18
			// 20:00" becomes "2013-05-18 20:00".
			this.startDate = new DateTime("20"+startDate, ScoreStatic.LANGUAGE_ID, false); // 开赛时间 +
			this.startFrom = new DateTime("20"+startDate, ScoreStatic.LANGUAGE_ID, false); // 真正比赛的开始时间 + 
		}
		else{
			this.startDate = new DateTime(startDate, ScoreStatic.LANGUAGE_ID, false); // 开赛时间 +
			this.startFrom = new DateTime(startDate, ScoreStatic.LANGUAGE_ID, false); // 真正比赛的开始时间 + 
		}
		this.tidA = tidA; // 主队ID +
		this.nameA = nameA; // 主队名称 +
		this.tidB = tidB; // 客队ID +
		this.nameB = nameB; // 客队名称 +
		// 主队比分 +
		if (ScoreCommon.isNumber(scoreA)) {
			this.scoreA = Integer.parseInt(scoreA); 
		} else {
			this.scoreA = -1;
		}
		if (ScoreCommon.isNumber(scoreB)) {
			this.scoreB = Integer.parseInt(scoreB); // 客队比分 +
		} else {
			this.scoreB = -1;
		}
		this.halfScore = halfScore; // 半场比分 +
		// halfScore must be non-null. Scores "0","0" with an empty half score give status 17;
		// "0","0" with "0-0" give 4, as does any positive score.
		if(this.scoreA <= 0 && this.scoreB <= 0 && this.halfScore.length() <= 0) {// 比赛状态 +
			this.status = 17;
		} else {
			this.status = 4; // 比赛状态 +
		}

		String isN = ScoreCommon.format(isNeutral);
		// Here an empty value also counts as not neutral, unlike the other constructors, which
		// test only for "0".
		this.isNeutral = !"0".equals(isN) && !"".equals(isN);// 主队是否中立 +
		this.remarks = remarks; // 比赛中的备注信息 +
	}

	
	/**
	 * 足球分页构造
	 */
	public MatchBean(String mid, String cid, String startDate, String status, String tidA,
			String nameA, String rankA, String redA, String scoreA, String tidB, 
			String nameB, String rankB, String redB, String scoreB, String halfScore,
			String isNeutral, String isWord, String isLeaLink, String remarks, String codeA) {
		super();

		this.beanType = 0;
		this.changeScoreA = false;
		this.changeScoreB = false;
		this.handicapType = 0;
		this.lang = 0;
		this.processTime = -1;
		this.result = 0;
		this.score = "";
		this.startFrom = null;
		this.symbol = 0;
		
		this.status = -1; // 比赛状态 +
		this.scoreA = 0; // 主队比分 +
		this.halfScoreA = -1; // 主队半场比分
		this.scoreB = 0; // 客队比分 +
		this.halfScoreB = -1; // 客队半场比分
		this.isWord = false; // 是否文字显示队伍名字
		this.isLeaLink = true; // 联赛是否有链接
		this.scoreP = Pattern.compile("([\\d]*)[d]([\\d]*)[d]([\\d]*)[d]([\\d]*)[d]([\\d]*)");
		
		this.mid = ScoreCommon.format(mid);
		this.cid = ScoreCommon.format(cid);
		// Unlike the schedule-result layout, status goes through ScoreCommon.getInteger rather
		// than an isNumber check.
		this.status = ScoreCommon.getInteger(status); // 比赛状态 +
		this.startDate = new DateTime(startDate, ScoreStatic.LANGUAGE_ID); // 开赛时间 +		
		this.tidA = ScoreCommon.format(tidA); // 主队ID +
		this.nameA = ScoreCommon.format(nameA); // 主队名称 +
		// The literal text "null" becomes an empty rank. rankA itself must be non-null, because
		// equals is called on it.
		if (rankA.equals("null")) { 
			this.rankA = ""; // 主队排名 +
		} else {
			this.rankA = rankA; // 主队排名 +
		}
		this.redA = redA; // 主队红牌 +
		if (ScoreCommon.isNumber(scoreA)) {
			this.scoreA = Integer.parseInt(scoreA); // 主队比分 +
		}
		this.tidB = ScoreCommon.format(tidB);// 客队ID +
		this.nameB = ScoreCommon.format(nameB);// 客队名称 +
		if (rankB.equals("null")) {
			this.rankB = "";// 客队排名 +
		} else {
			this.rankB = rankB; // 客队排名 +
		}
		this.redB = redB; // 客队红牌 +
		if (ScoreCommon.isNumber(scoreB)) {
			this.scoreB = Integer.parseInt(scoreB); // 客队比分 +
		}
		this.halfScore = halfScore; // 半场比分 +
		String[] halfScores = halfScore.split("-");
		if (halfScores.length > 1) {
			if (ScoreCommon.isNumber(halfScores[0])) {
				this.halfScoreA = Integer.parseInt(halfScores[0]); // 主队半场比分
			}
			if (ScoreCommon.isNumber(halfScores[1])) {
				this.halfScoreB = Integer.parseInt(halfScores[1]);// 客队半场比分
			}
		}
		this.isNeutral = !"0".equals(ScoreCommon.format(isNeutral)); // 主队是否中立 +
		this.remarks = ScoreCommon.format(this.generateRemarks(remarks));
		this.codeA = ScoreCommon.format(codeA);
		// Each flag is on for any formatted value except "0".
		this.isWord = !"0".equals(ScoreCommon.format(isWord)); // 是否文字显示队伍名字 +
		this.isLeaLink = !"0".equals(ScoreCommon.format(isLeaLink)); // 联赛是否有链接 +
	}
	
	/**
	 * 足球分页构造，含是否有动态及比赛开始时间
	 */
	public MatchBean(String mid, String cid, String startDate, String status, String tidA,
			String nameA, String rankA, String redA, String scoreA, String tidB, 
			String nameB, String rankB, String redB, String scoreB, String halfScore,
			String isNeutral, String isWord, String isLeaLink, String remarks, String codeA, 
			String isDiscuss, String startTime) {
		super();

		this.beanType = 0;
		this.changeScoreA = false;
		this.changeScoreB = false;
		this.handicapType = 0;
		this.lang = 0;
		this.processTime = -1;
		this.result = 0;
		this.score = "";
		this.startFrom = null;
		this.symbol = 0;
		
		this.status = -1; // 比赛状态 +
		this.scoreA = 0; // 主队比分 +
		this.halfScoreA = -1; // 主队半场比分
		this.scoreB = 0; // 客队比分 +
		this.halfScoreB = -1; // 客队半场比分
		this.isWord = false; // 是否文字显示队伍名字
		this.isLeaLink = true; // 联赛是否有链接
		this.scoreP = Pattern.compile("([\\d]*)[d]([\\d]*)[d]([\\d]*)[d]([\\d]*)[d]([\\d]*)");
		
		this.mid = ScoreCommon.format(mid);
		this.cid = ScoreCommon.format(cid);
		this.status = ScoreCommon.getInteger(status); // 比赛状态 +
		this.startDate = new DateTime(startDate, ScoreStatic.LANGUAGE_ID); // 开赛时间 +		
		this.tidA = ScoreCommon.format(tidA); // 主队ID +
		this.nameA = ScoreCommon.format(nameA); // 主队名称 +
		if (rankA.equals("null")) { 
			this.rankA = ""; // 主队排名 +
		} else {
			this.rankA = rankA; // 主队排名 +
		}
		this.redA = redA; // 主队红牌 +
		if (ScoreCommon.isNumber(scoreA)) {
			this.scoreA = Integer.parseInt(scoreA); // 主队比分 +
		}
		this.tidB = ScoreCommon.format(tidB);// 客队ID +
		this.nameB = ScoreCommon.format(nameB);// 客队名称 +
		if (rankB.equals("null")) {
			this.rankB = "";// 客队排名 +
		} else {
			this.rankB = rankB; // 客队排名 +
		}
		this.redB = redB; // 客队红牌 +
		if (ScoreCommon.isNumber(scoreB)) {
			this.scoreB = Integer.parseInt(scoreB); // 客队比分 +
		}
		this.halfScore = halfScore; // 半场比分 +
		String[] halfScores = halfScore.split("-");
		if (halfScores.length > 1) {
			if (ScoreCommon.isNumber(halfScores[0])) {
				this.halfScoreA = Integer.parseInt(halfScores[0]); // 主队半场比分
			}
			if (ScoreCommon.isNumber(halfScores[1])) {
				this.halfScoreB = Integer.parseInt(halfScores[1]);// 客队半场比分
			}
		}
		this.isNeutral = !"0".equals(ScoreCommon.format(isNeutral)); // 主队是否中立 +
		this.remarks = ScoreCommon.format(this.generateRemarks(remarks));
		this.codeA = ScoreCommon.format(codeA);
		this.isWord = !"0".equals(ScoreCommon.format(isWord)); // 是否文字显示队伍名字 +
		this.isLeaLink = !"0".equals(ScoreCommon.format(isLeaLink)); // 联赛是否有链接 +
		// Only this constructor and setDiscuss assign the activity flag.
		this.isDiscuss = !"0".equals(ScoreCommon.format(isDiscuss));//是否有动态

		// startTime must be non-null. Unlike the schedule-result constructor it is not trimmed, so
		// a blank string of spaces is still passed to DateTime.
		if(startTime.length() > 0){
			this.startFrom = new DateTime(startTime, ScoreStatic.LANGUAGE_ID); //比赛开始时间
		}else{
			this.startFrom = null;
		}
	}
	
	/**
	 * 有无动态
	 */
	private boolean isDiscuss;

	public boolean isDiscuss() {
		return isDiscuss;
	}

	public void setDiscuss(boolean isDiscuss) {
		this.isDiscuss = isDiscuss;
	}

	/**
	 * A leading minus sets handicapType to 1, any other non-empty text sets 2, and an empty string
	 * leaves the type unchanged. A lone "-" sets type 1 and is returned as "". For example "-0.5"
	 * gives type 1 and returns "-0.5"; str must be non-null.
	 */
	public String generateHandicap(String str) {
		if (str.length() > 0) {
			if (str.startsWith("-")) {
				this.handicapType = 1;
			} else {
				this.handicapType = 2;
			}
		}
		if ("-".equals(str)) {
			str = "";
		}
		return str;
	}

	/**
	 * Any string except "0", including null, counts as having a link.
	 */
	private boolean generateHasHandicapLink(String str) {
		return !"0".equals(str);
	}

	/**
	 * Returns the parsed value plus one, so "3" gives 4. An empty or non-numeric string gives 0,
	 * and "2147483647" wraps to Integer.MIN_VALUE.
	 */
	private int generateInt(String str) {
		if (str.length() > 0) {
			try {
				return Integer.parseInt(str) + 1;
			} catch (Exception e) {
			}
		}
		return 0;
	}

	/**
	 * Returns its argument, with an empty argument yielding an empty string; a null argument
	 * throws from length().
	 */
	private String generateRemarks(String str) {
		if (str.length() <= 0) {
			str = "";
		}
		return str;
	}

	/**
	 * Appends connect after element i unless i is the last index. For a three-element array,
	 * indexes 0 and 1 get the separator and index 2 does not.
	 */
	public String addStr(int i, String[] remarks, String rtn, String connect) {
		if (i + 1 < remarks.length)
			rtn += connect;
		return rtn;
	}

	/**
	 * Falls back to 0 on any parse failure, including null or empty text.
	 */
	private int generateScore(String str) {
		int rtn = 0;
		try {
			rtn = Integer.parseInt(str);
		} catch (Exception e) {
		}
		return rtn;
	}

	public int getBeanType() {
		return beanType;
	}

	public String getCid() {
		// A missing cid reads as "0", while getCidInt also maps non-numeric values to 0.
		return cid != null ? cid : "0";
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public int getCidInt() {
		return ScoreCommon.isNumber(cid) ? Integer.parseInt(cid) : 0;
	}

	public String getCodeA() {
		return codeA;
	}

	public String getCodeC() {
		return codeC;
	}

	public String getSortCodeC(){
		// Uses the first character of the contest code as a sort key; beans without a code group
		// under "Z".
		return codeC != null && codeC.length() > 0 ? codeC.substring(0,1) : "Z";
	}
	
	/**
	 * Null or empty yields white without storing it. A value missing its leading "#" is prefixed
	 * and written back, so "FF0000" becomes "#FF0000" in the field itself.
	 */
	public String getContestColor() {
		if (this.contestColor == null || this.contestColor.equals("")) {
			return "#FFFFFF";
		} else if (!this.contestColor.substring(0, 1).equals("#")) {
			contestColor = "#" + this.contestColor;
		}
		return this.contestColor;
	}

	public void setContestColor(String contestColor) {
		this.contestColor = contestColor;
	}

	public String getContestName() {
		return contestName == null ? "" : contestName;
	}

	public void setContestName(String contestName) {
		this.contestName = contestName;
	}

	public String getHandicap() {
		return handicap;
	}

	public void setHandicap(String handicap) {
		this.handicap = handicap;
	}

	public String getHandicap(boolean isStr, boolean hasType) {
		String result = "";
		if (this.handicapType >= 0 && this.handicap != null && this.handicap.length() > 0) {
			String str = ScoreCommon.replaceAll(this.handicap, "-", "");
			if (str.length() > 0) {
				switch (this.lang) {
				case 0:
					int handicapQuarters = (int)(Double.parseDouble(str)*4);
					break;
				default:
					break;
				}
			}
		}
		return result;
	}

	public int getHandicapType() {
		return handicapType;
	}

	public String getHid() {
		return hid;
	}

	public int getLang() {
		return lang;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getNameA() {
		return nameA != null ? nameA : "";
	}

	public String getNameB() {
		return nameB != null ? nameB : "";
	}

	public int getOdds() {
		return odds;
	}

	public String getOddsStr() {
		String result = "";
		return result;
	}

	public int getPlayerGoal() {
		return playerGoal;
	}

	public int getPlayerOwnGoal() {
		return playerOwnGoal;
	}

	public int getPlayerPenalty() {
		return playerPenalty;
	}

	public int getPlayerRed() {
		return playerRed;
	}

	public int getPlayerYellow() {
		return playerYellow;
	}

	public int getProcessTime() {
		return processTime;
	}

	public String getRankA() {
		return rankA;
	}

	public String getRankB() {
		return rankB;
	}

	public String getRemarks() {
		return remarks == null ? "" : remarks;
	}

	public int getResult() {
		return result;
	}

	public String getResultStr() {
		String result = "";
		return result;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public int getScoreA() {
		return scoreA;
	}

	public int getScoreB() {
		return scoreB;
	}

	public DateTime getStartFrom() {
		return startFrom;
	}

	/**
	 * 获取比赛状态
	 * 
	 * @return
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Statuses 1, 3 and 4 are wrapped in a red HTML font tag; every other status returns the plain
	 * text.
	 */
	public String getStatusStr() {
		String result = "";
		if (this.status == 1 || this.status == 3 || this.status == 4) {
			result = "<font color=\"#ff0000\">" + getStatusStrBase() + "</font>";
		} else {
			result = getStatusStrBase();
		}
		return result;
	}

	/**
	 * Negative statuses give "". For status 1 with no cached minute, the elapsed minutes are kept
	 * only when they are between 1 and 44, otherwise 0. For status 3 below 45, the minute starts
	 * at 45 and is replaced only by an elapsed value from 46 to 89. For example status 1 started
	 * 30 minutes ago gives " 30'" plus the status label. processTime is written back, so later
	 * calls for status 1 reuse the cached minute.
	 */
	public String getStatusStrBase() {
		String result = "";
		if (this.status < 0) {
			result = "";
		} else if (this.status == 1 || this.status == 3) {
			if (this.status == 1 && this.processTime < 0) {
				int timePassed = getTimePassedTemp();
				this.processTime = 0;
				if (timePassed > 0 && timePassed < 45) {
					this.processTime = timePassed;
				}
			} else if (this.status == 3 && this.processTime < 45) {
				this.processTime = 45;
				int timePassed = getTimePassedTemp();
				if (timePassed > 45 && timePassed < 90) {
					this.processTime = timePassed;
				}
			}
			result = " " + this.processTime + "'" + ScoreLangue.statusList[this.status];
		} else {
			// status indexes ScoreLangue.statusList directly, so it must be below that array's
			// length.
			result = ScoreLangue.statusList[this.status];
		}
		return result;
	}

	/**
	 * Whole minutes between the server time and startFrom, truncated. For example a gap of 150000
	 * ms gives 2. The result is 0 when startFrom is null and negative when the start lies in the
	 * future.
	 */
	private int getTimePassedTemp() {
		int rtn = 0;
		long now = ScoreCommon.getServerTime();
		if (this.startFrom != null) {
			long start = this.startFrom.getTime();
			rtn = (int) ((now - start) / 1000 / 60);
		}
		return rtn;
	}

	public int getSymbol() {
		return symbol;
	}

	public String getSymbolStr() {
		String result = "";
		return result;
	}

	public String getTidA() {
		return tidA != null ? tidA : "0";
	}

	public String getTidB() {
		return tidB != null ? tidB : "0";
	}

	public boolean hasHandicapLink() {
		return hasHandicapLink;
	}

	public boolean isChangeScoreA() {
		return changeScoreA;
	}

	public boolean isChangeScoreB() {
		return changeScoreB;
	}

	public Boolean isHalfOver() {
		return halfOver;
	}

	public boolean isNeutral() {
		return isNeutral;
	}

	public Boolean isOdd() {
		return odd;
	}

	public Boolean isOver() {
		return over;
	}

	public void setChangeScoreA(boolean changeScoreA) {
		this.changeScoreA = changeScoreA;
	}

	public void setChangeScoreB(boolean changeScoreB) {
		this.changeScoreB = changeScoreB;
	}

	/**
	 * Copies name, color, code and grade only when both cids are equal, and reports whether it
	 * did. cBean must be non-null.
	 */
	public boolean setContest(ContestBean cBean) {
		if (this.cid != null && this.cid.equals(cBean.getCid())) {
			this.contestName = cBean.getName();
			this.contestColor = cBean.getColor();
			codeC = cBean.getCode();
			grade = cBean.getGrade();
			return true;
		}
		return false;
	}

	public void setProcessTime(int processTime) {
		this.processTime = processTime;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setScoreA(int scoreA) {
		this.scoreA = scoreA;
	}

	public void setScoreB(int scoreB) {
		this.scoreB = scoreB;
	}

	/**
	 * A null argument is ignored, so this setter cannot clear startFrom.
	 */
	public void setStartFrom(DateTime startFrom) {
		if (startFrom != null) {
			this.startFrom = startFrom;
		}
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Matches the whole string against an optional minus followed by zero or more digits, so ""
	 * and "-" also count as numbers.
	 */
	public boolean isNumber(String s) {
		Pattern pattern = Pattern.compile("[-]?[0-9]*");
		Matcher isNum = pattern.matcher(s);
		return isNum.matches();
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}
	
	public void setNameA (String nameA) {
		this.nameA = nameA;
	}
	
	public void setNameB (String nameB) {
		this.nameB = nameB;
	}

	public String getNameAImg() {
		return nameAImg;
	}

	public void setNameAImg(String nameAImg) {
		this.nameAImg = nameAImg;
	}

	public String getNameBImg() {
		return nameBImg;
	}

	public void setNameBImg(String nameBImg) {
		this.nameBImg = nameBImg;
	}

	public void setTidA (String tidA) {
		this.tidA = tidA;
	}
	
	public void setTidB (String tidB) {
		this.tidB = tidB;
	}
	
	public DateTime getStartDate() {
		return startDate;
	}
	public void setStartDate(DateTime startDate) {
		this.startDate = startDate;
	}
	
	/**
	 * 按照开赛时间、级别、codeC、codeA进行排序
	 * */
	@Override
	public int compareTo(MatchBean another) {
        String arg0 = getStartDate().generateString("Y-M-D-h-m") + getGrade() + getCodeC() + getCodeA();
        String arg1 = another.getStartDate().generateString("Y-M-D-h-m") + another.getGrade() + another.getCodeC() + another.getCodeA();
		return arg0.compareTo(arg1);
	}

	public String getRedA() {
		return redA;
	}

	public void setRedA(String redA) {
		this.redA = redA;
	}

	public String getRedB() {
		return redB;
	}

	public void setRedB(String redB) {
		this.redB = redB;
	}

	public String getHalfScore() {
		return halfScore;
	}

	/**
	 * Re-splits on "-", but a missing or non-numeric part leaves the previous half score in place
	 * instead of resetting it to -1.
	 */
	public void setHalfScore(String halfScore) {
		this.halfScore = halfScore;
		String[] halfScores = halfScore.split("-");
		if (halfScores.length > 1) {
			if (ScoreCommon.isNumber(halfScores[0])) {
				this.halfScoreA = Integer.parseInt(halfScores[0]); // 主队半场比分
			}
			if (ScoreCommon.isNumber(halfScores[1])) {
				this.halfScoreB = Integer.parseInt(halfScores[1]);// 客队半场比分
			}
		}
	}

	public int getHalfScoreA() {
		return halfScoreA;
	}

	public void setHalfScoreA(int halfScoreA) {
		this.halfScoreA = halfScoreA;
	}

	public int getHalfScoreB() {
		return halfScoreB;
	}

	public void setHalfScoreB(int halfScoreB) {
		this.halfScoreB = halfScoreB;
	}

	public boolean isLeaLink() {
		return isLeaLink;
	}

	public void setLeaLink(boolean isLeaLink) {
		this.isLeaLink = isLeaLink;
	} 


}
