/*
 * Holds one hospital department as a serializable bean, with text fields, a parent Department, a
 * child list and a Hospital. Parent and children form a tree, but nothing in this class links
 * them: setParent does not add to the parent's child list, and superdepartmentid, the int key of
 * the same parent, is set separately. Likewise hospital and hospitalId are independent fields that
 * callers must keep matching.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Department implements Serializable {
	/**
	 * 科室的bean
	 */
	private static final long serialVersionUID = 1L;

	private String departmentId;//科室id
	private String name;//科室名称
	/**
	 * An int, so a department whose parent key was never set reads 0.
	 */
	private int superdepartmentid;//上级科室
	private int numDoctors;//医生数量
	private String ddesc;//科室介绍
	private String status;//当前状态1正常，0：删除
	private String createtime;//科室创建时间
	private String updatetime;//科室更新时间
	
	private Department parent;//自关联
	private String organid;//机构编码名字
	private String departaddr;//科室地址
	/**
	 * Held as a String although its note compares it with 99, so any such comparison needs the
	 * caller to parse it first.
	 */
	private String departmentnum;//推荐号（若大于99为有效;由于报道时根据科室的排序来安排推荐号，因此，在手动调剂控号时，若需要完成此功能，必须保证科室的排序)
	/**
	 * This, hosconsultnum and depNumSourceCount are Strings, so callers must parse them before
	 * doing arithmetic.
	 */
	private String hosregnum;//医院的挂号源数
	private String hosconsultnum;//医院的义诊号源数
	
	private String departmenticon;//图标
	private Hospital hospital;
	private String depNumSourceCount;//每个科室的数量
	/**
	 * Starts empty, so getDepartmentChildList is non-null until the setter is given null.
	 */
	private List<Department> departmentChildList = new ArrayList<Department>();//子科室
	
	public Department(){
		super();
	}
	/**
	 * Sets only hospital; hospitalId stays 0, so callers that read the id must set it separately.
	 */
	public Department(Hospital hospital){
		super();
		this.hospital=hospital;
	}
	
	/**
	 * Copies eleven arguments in; departmentId, hospital, hospitalId, the icon, the source counts
	 * and the child list are not set here, so a department built this way has a null id until
	 * setDepartmentId is called.
	 */
	public Department(String name,int numDoctors,String ddesc,
			String status,String createtime,String updatetime,
			Department parent,int superdepartmentid,String organid,String departaddr,String departmentnum ){
		super();
		this.name=name;
		this.numDoctors=numDoctors;
		this.ddesc=ddesc;
		this.status=status;
		this.createtime=createtime;
		this.updatetime=updatetime;
		this.superdepartmentid=superdepartmentid;
		this.parent=parent;
		this.organid=organid;
		this.departaddr=departaddr;
		this.departmentnum=departmentnum;
	}
	
	public String getDepNumSourceCount() {
		return depNumSourceCount;
	}
	public void setDepNumSourceCount(String depNumSourceCount) {
		this.depNumSourceCount = depNumSourceCount;
	}
	public String getDepartmenticon() {
		return departmenticon;
	}
	public void setDepartmenticon(String departmenticon) {
		this.departmenticon = departmenticon;
	}
	public List<Department> getDepartmentChildList() {
		return departmentChildList;
	}
	public void setDepartmentChildList(List<Department> departmentChildList) {
		this.departmentChildList = departmentChildList;
	}
	public String getHosregnum() {
		return hosregnum;
	}
	public void setHosregnum(String hosregnum) {
		this.hosregnum = hosregnum;
	}
	public String getHosconsultnum() {
		return hosconsultnum;
	}
	public void setHosconsultnum(String hosconsultnum) {
		this.hosconsultnum = hosconsultnum;
	}
	public String getDepartmentId() {
		return departmentId;
	}
	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getSuperdepartmentid() {
		return superdepartmentid;
	}
	public void setSuperdepartmentid(int superdepartmentid) {
		this.superdepartmentid = superdepartmentid;
	}
	public int getNumDoctors() {
		return numDoctors;
	}
	public void setNumDoctors(int numDoctors) {
		this.numDoctors = numDoctors;
	}
	
	public String getDdesc() {
		return ddesc;
	}
	public void setDdesc(String ddesc) {
		this.ddesc = ddesc;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	public Department getParent() {
		return parent;
	}
	public void setParent(Department parent) {
		this.parent = parent;
	}
	public String getOrganid() {
		return organid;
	}
	public void setOrganid(String organid) {
		this.organid = organid;
	}
	public String getDepartaddr() {
		return departaddr;
	}
	public void setDepartaddr(String departaddr) {
		this.departaddr = departaddr;
	}
	public String getDepartmentnum() {
		return departmentnum;
	}
	public void setDepartmentnum(String departmentnum) {
		this.departmentnum = departmentnum;
	}
	
	public int getHospitalId() {
		return hospitalId;
	}
	public void setHospitalId(int hospitalId) {
		this.hospitalId = hospitalId;
	}
	public Hospital getHospital() {
		return hospital;
	}
	public void setHospital(Hospital hospital) {
		this.hospital = hospital;
	}
	/**
	 * Declared after the methods that use it; source order of fields does not affect access, so
	 * the getter and setter above work on it.
	 */
	private int hospitalId;//医院id
	
}
