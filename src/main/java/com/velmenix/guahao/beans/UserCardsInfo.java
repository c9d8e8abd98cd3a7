/*
 * Serializable record of one patient's card at a hospital. It holds the hospital as an id, a name
 * and an optional Hospital object, the card type, the medicare number, and the patient's id card
 * number, name, sex and phone.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * A patient's card at a hospital.
 */
public class UserCardsInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String hospitalId;
	private String hospitalname;
	/**
	 * If set, Hospital must also be Serializable, or serializing this card throws
	 * NotSerializableException.
	 */
	private Hospital hospital;
	private String cardType;
	private String medicareno;
	private String patientidcardno;
	private String patientname;
	/**
	 * Stored as a boxed Integer so it can be null; unboxing a null into an int throws
	 * NullPointerException.
	 */
	private Integer patientsex;
	private String patienttelephone;

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getHospitalname() {
		return hospitalname;
	}

	public void setHospitalname(String hospitalname) {
		this.hospitalname = hospitalname;
	}

	public Hospital getHospital() {
		return hospital;
	}

	public void setHospital(Hospital hospital) {
		this.hospital = hospital;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getMedicareno() {
		return medicareno;
	}

	public void setMedicareno(String medicareno) {
		this.medicareno = medicareno;
	}

	public String getPatientidcardno() {
		return patientidcardno;
	}

	public void setPatientidcardno(String patientidcardno) {
		this.patientidcardno = patientidcardno;
	}

	public String getPatientname() {
		return patientname;
	}

	public void setPatientname(String patientname) {
		this.patientname = patientname;
	}

	public Integer getPatientsex() {
		return patientsex;
	}

	public void setPatientsex(Integer patientsex) {
		this.patientsex = patientsex;
	}

	public String getPatienttelephone() {
		return patienttelephone;
	}

	public void setPatienttelephone(String patienttelephone) {
		this.patienttelephone = patienttelephone;
	}
}
