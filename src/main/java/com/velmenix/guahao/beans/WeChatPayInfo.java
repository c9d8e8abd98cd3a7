/*
 * Serializable holder for a WeChat pay request prepared for an order. It holds the app and partner
 * ids, prepay id, nonce, timestamp, package and sign, all as strings, plus a JsonBean.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * The WeChat pay request that the server prepares for an order.
 */
public class WeChatPayInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String appid;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	/**
	 * Kept as text; nothing here checks that it is numeric.
	 */
	private String timestamp;
	/**
	 * Named wxPackage because package is a Java keyword and can't name a field.
	 */
	private String wxPackage;
	private String sign;
	/**
	 * If set, JsonBean must also be Serializable, or serializing this object throws
	 * NotSerializableException.
	 */
	private JsonBean jsonBean;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getWxPackage() {
		return wxPackage;
	}

	public void setWxPackage(String wxPackage) {
		this.wxPackage = wxPackage;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public JsonBean getJsonBean() {
		return jsonBean;
	}

	public void setJsonBean(JsonBean jsonBean) {
		this.jsonBean = jsonBean;
	}
}
