/*
 * Bundles a list of Disease objects, a list of NetworkMsg objects and a JsonBean into one
 * serializable result; both lists start empty rather than null.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 疾病与网络问诊信息集合
 */
public class NetworkAll implements Serializable {
	private ArrayList<Disease> diseaseAll=new ArrayList<Disease>();//疾病集合
	private ArrayList<NetworkMsg> networkMsgAll=new ArrayList<NetworkMsg>();//网络问诊集合
	private JsonBean jsonBean=new JsonBean();//状态信息

	public JsonBean getJsonBean() {
		return jsonBean;
	}

	/**
	 * Blanks the given bean's response before storing it, which changes the caller's object too; a
	 * null argument fails here with NullPointerException.
	 */
	public void setJsonBean(JsonBean jsonBean) {
		jsonBean.setResponse("");
		this.jsonBean = jsonBean;
	}

	public ArrayList<Disease> getDiseaseAll() {
		return diseaseAll;
	}

	public void setDiseaseAll(ArrayList<Disease> diseaseAll) {
		this.diseaseAll = diseaseAll;
	}

	public ArrayList<NetworkMsg> getNetworkMsgAll() {
		return networkMsgAll;
	}

	public void setNetworkMsgAll(ArrayList<NetworkMsg> networkMsgAll) {
		this.networkMsgAll = networkMsgAll;
	}
	
	
}
