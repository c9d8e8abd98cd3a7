/*
 * Carries one pending-payment registration record as serializable text fields: hospital,
 * department and doctor names, queue and order ids, fee, dates, payment type, status, card numbers
 * and hospital id. Every value, the fee included, is a String, so no parsing or arithmetic happens
 * here. A JsonBean created with each instance travels beside the data. Callers fill the record
 * either through the fifteen-argument constructor or through the setters.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * 待缴费用
 */
public class NeedPay implements Serializable {

	/**
	 * Fixed at 1L so the serialization version check compares this constant rather than a UID
	 * computed from the class shape, which keeps compatible field changes readable.
	 */
	private static final long serialVersionUID = 1L;
	private String hospitalName;// 医院名称
	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	/**
	 * Created eagerly so getJsonBean returns a usable object without a prior set; setJsonBean can
	 * still replace it with any value, null included.
	 */
	private JsonBean jsonBean = new JsonBean();
	private String needPayId;// 待缴费申请ID
	private String depName;// 科室名称
	private String doctorName;// 医生名称
	private String job;// 职称
	private String lockQueue;// 锁号队列
	private String orderId;// 诊疗单ID
	private String regFee;// 挂号费
	private String sourceDate;// 出诊日期
	private String admDate;// 就诊日期
	private String admId;// 就诊ＩＤ
	private String payType;//支付类型
	private String status;// 状态
	private String cardNo;// 就诊卡
	private String idCardNo;// 身份证
	private String hospitalId;// 医院ID
	/**
	 * Leaves every field null except jsonBean.
	 */
	public NeedPay() {
		super();
	}

	/**
	 * The order here puts idCardNo before cardNo, the reverse of the field order, so positional
	 * callers pass the identity card number thirteenth and the visit card fourteenth. hospitalName
	 * is not a parameter and stays null until setHospitalName.
	 */
	public NeedPay(String needPayId, String depName, String doctorName,
			String job, String lockQueue, String orderId, String regFee,
			String sourceDate, String admDate,String admId,String payType, String status,
			String idCardNo,String cardNo,String hospitalId) {
		super();
		this.needPayId = needPayId;
		this.depName = depName;
		this.doctorName = doctorName;
		this.job = job;
		this.lockQueue = lockQueue;
		this.orderId = orderId;
		this.regFee = regFee;
		this.sourceDate = sourceDate;
		this.admDate = admDate;
		this.admId =admId;
		this.payType=payType;
		this.status = status;
		this.cardNo = cardNo;
		this.idCardNo = idCardNo;
		this.hospitalId = hospitalId;
	}

	public JsonBean getJsonBean() {
		return jsonBean;
	}

	public void setJsonBean(JsonBean jsonBean) {
		this.jsonBean = jsonBean;
	}

	public String getNeedPayId() {
		return needPayId;
	}

	public void setNeedPayId(String needPayId) {
		this.needPayId = needPayId;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getLockQueue() {
		return lockQueue;
	}

	public void setLockQueue(String lockQueue) {
		this.lockQueue = lockQueue;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getRegFee() {
		return regFee;
	}

	public void setRegFee(String regFee) {
		this.regFee = regFee;
	}

	public String getSourceDate() {
		return sourceDate;
	}

	public void setSourceDate(String sourceDate) {
		this.sourceDate = sourceDate;
	}

	public String getAdmDate() {
		return admDate;
	}

	public void setAdmDate(String admDate) {
		this.admDate = admDate;
	}
	public String getAdmId() {
		return admId;
	}

	public void setAdmId(String admId) {
		this.admId = admId;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIdCardNo() {
		return idCardNo;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}
	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}
	
	
}
