package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * A year entry of the date wheel.
 */
public class YearTime implements Serializable {
	/**
	 * A fixed value keeps serialized entries readable after fields are added.
	 */
	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
