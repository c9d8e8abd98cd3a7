/*
 * Carries one review: its author, the doctor and hospital it concerns, text, level, reply and
 * confirmation flags, three Float ratings, and optional linked Doctor, Hospital and User objects.
 * Every member is a plain accessor except getDoctorhosname, which prefers a label built from the
 * linked Doctor over the stored string. Reference fields start null, while isAnonymity and id
 * start at 0.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * 评论实体类
 * 
 * */
public class Review implements Serializable {

	/**
	 * A fixed serial version; changing it breaks deserialization of reviews serialized earlier.
	 */
	private static final long serialVersionUID = 1L;
	// 0代表匿名评价，1代表昵称评价，默认为0
	private int isAnonymity = 0;

	/**
	 * This primitive int is separate from the Integer reviewid, and neither field's accessors
	 * touch the other.
	 */
	private int id = 0; // 字段映射

	

	/**
	 * 产品ID
	 * */

	private Integer productId;

	/**
	 * 用户ID
	 * */
	private String userId;
	/**
	 * 医生ID
	 * */
	private Integer doctorId;
	/**
	 * 医院ID
	 * */
	private Integer hospitalId;
	/**
	 * 评论内容
	 * */
	private String reviewcontent;
	/**
	 * 评论时间
	 * */
	private String reviewtime;
	/**
	 * 是否回复 0 - 否，1-是
	 * */
	private Integer status;
	/**
	 * 评论级别 2 - 一般，1 - 差评，3-好评
	 * */
	private Integer reviewtype;
	/**
	 * 是否被确认过 0 - 否，1 - 是
	 * */
	private Integer checked;
	/**
	 * 评论ID
	 * */
	private Integer reviewid;
	/**
	 * 就诊标题
	 * */
	private String diagnosedtitle;
	
	private Doctor doctor;
	private Hospital hospital;
	private User userinfo;
	// 满意程度
	private String satisfaction;
	// 用户名称
	private String username;
	// 用户头像地址
	private String userurl;
	// 医院医生名字
	private String doctorhosname;

	/**
	 * 就诊总条数
	 * */
	private Integer count;
	/**
	 * 用户电话
	 * */
	private String phone;
	/**
	 * 医生态度
	 * */
	private Float doctorAttitude;
	/**
	 * 医生专业程度
	 * */
	private Float doctorExpertise;
	/**
	 * 门诊质量评价
	 * */
	private Float doctorQuality;

	/**
	 * Leaves every Integer, String, Float and linked-object field null.
	 */
	public Review() {
	}

	/**
	 * This field is package-private, so classes in this package can replace it directly and skip
	 * the setter's setResponse call.
	 */
	JsonBean jsonBean = new JsonBean();

	/**
	 * 构造方法
	 * */
	public Review(String userId, Integer doctorId, Integer hospitalId,
			String reviewcontent, String reviewtime, Integer status,
			Integer reviewtype, String diagnosedtitle, String satisfaction,
			String username, String userurl) {
		// Sets eleven fields. productId, reviewid, checked, count, phone, the three ratings and
		// the linked objects stay null, and id and isAnonymity keep 0.
		super();
		this.userId = userId;
		this.doctorId = doctorId;
		this.hospitalId = hospitalId;
		this.reviewcontent = reviewcontent;
		this.reviewtime = reviewtime;
		this.status = status;
		this.reviewtype = reviewtype;
		this.diagnosedtitle = diagnosedtitle;
		this.satisfaction = satisfaction;
		this.username = username;
		this.userurl = userurl;
	}
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Integer getProductId() {
		return productId;
	}

	public void setProductId(Integer productId) {
		this.productId = productId;
	}

	public int getIsAnonymity() {
		return isAnonymity;
	}

	public void setIsAnonymity(int isAnonymity) {
		this.isAnonymity = isAnonymity;
	}

	public JsonBean getJsonBean() {
		return jsonBean;
	}

	public void setJsonBean(JsonBean jsonBean) {
		// A null argument throws NullPointerException here before anything is stored.
		jsonBean.setResponse("");
		this.jsonBean = jsonBean;
	}

	public Integer getReviewid() {
		return reviewid;
	}

	public void setReviewid(Integer reviewid) {
		this.reviewid = reviewid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Integer getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(Integer doctorId) {
		this.doctorId = doctorId;
	}

	public Integer getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(Integer hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getReviewcontent() {
		return reviewcontent;
	}

	public void setReviewcontent(String reviewcontent) {
		this.reviewcontent = reviewcontent;
	}

	public String getReviewtime() {
		return reviewtime;
	}

	public void setReviewtime(String reviewtime) {
		this.reviewtime = reviewtime;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getReviewtype() {
		return reviewtype;
	}

	public void setReviewtype(Integer reviewtype) {
		this.reviewtype = reviewtype;
	}

	public String getDiagnosedtitle() {
		return diagnosedtitle;
	}

	public void setDiagnosedtitle(String diagnosedtitle) {
		this.diagnosedtitle = diagnosedtitle;
	}

	public String getSatisfaction() {
		return satisfaction;
	}

	public void setSatisfaction(String satisfaction) {
		this.satisfaction = satisfaction;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserurl() {
		return userurl;
	}

	public void setUserurl(String userurl) {
		this.userurl = userurl;
	}

	public Float getDoctorAttitude() {
		return doctorAttitude;
	}

	public void setDoctorAttitude(Float doctorAttitude) {
		this.doctorAttitude = doctorAttitude;
	}

	public Float getDoctorExpertise() {
		return doctorExpertise;
	}

	public void setDoctorExpertise(Float doctorExpertise) {
		this.doctorExpertise = doctorExpertise;
	}

	public Float getDoctorQuality() {
		return doctorQuality;
	}

	public void setDoctorQuality(Float doctorQuality) {
		this.doctorQuality = doctorQuality;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Integer getChecked() {
		return checked;
	}

	public void setChecked(Integer checked) {
		this.checked = checked;
	}

	public Doctor getDoctor() {
		return doctor;
	}

	/**
	 * A Doctor whose department and that department's hospital are set changes what
	 * getDoctorhosname returns.
	 */
	public void setDoctor(Doctor doctor) {
		this.doctor = doctor;
	}

	public Hospital getHospital() {
		return hospital;
	}


	public void setHospital(Hospital hospital) {
		this.hospital = hospital;
	}

	public User getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(User userinfo) {
		this.userinfo = userinfo;
	}
	

	public String getDoctorhosname() {
		// Uses the stored doctorhosname when doctor, its department or that department's hospital
		// is null. Otherwise it joins hospital, department and doctor names with single spaces:
		// names A, B, C give "A B C", and a null name appears as the text null.
		return (doctor==null||doctor.getDepartment()==null||doctor.getDepartment().getHospital()==null)?doctorhosname:(doctor.getDepartment().getHospital().getName()+" "+doctor.getDepartment().getName()+" "+doctor.getName());
	}

	public void setDoctorhosname(String doctorhosname) {
	
		// The stored value is returned only while the doctor chain is incomplete; with a full
		// chain, this setter has no visible effect.
		this.doctorhosname = doctorhosname;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}


	
	
}
