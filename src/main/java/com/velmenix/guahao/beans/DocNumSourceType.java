/*
 * Serializable holder pairing a department name with a doctor's number sources in that department;
 * both fields stay null until set.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One department's number sources of a doctor.
 */
public class DocNumSourceType implements Serializable {
	private static final long serialVersionUID = 1L;

	private String departmentName;
	/**
	 * If set, each NumSource must also be Serializable, or serializing this object throws
	 * NotSerializableException.
	 */
	private List<NumSource> numSourcelist;

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public List<NumSource> getNumSourcelist() {
		return numSourcelist;
	}

	public void setNumSourcelist(List<NumSource> numSourcelist) {
		this.numSourcelist = numSourcelist;
	}
}
