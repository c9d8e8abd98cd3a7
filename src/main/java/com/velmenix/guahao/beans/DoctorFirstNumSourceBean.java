/*
 * Holds the summary of one doctor number source: its id, date, weekday, half-day slot code and
 * name, and a consultation fee, all set and read through plain accessors. Doctor creates an empty
 * instance in its field initializer, so one is present there until it is replaced.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

public class DoctorFirstNumSourceBean implements Serializable {
	private String timestypeno;
	/**
	 * Kept as a String, unlike Doctor's Double prices, so it must be parsed before any arithmetic.
	 */
	private String consultationfee;
	private String sourceid; // 医生号源编号
	private String sourcedate; // 号源日期
	/**
	 * The only int field here; it defaults to 0, while every other field defaults to null.
	 */
	private int sourcetime; // 号源时间
	private String week; // 星期几
	private String timestypenoname; // 上下午

	public String getTimestypeno() {
		return timestypeno;
	}

	public void setTimestypeno(String timestypeno) {
		this.timestypeno = timestypeno;
	}

	public String getConsultationfee() {
		return consultationfee;
	}

	public void setConsultationfee(String consultationfee) {
		this.consultationfee = consultationfee;
	}

	public String getSourceid() {
		return sourceid;
	}

	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}

	public String getSourcedate() {
		return sourcedate;
	}

	public void setSourcedate(String sourcedate) {
		this.sourcedate = sourcedate;
	}

	public int getSourcetime() {
		return sourcetime;
	}

	public void setSourcetime(int sourcetime) {
		this.sourcetime = sourcetime;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getTimestypenoname() {
		return timestypenoname;
	}

	public void setTimestypenoname(String timestypenoname) {
		this.timestypenoname = timestypenoname;
	}

}
