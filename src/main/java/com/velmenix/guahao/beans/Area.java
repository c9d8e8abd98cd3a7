package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * An area (district) of a city in the place pickers.
 */
public class Area implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after fields change.
	 */
	private static final long serialVersionUID = 1L;

	private String areaid;
	private String area;

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}
}
