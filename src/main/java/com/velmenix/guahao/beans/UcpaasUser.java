/*
 * Ties a doctor id or user id to a third-party account: the account id, client id, token, a JSON
 * text field and a mobile number. All are Strings with plain accessors.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure, and
 * editing fields changes it.
 */
public class UcpaasUser implements Serializable{
	/**
	 * 第三方UCpaas属性
	 * */
	private String ucpassId;//ucpass的Id
	private String doctorId;//医生的Id
	private String userId;//用户的Id
	private String ucpassName;//ucpass的ClientID
	private String ucpassPwd;//ucpass的token
	private String other;//参加活动码相关json数据
	private String mobileNo;//手机号
	
	
	public String getUcpassId() {
		return ucpassId;
	}
	public void setUcpassId(String ucpassId) {
		this.ucpassId = ucpassId;
	}
	public String getDoctorId() {
		return doctorId;
	}
	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUcpassName() {
		return ucpassName;
	}
	public void setUcpassName(String ucpassName) {
		this.ucpassName = ucpassName;
	}
	public String getUcpassPwd() {
		return ucpassPwd;
	}
	public void setUcpassPwd(String ucpassPwd) {
		this.ucpassPwd = ucpassPwd;
	}
	public String getOther() {
		return other;
	}
	public void setOther(String other) {
		this.other = other;
	}
	public String getMobileNo() {
		return mobileNo;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	} 
	
}
