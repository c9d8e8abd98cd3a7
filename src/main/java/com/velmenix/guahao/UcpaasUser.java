/*
 * Serializable bean holding a user's ids, name, password, mobile number and one free-form field.
 * Its getters and setters only read and assign fields, with no checks or copying. Fields start
 * null, so callers must handle null from any getter that was never set.
 */
package com.velmenix.guahao;

import java.io.Serializable;

//密视通用户实体
public class UcpaasUser implements Serializable{
    
    private String ucpassId;
    
    private String doctorId;
    
    private String userId;
    
    private String ucpassName;
    
    private String ucpassPwd;

    private String other;
	private String mobileNo;
	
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
