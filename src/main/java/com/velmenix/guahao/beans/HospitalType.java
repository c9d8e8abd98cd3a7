/*
 * Serializable hospital type with an id, a code and a display name, plus a string flag that
 * ZhAdapter reads and writes as the check state.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * A hospital type in the filter; flag "1" marks it as chosen.
 */
public class HospitalType implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String hospitalTypeCode;
	private String hospitalTypeName;
	/**
	 * "1" means chosen. ZhAdapter writes only "1" or "0", and it reads null or any other value as
	 * not chosen.
	 */
	private String flag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHospitalTypeCode() {
		return hospitalTypeCode;
	}

	public void setHospitalTypeCode(String hospitalTypeCode) {
		this.hospitalTypeCode = hospitalTypeCode;
	}

	public String getHospitalTypeName() {
		return hospitalTypeName;
	}

	public void setHospitalTypeName(String hospitalTypeName) {
		this.hospitalTypeName = hospitalTypeName;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
