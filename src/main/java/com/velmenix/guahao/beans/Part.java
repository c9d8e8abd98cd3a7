/*
 * Forms a tree: each node pairs a name and an id with a nested list of further Part objects.
 * getPartCode and setPartCode read and write the id field.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Part implements Serializable {

	private static final long serialVersionUID = 1L;
	private String partName;
	// 科室Id
	private String id;
	/**
	 * Starts empty. getParent returns this stored list itself, not a copy, until setParent
	 * replaces it.
	 */
	private List<Part> parentchirditme = new ArrayList<Part>();

	public String getPartName() {
		return partName;
	}

	public List<Part> getParent() {
		return parentchirditme;
	}

	public void setParent(List<Part> parent) {
		this.parentchirditme = parent;
	}

	public void setPartName(String partName) {
		this.partName = partName;
	}

	public String getPartCode() {
		return id;
	}

	public void setPartCode(String partCode) {
		this.id = partCode;
	}

}
