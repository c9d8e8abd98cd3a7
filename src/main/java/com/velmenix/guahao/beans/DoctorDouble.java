/*
 * Pairs two Doctor references as one serializable value, both null until set; with no
 * serialVersionUID declared, Java derives one from the class shape.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

public class DoctorDouble implements Serializable {

	private Doctor doctorone;
	private Doctor doctortwo;

	public Doctor getDoctorone() {
		return doctorone;
	}

	public void setDoctorone(Doctor doctorone) {
		this.doctorone = doctorone;
	}

	public Doctor getDoctortwo() {
		return doctortwo;
	}

	public void setDoctortwo(Doctor doctortwo) {
		this.doctortwo = doctortwo;
	}
}
