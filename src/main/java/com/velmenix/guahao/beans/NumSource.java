/*
 * Serializable record of one bookable number source: ids and names for doctor, department and
 * hospital, a date, a period, a fee, several counts and start and end times. It also holds
 * optional Department, Doctor and Hospital objects beside the scalar ids and names, and nothing
 * here keeps the two forms consistent. Apart from the two constructors and toString, every method
 * reads or replaces one field, so no count is derived from another and no value is checked.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * 号源
 *
 */
public class NumSource implements Serializable {
	/**
	 * Fixed at 1, so Java serialization accepts streams written when the fields differed and fills
	 * absent fields with 0 or null.
	 */
	private static final long serialVersionUID = 1L;

	
	/**
	 * Returns null unless setDepartment ran, since neither constructor sets it.
	 */
	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}
	
	/**
	 * Leaves every field at its default: ints are 0, and the strings, the fee and the three
	 * objects are null.
	 */
	public NumSource(){}
	
	/**
	 * Copies its 19 arguments into the matching fields; sourceid, doctortypeid, doctortypename and
	 * the three objects stay unset. Many int parameters sit next to each other (allnum, leavenum
	 * and usednum, then the three period counts), so swapped arguments still compile and only show
	 * up as wrong counts.
	 */
	public NumSource(int doctorId, int departmentId, int hospitalId,
			String departmentname, String hospitalname, String sourcedate,
			int sourcetime, Double consultationfee, int allnum, int leavenum,
			int usednum, String sourcemark, int morningleavenum,
			int afternoonleavenum, int eveningleavenum, int numsrcstatus,
			String starttime, String endtime, String doctorname) {
		super();
		this.doctorId = doctorId;
		this.departmentId = departmentId;
		this.hospitalId = hospitalId;
		this.departmentname = departmentname;
		this.hospitalname = hospitalname;
		this.sourcedate = sourcedate;
		this.sourcetime = sourcetime;
		this.consultationfee = consultationfee;
		this.allnum = allnum;
		this.leavenum = leavenum;
		this.usednum = usednum;
		this.sourcemark = sourcemark;
		this.morningleavenum = morningleavenum;
		this.afternoonleavenum = afternoonleavenum;
		this.eveningleavenum = eveningleavenum;
		this.numsrcstatus = numsrcstatus;
		this.starttime = starttime;
		this.endtime = endtime;
		this.doctorname = doctorname;
	}

	/**
	 * Object form of the department; departmentId and departmentname hold the same facts
	 * separately and are never read from it.
	 */
	private Department department;

	private Doctor doctor;
	
	private Hospital hospital; 
	
	/**
	 * Set only through their setters, so doctortypeid reads 0 and doctortypename reads null after
	 * either constructor.
	 */
	private int doctortypeid;
	
	private String doctortypename;

	/**
	 * 号源ID
	 */
	private String sourceid;
	/**
	 * 医生ID
	 */
	private int doctorId;
	/**
	 * 科室ID
	 */
	private int departmentId;
	/**
	 * 医院ID
	 */
	private int hospitalId;
	/**
	 * 科室名称
	 */
	private String departmentname;
	/**
	 * 医院名称
	 */
	private String hospitalname;
	/**
	 * 号源日期
	 */
	private String sourcedate;
	/**
	 * 号源时段
	 */
	private int sourcetime;
	/**
	 * 问诊费（元）
	 */
	private Double consultationfee;
	/**
	 * 放号总数
	 */
	private int allnum;
	/**
	 * 剩余可预约数
	 */
	private int leavenum;
	/**
	 * 已预约数
	 */
	private int usednum;
	/**
	 * 医生叫号标记
	 */
	private String sourcemark;
	/**
	 * 上午叫号数
	 */
	private int morningleavenum;
	/**
	 * 下午叫号数
	 */
	private int afternoonleavenum;
	/**
	 * 晚上叫号数
	 */
	private int eveningleavenum;
	/**
	 * 号源状态
	 */
	private int numsrcstatus;
	/**
	 * 开始时间
	 */
	private String starttime;
	/**
	 * 结束时间
	 */
	private String endtime;
	/**
	 * 医生姓名
	 */
	private String doctorname;
	
	public String getSourceid() {
		return sourceid;
	}

	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}

	public int getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(int doctorId) {
		this.doctorId = doctorId;
	}

	public int getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(int departmentId) {
		this.departmentId = departmentId;
	}

	public int getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(int hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getDepartmentname() {
		return departmentname;
	}

	public void setDepartmentname(String departmentname) {
		this.departmentname = departmentname;
	}

	public String getHospitalname() {
		return hospitalname;
	}

	public void setHospitalname(String hospitalname) {
		this.hospitalname = hospitalname;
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

	/**
	 * Returns a boxed Double that can be null; unboxing it into a double then throws
	 * NullPointerException.
	 */
	public Double getConsultationfee() {
		return consultationfee;
	}

	public void setConsultationfee(Double consultationfee) {
		this.consultationfee = consultationfee;
	}

	public int getAllnum() {
		return allnum;
	}

	public void setAllnum(int allnum) {
		this.allnum = allnum;
	}

	public int getLeavenum() {
		return leavenum;
	}

	/**
	 * Stored alone: changing leavenum from 5 to 4 leaves usednum and allnum as they were, so
	 * related counts need their own setter calls.
	 */
	public void setLeavenum(int leavenum) {
		this.leavenum = leavenum;
	}

	public int getUsednum() {
		return usednum;
	}

	public void setUsednum(int usednum) {
		this.usednum = usednum;
	}

	public String getSourcemark() {
		return sourcemark;
	}

	public void setSourcemark(String sourcemark) {
		this.sourcemark = sourcemark;
	}

	public int getMorningleavenum() {
		return morningleavenum;
	}

	/**
	 * The three period counts are likewise independent of leavenum, and no sum across them is
	 * checked.
	 */
	public void setMorningleavenum(int morningleavenum) {
		this.morningleavenum = morningleavenum;
	}

	public int getAfternoonleavenum() {
		return afternoonleavenum;
	}

	public void setAfternoonleavenum(int afternoonleavenum) {
		this.afternoonleavenum = afternoonleavenum;
	}

	public int getEveningleavenum() {
		return eveningleavenum;
	}

	public void setEveningleavenum(int eveningleavenum) {
		this.eveningleavenum = eveningleavenum;
	}

	public int getNumsrcstatus() {
		return numsrcstatus;
	}

	public void setNumsrcstatus(int numsrcstatus) {
		this.numsrcstatus = numsrcstatus;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getDoctorname() {
		return doctorname;
	}

	public void setDoctorname(String doctorname) {
		this.doctorname = doctorname;
	}

	public Doctor getDoctor() {
		return doctor;
	}

	public void setDoctor(Doctor doctor) {
		this.doctor = doctor;
	}

	public Hospital getHospital() {
		return hospital;
	}

	public void setHospital(Hospital hospital) {
		this.hospital = hospital;
	}

	public int getDoctortypeid() {
		return doctortypeid;
	}

	public void setDoctortypeid(int doctortypeid) {
		this.doctortypeid = doctortypeid;
	}

	public String getDoctortypename() {
		return doctortypename;
	}

	public void setDoctortypename(String doctortypename) {
		this.doctortypename = doctortypename;
	}

	/**
	 * Builds the text by string concatenation, so any null field prints as null and the fee prints
	 * as Double's text, e.g. 25.0. doctor, hospital and department appear through their own
	 * toString.
	 */
	@Override
	public String toString() {
		return "NumSource [sourceid=" + sourceid + ", doctorId=" + doctorId
				+ ", departmentId=" + departmentId + ", hospitalId="
				+ hospitalId + ", departmentname=" + departmentname
				+ ", hospitalname=" + hospitalname + ", sourcedate="
				+ sourcedate + ", sourcetime=" + sourcetime
				+ ", consultationfee=" + consultationfee + ", allnum=" + allnum
				+ ", leavenum=" + leavenum + ", usednum=" + usednum
				+ ", sourcemark=" + sourcemark + ", morningleavenum="
				+ morningleavenum + ", afternoonleavenum=" + afternoonleavenum
				+ ", eveningleavenum=" + eveningleavenum + ", numsrcstatus="
				+ numsrcstatus + ", starttime=" + starttime + ", endtime="
				+ endtime + ", doctorname=" + doctorname + ", doctortypeid="
				+ doctortypeid + ", doctortypename=" + doctortypename
				+ ", doctor=" + doctor + ", hospital=" + hospital
				+ ", department=" + department + "]";
	}
	
	
}
