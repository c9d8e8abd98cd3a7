/*
 * Carries four amounts as strings, each null until its setter runs. Nothing in this class computes
 * any of them from the others, so callers that parse them must handle null and non-numeric text.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * 预结算返回结果
 * */
public class PreSettleResult implements Serializable {
	
	private String payMoney;         //支付金额
	private String overMoney;        //优惠金额
	private String cashMoney;        //现金
	private String totalMoney;       //总金额
	
	public void setCashMoney(String cashMoney) {
		this.cashMoney = cashMoney;
	}
	
	public void setOverMoney(String overMoney) {
		this.overMoney = overMoney;
	}
	
	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}
	
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	
	public String getCashMoney() {
		return cashMoney;
	}
	
	public String getOverMoney() {
		return overMoney;
	}
	
	public String getPayMoney() {
		return payMoney;
	}
	
	public String getTotalMoney() {
		return totalMoney;
	}


}
