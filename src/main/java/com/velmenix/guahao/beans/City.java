/*
 * Describes one city as a serializable bean with its code, name, parent key, first letter and flag
 * fields, a list of Area objects and a JsonBean for a response. The only logic is in setJsonBean,
 * which clears the response of the bean it is given before storing it.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class City implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	
	/**
	 * Starts empty, so getAreas is non-null by default; the setter stores the given list as it is.
	 */
	private List<Area> areas=new ArrayList<Area>();
	
	
	/**
	 * Declared with no access modifier, so other classes in this package can replace it directly
	 * and skip the clearing done in setJsonBean; this default instance is not cleared.
	 */
	JsonBean jsonBean=new JsonBean();
	
	private String cityid;//编码

	private String city;//地域名称
	
	private String father;//父标识
	
	private String firstletter;//首字母

	private int ishot;//是否热门(0:普通 1:热门 2:推荐+热门)
	
	private int messageCode;//消息数量
	
	private int released;//是否启用（0不启用，1启用）
	
	private int involved;//是否参与（0否，1是）
	
	

	public City() {
		super();
	}

	/**
	 * Sets the eight descriptive fields only; id, areas and jsonBean keep their defaults.
	 */
	public City(String cityid, String city, String father, String firstletter,
			int ishot, int messageCode, int released, int involved) {
		super();
		this.cityid = cityid;
		this.city = city;
		this.father = father;
		this.firstletter = firstletter;
		this.ishot = ishot;
		this.messageCode = messageCode;
		this.released = released;
		this.involved = involved;
	}
	
	/**
	 * jsonBean  返回json数据，响应json bean status 响应具体操作状态码  message 响应具体操作消息 response 响应具体内容
	 */		
	
	public JsonBean getJsonBean() {
		return jsonBean;
	}

	/**
	 * Calls setResponse with an empty string on the argument before keeping it, so the caller's
	 * own bean is changed too, and a null argument throws NullPointerException.
	 */
	public void setJsonBean(JsonBean jsonBean) {
		jsonBean.setResponse("");
		this.jsonBean = jsonBean;
	}

	public List<Area> getAreas() {
		return areas;
	}

	public void setAreas(List<Area> areas) {
		this.areas = areas;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	
	
	

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getFather() {
		return father;
	}

	public void setFather(String father) {
		this.father = father;
	}

	public String getFirstletter() {
		return firstletter;
	}

	public void setFirstletter(String firstletter) {
		this.firstletter = firstletter;
	}

	public int getIshot() {
		return ishot;
	}

	public void setIshot(int ishot) {
		this.ishot = ishot;
	}

	public int getMessageCode() {
		return messageCode;
	}

	public void setMessageCode(int messageCode) {
		this.messageCode = messageCode;
	}

	public int getReleased() {
		return released;
	}

	public void setReleased(int released) {
		this.released = released;
	}

	public int getInvolved() {
		return involved;
	}

	public void setInvolved(int involved) {
		this.involved = involved;
	}
	
}
