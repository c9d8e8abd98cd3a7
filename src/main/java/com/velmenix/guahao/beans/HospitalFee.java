/*
 * Holds one fee record as a plain serializable data object: links to a platform user, a hospital
 * and a doctor, patient and visit details, settlement amounts, and two separate collections of
 * HospitalFeeItem entries. No method computes or checks anything. Each getter returns its stored
 * field and each setter replaces it, so keeping the amounts consistent with the items is up to
 * whoever fills the object. An instance can be created empty and filled through setters, or built
 * through the long constructor, which covers most fields.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HospitalFee implements Serializable {
	/**
	 * Fixed serialization version. Changing it makes instances serialized earlier fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String feeid; //guid费用记录Id
	private String userId; //外键 平台用户id
	/**
	 * hospitalId and doctorId are primitive ints, so a record built without them reads 0 rather
	 * than null.
	 */
	private int hospitalId;//外键 医院ID
	private int doctorId;  //外键 医生ID
	private String doctorname; //医生姓名
	private String organname;  //科室名称
	private String  patientname; //患者姓名
	private String patientidcardno; //患者证件号码
	private String patienttelephone;//患者联系电话
	private String serialnumber;  //挂号流水号
	/**
	 * The visit start and end are kept as separate strings. Nothing here parses them or checks
	 * that the start comes before the end.
	 */
	private String visitdate;  //就诊日期开始
	private String visitdateend; //就诊日期结束
	private String  settletype;  //结算类型
	/**
	 * settleamount and patientamount are boxed Doubles and can be null. Unboxing an unset one for
	 * arithmetic throws NullPointerException.
	 */
	private Double settleamount;  //结算金额
	private Double patientamount;  //患者支付金额
	/**
	 * Reads 0 when the no-argument constructor is used and setStatus is never called.
	 */
	private int status;     //费用合并状态
	private String createtime;//  创建时间
	private String reservation; // 备用字段
	private String medicareinfo; //  医保账号
	private String hifeeno; //费用编号
	private String hospitalname; // 医院名称
	/**
	 * Leaves every reference field null and every int field 0. The two item collections are still
	 * created empty by their field initializers.
	 */
	public HospitalFee(){
		
	}	
	 
	/**
	 * Sets every field except feeid, patientidcardno, patienttelephone and visitdateend, which
	 * stay null until their setters run. Arguments are positional and many are Strings, so
	 * swapping two of them, such as visitdate and settletype, still compiles.
	 */
	public HospitalFee(String userId, int hospitalId, int doctorId, String doctorname, String organname,
			String patientname, String serialnumber, String visitdate, String settletype, Double settleamount,
			Double patientamount, int status, String createtime, String reservation, String medicareinfo,
			String hifeeno, String hospitalname) {
		super();
		this.userId = userId;
		this.hospitalId = hospitalId;
		this.doctorId = doctorId;
		this.doctorname = doctorname;
		this.organname = organname;
		this.patientname = patientname;
		this.serialnumber = serialnumber;
		this.visitdate = visitdate;
		this.settletype = settletype;
		this.settleamount = settleamount;
		this.patientamount = patientamount;
		this.status = status;
		this.createtime = createtime;
		this.reservation = reservation;
		this.medicareinfo = medicareinfo;
		this.hifeeno = hifeeno;
		this.hospitalname = hospitalname;
	}

	/**
	 * Created empty for every instance, whichever constructor is used, because field initializers
	 * run after super() and before the constructor body. HospitalFeeItem as shown overrides
	 * neither equals nor hashCode, so this set compares by identity and only rejects the same
	 * instance added twice.
	 */
	private Set<HospitalFeeItem> hiFeeItem =new HashSet<HospitalFeeItem>();
	
	/**
	 * Kept apart from hiFeeItem. Items added to one never appear in the other, and this list keeps
	 * insertion order and duplicates.
	 */
	private List<HospitalFeeItem> hospitalFeeItem = new ArrayList<HospitalFeeItem>();

	/**
	 * Returns the stored list itself, so items a caller adds through it change this record
	 * directly.
	 */
	public List<HospitalFeeItem> getHospitalFeeItem() {
		return hospitalFeeItem;
	}
	/**
	 * Stores the given reference unchanged. Passing null replaces the empty default, and later
	 * getHospitalFeeItem callers then receive null.
	 */
	public void setHospitalFeeItem(List<HospitalFeeItem> hospitalFeeItem) {
		this.hospitalFeeItem = hospitalFeeItem;
	}
	public String getFeeid() {
		return feeid;
	}

	public void setFeeid(String feeid) {
		this.feeid = feeid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(int hospitalId) {
		this.hospitalId = hospitalId;
	}

	public int getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(int doctorId) {
		this.doctorId = doctorId;
	}

	public String getDoctorname() {
		return doctorname;
	}

	public void setDoctorname(String doctorname) {
		this.doctorname = doctorname;
	}

	public String getOrganname() {
		return organname;
	}

	public void setOrganname(String organname) {
		this.organname = organname;
	}

	public String getPatientname() {
		return patientname;
	}

	public void setPatientname(String patientname) {
		this.patientname = patientname;
	}

	public String getSerialnumber() {
		return serialnumber;
	}

	public void setSerialnumber(String serialnumber) {
		this.serialnumber = serialnumber;
	}

	public String getVisitdate() {
		return visitdate;
	}

	public void setVisitdate(String visitdate) {
		this.visitdate = visitdate;
	}

	public String getSettletype() {
		return settletype;
	}

	public void setSettletype(String settletype) {
		this.settletype = settletype;
	}

	/**
	 * May return null, since the field is boxed and no constructor path forces a value.
	 */
	public Double getSettleamount() {
		return settleamount;
	}

	public void setSettleamount(Double settleamount) {
		this.settleamount = settleamount;
	}

	public Double getPatientamount() {
		return patientamount;
	}

	public void setPatientamount(Double patientamount) {
		this.patientamount = patientamount;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getReservation() {
		return reservation;
	}

	public void setReservation(String reservation) {
		this.reservation = reservation;
	}

	public String getMedicareinfo() {
		return medicareinfo;
	}

	public void setMedicareinfo(String medicareinfo) {
		this.medicareinfo = medicareinfo;
	}

	public String getHifeeno() {
		return hifeeno;
	}

	public void setHifeeno(String hifeeno) {
		this.hifeeno = hifeeno;
	}

	public String getHospitalname() {
		return hospitalname;
	}

	public void setHospitalname(String hospitalname) {
		this.hospitalname = hospitalname;
	}

	/**
	 * Returns the live set, not a copy.
	 */
	public Set<HospitalFeeItem> getHiFeeItem() {
		return hiFeeItem;
	}

	/**
	 * Replaces the set reference outright. Passing null removes the empty default that every new
	 * instance starts with.
	 */
	public void setHiFeeItem(Set<HospitalFeeItem> hiFeeItem) {
		this.hiFeeItem = hiFeeItem;
	}

	public String getVisitdateend() {
		return visitdateend;
	}

	public void setVisitdateend(String visitdateend) {
		this.visitdateend = visitdateend;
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
	
	
   
}
