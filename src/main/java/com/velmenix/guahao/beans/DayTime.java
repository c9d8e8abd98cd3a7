package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * A day entry of the date wheel.
 */
public class DayTime implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until set.
	 */
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
