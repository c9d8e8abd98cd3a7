/*
 * Records one consultation's service report: its id, the user, how many service-package uses it
 * consumed, and the report's location and times, as a plain serializable bean.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * 咨询的服务报告
 */
public class BskyFinalreport implements Serializable {
	private static final long serialVersionUID = -7353303115293838223L;
	private String id;// id，主键
	/**
	 * A boxed Double, so it is null until set and can hold fractional counts.
	 */
	private Double servicenum;// 本次消耗的服务包次数
	private String userId;// 用户id(关联)
	/**
	 * Times are kept as strings and never parsed, so their format is whatever the caller supplies.
	 */
	private String servicetime;// 服务结束时间
	private String reportaddress;// 报告地址
	private String createtime;// 报告生成时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Double getServicenum() {
		return servicenum;
	}

	public void setServicenum(Double servicenum) {
		this.servicenum = servicenum;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getServicetime() {
		return servicetime;
	}

	public void setServicetime(String servicetime) {
		this.servicetime = servicetime;
	}

	public String getReportaddress() {
		return reportaddress;
	}

	public void setReportaddress(String reportaddress) {
		this.reportaddress = reportaddress;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
