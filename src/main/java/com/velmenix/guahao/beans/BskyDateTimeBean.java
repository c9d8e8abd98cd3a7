/*
 * Groups, for one source date, a list of KybbJmOpenNumsourceDetail entries with an id and a
 * JsonBean.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 按日期查询时段实体类
 */
public class BskyDateTimeBean implements Serializable {
	private String sourcedate;
	/**
	 * Starts as an empty list, so the getter returns non-null unless a setter passes null.
	 */
	private List<KybbJmOpenNumsourceDetail> kybbJmOpenNumsourceDetailList = new ArrayList<KybbJmOpenNumsourceDetail>();
	JsonBean jsonBean = new JsonBean();
	private int id = 0;

	public JsonBean getJsonBean() {
		return jsonBean;
	}

	/**
	 * Clears the given bean's response to an empty string before keeping it, so the caller's
	 * object changes and a null argument throws NullPointerException.
	 */
	public void setJsonBean(JsonBean jsonBean) {
		jsonBean.setResponse("");
		this.jsonBean = jsonBean;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSourcedate() {
		return sourcedate;
	}

	public void setSourcedate(String sourcedate) {
		this.sourcedate = sourcedate;
	}

	public List<KybbJmOpenNumsourceDetail> getKybbJmOpenNumsourceDetailList() {
		return kybbJmOpenNumsourceDetailList;
	}

	public void setKybbJmOpenNumsourceDetailList(List<KybbJmOpenNumsourceDetail> kybbJmOpenNumsourceDetailList) {
		this.kybbJmOpenNumsourceDetailList = kybbJmOpenNumsourceDetailList;
	}
}
