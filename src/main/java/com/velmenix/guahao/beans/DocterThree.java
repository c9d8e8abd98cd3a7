/*
 * Holds up to three Doctor slots, an id and a JsonBean; the slots start null, and setJsonBean
 * clears the given bean's response before storing it, throwing NullPointerException on null.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

public class DocterThree implements Serializable {
	
	private Doctor doctor1=null;
	
	private Doctor doctor2=null;
	
	private Doctor doctor3=null;
	
	private int id=0;
	
	private JsonBean jsonBean=new JsonBean();
	
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public JsonBean getJsonBean() {
		return jsonBean;
	}

	public void setJsonBean(JsonBean jsonBean) {
		jsonBean.setResponse("");
		this.jsonBean = jsonBean;
	}

	/**
	 * The accessors use the names oneDoctor, twoDoctor and threeDoctor, so bean tools see those
	 * property names, not doctor1 to doctor3.
	 */
	public Doctor getOneDoctor() {
		return doctor1;
	}

	public void setOneDoctor(Doctor oneDoctor) {
		this.doctor1 = oneDoctor;
	}

	public Doctor getTwoDoctor() {
		return doctor2;
	}

	public void setTwoDoctor(Doctor twoDoctor) {
		this.doctor2 = twoDoctor;
	}

	public Doctor getThreeDoctor() {
		return doctor3;
	}

	public void setThreeDoctor(Doctor threeDoctor) {
		this.doctor3 = threeDoctor;
	}

	
	

	
}
