/*
 * Wraps a list of UserCardsInfo cards with a JsonBean. The package-private list starts null, not
 * empty, so callers must check it before iterating.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.List;

public class UserCardsInfoJson implements Serializable{

	/**
	 * 就诊人信息集合 User_Hospital
	 */
	List<UserCardsInfo> objlist = null;
	private JsonBean jsonBean = new JsonBean();

	public JsonBean getJsonBean() {
		return jsonBean;
	}

	public void setJsonBean(JsonBean jsonBean) {
		jsonBean.setResponse("");
		this.jsonBean = jsonBean;
	}

	public List<UserCardsInfo> getObjlist() {
		return objlist;
	}

	public void setObjlist(List<UserCardsInfo> objlist) {
		this.objlist = objlist;
	}


}
