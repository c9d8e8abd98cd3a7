/*
 * Serializable holder for a single field, the hospital level's display name, with a plain getter
 * and setter.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * The grade of a hospital.
 */
public class HospitalLevel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String hospitalLevelName;

	public String getHospitalLevelName() {
		return hospitalLevelName;
	}

	public void setHospitalLevelName(String hospitalLevelName) {
		this.hospitalLevelName = hospitalLevelName;
	}
}
