/*
 * Holds one company's odds snapshot for a match between a home team and an away team. It stores
 * three current values (home win, away win and handicap), the change of each, and a flag for
 * whether the row is a handicap entry. Either constructor fills every field at once: the first
 * takes the team ids and names from a MatchBean, and the second takes them directly. After that
 * the fields are read or overwritten through plain getters and setters that do no checking.
 */
package com.dalrivo.beans;

public class OddsTrendBean {

	private final String TAG = "xy-OddsTrendBean:";
	
	private int companyId;             //公司id
	private String companyName;        //公司名称
	private String teamAId;            //主队id
	private String teamAName;          //主队名称
	private String teamBId;            //客队id
	private String teamBName;          //客队名称
	
	/**
	 * Each odds value is paired with its change field, and nothing here computes a change: both
	 * are stored exactly as given.
	 */
	private double winDbl;          //主胜
	private double winChangeDbl;    //主胜变化量
	private double loseDbl;         //客胜
	private double loseChangeDbl;   //客胜变化量
	private double letDbl;          //让球
	private double letChangeDbl;    //让球变化量
	private boolean isHandicap;     //是否是让球
	
	/**
	 * Copies the four team fields out of scoreBean when the object is built, so later changes to
	 * that MatchBean do not show here. scoreBean must not be null, because its getters are called
	 * directly. Each *Pan argument goes into the matching change field, for example winPan into
	 * winChangeDbl and letPan into letChangeDbl.
	 */
	public OddsTrendBean(int compIdInt, String strCompany, MatchBean scoreBean, 
			double winOdds, double winPan, double loseOdds, double losePan, double letOdds, double letPan, boolean isHandi){
		this.companyId = compIdInt;
		this.companyName = strCompany;
		
		teamAId = scoreBean.getTidA();
		teamAName = scoreBean.getNameA();
		teamBId = scoreBean.getTidB();
		teamBName = scoreBean.getNameB();
		
		this.winDbl = winOdds;
		this.winChangeDbl = winPan;
		this.loseDbl = loseOdds;
		this.loseChangeDbl = losePan;
		this.letDbl = letOdds;
		this.letChangeDbl = letPan;
		
		isHandicap = isHandi;
	}

	/**
	 * Uses the same field mapping as the MatchBean constructor, but the team ids and names are
	 * passed in, for callers that have no MatchBean. No value is validated or checked for null.
	 */
	public OddsTrendBean(int compIdInt, String strCompany, String teamAId, String teamAName,
			String teamBId, String teamBName, double winOdds, double winPan, 
			double loseOdds, double losePan, double letOdds, double letPan, boolean isHandi){
		this.companyId = compIdInt;
		this.companyName = strCompany;
		
		this.teamAId = teamAId;
		this.teamAName = teamAName;
		this.teamBId = teamBId;
		this.teamBName = teamBName;
		
		this.winDbl = winOdds;
		this.winChangeDbl = winPan;
		this.loseDbl = loseOdds;
		this.loseChangeDbl = losePan;
		this.letDbl = letOdds;
		this.letChangeDbl = letPan;
		
		isHandicap = isHandi;
	}
	
	public int getCompanyId() {
		return companyId;
	}
	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getTeamAId() {
		return teamAId;
	}
	public void setTeamAId(String teamAId) {
		this.teamAId = teamAId;
	}
	public String getTeamAName() {
		return teamAName;
	}
	public void setTeamAName(String teamAName) {
		this.teamAName = teamAName;
	}
	public String getTeamBId() {
		return teamBId;
	}
	public void setTeamBId(String teamBId) {
		this.teamBId = teamBId;
	}
	public String getTeamBName() {
		return teamBName;
	}
	public void setTeamBName(String teamBName) {
		this.teamBName = teamBName;
	}
	public double getWinDbl() {
		return winDbl;
	}
	public void setWinDbl(double winDbl) {
		this.winDbl = winDbl;
	}
	public double getWinChangeDbl() {
		return winChangeDbl;
	}
	public void setWinChangeDbl(double winChangeDbl) {
		this.winChangeDbl = winChangeDbl;
	}
	public double getLoseDbl() {
		return loseDbl;
	}
	public void setLoseDbl(double loseDbl) {
		this.loseDbl = loseDbl;
	}
	public double getLoseChangeDbl() {
		return loseChangeDbl;
	}
	public void setLoseChangeDbl(double loseChangeDbl) {
		this.loseChangeDbl = loseChangeDbl;
	}
	public double getLetDbl() {
		return letDbl;
	}
	public void setLetDbl(double letDbl) {
		this.letDbl = letDbl;
	}
	public double getLetChangeDbl() {
		return letChangeDbl;
	}
	public void setLetChangeDbl(double letChangeDbl) {
		this.letChangeDbl = letChangeDbl;
	}
	public boolean isHandicap() {
		return isHandicap;
	}
	public void setHandicap(boolean isHandicap) {
		this.isHandicap = isHandicap;
	}
	
    
    
}
