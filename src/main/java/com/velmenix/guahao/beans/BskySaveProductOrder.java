/*
 * Carries the inputs for saving one consultation product order: hospital, product, doctor, served
 * person and chosen source slot, plus the order source. All ten fields are strings with plain
 * accessors and no checks.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * 互联网咨询保存商品订单信息
 */
public class BskySaveProductOrder implements Serializable {
	/**
	 * Ids are strings here, whereas BskyRegisterrecord keeps hospital, doctor and product ids as
	 * ints.
	 */
	private String hospitalId;// 医院ID
	/**
	 * Name and phone are kept beside useraddressId with no link to that id.
	 */
	private String useraddressId;// 服务对象id（用户地址Id）
	private String peoplename;// 服务对象-姓名
	private String peopletelphone;// 服务对象-手机号
	private String productId;// 商品ID
	private String productordersource; //商品订单来源
	/**
	 * The slot date, time period and sourcedetailid are stored separately, and none is checked
	 * against the others.
	 */
	private String sourcedate;// 号源日期
	private String sourcetime;// 号源时间段
	private String doctorId; //医生id
	private String sourcedetailid;   //详细号源id

	/**
	 * No serialVersionUID is declared, so Java computes one from the class shape and any field
	 * change alters it.
	 */
	public String getSourcedetailid() {
		return sourcedetailid;
	}
	public void setSourcedetailid(String sourcedetailid) {
		this.sourcedetailid = sourcedetailid;
	}
	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getUseraddressId() {
		return useraddressId;
	}

	public void setUseraddressId(String useraddressId) {
		this.useraddressId = useraddressId;
	}

	public String getProductordersource() {
		return productordersource;
	}

	public void setProductordersource(String productordersource) {
		this.productordersource = productordersource;
	}

	public String getSourcedate() {
		return sourcedate;
	}

	public void setSourcedate(String sourcedate) {
		this.sourcedate = sourcedate;
	}

	public String getSourcetime() {
		return sourcetime;
	}

	public void setSourcetime(String sourcetime) {
		this.sourcetime = sourcetime;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getPeoplename() {
		return peoplename;
	}

	public void setPeoplename(String peoplename) {
		this.peoplename = peoplename;
	}

	public String getPeopletelphone() {
		return peopletelphone;
	}

	public void setPeopletelphone(String peopletelphone) {
		this.peopletelphone = peopletelphone;
	}

}
