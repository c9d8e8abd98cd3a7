/*
 * Serializable holder for a patient's hospital status, as its comment says: six boxed Integer
 * status fields with plain getters and setters and no other logic.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * 患者医院状态
 */

public class HisStatistic implements Serializable {
	/**
	 * Every field is boxed and has no initializer, so a status not yet set reads as null, not 0,
	 * and unboxing it to int throws NullPointerException; the meaning of each value is not defined
	 * here.
	 */
	private Integer isinterrogation;
	private Integer waitstat;
	private Integer payonlinestat;
	private Integer reportstat;
	private Integer paydepositstat;
	private Integer emrstat;

	public Integer getIsinterrogation() {
		return isinterrogation;
	}

	public void setIsinterrogation(Integer isinterrogation) {
		this.isinterrogation = isinterrogation;
	}

	public Integer getWaitstat() {
		return waitstat;
	}

	public void setWaitstat(Integer waitstat) {
		this.waitstat = waitstat;
	}

	public Integer getPayonlinestat() {
		return payonlinestat;
	}

	public void setPayonlinestat(Integer payonlinestat) {
		this.payonlinestat = payonlinestat;
	}

	public Integer getReportstat() {
		return reportstat;
	}

	public void setReportstat(Integer reportstat) {
		this.reportstat = reportstat;
	}

	public Integer getPaydepositstat() {
		return paydepositstat;
	}

	public void setPaydepositstat(Integer paydepositstat) {
		this.paydepositstat = paydepositstat;
	}

	public Integer getEmrstat() {
		return emrstat;
	}

	public void setEmrstat(Integer emrstat) {
		this.emrstat = emrstat;
	}
}
