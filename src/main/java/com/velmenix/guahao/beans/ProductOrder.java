/*
 * Holds one product order as a serializable data bean: order numbers and ids, amounts, payment and
 * state codes, patient details, callback states and failure reasons. It also holds references to
 * the related user, doctor, department, hospital, product, records, fees and order items. Each
 * accessor is a plain getter or setter over one private field except setJsonBean, which resets the
 * incoming bean's response before keeping it. The full constructor fills most scalar fields in one
 * call, and the no-argument one leaves them at Java defaults. Several nested beans and both
 * collections are created up front, so their getters start non-null.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 产品订单
 */

public class ProductOrder implements Serializable{
	
	/**
	 * Fixed stream id: Java serialization will not detect field changes on its own, so an
	 * incompatible change to the fields needs this value changed to reject older serialized
	 * orders.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a String and not a parameter of the full constructor, so an order built through it
	 * has a null id until setPoid is called.
	 */
	private String poid;// 产品订单ID
	private String pono;// 产品订单号
	private String objectid;
	private String userId;
	/**
	 * These ids are primitive ints, so an order whose hospital, department or doctor id was never
	 * set reads 0 rather than null.
	 */
	private int hospitalId;
	private int departmentId;
	private int doctorId;
	private int hpcount;// 购买数量
	/**
	 * All times in this class are plain Strings; no format is parsed or checked here.
	 */
	private String pocreatetime;// 创建时间
	/**
	 * Neither constructor sets this, so it stays null unless its own setter is called; the same
	 * holds for the pay-time end and the hospital name below.
	 */
	private String pocreatetimeend;// 创建截止时间
	/**
	 * Boxed Double, so it is null until set, and unboxing it into a double before then throws
	 * NullPointerException.
	 */
	private Double poallprice;// 产品总价
	/**
	 * Stored as a raw int code; this class gives the values no meaning or range and rejects none.
	 */
	private int postate;// 订单状态
	private String popaytime;// 支付时间
	private String popaytimeend;// 支付截止时间
	private int popaytype;// 订单支付方式
	private String popayrecord;// 支付流水
	/**
	 * Same boxed-Double rule as the total price: null until set.
	 */
	private Double popaymoney;// 实付金额
	private int poused;// 是否使用
	private int pousedtimes;// 产品的使用时间
	private String hospitalname;//医院 名称
	private int potype;// 订单类型
	/**
	 * The anomaly flag, its description, the review text and the review state are not parameters
	 * of the full constructor and keep their defaults there.
	 */
	private String aberrant;// 异常订单
	private String aberrantContent;// 异常描述
	private String review;// 评论
	private int reviewstat;// 评论状态
	
	/**
	 * Independent of postate above; nothing in this class keeps the two codes, or the two callback
	 * codes below, in step.
	 */
	private int postatus;// 订单服务的状态

	private String orderpicurl;// 检查报告图片地址
	private String orderdescription;// 订单描述
	private int isoverall;// 是否是整合订单
	private String processstate;// 整合订单处理状态
	private int callbackstate;// 回调状态
	private int otherbackstate;// 厂商回调状态
	private String socialsecurityno;
	private String terminalcode;
	private String buyeraccount;// 买家账户
	private String medicalcode;// 就诊人收到的就诊码
	private String clearingno;// 清算流水号
	private String transactiontime;// 交易时间
	private String dispensarywin;// 就诊窗口或科室
	private String guidelinesinfo;// 就诊说明（通知就诊人必要的门诊就诊信息）
	private String medicalcodepath;// 就诊二维码图片信息（二维码图片上传后保存的文件路径）
	private String feeids;// 费用窗信息
	private String sellerid;// 实际收款商户Id
	private String patientno;// 就诊卡号或就诊证号
	private String patientname;// 就诊人姓名
	/**
	 * Age and sex are primitive ints, so an unset value reads 0 and cannot be told apart from a
	 * real 0.
	 */
	private int age;// 年龄
	private int sex;// 性别
    /**
     * Starts as the string "0" rather than null, and neither constructor changes it; setChecked
     * accepts null, which replaces that default.
     */
    private String checked="0";
    private String overallfailreason;
    private String failreason;


	/**
	 * Related objects like this one and the user, doctor, department, hospital, product, records
	 * and interrogation below start null and are filled only through their setters. Java
	 * serialization also writes any non-null ones, so their types need to be serializable.
	 */
	private BskyRegisterrecord bskyRegisterrecord;
    /**
     * Created eagerly, so getJsonBean returns a bean even before setJsonBean is called; this
     * initial bean does not go through the response reset that the setter applies.
     */
    private JsonBean jsonBean=new JsonBean(); 
    /**
     * Exposed as the userCardsInfo property: the getter and setter use that name, not the field's.
     */
    private UserCardsInfo userHospital=new UserCardsInfo();
    private User user;
    private Doctor doctor;
    private Department department;
    private Hospital hospital;
    private HospitalProduct hospitalproduct;
    private RegisterRecord registerrecord;
    private UserInterrogation userInterrogation;
    /**
     * Starts empty; getHospitalFee hands back this same list object, so callers that add fees to
     * it change this order directly.
     */
    private List<HospitalFee> hospitalFee=new ArrayList<HospitalFee>();
    /**
     * ProductOrderItem overrides neither equals nor hashCode, so this HashSet compares items by
     * identity. Two items with identical fields are both kept, and only the same instance counts
     * as a duplicate.
     */
    private Set<ProductOrderItem> poItemSet=new HashSet<ProductOrderItem>();
    /**
     * Both reviews start as fresh Review objects; the hospital one is reached as the
     * reviewHospital property, not by the field's own name.
     */
    private Review reviewhospital=new Review();
    private Review reviewdoctor=new Review();
    
    
	public BskyRegisterrecord getBskyRegisterrecord() {
		return bskyRegisterrecord;
	}


	public void setBskyRegisterrecord(BskyRegisterrecord bskyRegisterrecord) {
		this.bskyRegisterrecord = bskyRegisterrecord;
	}


	public JsonBean getJsonBean() {
		return jsonBean;
	}


	/**
	 * Overwrites the passed bean's response with an empty string before storing it. The caller's
	 * object is changed as well, and a null argument throws NullPointerException.
	 */
	public void setJsonBean(JsonBean jsonBean) {
		jsonBean.setResponse("");
		this.jsonBean = jsonBean;
	}


	public UserCardsInfo getUserCardsInfo() {
		return userHospital;
	}


	/**
	 * Replaces the eager default, so passing null makes getUserCardsInfo return null afterwards.
	 */
	public void setUserCardsInfo(UserCardsInfo userCardsInfo) {
		this.userHospital = userCardsInfo;
	}



	public Review getReviewHospital() {
		return reviewhospital;
	}


	public void setReviewHospital(Review reviewHospital) {
		this.reviewhospital = reviewHospital;
	}


	public Review getReviewdoctor() {
		return reviewdoctor;
	}


	public void setReviewdoctor(Review reviewdoctor) {
		this.reviewdoctor = reviewdoctor;
	}


	public String getChecked() {
		return checked;
	}


	public void setChecked(String checked) {
		this.checked = checked;
	}


	public String getAberrant() {
		return aberrant;
	}


	public void setAberrant(String aberrant) {
		this.aberrant = aberrant;
	}


	public String getAberrantContent() {
		return aberrantContent;
	}


	public void setAberrantContent(String aberrantContent) {
		this.aberrantContent = aberrantContent;
	}


	public String getReview() {
		return review;
	}


	public void setReview(String review) {
		this.review = review;
	}


	public String getPoid() {
		return poid;
	}


	public void setPoid(String poid) {
		this.poid = poid;
	}


	public String getPono() {
		return pono;
	}


	public void setPono(String pono) {
		this.pono = pono;
	}


	public String getObjectid() {
		return objectid;
	}


	public void setObjectid(String objectid) {
		this.objectid = objectid;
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


	public int getDepartmentId() {
		return departmentId;
	}


	public void setDepartmentId(int departmentId) {
		this.departmentId = departmentId;
	}


	public int getDoctorId() {
		return doctorId;
	}


	public void setDoctorId(int doctorId) {
		this.doctorId = doctorId;
	}


	public int getHpcount() {
		return hpcount;
	}


	public void setHpcount(int hpcount) {
		this.hpcount = hpcount;
	}


	public String getPocreatetime() {
		return pocreatetime;
	}


	public void setPocreatetime(String pocreatetime) {
		this.pocreatetime = pocreatetime;
	}


	public Double getPoallprice() {
		return poallprice;
	}


	public void setPoallprice(Double poallprice) {
		this.poallprice = poallprice;
	}


	public int getPostate() {
		return postate;
	}


	public void setPostate(int postate) {
		this.postate = postate;
	}


	public String getPopaytime() {
		return popaytime;
	}


	public void setPopaytime(String popaytime) {
		this.popaytime = popaytime;
	}


	public int getPopaytype() {
		return popaytype;
	}


	public void setPopaytype(int popaytype) {
		this.popaytype = popaytype;
	}


	public String getPopayrecord() {
		return popayrecord;
	}


	public void setPopayrecord(String popayrecord) {
		this.popayrecord = popayrecord;
	}


	public Double getPopaymoney() {
		return popaymoney;
	}


	public void setPopaymoney(Double popaymoney) {
		this.popaymoney = popaymoney;
	}


	public int getPoused() {
		return poused;
	}


	public void setPoused(int poused) {
		this.poused = poused;
	}


	public int getPousedtimes() {
		return pousedtimes;
	}


	public void setPousedtimes(int pousedtimes) {
		this.pousedtimes = pousedtimes;
	}


	public int getPotype() {
		return potype;
	}


	public void setPotype(int potype) {
		this.potype = potype;
	}


	public int getPostatus() {
		return postatus;
	}


	public void setPostatus(int postatus) {
		this.postatus = postatus;
	}


	public String getOrderpicurl() {
		return orderpicurl;
	}


	public void setOrderpicurl(String orderpicurl) {
		this.orderpicurl = orderpicurl;
	}


	public String getOrderdescription() {
		return orderdescription;
	}


	public void setOrderdescription(String orderdescription) {
		this.orderdescription = orderdescription;
	}


	public int getIsoverall() {
		return isoverall;
	}


	public void setIsoverall(int isoverall) {
		this.isoverall = isoverall;
	}


	public String getProcessstate() {
		return processstate;
	}


	public void setProcessstate(String processstate) {
		this.processstate = processstate;
	}


	public int getCallbackstate() {
		return callbackstate;
	}


	public void setCallbackstate(int callbackstate) {
		this.callbackstate = callbackstate;
	}


	public int getOtherbackstate() {
		return otherbackstate;
	}


	public void setOtherbackstate(int otherbackstate) {
		this.otherbackstate = otherbackstate;
	}


	public String getSocialsecurityno() {
		return socialsecurityno;
	}


	public void setSocialsecurityno(String socialsecurityno) {
		this.socialsecurityno = socialsecurityno;
	}


	public String getTerminalcode() {
		return terminalcode;
	}


	public void setTerminalcode(String terminalcode) {
		this.terminalcode = terminalcode;
	}


	public String getBuyeraccount() {
		return buyeraccount;
	}


	public void setBuyeraccount(String buyeraccount) {
		this.buyeraccount = buyeraccount;
	}


	public String getMedicalcode() {
		return medicalcode;
	}


	public void setMedicalcode(String medicalcode) {
		this.medicalcode = medicalcode;
	}


	public String getClearingno() {
		return clearingno;
	}


	public void setClearingno(String clearingno) {
		this.clearingno = clearingno;
	}


	public String getTransactiontime() {
		return transactiontime;
	}


	public void setTransactiontime(String transactiontime) {
		this.transactiontime = transactiontime;
	}


	public String getDispensarywin() {
		return dispensarywin;
	}


	public void setDispensarywin(String dispensarywin) {
		this.dispensarywin = dispensarywin;
	}


	public String getGuidelinesinfo() {
		return guidelinesinfo;
	}


	public void setGuidelinesinfo(String guidelinesinfo) {
		this.guidelinesinfo = guidelinesinfo;
	}


	public String getMedicalcodepath() {
		return medicalcodepath;
	}


	public void setMedicalcodepath(String medicalcodepath) {
		this.medicalcodepath = medicalcodepath;
	}


	public String getFeeids() {
		return feeids;
	}


	public void setFeeids(String feeids) {
		this.feeids = feeids;
	}


	public String getSellerid() {
		return sellerid;
	}


	public void setSellerid(String sellerid) {
		this.sellerid = sellerid;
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


	public int getAge() {
		return age;
	}


	public void setAge(int age) {
		this.age = age;
	}


	public int getSex() {
		return sex;
	}


	public void setSex(int sex) {
		this.sex = sex;
	}


	public String getOverallfailreason() {
		return overallfailreason;
	}


	public void setOverallfailreason(String overallfailreason) {
		this.overallfailreason = overallfailreason;
	}


	public String getFailreason() {
		return failreason;
	}


	public void setFailreason(String failreason) {
		this.failreason = failreason;
	}


	public int getReviewstat() {
		return reviewstat;
	}


	public void setReviewstat(int reviewstat) {
		this.reviewstat = reviewstat;
	}


	public User getUser() {
		return user;
	}


	public void setUser(User user) {
		this.user = user;
	}


	public Doctor getDoctor() {
		return doctor;
	}


	public void setDoctor(Doctor doctor) {
		this.doctor = doctor;
	}


	public Department getDepartment() {
		return department;
	}


	public void setDepartment(Department department) {
		this.department = department;
	}


	public Hospital getHospital() {
		return hospital;
	}


	public void setHospital(Hospital hospital) {
		this.hospital = hospital;
	}


	public HospitalProduct getHospitalproduct() {
		return hospitalproduct;
	}


	public void setHospitalproduct(HospitalProduct hospitalproduct) {
		this.hospitalproduct = hospitalproduct;
	}


	public RegisterRecord getRegisterrecord() {
		return registerrecord;
	}


	public void setRegisterrecord(RegisterRecord registerrecord) {
		this.registerrecord = registerrecord;
	}


	public UserInterrogation getUserInterrogation() {
		return userInterrogation;
	}


	public void setUserInterrogation(UserInterrogation userInterrogation) {
		this.userInterrogation = userInterrogation;
	}


	public List<HospitalFee> getHospitalFee() {
		return hospitalFee;
	}


	/**
	 * Stores the given list reference itself, so later changes made by the caller show through
	 * this order, and null replaces the empty default.
	 */
	public void setHospitalFee(List<HospitalFee> hospitalFee) {
		this.hospitalFee = hospitalFee;
	}


	public Set<ProductOrderItem> getPoItemSet() {
		return poItemSet;
	}


	/**
	 * Stores the caller's set as is; the identity rule noted on the field applies to whatever set
	 * is passed.
	 */
	public void setPoItemSet(Set<ProductOrderItem> poItemSet) {
		this.poItemSet = poItemSet;
	}


	/**
	 * Assigns 41 fields in parameter order. poid, the two end times, hospitalname, the anomaly and
	 * review fields and checked keep their defaults, and the related objects stay null or at their
	 * eager instances. Many neighbouring parameters share a type, so swapped arguments still
	 * compile: passing doctorId and departmentId in each other's place stores them swapped.
	 */
	public ProductOrder(String pono, String objectid, String userId, int hospitalId, int departmentId, int doctorId,
			int hpcount, String pocreatetime, Double poallprice, int postate, String popaytime, int popaytype,
			String popayrecord, Double popaymoney, int poused, int pousedtimes, int potype, int postatus,
			String orderpicurl, String orderdescription, int isoverall, String processstate, int callbackstate,
			int otherbackstate, String socialsecurityno, String terminalcode, String buyeraccount, String medicalcode,
			String clearingno, String transactiontime, String dispensarywin, String guidelinesinfo,
			String medicalcodepath, String feeids, String sellerid, String patientno, String patientname, int age,
			int sex, String overallfailreason, String failreason) {
		super();
		this.pono = pono;
		this.objectid = objectid;
		this.userId = userId;
		this.hospitalId = hospitalId;
		this.departmentId = departmentId;
		this.doctorId = doctorId;
		this.hpcount = hpcount;
		this.pocreatetime = pocreatetime;
		this.poallprice = poallprice;
		this.postate = postate;
		this.popaytime = popaytime;
		this.popaytype = popaytype;
		this.popayrecord = popayrecord;
		this.popaymoney = popaymoney;
		this.poused = poused;
		this.pousedtimes = pousedtimes;
		this.potype = potype;
		this.postatus = postatus;
		this.orderpicurl = orderpicurl;
		this.orderdescription = orderdescription;
		this.isoverall = isoverall;
		this.processstate = processstate;
		this.callbackstate = callbackstate;
		this.otherbackstate = otherbackstate;
		this.socialsecurityno = socialsecurityno;
		this.terminalcode = terminalcode;
		this.buyeraccount = buyeraccount;
		this.medicalcode = medicalcode;
		this.clearingno = clearingno;
		this.transactiontime = transactiontime;
		this.dispensarywin = dispensarywin;
		this.guidelinesinfo = guidelinesinfo;
		this.medicalcodepath = medicalcodepath;
		this.feeids = feeids;
		this.sellerid = sellerid;
		this.patientno = patientno;
		this.patientname = patientname;
		this.age = age;
		this.sex = sex;
		this.overallfailreason = overallfailreason;
		this.failreason = failreason;
	}


	/**
	 * Leaves every scalar at its Java default, null or 0, except checked, which stays "0", and
	 * keeps the eager nested beans and empty collections.
	 */
	public ProductOrder() {
		super();
	}


	public String getPocreatetimeend() {
		return pocreatetimeend;
	}


	public void setPocreatetimeend(String pocreatetimeend) {
		this.pocreatetimeend = pocreatetimeend;
	}


	public String getPopaytimeend() {
		return popaytimeend;
	}


	public void setPopaytimeend(String popaytimeend) {
		this.popaytimeend = popaytimeend;
	}


	public String getHospitalname() {
		return hospitalname;
	}


	public void setHospitalname(String hospitalname) {
		this.hospitalname = hospitalname;
	}
	
	

}
