/*
 * Holds one line of a pending payment as a serializable record: item ids, a name, a count, three
 * money amounts, a type and a visit id, with a JsonBean created alongside. Numbers use wrapper
 * types, so any of them can be null, and nothing here computes one amount from another.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * 待缴费申请明细信息
 */
public class NeedPayDetail implements Serializable {

	private static final long serialVersionUID = 1L;
	private JsonBean jsonBean = new JsonBean();
	private String needPayDetailId;//待缴费申请明细ID
	private String cateItemId;// 诊疗项目ID
	private String needPayName;// 待缴费名称
	/**
	 * Because the count and amounts are wrapper types, unset values read back as null, and
	 * unboxing them at the caller throws NullPointerException.
	 */
	private Integer nums;// 数量
	private Double totalPrice;// 总费用
	private Double unitPrice;// 单价
	private Double needPayMoney;// 待缴费金额
	private String needPayType;// 待缴费类型
	private String admId;// 就诊ID
	public NeedPayDetail(){}
	

	/**
	 * Sets all fields but admId, which stays null until setAdmId. No check ties the amounts
	 * together: nums 2 and unitPrice 15.5 are stored with whatever totalPrice is passed, and 31.0
	 * is never computed.
	 */
	public NeedPayDetail(String needPayDetailId, String cateItemId,
			String needPayName, Integer nums, Double totalPrice,
			Double unitPrice, Double needPayMoney, String needPayType) {
		super();
		this.needPayDetailId = needPayDetailId;
		this.cateItemId = cateItemId;
		this.needPayName = needPayName;
		this.nums = nums;
		this.totalPrice = totalPrice;
		this.unitPrice = unitPrice;
		this.needPayMoney = needPayMoney;
		this.needPayType = needPayType;
	}


	public JsonBean getJsonBean() {
		return jsonBean;
	}

	public void setJsonBean(JsonBean jsonBean) {
		this.jsonBean = jsonBean;
	}
	

	public String getNeedPayDetailId() {
		return needPayDetailId;
	}

	public void setNeedPayDetailId(String needPayDetailId) {
		this.needPayDetailId = needPayDetailId;
	}

	public String getCateItemId() {
		return cateItemId;
	}

	public void setCateItemId(String cateItemId) {
		this.cateItemId = cateItemId;
	}

	public String getNeedPayName() {
		return needPayName;
	}

	public void setNeedPayName(String needPayName) {
		this.needPayName = needPayName;
	}

	public Integer getNums() {
		return nums;
	}

	public void setNums(Integer nums) {
		this.nums = nums;
	}

	public Double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public Double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(Double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public Double getNeedPayMoney() {
		return needPayMoney;
	}

	public void setNeedPayMoney(Double needPayMoney) {
		this.needPayMoney = needPayMoney;
	}

	public String getNeedPayType() {
		return needPayType;
	}

	public void setNeedPayType(String needPayType) {
		this.needPayType = needPayType;
	}

	public String getAdmId() {
		return admId;
	}

	public void setAdmId(String admId) {
		this.admId = admId;
	}
	
	

}
