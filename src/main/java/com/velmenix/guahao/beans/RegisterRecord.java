/*
 * Holds one registration record as a mutable serializable bean: booking and schedule fields,
 * patient details, payment and status codes, and linked Hospital, User, Doctor and ProductOrder
 * objects that stay null until their setters run. The only computed value is the visit card.
 * getUserHospital rebuilds it from the four patient fields on each call and stores it in
 * userHospitalf, so the card follows later edits to those fields. Two accessor pairs share
 * registerrecordtype, and each record carries its own JsonBean.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

public class RegisterRecord implements Serializable {

	/**
	 * A fixed serial version; changing it makes records serialized before the change fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	private Integer registerrecordtype;		// 挂号方式 	1：通过零院挂号 2：线上预约挂号 3：到院挂号
	
	/**
	 * Both card setters write here, and getUserHospital replaces it with a fresh card, so a card
	 * stored through either setter lasts only until the next getUserHospital call.
	 */
	private UserCardsInfo userHospitalf=new UserCardsInfo();   
	
	private UserCardsInfo userHospital=new UserCardsInfo();
	
	private String registerrecordid;
	
	/**
	 * This is a primitive, so it starts at 0 and cannot hold null; the Integer accessors box and
	 * unbox it, and setState(null) or a null state in the full constructor throws
	 * NullPointerException.
	 */
	private int state;
	
	private String backReason;
	
	private String poid;
	/**
	 * 科别ID
	 * */
	private Integer departmentId;
	/**
	 * 医院ID
	 * */
	private Integer hospitalId;
	
	/**
	 * hospital, user and newdoctor are kept apart from hospitalId, userid and newdoctorid; setting
	 * one side does not update the other. Serializing a record fails with NotSerializableException
	 * if any of these objects is non-null and not serializable.
	 */
	private Hospital hospital;
	
	private User user;
	
	
	
	/**
	 * 官方科别编码
	 * */
	private String departmentnum;
	/**
	 * 创建时间
	 * */
	private String createtime;
	/**
	 * 挂号顺序
	 * */
	private Integer registernum;
	
	private String takeaddress;
	
	private String visitaddress;
	
	private String userid;
	/**
	 * 预约时间段
	 * */
	private String reservation;
	
	/**
	 * 就诊日期
	 * */
	private String sourcedate;
	
	/**
	 * 源两院排班时间类型ID
	 * */
	private Integer sourcetimetype;
	
	/**
	 * 官方预约时段编号
	 * */
	private String timestypeno;
	
	/**
	 * 官方预约时段名称
	 * */
	private String timestypenoname;
	
	
	/**
	 * 医生id
	 * */
	private Integer doctorid;
	/**
	 * 0:正常 1:停诊 2:满员 3:放号2 4停诊分配中 5:停诊分配成功 6、停诊分配失败
	 * */
	private Integer postate;
	/**
	 * 取票号
	 * */
	private String takeno ;
	/**
	 * 医生名字
	 * */
	private String doctorname ;
	/**
	 * 科别名字
	 * */
	private String departmentname;
	/**
	 * 就诊卡号
	 * */
	private String patientno;
	/**
	 * 新医生ID
	 * */
	private Integer newdoctorid;
	/**
	 * 0 - 放号1 - 预约2 - 停诊3 - 满员
	 * */
	private Integer doctorstatus;
	/**
	 * 预约单号
	 * */
	private String pono;
	/**
	 * 取消挂号时间
	 * */
	private String cancelregtime;
	/**
	 * 就诊人名
	 * */
	private String patientname;
	/**
	 * 身份证号码
	 * */
	private String patientidcardno;
	/**
	 * 就诊人电话
	 * */
	private String patienttelephone;
	/**
	 * 就诊人性别
	 * */
	private Integer patientsex;
	/**
	 * 医院名字
	 * */
	private String hospitalname;
	/**
	 * 支付类型 可选值：undefined\balance\offlinepay
	 * */
	private String popaytype;
	/**
	 * 时段类型  AM上午 PM下午
	 * */
	private String timetype;
	/**
	 * 开始时间
	 * */
	private String timedate;
	/**
	 * 结束时间
	 * */
	private String timedateend;
	
	private String temporarymark;
	
	/**
	 * 排班表ID
	 * */
	private String sourceid;
	
	
	
	private int isEvaluate=0;//是否评价状态，0，没有评价，默认，1，已评价
	
	/**
	 * 医生对象
	 * */
	private Doctor newdoctor;

	private ProductOrder productOrder;
	
	/**
	 * Returns the stored card unchanged: after a getUserHospital call that is the rebuilt card,
	 * otherwise whatever either card setter stored last.
	 */
	public UserCardsInfo getUserHospitalf() {
		return userHospitalf;
	}

	public void setUserHospitalf(UserCardsInfo userHospitalf) {
		this.userHospitalf = userHospitalf;
	}
	/**
	 * 就诊卡信息，由就诊人字段重新生成
	 * */
	public UserCardsInfo getUserHospital() {
		// A new card is created rather than the stored one edited, so a card a caller received
		// earlier keeps its old values; only name, ID card number, telephone and sex are copied
		// onto it.
		userHospitalf = new UserCardsInfo();
		userHospitalf.setPatientname(this.patientname);
		userHospitalf.setPatientidcardno(this.patientidcardno);
		userHospitalf.setPatienttelephone(this.patienttelephone);
		userHospitalf.setPatientsex(this.patientsex);
		return userHospitalf;
	}

	public void setUserHospital(UserCardsInfo userHospital) {
		// This writes userHospitalf, the same field setUserHospitalf uses, so the two setters
		// behave the same.
		this.userHospitalf = userHospital;
	}
	/**
	 * 挂号类型  1：通过零院挂号 2：线上预约挂号 3：到院挂号
	 * @return
	 * */
	public Integer getRegisterrecordType() {
		return registerrecordtype;
	}

	public void setRegisterrecordType(Integer registerrecordtype) {
		this.registerrecordtype = registerrecordtype;
	}

	public String getCancelregtime() {
		return cancelregtime;
	}

	public void setCancelregtime(String cancelregtime) {
		this.cancelregtime = cancelregtime;
	}

	public String getPatientname() {
		return patientname;
	}

	/**
	 * The patient fields feed getUserHospital; a change appears in the next card it builds, not in
	 * one already returned.
	 */
	public void setPatientname(String patientname) {
		this.patientname = patientname;
	}

	public String getPatientidcardno() {
		return patientidcardno;
	}

	public void setPatientidcardno(String patientidcardno) {
		this.patientidcardno = patientidcardno;
	}

	public String getPatienttelephone() {
		return patienttelephone;
	}

	public void setPatienttelephone(String patienttelephone) {
		this.patienttelephone = patienttelephone;
	}

	public Integer getPatientsex() {
		return patientsex;
	}

	public void setPatientsex(Integer patientsex) {
		this.patientsex = patientsex;
	}

	public String getHospitalname() {
		return hospitalname;
	}

	public void setHospitalname(String hospitalname) {
		this.hospitalname = hospitalname;
	}

	public String getPopaytype() {
		return popaytype;
	}

	public void setPopaytype(String popaytype) {
		this.popaytype = popaytype;
	}

	public String getPono() {
		return pono;
	}

	public void setPono(String pono) {
		this.pono = pono;
	}

	public String getTimetype() {
		return timetype;
	}

	public void setTimetype(String timetype) {
		this.timetype = timetype;
	}

	public String getTimedate() {
		return timedate;
	}

	public void setTimedate(String timedate) {
		this.timedate = timedate;
	}
	public String getTimedateend() {
		return timedateend;
	}

	public void setTimedateend(String timedateend) {
		this.timedateend = timedateend;
	}
	

	public String getTemporarymark() {
		return temporarymark;
	}

	public void setTemporarymark(String temporarymark) {
		this.temporarymark = temporarymark;
	}

	public String getSourceid() {
		return sourceid;
	}

	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}

	
	/**
	 * 0 - 放号1 - 预约2 - 停诊3 - 满员
	 * @return
	 */
	public Integer getDoctorstatus() {
		return doctorstatus;
	}

	public String getTimestypeno() {
		return timestypeno;
	}

	public void setTimestypeno(String timestypeno) {
		this.timestypeno = timestypeno;
	}

	public String getTimestypenoname() {
		return timestypenoname;
	}

	public void setTimestypenoname(String timestypenoname) {
		this.timestypenoname = timestypenoname;
	}

	public void setDoctorstatus(Integer doctorstatus) {
		this.doctorstatus = doctorstatus;
	}

	/**
	 * Each record creates its own bean at construction; setJsonBean dereferences its argument
	 * before storing it, so these methods never leave the field null.
	 */
	private JsonBean jsonBean = new JsonBean();
	
	public JsonBean getJsonBean() {
		return jsonBean;
	}

	public void setJsonBean(JsonBean jsonBean) {
		// setResponse is called on the caller's own object before the reference is kept, so the
		// caller sees that change too; a null argument throws NullPointerException here.
		jsonBean.setResponse("");
		this.jsonBean = jsonBean;
	}
	
	
	
	
	public int getIsEvaluate() {
		return isEvaluate;
	}

	public void setIsEvaluate(int isEvaluate) {
		this.isEvaluate = isEvaluate;
	}

	public Integer getRegisterrecordtype() {
		return registerrecordtype;
	}

	public void setRegisterrecordtype(Integer registerrecordtype) {
		this.registerrecordtype = registerrecordtype;
	}

	public String getRegisterrecordid() {
		return registerrecordid;
	}
	public void setRegisterrecordid(String registerrecordid) {
		this.registerrecordid = registerrecordid;
	}
	/**
	 * Boxes the primitive state, so this never returns null.
	 */
	public Integer getState() {
		return state;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public String getBackReason() {
		return backReason;
	}
	public void setBackReason(String backReason) {
		this.backReason = backReason;
	}
	public String getPoid() {
		return poid;
	}
	public void setPoid(String poid) {
		this.poid = poid;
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
	public String getDepartmentnum() {
		return departmentnum;
	}
	public void setDepartmentnum(String departmentnum) {
		this.departmentnum = departmentnum;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public Integer getRegisternum() {
		return registernum;
	}
	public void setRegisternum(Integer registernum) {
		this.registernum = registernum;
	}
	public String getTakeaddress() {
		return takeaddress;
	}
	public void setTakeaddress(String takeaddress) {
		this.takeaddress = takeaddress;
	}
	public String getVisitaddress() {
		return visitaddress;
	}
	public void setVisitaddress(String visitaddress) {
		this.visitaddress = visitaddress;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getReservation() {
		return reservation;
	}
	public void setReservation(String reservation) {
		this.reservation = reservation;
	}
	public String getSourcedate() {
		return sourcedate;
	}
	public void setSourcedate(String sourcedate) {
		this.sourcedate = sourcedate;
	}
	public Integer getSourcetimetype() {
		return sourcetimetype;
	}
	public void setSourcetimetype(Integer sourcetimetype) {
		this.sourcetimetype = sourcetimetype;
	}
	public Integer getDoctorid() {
		return doctorid;
	}
	public void setDoctorid(Integer doctorid) {
		this.doctorid = doctorid;
	}
	public Integer getPostate() {
		return postate;
	}
	public void setPostate(Integer postate) {
		this.postate = postate;
	}
	public String getTakeno() {
		return takeno;
	}
	public void setTakeno(String takeno) {
		this.takeno = takeno;
	}
	public String getDoctorname() {
		return doctorname;
	}
	public void setDoctorname(String doctorname) {
		this.doctorname = doctorname;
	}
	public String getDepartmentname() {
		return departmentname;
	}
	public void setDepartmentname(String departmentname) {
		this.departmentname = departmentname;
	}
	public String getPatientno() {
		return patientno;
	}
	public void setPatientno(String patientno) {
		this.patientno = patientno;
	}
	public Integer getNewdoctorid() {
		return newdoctorid;
	}
	public void setNewdoctorid(Integer newdoctorid) {
		this.newdoctorid = newdoctorid;
	}
	/**
	 * Reference fields start null except the two UserCardsInfo cards and the JsonBean, which the
	 * field initializers create; state and isEvaluate start at 0.
	 */
	public RegisterRecord() {
		
	}
	/**
	 * Sets 23 schedule and status fields in one call. registerrecordid, registerrecordtype,
	 * backReason, pono, the patient, payment, time-slot and sourceid fields and the linked objects
	 * stay null. state is unboxed, so null for it throws NullPointerException.
	 */
	public RegisterRecord(Integer state, String poid, Integer departmentId,
			Integer hospitalId, String departmentnum, String createtime,
			Integer registernum, String takeaddress, String visitaddress,
			String userid, String reservation, String sourcedate,
			Integer sourcetimetype, String timestypeno,
			String timestypenoname, Integer doctorid, Integer postate,
			String takeno, String doctorname, String departmentname,
			String patientno, Integer newdoctorid, Integer doctorstatus) {
		super();
		this.state = state;
		this.poid = poid;
		this.departmentId = departmentId;
		this.hospitalId = hospitalId;
		this.departmentnum = departmentnum;
		this.createtime = createtime;
		this.registernum = registernum;
		this.takeaddress = takeaddress;
		this.visitaddress = visitaddress;
		this.userid = userid;
		this.reservation = reservation;
		this.sourcedate = sourcedate;
		this.sourcetimetype = sourcetimetype;
		this.timestypeno = timestypeno;
		this.timestypenoname = timestypenoname;
		this.doctorid = doctorid;
		this.postate = postate;
		this.takeno = takeno;
		this.doctorname = doctorname;
		this.departmentname = departmentname;
		this.patientno = patientno;
		this.newdoctorid = newdoctorid;
		this.doctorstatus = doctorstatus;
	}
	
	public Hospital getHospital() {
		return hospital;
	}
	public void setHospital(Hospital hospital) {
		this.hospital = hospital;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public ProductOrder getProductOrder() {
		return productOrder;
	}
	public void setProductOrder(ProductOrder productOrder) {
		this.productOrder = productOrder;
	}
	public Doctor getNewdoctor() {
		return newdoctor;
	}
	public void setNewdoctor(Doctor newdoctor) {
		this.newdoctor = newdoctor;
	}	
	
}
