package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * A doctor or hospital that the user follows; size is the total count.
 */
public class UserAttention implements Serializable {
	private static final long serialVersionUID = 1L;

	private Doctor doctor;
	private Hospital hospital;
	/**
	 * size is text, not a number; parse it before counting with it.
	 */
	private String size;

	public Doctor getDoctor() {
		return doctor;
	}

	public void setDoctor(Doctor doctor) {
		this.doctor = doctor;
	}

	public Hospital getHospital() {
		return hospital;
	}

	public void setHospital(Hospital hospital) {
		this.hospital = hospital;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}
}
