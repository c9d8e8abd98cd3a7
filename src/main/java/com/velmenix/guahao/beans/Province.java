/*
 * Serializable province with a numeric id, a string provinceid and a display name; the two ids are
 * separate fields, and neither is derived from the other.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * A province in the place pickers.
 */
public class Province implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String provinceid;
	private String province;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getProvinceid() {
		return provinceid;
	}

	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}
}
