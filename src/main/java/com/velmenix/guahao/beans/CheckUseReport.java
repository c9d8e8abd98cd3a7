/*
 * Carries one check report as a serializable bean: scalar report fields, the User and Hospital
 * objects it refers to, its detail rows and two end-date fields. Callers fill it through one of
 * three constructors or through setters and read it back through getters, and no method computes
 * or checks anything. The ids userId and hospitalId sit beside the User and Hospital objects, and
 * nothing here keeps an id in step with its object, so code that sets one must set the other
 * itself.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckUseReport implements Serializable {
	/**
	 * 体格检查、辅助检查、检查报告
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts as an empty list, so getHisReportItem returns a non-null list until setHisReportItem
	 * is handed null; the getter returns the list itself, so adding to it changes this report.
	 */
	private List<CheckUserReportItem> hisReportItem = new ArrayList<CheckUserReportItem>();
	private int reportid;//检查报告id
	private String userId;//用户id
	private String checkname;//体检报告名称
	/**
	 * Held as a plain int, so a report whose hospital was never set reads 0 here rather than null.
	 */
	private int hospitalId;//检查医院
	/**
	 * Dates and times are plain strings; no format is parsed or checked anywhere in this class.
	 */
	private String reportdate;//检查日期
	private String createtime;//录入日期
	private int reportstatus;//报告状态
	private String contentpicsrc;//裁剪过照片地址
	private String reporturl;//报告地址
	private String reportnos;//正常异常
	private int reportprintstatus;//报告单状态存在多个分隔
	private int reporttype;//报告类型
	private String chekckdoctorname;//检查医生名字
	private String doctorname;//医生名字
	private int status;//‘1’正常，‘0’删除
	private String patientno;//就诊卡号
	private String patientname;//就诊卡持有者
	
	private User user;	//用户信息
	
	private Hospital hospital;//医院信息
	
	/**
	 * No constructor sets this or createtimeend; both stay null unless their setters are called.
	 */
	private String reportdateend;//检查结束日期
	private String createtimeend;//录入结束日期
	
	public CheckUseReport(){
		super();
	}
	/**
	 * Sets only reportid; every other field keeps its default, with hisReportItem still the empty
	 * list.
	 */
	public CheckUseReport(int reportid){
		super();
		this.reportid=reportid;
	}
	
	/**
	 * Copies all seventeen arguments into the matching fields; user, hospital, hisReportItem and
	 * the two end dates keep their defaults, so a caller that needs them must call the setters
	 * afterwards.
	 */
	public CheckUseReport(int reportid,String userId,String checkname,int hospitalId,String reportdate,
			String createtime,int reportstatus,String contentpicsrc,String reporturl,String reportnos,
			int reportprintstatus,int reporttype,String chekckdoctorname,
			String doctorname,int status,String patientno,String patientname){
		super();
		this.reportid=reportid;
		this.userId=userId;
		this.checkname=checkname;
		this.hospitalId=hospitalId;
		this.reportdate=reportdate;
		this.createtime=createtime;
		this.reportstatus=reportstatus;
		this.contentpicsrc=contentpicsrc;
		this.reporturl=reporturl;
		this.reportnos=reportnos;
		this.reportprintstatus=reportprintstatus;
		this.reporttype=reporttype;
		this.chekckdoctorname=chekckdoctorname;
		this.doctorname=doctorname;
		this.status=status;
		this.patientno=patientno;
		this.patientname=patientname;
	}
	
	public List<CheckUserReportItem> getHisReportItem() {
		return hisReportItem;
	}
	/**
	 * Stores the given reference rather than copying its items, so later changes to the caller's
	 * list show through this report.
	 */
	public void setHisReportItem(List<CheckUserReportItem> hisReportItem) {
		this.hisReportItem = hisReportItem;
	}
	public int getReportid() {
		return reportid;
	}
	public void setReportid(int reportid) {
		this.reportid = reportid;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getCheckname() {
		return checkname;
	}
	public void setCheckname(String checkname) {
		this.checkname = checkname;
	}
	public int getHospitalId() {
		return hospitalId;
	}
	public void setHospitalId(int hospitalId) {
		this.hospitalId = hospitalId;
	}
	public String getReportdate() {
		return reportdate;
	}
	public void setReportdate(String reportdate) {
		this.reportdate = reportdate;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public int getReportstatus() {
		return reportstatus;
	}
	public void setReportstatus(int reportstatus) {
		this.reportstatus = reportstatus;
	}
	public String getContentpicsrc() {
		return contentpicsrc;
	}
	public void setContentpicsrc(String contentpicsrc) {
		this.contentpicsrc = contentpicsrc;
	}
	public String getReporturl() {
		return reporturl;
	}
	public void setReporturl(String reporturl) {
		this.reporturl = reporturl;
	}
	public String getReportnos() {
		return reportnos;
	}
	public void setReportnos(String reportnos) {
		this.reportnos = reportnos;
	}
	public int getReportprintstatus() {
		return reportprintstatus;
	}
	public void setReportprintstatus(int reportprintstatus) {
		this.reportprintstatus = reportprintstatus;
	}
	public int getReporttype() {
		return reporttype;
	}
	public void setReporttype(int reporttype) {
		this.reporttype = reporttype;
	}
	public String getChekckdoctorname() {
		return chekckdoctorname;
	}
	public void setChekckdoctorname(String chekckdoctorname) {
		this.chekckdoctorname = chekckdoctorname;
	}
	public String getDoctorname() {
		return doctorname;
	}
	public void setDoctorname(String doctorname) {
		this.doctorname = doctorname;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getPatientno() {
		return patientno;
	}
	public void setPatientno(String patientno) {
		this.patientno = patientno;
	}
	public String getPatientname() {
		return patientname;
	}
	public void setPatientname(String patientname) {
		this.patientname = patientname;
	}
	public User getUser() {
		return user;
	}
	
	public void setUser(User user) {
		this.user = user;
	}
	public Hospital getHospital() {
		return hospital;
	}
	public void setHospital(Hospital hospital) {
		this.hospital = hospital;
	}
	public String getReportdateend() {
		return reportdateend;
	}
	public void setReportdateend(String reportdateend) {
		this.reportdateend = reportdateend;
	}
	public String getCreatetimeend() {
		return createtimeend;
	}
	public void setCreatetimeend(String createtimeend) {
		this.createtimeend = createtimeend;
	}
	
	
}
