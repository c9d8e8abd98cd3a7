/*
 * Holds one consultation or registration order: patient details, doctor and hospital identifiers,
 * the booked slot, payment amounts, verification data and a list of PhotoBean items. Every
 * accessor reads or writes its field directly, with one exception. getPoAllPrice swaps a null or
 * empty total for "0.0" and stores that result back. toString prints most fields on one line.
 * Amounts are kept as strings, so callers must parse them before doing any arithmetic. Fields
 * initialised to "" read as empty rather than null until a caller stores null.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding,
 * removing or retyping a field therefore changes the identity of the serialized form.
 */
public class OrderBean implements Serializable {
	
	private String productordersource = "";        //订单渠道
	private String patienttelephone = "";            //预约人手机
	/**
	 * Defaults to "0" rather than to an empty string, so an order whose sex is never set still
	 * carries that value.
	 */
	private String patientsex = "0";                        //订单人性别
	private String interrogationType = "";                    //问诊类型
	private String people = "";                            //问诊人
	private String age = "";                                //年龄
	private String hospital = "";                            //医院
	private String room = "";                                //科室
	private String name = "";                                //问诊人
	private String job = "";                                //职位
	/**
	 * Holds the raw time value, while timeShow holds separate display text. Setting one never
	 * updates the other.
	 */
	private String time = "";                                //问诊时间
	 private String  timeShow  ="";//时间显示文字
	private String type = "";                                //问诊类型
	
	private String money = "";                                //问诊费用
	private String doctorId = "";                            //医生编号
	private String hospitalId = "";                            //医院编号
	private String userId = "";                                //用户编号
	private String hpCount = "";                            //红包数量
	private String poAllPrice = "";                            //支付总费用
	private String departmentId = "";                        //科室编号
	private String poState = "";                            //支付状态
	private String isResidentCard = "";                        //是否就医人为就诊卡持有人
	/**
	 * Starts as null, unlike the empty-string fields around it, so callers cannot assume a
	 * non-null value here.
	 */
	private String cardRegType;
	private String poPayType = "";                            //支付类型
	private String poUsed = "";                                //优惠券使用张数
	private String poType = "";                                //订单类型
	private String objectId = "";
	private String numSourceTime = "";                        //号源编号
	private String takeAddress;
	private String visitAddress;
    private String isCheckReport;
    private String content = "";
    private String photourl;
    private String isCaDoctor;
    /**
     * This field is separate from patientIdcardNo further down, although the two names differ only
     * in letter case. Each has its own accessor pair, writing one leaves the other unchanged, and
     * toString prints both.
     */
    private String patientidcardno;
	/**
	 * Boxed Integer, so it is null until set. Unboxing that null into an int throws
	 * NullPointerException.
	 */
	private Integer ismedicalcard;
	private String upid;//就诊卡id
	/**
	 * An int that nobody sets stays 0, which is the first case listed in the comment. No check is
	 * requested until a caller stores 1 or 2.
	 */
	private  int validateTypeFlg ; //0:既不验证身份证号也不验证就诊卡号，1：验证身份证号，2：验证就诊卡号
	private  String patientIdcardNo; //验证身份证号 ,validateTypeFlg=1时需要验证
	private  String medicareNO ; //就诊卡id ,validateTypeFlg=2时需要验证

	/**
	 * Like payMoney and cashMoney below, this amount starts as null rather than as "", so string
	 * concatenation shows it as "null" until it is set.
	 */
	private  String overMoney ;

	/**
	 * Starts as an empty list, so getPath returns a non-null list until setPath stores another
	 * reference.
	 */
	private  List<PhotoBean> path = new ArrayList<>();
	public String getPatienttelephone() {
		return patienttelephone;
	}

	public void setPatienttelephone(String patienttelephone) {
		this.patienttelephone = patienttelephone;
	}

	public String getCardRegType() {
		return cardRegType;
	}

	public void setCardRegType(String cardRegType) {
		this.cardRegType = cardRegType;
	}

	public String getIsResidentCard() {
		return isResidentCard;
	}

	public void setIsResidentCard(String isResidentCard) {
		this.isResidentCard = isResidentCard;
	}

	public String getProductordersource() {
		return productordersource;
	}

	public void setProductordersource(String productordersource) {
		this.productordersource = productordersource;
	}

	public String getPatientsex() {
		return patientsex;
	}

	public void setPatientsex(String patientsex) {
		this.patientsex = patientsex;
	}

    public String getIsCheckReport (){
        return isCheckReport;
    }

    public void setIsCheckReport(String isCheckReport){
        this.isCheckReport=isCheckReport;
    }

    public String getContent(){
        return content;
    }

    public void setContent(String content){
        this.content=content;
    }

    public String getPhotourl(){
        return photourl;
    }

    public void setPhotourl(String photourl){
        this.photourl=photourl;
    }

	public String getTimeShow() {
		return timeShow;
	}

	public void setTimeShow(String timeShow) {
		this.timeShow = timeShow;
	}

	public String getIsCaDoctor() {
		return isCaDoctor;
	}

	public void setIsCaDoctor(String isCaDoctor) {
		this.isCaDoctor = isCaDoctor;
	}

	public String getPatientidcardno() {
		return patientidcardno;
	}

	public void setPatientidcardno(String patientidcardno) {
		this.patientidcardno = patientidcardno;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public Integer getIsmedicalcard() {
		return ismedicalcard;
	}

	public void setIsmedicalcard(Integer ismedicalcard) {
		this.ismedicalcard = ismedicalcard;
	}

	public String getUpid() {
		return upid;
	}

	public void setUpid(String upid) {
		this.upid = upid;
	}

	public int getValidateTypeFlg() {
		return validateTypeFlg;
	}

	public void setValidateTypeFlg(int validateTypeFlg) {
		this.validateTypeFlg = validateTypeFlg;
	}

	public String getPatientIdcardNo() {
		return patientIdcardNo;
	}

	public void setPatientIdcardNo(String patientIdcardNo) {
		this.patientIdcardNo = patientIdcardNo;
	}

	public String getMedicareNO() {
		return medicareNO;
	}

	public void setMedicareNO(String medicareNO) {
		this.medicareNO = medicareNO;
	}

	public String getOverMoney() {
		return overMoney;
	}

	public void setOverMoney(String overMoney) {
		this.overMoney = overMoney;
	}

	/**
	 * Returns the stored list itself, not a copy, so callers that add photos to it change this
	 * bean directly.
	 */
	public List<PhotoBean> getPath() {
		return path;
	}

	/**
	 * Replaces the reference wholesale. Passing null makes every later getPath call return null.
	 */
	public void setPath(List<PhotoBean> path) {
		this.path = path;
	}

	/**
	 * Declared between accessor groups. A Java field is visible to every method of the class
	 * wherever it is placed.
	 */
	private  String orderDescription ; //问诊订单描述

	public String getOrderDescription() {
		return orderDescription;
	}

	public void setOrderDescription(String orderDescription) {
		this.orderDescription = orderDescription;
	}

	public String getTakeAddress() {
		return takeAddress;
	}

	public void setTakeAddress(String takeAddress) {
		this.takeAddress = takeAddress;
	}

	public String getVisitAddress() {
		return visitAddress;
	}

	public void setVisitAddress(String visitAddress) {
		this.visitAddress = visitAddress;
	}

	public String getNumSourceTime() {
		return numSourceTime;
	}

	public void setNumSourceTime(String numSourceTime) {
		this.numSourceTime = numSourceTime;
	}

	public String getInterrogationType() {
		return interrogationType;
	}

	public void setInterrogationType(String interrogationType) {
		this.interrogationType = interrogationType;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getHpCount() {
		return hpCount;
	}

	public void setHpCount(String hpCount) {
		this.hpCount = hpCount;
	}

	public String getPoAllPrice() {
		// Concatenating with "" turns a null field into the text "null", so this one test catches
		// three cases: a null field, the literal string "null" and the empty string. Example: the
		// field is null, the concatenation gives "null", the test matches, and the field becomes
		// "0.0".
		if ("null".equals(""+poAllPrice) || "".equals(poAllPrice)) {
			// Writes back into the field, so calling the getter changes the bean. toString reads
			// the field directly, so it shows null or empty before the first getPoAllPrice call
			// and "0.0" after it.
			poAllPrice = "0.0";
		}
		return poAllPrice;
	}

	public void setPoAllPrice(String poAllPrice) {
		this.poAllPrice = poAllPrice;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getPoState() {
		return poState;
	}

	public void setPoState(String poState) {
		this.poState = poState;
	}

	public String getPoPayType() {
		return poPayType;
	}

	public void setPoPayType(String poPayType) {
		this.poPayType = poPayType;
	}

	public String getPoUsed() {
		return poUsed;
	}

	public void setPoUsed(String poUsed) {
		this.poUsed = poUsed;
	}

	public String getPoType() {
		return poType;
	}

	public void setPoType(String poType) {
		this.poType = poType;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getPeople() {
		return people;
	}
	public void setPeople(String people) {
		this.people = people;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getHospital() {
		return hospital;
	}
	public void setHospital(String hospital) {
		this.hospital = hospital;
	}
	public String getRoom() {
		return room;
	}
	public void setRoom(String room) {
		this.room = room;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	private String timestypeNo;

	public String getTimestypeNo() {
		return timestypeNo;
	}

	public void setTimestypeNo(String timestypeNo) {
		this.timestypeNo = timestypeNo;
	}

	public String getTimestypeNoName() {
		return timestypeNoName;
	}

	public void setTimestypeNoName(String timestypeNoName) {
		this.timestypeNoName = timestypeNoName;
	}

	/**
	 * Declared after its own accessors, which compiles because the position of a field does not
	 * matter in Java.
	 */
	private String timestypeNoName;
	/**
	 * An int that nobody sets stays 0, the first of the listed periods.
	 */
	private  int periodStatus ;   //0上午 1下午 2全天

	private  String isOpenAlipay ;   //是否开通支付宝
	/**
	 * Held as a string, so callers must compare it against "0" or "1" as text, not as numbers.
	 */
	private  String isOverall ;      //0 预缴金 1 总量

	/**
	 * payMoney and cashMoney start as null, unlike money and poAllPrice, which start as "".
	 * Callers that parse them must handle both null and empty values.
	 */
	private  String payMoney ;        //线上支付金额
	private  String cashMoney ;       //现金支付金额


	public String getIsOpenAlipay() {
		return isOpenAlipay;
	}

	public void setIsOpenAlipay(String isOpenAlipay) {
		this.isOpenAlipay = isOpenAlipay;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public String getCashMoney() {
		return cashMoney;
	}

	public void setCashMoney(String cashMoney) {
		this.cashMoney = cashMoney;
	}

	public String getIsOverall() {
		return isOverall;
	}

	public void setIsOverall(String isOverall) {
		this.isOverall = isOverall;
	}

	public int getPeriodStatus() {
		return periodStatus;
	}

	public void setPeriodStatus(int periodStatus) {
		this.periodStatus = periodStatus;
	}

	@Override
	public String toString() {
		// Null fields appear as "null". The path list is rendered by List.toString, which calls
		// each PhotoBean's own toString. productordersource, patienttelephone and patientsex are
		// not part of the output.
		return "OrderBean [interrogationType=" + interrogationType + ", people="
				+ people + ", age=" + age + ", hospital=" + hospital
				+ ", room=" + room + ", name=" + name + ", job=" + job
				+ ", time=" + time + ", timeShow=" + timeShow + ", type=" + type
				+ ", money=" + money + ", doctorId=" + doctorId
				+ ", hospitalId=" + hospitalId + ", userId=" + userId
				+ ", hpCount=" + hpCount + ", poAllPrice=" + poAllPrice
				+ ", departmentId=" + departmentId + ", poState=" + poState
				+ ", isResidentCard=" + isResidentCard + ", cardRegType="
                + cardRegType + ", poPayType=" + poPayType + ", poUsed="
				+ poUsed + ", poType=" + poType + ", objectId=" + objectId
				+ ", numSourceTime=" + numSourceTime + ", takeAddress="
				+ takeAddress + ", visitAddress=" + visitAddress
				+ ", timestypeNo=" + timestypeNo + ", timestypeNoName="
				+ timestypeNoName + ", periodStatus=" + periodStatus
				+ ", orderDescription=" + orderDescription + ", isOpenAlipay="
				+ isOpenAlipay + ", isOverall=" + isOverall + ", overMoney="
				+ overMoney + ", payMoney=" + payMoney + ", cashMoney="
				+ cashMoney + ", path=" + path + ", medicareNO=" + medicareNO
				+ ", patientIdcardNo=" + patientIdcardNo + ", validateTypeFlg="
				+ validateTypeFlg + ", ismedicalcard=" + ismedicalcard
				+ ", patientidcardno=" + patientidcardno + ", isCaDoctor="
				+ isCaDoctor + ", upid=" + upid + ", content=" + content+ ", isCheckReport=" + isCheckReport + ", photourl=" + photourl + "]";
	}

	
}
