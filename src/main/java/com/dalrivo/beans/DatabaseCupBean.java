/*
 * Plain holder for a cup's id, short name, full name and fixture string. Each field defaults to
 * empty and is set all at once by the constructor or one by one through setters.
 */
package com.dalrivo.beans;

public class DatabaseCupBean {
	private final String TAG = "xy-DatabaseCupBean:";

	private String idStr = "";
	private String abbrName = "";
	private String fullName = "";
	private String fixtureStr = "";
	/**
	 * Stores the arguments as given, so a null passed here replaces the empty default.
	 */
	public DatabaseCupBean(String idStr,String abbrName ,String fullName,String fixtureStr ){
		this.idStr = idStr;
		this.abbrName = abbrName;
		this.fullName = fullName;
		this.fixtureStr = fixtureStr;
	}

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public String getAbbrName() {
		return abbrName;
	}

	public void setAbbrName(String abbrName) {
		this.abbrName = abbrName;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getFixtureStr() {
		return fixtureStr;
	}

	public void setFixtureStr(String fixtureStr) {
		this.fixtureStr = fixtureStr;
	}

}
