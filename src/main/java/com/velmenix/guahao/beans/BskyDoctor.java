/*
 * Holds one consulting doctor's settings: which of the text, video and voice consultation modes
 * are offered and the fee for each, plus ids, role and a linked ServiceType. It is a plain
 * serializable bean with paired getters and setters and no validation, so any mix of flags and
 * prices can be stored.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * 互联网咨询医生类
 */
public class BskyDoctor implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The record id and the linked doctorId are both strings and are set independently.
	 */
	private String id;// id，主键
	private String doctorId; // 医生的id (关联)
	private String orgtype;// 机构类型
	private String doctorType;// 向导类型
	/**
	 * The three support markers are ints rather than booleans; they default to 0 and the setters
	 * accept any value.
	 */
	private int bskychartartconsult;// 是否支持图文咨询
	private int bskyvideoconsult;// 是否支持视频咨询
	private int bskytelconsult;// 是否支持语音咨询
	/**
	 * Fees are boxed Double, so each may be null; unboxing a null fee into a double throws
	 * NullPointerException.
	 */
	private Double bskychartartprice;// 图文咨询费
	private Double bskyvideoprice;// 视频咨询费
	private Double bskytelprice;// 语音咨询费
	private String role;
	private String kzkm;
	/**
	 * Null until setServiceType is called.
	 */
	private ServiceType serviceType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getOrgtype() {
		return orgtype;
	}

	public void setOrgtype(String orgtype) {
		this.orgtype = orgtype;
	}

	public String getDoctorType() {
		return doctorType;
	}

	public void setDoctorType(String doctorType) {
		this.doctorType = doctorType;
	}

	public int getBskychartartconsult() {
		return bskychartartconsult;
	}

	public void setBskychartartconsult(int bskychartartconsult) {
		this.bskychartartconsult = bskychartartconsult;
	}

	public int getBskyvideoconsult() {
		return bskyvideoconsult;
	}

	public void setBskyvideoconsult(int bskyvideoconsult) {
		this.bskyvideoconsult = bskyvideoconsult;
	}

	public int getBskytelconsult() {
		return bskytelconsult;
	}

	public void setBskytelconsult(int bskytelconsult) {
		this.bskytelconsult = bskytelconsult;
	}

	public Double getBskychartartprice() {
		return bskychartartprice;
	}

	public void setBskychartartprice(Double bskychartartprice) {
		this.bskychartartprice = bskychartartprice;
	}

	public Double getBskyvideoprice() {
		return bskyvideoprice;
	}

	public void setBskyvideoprice(Double bskyvideoprice) {
		this.bskyvideoprice = bskyvideoprice;
	}

	public Double getBskytelprice() {
		return bskytelprice;
	}

	public void setBskytelprice(Double bskytelprice) {
		this.bskytelprice = bskytelprice;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getKzkm() {
		return kzkm;
	}

	public void setKzkm(String kzkm) {
		this.kzkm = kzkm;
	}

	public ServiceType getServiceType() {
		return serviceType;
	}

	public void setServiceType(ServiceType serviceType) {
		this.serviceType = serviceType;
	}
}
