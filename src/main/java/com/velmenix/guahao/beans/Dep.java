/*
 * Models a department node in a tree: each Dep may point to a parent and hold a list of child Dep
 * objects, alongside its name, code, status, icon, count and joined illness id and name strings.
 * Nothing here links the two directions, so adding a child to depList does not set that child's
 * parent, and callers must set both.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Dep implements Serializable {
	/**
	 * 科室的bean
	 */
	private static final long serialVersionUID = 1L;

	private String id;//科室主键
	private String depName;//科室名称
	private String depCode;//科室编码
	private String status;//当前状态1正常，0：删除
	private String departmenticon;//图标
	/**
	 * An Integer, so null means no count was set rather than a count of zero.
	 */
	private Integer soucreNums;//每个科室的数量
	private String isRecommend;//是否推荐到首页
	private String illnessIds;//疾病id
	private String illnessNames;//疾病name
	
	private Dep parent;//自关联
	/**
	 * Starts empty, so getDepList is non-null unless setDepList is given null.
	 */
	private List<Dep> depList = new ArrayList<Dep>();//子科室
	
	public Dep(){
		super();
	}
	/**
	 * Calls this() first, so the no-argument constructor still runs before the id is set.
	 */
	public Dep(String id){
		this();
		this.id = id;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public List<Dep> getDepList() {
		return depList;
	}
	public void setDepList(List<Dep> depList) {
		this.depList = depList;
	}
	public String getIllnessIds() {
		return illnessIds;
	}
	public String getIllnessNames() {
		return illnessNames;
	}
	public Dep getParent() {
		return parent;
	}
	public void setParent(Dep parent) {
		this.parent = parent;
	}
	
	public String getDepName() {
		return depName;
	}
	public void setDepName(String depName) {
		this.depName = depName;
	}
	public String getDepCode() {
		return depCode;
	}
	public void setDepCode(String depCode) {
		this.depCode = depCode;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getDepartmenticon() {
		return departmenticon;
	}
	public void setDepartmenticon(String departmenticon) {
		this.departmenticon = departmenticon;
	}
	public String getIsRecommend() {
		return isRecommend;
	}
	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}
	public void setIllnessIds(String illnessIds) {
		this.illnessIds = illnessIds;
	}
	public void setIllnessNames(String illnessNames) {
		this.illnessNames = illnessNames;
	}
	public Integer getSoucreNums() {
		return soucreNums;
	}
	public void setSoucreNums(Integer soucreNums) {
		this.soucreNums = soucreNums;
	}
	
}
