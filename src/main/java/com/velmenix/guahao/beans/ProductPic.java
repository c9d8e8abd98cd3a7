/*
 * Serializable holder for a single product picture URL, with a getter and setter.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * A picture of a product.
 */
public class ProductPic implements Serializable {
	private static final long serialVersionUID = 1L;

	private String picurl;

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
}
