/*
 * Holds one row of an order list as nine string fields with plain accessors. It is filled either
 * through its setters or through the eight-argument constructor.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

public class OrderListBean implements Serializable{
	private String orderNum;
	private String yiYanMingZI;
	private String DingdanZhuangtai;
	private String keshi;
	private String yiShengName;
	private  String jinE;
	private String riqi;
	private String shijian;
	private String jiuzhenren;
	
	/**
	 * Leaves every field null.
	 */
	public OrderListBean() {
		super();
	}
	
	/**
	 * Sets every field except orderNum, which stays null until setOrderNum is called.
	 */
	public OrderListBean(String yiYanMingZI, String dingdanZhuangtai,
			String keshi, String yiShengName,String jinE, String riqi, String shijian,
			String jiuzhenren) {
		super();
		this.yiYanMingZI = yiYanMingZI;
		// The field DingdanZhuangtai differs from the parameter dingdanZhuangtai only in letter
		// case, so the assignment needs no this prefix. The matching setter relies on the same
		// difference.
		DingdanZhuangtai = dingdanZhuangtai;
		this.keshi = keshi;
		this.yiShengName = yiShengName;
		this.jinE = jinE;
		this.riqi = riqi;
		this.shijian = shijian;
		this.jiuzhenren = jiuzhenren;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public String getYiYanMingZI() {
		return yiYanMingZI;
	}
	public void setYiYanMingZI(String yiYanMingZI) {
		this.yiYanMingZI = yiYanMingZI;
	}
	public String getDingdanZhuangtai() {
		return DingdanZhuangtai;
	}
	public void setDingdanZhuangtai(String dingdanZhuangtai) {
		DingdanZhuangtai = dingdanZhuangtai;
	}
	public String getKeshi() {
		return keshi;
	}
	public void setKeshi(String keshi) {
		this.keshi = keshi;
	}
	public String getYiShengName() {
		return yiShengName;
	}
	public void setYiShengName(String yiShengName) {
		this.yiShengName = yiShengName;
	}
	
	public String getJinE() {
		return jinE;
	}

	public void setJinE(String jinE) {
		this.jinE = jinE;
	}

	public String getRiqi() {
		return riqi;
	}
	public void setRiqi(String riqi) {
		this.riqi = riqi;
	}
	public String getShijian() {
		return shijian;
	}
	public void setShijian(String shijian) {
		this.shijian = shijian;
	}
	public String getJiuzhenren() {
		return jiuzhenren;
	}
	public void setJiuzhenren(String jiuzhenren) {
		this.jiuzhenren = jiuzhenren;
	}
	
	
	
}
