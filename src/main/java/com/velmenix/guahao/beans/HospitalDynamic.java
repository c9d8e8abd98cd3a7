/*
 * Holds one news item of a hospital, with an id, title, content, creation time, description,
 * picture, owning Hospital and type code. It defines value equality over all of these except the
 * type code. equals treats two fields as matching when both are null or when equals reports them
 * equal. hashCode combines the same fields with the 17 and 37 scheme, so objects that are equal
 * also hash alike.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * 医院动态
 */
public class HospitalDynamic implements Serializable {

	// Fields
	/** 编号 */
	private String  dynamicid;
	/** 标题 */
	private String  dynamictitle;
	/** 动态内容 */
	private String  dynamiccontent;
	/** 发布时间 */
	private String  createtime;
	/** 动态介绍 */
	private String dynamicdesc;
	/** 图片地址 */
	private String dynamicpic;
	/** 所属医院  */
	private Hospital hospital;
	
	/** 动态类型 1:医院活动2:医院就诊指南3:备孕建议 */
	private int dynamictype;
	
	// Constructors

    /** default constructor */
    public HospitalDynamic() {
    }

	/** minimal constructor */
	public HospitalDynamic(String dynamicid) {
		// Only the id is set; the other strings and hospital stay null, and dynamictype stays 0.
		this.dynamicid = dynamicid;
	}

	
    /** full constructor */
    public HospitalDynamic(String dynamicid, String dynamictitle, String dynamiccontent, String createtime,String dynamicdesc, String dynamicpic, Hospital hospital,int dynamictype) {
        // Assigns every field, including the owning hospital reference and the type code.
        this.dynamicid = dynamicid;
        this.dynamictitle = dynamictitle;
        this.dynamiccontent = dynamiccontent;
        this.createtime = createtime;
        this.dynamicdesc = dynamicdesc;
        this.dynamicpic = dynamicpic;
        this.hospital = hospital;
        this.dynamictype = dynamictype;
    }
    
	public String getDynamicid() {
		return dynamicid;
	}
	public void setDynamicid(String dynamicid) {
		this.dynamicid = dynamicid;
	}

	public String getDynamictitle() {
		return dynamictitle;
	}
	public void setDynamictitle(String dynamictitle) {
		this.dynamictitle = dynamictitle;
	}

	public String getDynamiccontent() {
		return dynamiccontent;
	}
	public void setDynamiccontent(String dynamiccontent) {
		this.dynamiccontent = dynamiccontent;
	}

	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getDynamicdesc() {
		return dynamicdesc;
	}
	public void setDynamicdesc(String dynamicdesc) {
		this.dynamicdesc = dynamicdesc;
	}

	public String getDynamicpic() {
		return dynamicpic;
	}
	public void setDynamicpic(String dynamicpic) {
		this.dynamicpic = dynamicpic;
	}


	public Hospital getHospital() {
		return hospital;
	}
	public void setHospital(Hospital hospital) {
		this.hospital = hospital;
	}
	
	/**
	 * The type code takes no part in equals or hashCode.
	 */
	public int getDynamictype() {
		return dynamictype;
	}
	public void setDynamictype(int dynamictype) {
		this.dynamictype = dynamictype;
	}
	
	/**
     * Implementation of the <code>equals</code> method.
     */
    public boolean equals(Object other) {
        // Identity shortcut: the same object is always equal, so no fields are compared.
        if ((this == other)) {
			return true;
		}
		if ((other == null)) {
			return false;
		}
        // Accepts subclasses as well as HospitalDynamic itself, since instanceof is used rather
        // than a class comparison.
        if (!(other instanceof HospitalDynamic)) {
			return false;
		}
        HospitalDynamic castOther = (HospitalDynamic) other;
		// Fails only when the references differ and either side is null or equals says no. For
		// example, null against null passes, "a" against a separate "a" passes through equals, and
		// null against "a" fails.
		if (!(this.getDynamicid() == castOther.getDynamicid()) && (this.getDynamicid() == null || castOther.getDynamicid() == null || !this.getDynamicid().equals(castOther.getDynamicid()))) {
			return false;
		}
		if (!(this.getDynamictitle() == castOther.getDynamictitle()) && (this.getDynamictitle() == null || castOther.getDynamictitle() == null || !this.getDynamictitle().equals(castOther.getDynamictitle()))) {
			return false;
		}
		if (!(this.getDynamiccontent() == castOther.getDynamiccontent()) && (this.getDynamiccontent() == null || castOther.getDynamiccontent() == null || !this.getDynamiccontent().equals(castOther.getDynamiccontent()))) {
			return false;
		}
		if (!(this.getCreatetime() == castOther.getCreatetime()) && (this.getCreatetime() == null || castOther.getCreatetime() == null || !this.getCreatetime().equals(castOther.getCreatetime()))) {
			return false;
		}
		if (!(this.getDynamicdesc() == castOther.getDynamicdesc()) && (this.getDynamicdesc() == null || castOther.getDynamicdesc() == null || !this.getDynamicdesc().equals(castOther.getDynamicdesc()))) {
			return false;
		}
		if (!(this.getDynamicpic() == castOther.getDynamicpic()) && (this.getDynamicpic() == null || castOther.getDynamicpic() == null || !this.getDynamicpic().equals(castOther.getDynamicpic()))) {
			return false;
		}
		// Hospital does not override equals, so this falls back to identity: two Hospital objects
		// with the same hospitalId still count as different.
		if (!(this.getHospital() == castOther.getHospital()) && (this.getHospital() == null || castOther.getHospital() == null || !this.getHospital().equals(castOther.getHospital()))) {
			return false;
		}
        // Every compared field matched; dynamictype was not checked, so items that differ only in
        // type are equal.
        return true;
    }
    
    /**
     * Implementation of the <code>hashCode</code> method.
     */
    public int hashCode() {
        // Starts at 17, then for each field multiplies the total by 37 and adds the field's hash,
        // or 0 for null. With dynamicid "a" (hash 97), the first step gives 17*37+97 = 726. Later
        // steps overflow int and wrap around.
        int result = 17;
        
        result = 37 * result + (getDynamicid() == null ? 0 : this.getDynamicid().hashCode());
        result = 37 * result + (getDynamictitle() == null ? 0 : this.getDynamictitle().hashCode());
        result = 37 * result + (getDynamiccontent() == null ? 0 : this.getDynamiccontent().hashCode());
        result = 37 * result + (getCreatetime() == null ? 0 : this.getCreatetime().hashCode());
        result = 37 * result + (getDynamicdesc() == null ? 0 : this.getDynamicdesc().hashCode());
        result = 37 * result + (getDynamicpic() == null ? 0 : this.getDynamicpic().hashCode());
        // Uses Hospital's identity hash, which matches the identity comparison that equals falls
        // back to for this field.
        result = 37 * result + (getHospital() == null ? 0 : this.getHospital().hashCode());
        result = 37 * result + (getHospital() == null ? 0 : this.getHospital().hashCode());
        return result;
    }

}
