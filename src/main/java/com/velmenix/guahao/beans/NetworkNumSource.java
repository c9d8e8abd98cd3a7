/*
 * Describes one registration source as a serializable record: the doctor, department and hospital
 * it belongs to, held both as ids and as optional full objects, plus its date, time slot, fee,
 * slot counts, status, booking window, doctor type and several lookup strings. Values are stored
 * as given; the only logic is that getAllnum turns a missing total into 0 and setJsonBean blanks
 * the bean's response before keeping it. The nineteen-argument constructor fills the core schedule
 * data, and the linked objects, doctor type, lookup strings and sourceid are left for setters.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * 挂号源
 */
public class NetworkNumSource implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * The full Department object is kept apart from departmentId; neither the constructor nor any
	 * setter links the two.
	 */
	private Department department;
	private JsonBean jsonBean = new JsonBean();
	private Integer doctorId;//医生ID
	private Doctor doctor;//医生对象
	private Integer departmentId;//科室ID
	private Integer hospitalId;//医院ID
	private Hospital hospital;//医院对象
	private String departmentname;//科室名称
	private String hospitalname;//医院名称
	private String sourcedate;//就诊日期
	private String doctorname;//医生姓名
	private Integer sourcetime;//就诊时间段
	private Double consultationfee;//挂号费
	/**
	 * The count fields are independent: nothing keeps leavenum equal to allnum minus usednum, so
	 * callers update them together.
	 */
	private Integer allnum;//号源数量
	private Integer leavenum;//剩余号源数量
	private Integer usednum;//已约号源数量
	private String sourcemark;//号备注
	/**
	 * The per-period counts are not summed into leavenum; morning 3, afternoon 2 and evening 0
	 * leave leavenum at whatever was set.
	 */
	private Integer morningleavenum;//上午剩余号源数
	private Integer afternoonleavenum;//下午剩余号源数
	private Integer eveningleavenum;//晚上剩余号源数
	private Integer numsrcstatus;//状态
	private String starttime;//挂号开始时间
	private String endtime;//挂号结束时间
	private Integer doctortypeid;//医生类型ID
	private String doctortypename;//医生类型
	private String uuid;//查询标志
    private String mUuid;//上午查询标志
    private String aUuid;//下午查询标志
    private String eUuid;//晚上查询标志
	private String sourceid;//挂号源ID
    
	public NetworkNumSource() {
		super();
	}

	/**
	 * Sets nineteen fields; department, doctor, hospital, doctortypeid, doctortypename, uuid,
	 * mUuid, aUuid, eUuid and sourceid stay null, and jsonBean keeps its fresh default.
	 */
	public NetworkNumSource(Integer doctorId, Integer departmentId,
			Integer hospitalId, String departmentname, String hospitalname,
			String sourcedate, Integer sourcetime, Double consultationfee,
			Integer allnum, Integer leavenum, Integer usednum,
			String sourcemark, Integer morningleavenum,
			Integer afternoonleavenum, Integer eveningleavenum,
			Integer numsrcstatus, String starttime, String endtime,
			String doctorname) {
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

	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	public JsonBean getJsonBean() {
		return jsonBean;
	}

	/**
	 * Calls setResponse("") on the passed bean first, so the caller's object is altered and a null
	 * argument throws NullPointerException before anything is stored.
	 */
	public void setJsonBean(JsonBean jsonBean) {
		jsonBean.setResponse("");
		this.jsonBean = jsonBean;
	}

	public String getSourceid() {
		return sourceid;
	}

	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}

	public Integer getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(Integer doctorId) {
		this.doctorId = doctorId;
	}

	public Integer getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(Integer departmentId) {
		this.departmentId = departmentId;
	}

	public Integer getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(Integer hospitalId) {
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

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * Accessor names keep the field's lowercase first letter, so the JavaBeans property read
	 * through getmUuid and setmUuid is named mUuid; the same holds for aUuid and eUuid.
	 */
	public String getmUuid() {
		return mUuid;
	}

	public void setmUuid(String mUuid) {
		this.mUuid = mUuid;
	}

	public String getaUuid() {
		return aUuid;
	}

	public void setaUuid(String aUuid) {
		this.aUuid = aUuid;
	}

	public String geteUuid() {
		return eUuid;
	}

	public void seteUuid(String eUuid) {
		this.eUuid = eUuid;
	}

	public void setSourcedate(String sourcedate) {
		this.sourcedate = sourcedate;
	}

	public Integer getSourcetime() {
		return sourcetime;
	}

	public void setSourcetime(Integer sourcetime) {
		this.sourcetime = sourcetime;
	}

	public Double getConsultationfee() {
		return consultationfee;
	}

	public void setConsultationfee(Double consultationfee) {
		this.consultationfee = consultationfee;
	}

	/**
	 * Replaces a null total with 0 and stores it, so the first read changes the object: a new
	 * NetworkNumSource() returns 0 here and keeps allnum at 0 afterwards. Other counts such as
	 * leavenum and usednum still return null when unset.
	 */
	public Integer getAllnum() {
		if(allnum == null){
			allnum = 0;
		}
		return allnum;
	}

	public void setAllnum(Integer allnum) {
		this.allnum = allnum;
	}

	public Integer getLeavenum() {
		return leavenum;
	}

	public void setLeavenum(Integer leavenum) {
		this.leavenum = leavenum;
	}

	public Integer getUsednum() {
		return usednum;
	}

	public void setUsednum(Integer usednum) {
		this.usednum = usednum;
	}

	public String getSourcemark() {
		return sourcemark;
	}

	public void setSourcemark(String sourcemark) {
		this.sourcemark = sourcemark;
	}

	public Integer getMorningleavenum() {
		return morningleavenum;
	}

	public void setMorningleavenum(Integer morningleavenum) {
		this.morningleavenum = morningleavenum;
	}

	public Integer getAfternoonleavenum() {
		return afternoonleavenum;
	}

	public void setAfternoonleavenum(Integer afternoonleavenum) {
		this.afternoonleavenum = afternoonleavenum;
	}

	public Integer getEveningleavenum() {
		return eveningleavenum;
	}

	public void setEveningleavenum(Integer eveningleavenum) {
		this.eveningleavenum = eveningleavenum;
	}

	public Integer getNumsrcstatus() {
		return numsrcstatus;
	}

	public void setNumsrcstatus(Integer numsrcstatus) {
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

	/**
	 * Like department, the doctor object is independent of doctorId and doctorname; setting it
	 * copies nothing into them.
	 */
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

	public Integer getDoctortypeid() {
		return doctortypeid;
	}

	public void setDoctortypeid(Integer doctortypeid) {
		this.doctortypeid = doctortypeid;
	}

	public String getDoctortypename() {
		return doctortypename;
	}

	public void setDoctortypename(String doctortypename) {
		this.doctortypename = doctortypename;
	}

}
