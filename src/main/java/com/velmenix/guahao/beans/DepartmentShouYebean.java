/*
 * Pairs the full Dep list with a list of hot departments; both start empty, and the same Dep may
 * sit in both lists since nothing keeps them apart.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页科室数据信息
 * */
public class DepartmentShouYebean implements Serializable {

	private List<Dep> depList = new ArrayList<Dep>();//所有科室
	private List<Dep> hotDepList = new ArrayList<Dep>();//热门科室
	
	
	public List<Dep> getDepList() {
		return depList;
	}
	public void setDepList(List<Dep> depList) {
		this.depList = depList;
	}
	public List<Dep> getHotDepList() {
		return hotDepList;
	}
	public void setHotDepList(List<Dep> hotDepList) {
		this.hotDepList = hotDepList;
	}
	
	
}
