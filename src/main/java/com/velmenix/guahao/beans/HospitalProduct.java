/*
 * Carries one product offered by a hospital, identified by hpid. It points to its hospital both
 * through the numeric hospitalId and through an optional Hospital reference. Each setter stores
 * its argument unchanged, so prices, stock, state and type are exactly what callers supply. Dates
 * are held as strings, so any parsing or comparison happens outside this class.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

public class HospitalProduct implements Serializable {
	
	/**
	 * Independent of hospitalId. Setting one never updates the other, so the two can disagree if
	 * only one is changed.
	 */
	private Hospital hospital;// 所属医院
	
	/**
	 * Stays 0 with either constructor, since neither assigns it. Only setHpid sets it.
	 */
	private int              hpid;           // ID
	private int              hospitalId;     // 医院ID （tj_hospital）
	private String           hpname;         // 名称
	private String           hpabstract;     // （摘要）
	private String           hpdesc;         // 描述
	private String           hqpic;          // 图片
	/**
	 * Both prices are boxed Doubles and can be null. Unboxing one for arithmetic then throws
	 * NullPointerException.
	 */
	private Double           hpprice;        // 原单价（元）
	private Double           hpdisprice;     // 优惠单价（元）
	private String           hqunit;         // 单位
	private int              hqstate;        // 状态 （正常|停用）
	private int              hqtype;         // 类型 （0商品 1预交金）
	/**
	 * effectdate, validitydate and kindreminder are raw strings, and no format is enforced here.
	 */
	private String           effectdate;
	private String           validitydate;
	private String           kindreminder;
	/**
	 * Primitive int defaulting to 0. setHosprocount accepts any value, negative ones included.
	 */
	private int              hosprocount;    // 库存
	
	/**
	 * Leaves hospital and every String and Double field null, and every int field 0.
	 */
	public HospitalProduct(){}
	
	/**
	 * Assigns every field except hpid and hospital. Arguments are positional and neighbours such
	 * as hpprice and hpdisprice share a type, so swapping them compiles without complaint.
	 */
	public HospitalProduct(int hospitalId, String hpname, String hpabstract, String hpdesc, String hqpic, Double hpprice, Double hpdisprice, String hqunit,
                           int hqstate, int hqtype, String effectdate, String validitydate, String kindreminder, int hosprocount) {
		super();
		this.hospitalId = hospitalId;
		this.hpname = hpname;
		this.hpabstract = hpabstract;
		this.hpdesc = hpdesc;
		this.hqpic = hqpic;
		this.hpprice = hpprice;
		this.hpdisprice = hpdisprice;
		this.hqunit = hqunit;
		this.hqstate = hqstate;
		this.hqtype = hqtype;
		this.effectdate = effectdate;
		this.validitydate = validitydate;
		this.kindreminder = kindreminder;
		this.hosprocount = hosprocount;
	}

	/**
	 * Returns null unless setHospital has been called, because neither constructor fills it.
	 */
	public Hospital getHospital() {
		return hospital;
	}

	public void setHospital(Hospital hospital) {
		this.hospital = hospital;
	}

	public int getHpid() {
		return hpid;
	}
	public void setHpid(int hpid) {
		this.hpid = hpid;
	}
	public int getHospitalId() {
		return hospitalId;
	}
	public void setHospitalId(int hospitalId) {
		this.hospitalId = hospitalId;
	}
	public String getHpname() {
		return hpname;
	}
	public void setHpname(String hpname) {
		this.hpname = hpname;
	}
	public String getHpabstract() {
		return hpabstract;
	}
	public void setHpabstract(String hpabstract) {
		this.hpabstract = hpabstract;
	}
	public String getHpdesc() {
		return hpdesc;
	}
	public void setHpdesc(String hpdesc) {
		this.hpdesc = hpdesc;
	}
	public String getHqpic() {
		return hqpic;
	}
	public void setHqpic(String hqpic) {
		this.hqpic = hqpic;
	}
	public Double getHpprice() {
		return hpprice;
	}
	public void setHpprice(Double hpprice) {
		this.hpprice = hpprice;
	}
	public Double getHpdisprice() {
		return hpdisprice;
	}
	public void setHpdisprice(Double hpdisprice) {
		this.hpdisprice = hpdisprice;
	}
	public String getHqunit() {
		return hqunit;
	}
	public void setHqunit(String hqunit) {
		this.hqunit = hqunit;
	}
	public int getHqstate() {
		return hqstate;
	}
	public void setHqstate(int hqstate) {
		this.hqstate = hqstate;
	}
	
	public int getHqtype() {
		return hqtype;
	}
	public void setHqtype(int hqtype) {
		this.hqtype = hqtype;
	}
	public String getEffectdate() {
		return effectdate;
	}
	public void setEffectdate(String effectdate) {
		this.effectdate = effectdate;
	}
	public String getValiditydate() {
		return validitydate;
	}
	public void setValiditydate(String validitydate) {
		this.validitydate = validitydate;
	}
	public String getKindreminder() {
		return kindreminder;
	}
	public void setKindreminder(String kindreminder) {
		this.kindreminder = kindreminder;
	}
	public int getHosprocount() {
		return hosprocount;
	}
	public void setHosprocount(int hosprocount) {
		this.hosprocount = hosprocount;
	}

}
