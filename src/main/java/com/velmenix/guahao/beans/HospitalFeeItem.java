/*
 * Describes one charge line belonging to a fee record, found through feeid, with a unit price, a
 * quantity, a unit, a total and a specification, all kept as plain serializable fields.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

public class HospitalFeeItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String  feeitemid; // guid费用项目ID
	private String  feeid;   //外键 费用记录ID
	private String  feeitemname; // 收费项目名称
	/**
	 * The unit price and the total are independent Double fields, and nothing here derives one
	 * from the other. For example, a price of 3.5 with feeitemnum 2 gives a total of 7.0 only if
	 * the caller passes 7.0.
	 */
	private Double feeitemamount; //收费项目单价
	/**
	 * Primitive int, so an unset quantity reads 0 rather than null.
	 */
	private int feeitemnum;  //收费项目数量
	private String  feeitemunit; // 收费项目单位
	private Double feeitemallamount; //收费项目总额
	private String  feeitemstandard; // 收费项目规格
	public HospitalFeeItem(){}
	/**
	 * Sets every field except feeitemid, which stays null until setFeeitemid is called.
	 */
	public HospitalFeeItem(String feeid, String feeitemname, Double feeitemamount, int feeitemnum, String feeitemunit,
			Double feeitemallamount, String feeitemstandard) {
		super();
		this.feeid = feeid;
		this.feeitemname = feeitemname;
		this.feeitemamount = feeitemamount;
		this.feeitemnum = feeitemnum;
		this.feeitemunit = feeitemunit;
		this.feeitemallamount = feeitemallamount;
		this.feeitemstandard = feeitemstandard;
	}
	public String getFeeitemid() {
		return feeitemid;
	}
	public void setFeeitemid(String feeitemid) {
		this.feeitemid = feeitemid;
	}
	public String getFeeid() {
		return feeid;
	}
	public void setFeeid(String feeid) {
		this.feeid = feeid;
	}
	public String getFeeitemname() {
		return feeitemname;
	}
	public void setFeeitemname(String feeitemname) {
		this.feeitemname = feeitemname;
	}
	public Double getFeeitemamount() {
		return feeitemamount;
	}
	public void setFeeitemamount(Double feeitemamount) {
		this.feeitemamount = feeitemamount;
	}
	public int getFeeitemnum() {
		return feeitemnum;
	}
	public void setFeeitemnum(int feeitemnum) {
		this.feeitemnum = feeitemnum;
	}
	public String getFeeitemunit() {
		return feeitemunit;
	}
	public void setFeeitemunit(String feeitemunit) {
		this.feeitemunit = feeitemunit;
	}
	public Double getFeeitemallamount() {
		return feeitemallamount;
	}
	public void setFeeitemallamount(Double feeitemallamount) {
		this.feeitemallamount = feeitemallamount;
	}
	public String getFeeitemstandard() {
		return feeitemstandard;
	}
	public void setFeeitemstandard(String feeitemstandard) {
		this.feeitemstandard = feeitemstandard;
	}
	
	
}
