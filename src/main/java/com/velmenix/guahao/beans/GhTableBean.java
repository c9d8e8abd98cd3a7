/*
 * Serializable holder for one entry of the appointment-date table, per the class's own comment. It
 * holds several date strings, the department, fee and source ids, a NumSource, a status code, and
 * remaining counts for morning, afternoon and evening. It has no logic beyond getters, setters and
 * toString.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

public class GhTableBean implements Serializable {//挂号的预约号的日期

	/**
	 * Int fields here default to 0 and the string date fields to the empty string, so unset dates
	 * never read as null.
	 */
	private int sx = 0;
	private String date = "";
	private String datem = "";
	private String datey = "";
	private String datez = "";
	private String zdate = "";
	private String sdate = "";
	private String ynH = "";
	/**
	 * departmentId, consultationFee and sourceId have no initializer and stay null until set;
	 * unboxing a null consultationFee to double throws NullPointerException.
	 */
	private String departmentId;   //科室id
	private Double consultationFee; //诊费

	private String sourceId;   //预约详情ID
	private int ys = 0;
	/**
	 * Held as text whose default is "0", not as a number.
	 */
	private String numSourceTime = "0";
	/**
	 * Null until setNumSource is called.
	 */
	private NumSource numSource = null;
	private int show = 0;
	/**
	 * Status code whose values are listed on getYdata.
	 */
	private int ydata = 0;
                                             //上下午晚上.
	private int morningLeaveNum = -1;  //上午
	private int afternoonLeaveNum = -1;  //下午
	private int eveningLeaveNum = -1;  //晚上

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public int getMorningLeaveNum() {
		return morningLeaveNum;
	}

	public void setMorningLeaveNum(int morningLeaveNum) {
		this.morningLeaveNum = morningLeaveNum;
	}

	public int getAfternoonLeaveNum() {
		return afternoonLeaveNum;
	}

	public void setAfternoonLeaveNum(int afternoonLeaveNum) {
		this.afternoonLeaveNum = afternoonLeaveNum;
	}

	public int getEveningLeaveNum() {
		return eveningLeaveNum;
	}

	public void setEveningLeaveNum(int eveningLeaveNum) {
		this.eveningLeaveNum = eveningLeaveNum;
	}

	public String getDatez() {
		return datez;
	}

	public void setDatez(String datez) {
		this.datez = datez;
	}

	public String getDatey() {
		return datey;
	}

	public void setDatey(String datey) {
		this.datey = datey;
	}

	public String getDatem() {
		return datem;
	}

	public void setDatem(String datem) {
		this.datem = datem;
	}

	/**
	 * 0不可点击 1有号可以点击7当天不能挂号8已停诊
	 */
	public int getYdata() {
		return ydata;
	}

	public void setYdata(int ydata) {
		this.ydata = ydata;
	}
	
	public int getShow() {
		return show;
	}

	public void setShow(int show) {
		this.show = show;
	}

	public NumSource getNumSource() {
		return numSource;
	}

	public void setNumSource(NumSource numSource) {
		this.numSource = numSource;
	}

	public String getNumSourceTime() {
		return numSourceTime;
	}

	public void setNumSourceTime(String numSourceTime) {
		this.numSourceTime = numSourceTime;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public Double getConsultationFee() {
		return consultationFee;
	}

	public void setConsultationFee(Double consultationFee) {
		this.consultationFee = consultationFee;
	}

	public int getSx() {
		return sx;
	}

	public void setSx(int sx) {
		this.sx = sx;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getZdate() {
		return zdate;
	}

	public void setZdate(String zdate) {
		this.zdate = zdate;
	}

	public String getSdate() {
		return sdate;
	}

	public void setSdate(String sdate) {
		this.sdate = sdate;
	}

	public String getYnH() {
		return ynH;
	}

	public void setYnH(String ynH) {
		this.ynH = ynH;
	}

	public int getYs() {
		return ys;
	}

	public void setYs(int ys) {
		this.ys = ys;
	}

	@Override
	public String toString() {
		// Prints only date, datem, datey, zdate and ydata; the counts, ids, fee and other fields
		// do not appear in the output.
		return "GhTableBean [date=" + date + ", datem=" + datem + ", datey="
				+ datey + ", zdate=" + zdate + ", ydata=" + ydata + "]";
	}

}
