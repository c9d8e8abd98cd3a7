/*
 * Holds a password and a card number as plain strings. Unlike the other beans here, it is not
 * Serializable.
 */
package com.velmenix.guahao.beans;

public class PawBean {

	private String paw;   //密码

	private String socialNum ;  //社保卡号 或 就诊卡号

	public String getSocialNum() {
		return socialNum;
	}

	public void setSocialNum(String socialNum) {
		this.socialNum = socialNum;
	}

	public String getPaw() {
		return paw;
	}

	public void setPaw(String paw) {
		this.paw = paw;
	}

}
