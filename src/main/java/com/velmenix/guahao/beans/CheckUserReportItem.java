/*
 * Holds one detail row of a check report, a measured item with its value, unit, body site,
 * reference value and note, tied to its report by reportid. Every value, the measured and
 * reference values included, is a String, so any numeric comparison or range check is left to the
 * caller.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

public class CheckUserReportItem implements Serializable {
	/**
	 * 检查报告详情项
	 */
	private static final long serialVersionUID = 1L;
	private String reportItemId;	//检查报告详情项id
	/**
	 * An int that matches CheckUseReport.reportid, while reportItemId is a String; with no
	 * constructor declared, they start as 0 and null.
	 */
	private int reportid;		//检查报告id
	private String reportItemName;		//检查项名称
	private String reportItemValue;	//检查值
	private String reportItemUnit;	//单位
	private String reportSite;		//部位
	private String reportItemReferenceValue;	//参考值
	private String reportInfo;		//备注
	
	public String getReportItemId() {
		return reportItemId;
	}
	public void setReportItemId(String reportItemId) {
		this.reportItemId = reportItemId;
	}
	public int getReportid() {
		return reportid;
	}
	public void setReportid(int reportid) {
		this.reportid = reportid;
	}
	public String getReportItemName() {
		return reportItemName;
	}
	public void setReportItemName(String reportItemName) {
		this.reportItemName = reportItemName;
	}
	public String getReportItemValue() {
		return reportItemValue;
	}
	public void setReportItemValue(String reportItemValue) {
		this.reportItemValue = reportItemValue;
	}
	public String getReportItemReferenceValue() {
		return reportItemReferenceValue;
	}
	public void setReportItemReferenceValue(String reportItemReferenceValue) {
		this.reportItemReferenceValue = reportItemReferenceValue;
	}
	public String getReportItemUnit() {
		return reportItemUnit;
	}
	public void setReportItemUnit(String reportItemUnit) {
		this.reportItemUnit = reportItemUnit;
	}
	public String getReportSite() {
		return reportSite;
	}
	public void setReportSite(String reportSite) {
		this.reportSite = reportSite;
	}
	public String getReportInfo() {
		return reportInfo;
	}
	public void setReportInfo(String reportInfo) {
		this.reportInfo = reportInfo;
	}
}
