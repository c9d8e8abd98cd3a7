/*
 * Wraps a list of Review items with a total count kept as a String, plus a JsonBean.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 返回评论列表的json数据
 * 
 */
public class ReviewCount implements Serializable {
	/**
	 * Starts as an empty list; setItem replaces the reference and accepts null.
	 */
	private List<Review> item=new ArrayList<Review>();
	private  String count;//评价总数

	private JsonBean jsonBean = new JsonBean();

	public JsonBean getJsonBean() {
		return jsonBean;
	}

	public void setJsonBean(JsonBean jsonBean) {
		jsonBean.setResponse("");
		this.jsonBean = jsonBean;
	}

	public List<Review> getItem() {
		return item;
	}

	public void setItem(List<Review> item) {
		this.item = item;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	
}
