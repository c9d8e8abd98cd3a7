/*
 * Holds a snapshot of a product's data as a serializable bean. It keeps prices, supplier details,
 * descriptive text and pictures, rule and agreement text, service counts and type, and the order
 * number and id it belongs to. Every method is a plain getter or setter. With no constructor
 * declared, Java supplies a no-argument one, and since every field is a reference type, all of
 * them start null until set.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

public class ProductSnap implements Serializable{
	
	/**
	 * Fixed stream id; serialization also writes the serviceType reference, so a non-null
	 * ServiceType has to be serializable as well.
	 */
	private static final long serialVersionUID = 1L;
	private String snapId;
	/**
	 * Both prices are boxed Doubles and null until set; nothing here relates the total price to
	 * the supplier price.
	 */
	private Double totalPrice;
	private Double supplierPrice;
	private String productPicUrl;
	private String supplier;
	/**
	 * servicedays and servicetimes are boxed Integers, so a missing value is null rather than 0,
	 * and unboxing one before it is set throws NullPointerException.
	 */
	private Integer servicedays;
	private String shortIntroduction;
	public String getSnapId() {
		return snapId;
	}
	public void setSnapId(String snapId) {
		this.snapId = snapId;
	}
	private String supplierNum;
	private String introduction;
	private String productNum;
	private String smallPicture;
	/**
	 * Bean tools see the property as serviceTpyeid, so any mapping or form that binds it must use
	 * that exact spelling.
	 */
	private String serviceTpyeid;
	/**
	 * A free String; no set of allowed status values is checked here.
	 */
	private String status;
	private String contractRule;
	private String rule;
	private String agreement;
	private String supplierProductId;
	private String productType;
	private String supplierType;
	private String serviceOtherType;
	/**
	 * Order number and id are both Strings, the same types ProductOrder uses for its pono and
	 * poid.
	 */
	private String pono;
	private String poid;
	private Integer servicetimes;
	private String name;
	
	/**
	 * Held apart from serviceTpyeid; setting one does not update the other.
	 */
	private ServiceType serviceType;
	
	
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
	public Integer getServicetimes() {
		return servicetimes;
	}
	public void setServicetimes(Integer servicetimes) {
		this.servicetimes = servicetimes;
	}
	public String getProductPicUrl() {
		return productPicUrl;
	}
	public void setProductPicUrl(String productPicUrl) {
		this.productPicUrl = productPicUrl;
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
	public Integer getServicedays() {
		return servicedays;
	}
	public void setServicedays(Integer servicedays) {
		this.servicedays = servicedays;
	}
	public String getSupplierProductId() {
		return supplierProductId;
	}
	public void setSupplierProductId(String supplierProductId) {
		this.supplierProductId = supplierProductId;
	}
	public String getProductType() {
		return productType;
	}
	public void setProductType(String productType) {
		this.productType = productType;
	}
	public String getSupplierType() {
		return supplierType;
	}
	public void setSupplierType(String supplierType) {
		this.supplierType = supplierType;
	}
	public String getServiceOtherType() {
		return serviceOtherType;
	}
	public void setServiceOtherType(String serviceOtherType) {
		this.serviceOtherType = serviceOtherType;
	}
	public String getPono() {
		return pono;
	}
	public void setPono(String pono) {
		this.pono = pono;
	}
	public String getPoid() {
		return poid;
	}
	public void setPoid(String poid) {
		this.poid = poid;
	}
	public ServiceType getServiceType() {
		return serviceType;
	}
	public void setServiceType(ServiceType serviceType) {
		this.serviceType = serviceType;
	}

}
