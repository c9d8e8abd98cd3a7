/*
 * Serializable user record with identity, contact, card, photo and status fields, all held as
 * strings, plus a JsonBean. The fields have no logic or checks; each stays null until set.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * The logged-in user as the server answers it.
 */
public class User implements Serializable {
	/**
	 * An explicit id means that adding fields later keeps older serialized users readable, with
	 * the new fields left at their defaults.
	 */
	private static final long serialVersionUID = 1L;

	private String userId;
	private String username;
	private String patientname;
	private String mobileNo;
	private String cardid;
	private String photo;
	private String gender;
	/**
	 * Age is text, so callers must parse it before comparing or computing with it.
	 */
	private String age;
	/**
	 * bindflag, receiveflag and verifstatus are raw strings; this class defines no allowed values
	 * for them.
	 */
	private String bindflag;
	private String receiveflag;
	private String verifstatus;
	private String visitcardnum;
	/**
	 * If set, JsonBean must also be Serializable, or serializing a User throws
	 * NotSerializableException.
	 */
	private JsonBean jsonBean;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPatientname() {
		return patientname;
	}

	public void setPatientname(String patientname) {
		this.patientname = patientname;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getCardid() {
		return cardid;
	}

	public void setCardid(String cardid) {
		this.cardid = cardid;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getBindflag() {
		return bindflag;
	}

	public void setBindflag(String bindflag) {
		this.bindflag = bindflag;
	}

	public String getReceiveflag() {
		return receiveflag;
	}

	public void setReceiveflag(String receiveflag) {
		this.receiveflag = receiveflag;
	}

	public String getVerifstatus() {
		return verifstatus;
	}

	public void setVerifstatus(String verifstatus) {
		this.verifstatus = verifstatus;
	}

	public String getVisitcardnum() {
		return visitcardnum;
	}

	public void setVisitcardnum(String visitcardnum) {
		this.visitcardnum = visitcardnum;
	}

	public JsonBean getJsonBean() {
		return jsonBean;
	}

	public void setJsonBean(JsonBean jsonBean) {
		this.jsonBean = jsonBean;
	}
}
