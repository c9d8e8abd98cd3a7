/*
 * Describes one catalogue product: separate identifiers, text fields, boxed Double prices, service
 * counts, supplier data, a picture list, a ServiceType and a JsonBean. Every accessor stores or
 * returns its field directly except setJsonBean, which blanks the response of the incoming bean
 * before keeping it. The class is Serializable with a fixed serialVersionUID. Default Java
 * serialization writes every non-static field, including the picture list, the ServiceType and the
 * JsonBean.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Product implements Serializable {

	/**
	 * Because the value is fixed at 1L, the version check still accepts older streams after fields
	 * are added. Incompatible type changes still fail when an object is read back.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * leoId and id are independent ints, both 0 until set. Setting one never changes the other.
	 */
	private int leoId;//唯一标识
	private String productType; //产品类型
	private String productPicUrl; //主图
	private int salesCount; //销量
	private int id; // 商品Id
	private String name; // 产品名称
	private String productNum; // 商品编号
	private String smallPicture; // 图片地址
	private String shortIntroduction; // 商品简介
	private int servicetimes; // 商品服务次数
	private String serviceTpyeid; // 服务类型Id
	private String status; // 状态
	private String introduction; // 商品介绍
	private String supplierNum; // 供应商编号
	private String supplier; // 供应商名称
	/**
	 * supplierPrice and totalPrice are boxed Doubles, null until set. Unboxing either one into a
	 * double while it is null throws NullPointerException.
	 */
	private Double supplierPrice; // 佣金
	private Double totalPrice; // 总金额
	private  String contractRule; //签约规则
	private  String rule ; //申请规则
	private  String agreement ; //知情同意书
	private  int servicedays ; //服务天数
	private  String  supplierProductId ; //与后台对接的访问id
	/**
	 * Starts as an empty list, and getProductPicList returns the stored list rather than a copy.
	 * Serializing a Product also requires every element in this list to be serializable.
	 */
	private  List<ProductPic> productPicList = new ArrayList<ProductPic>();
	/**
	 * Null until setServiceType is called. When it is set, it must be serializable for a Product
	 * to serialize.
	 */
	private  ServiceType serviceType ;
	/**
	 * Created up front, so getJsonBean returns an object even before any setter has run.
	 */
	private  JsonBean jsonBean = new JsonBean();
	private  int  index ;
	
	
	public int getLeoId() {
		return leoId;
	}

	public void setLeoId(int leoId) {
		this.leoId = leoId;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getProductPicUrl() {
		return productPicUrl;
	}

	public void setProductPicUrl(String productPicUrl) {
		this.productPicUrl = productPicUrl;
	}

	public int getSalesCount() {
		return salesCount;
	}

	public void setSalesCount(int salesCount) {
		this.salesCount = salesCount;
	}

	public JsonBean getJsonBean() {
		return jsonBean;
	}

	public void setJsonBean(JsonBean jsonBean) {
		// Clears the response on the caller's own object, not on a copy, so the caller sees the
		// blank as well. A null argument throws NullPointerException at this call, before the
		// field is assigned, so the field never holds null through this setter.
		jsonBean.setResponse("");
		this.jsonBean = jsonBean;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public Double getSupplierPrice() {
		return supplierPrice;
	}

	public void setSupplierPrice(Double supplierPrice) {
		this.supplierPrice = supplierPrice;
	}

	public String getSupplier() {
		return supplier;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

	public String getSupplierNum() {
		return supplierNum;
	}

	public void setSupplierNum(String supplierNum) {
		this.supplierNum = supplierNum;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProductNum() {
		return productNum;
	}

	public void setProductNum(String productNum) {
		this.productNum = productNum;
	}

	public String getSmallPicture() {
		return smallPicture;
	}

	public void setSmallPicture(String smallPicture) {
		this.smallPicture = smallPicture;
	}

	public String getShortIntroduction() {
		return shortIntroduction;
	}

	public void setShortIntroduction(String shortIntroduction) {
		this.shortIntroduction = shortIntroduction;
	}

	public int getServicetimes() {
		return servicetimes;
	}

	public void setServicetimes(int servicetimes) {
		this.servicetimes = servicetimes;
	}

	public String getServiceTpyeid() {
		return serviceTpyeid;
	}

	public void setServiceTpyeid(String serviceTpyeid) {
		this.serviceTpyeid = serviceTpyeid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getContractRule() {
		return contractRule;
	}

	public void setContractRule(String contractRule) {
		this.contractRule = contractRule;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public String getAgreement() {
		return agreement;
	}

	public void setAgreement(String agreement) {
		this.agreement = agreement;
	}

	public int getServicedays() {
		return servicedays;
	}

	public void setServicedays(int servicedays) {
		this.servicedays = servicedays;
	}

	public String getSupplierProductId() {
		return supplierProductId;
	}

	public void setSupplierProductId(String supplierProductId) {
		this.supplierProductId = supplierProductId;
	}

	public ServiceType getServiceType() {
		return serviceType;
	}

	public void setServiceType(ServiceType serviceType) {
		this.serviceType = serviceType;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public List<ProductPic> getProductPicList() {
		return productPicList;
	}

	public void setProductPicList(List<ProductPic> productPicList) {
		this.productPicList = productPicList;
	}
}
