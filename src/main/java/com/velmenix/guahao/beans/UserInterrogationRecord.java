/*
 * Serializable message of an online consultation. It holds the record's own id and the
 * consultation id, the user and doctor names each with a url field, the content with integer
 * conttype, type and state codes, pictureids, three time strings, a sendPath and a JsonBean. It is
 * a plain holder with no logic.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * One message of an online consultation.
 */
public class UserInterrogationRecord implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Both ids are primitive ints that default to 0 when never set, so 0 can't be told apart from
	 * a missing id.
	 */
	private int interrogationrecordid;
	private int userinterrogationid;
	private String userId;
	private String username;
	private String userurl;
	private String doctorname;
	private String doctorurl;
	private String content;
	/**
	 * conttype, type and state are bare int codes; this class gives them no meanings, and any
	 * unset code reads 0.
	 */
	private int conttype;
	private int type;
	private int state;
	/**
	 * Kept as one string; nothing in this class splits it.
	 */
	private String pictureids;
	/**
	 * recordtime, createtime and time are separate strings; none is parsed or derived from another
	 * here.
	 */
	private String recordtime;
	private String createtime;
	private String time;
	private String sendPath;
	/**
	 * If set, JsonBean must also be Serializable, or serializing this record throws
	 * NotSerializableException.
	 */
	private JsonBean jsonBean;

	public int getInterrogationrecordid() {
		return interrogationrecordid;
	}

	public void setInterrogationrecordid(int interrogationrecordid) {
		this.interrogationrecordid = interrogationrecordid;
	}

	public int getUserinterrogationid() {
		return userinterrogationid;
	}

	public void setUserinterrogationid(int userinterrogationid) {
		this.userinterrogationid = userinterrogationid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserurl() {
		return userurl;
	}

	public void setUserurl(String userurl) {
		this.userurl = userurl;
	}

	public String getDoctorname() {
		return doctorname;
	}

	public void setDoctorname(String doctorname) {
		this.doctorname = doctorname;
	}

	public String getDoctorurl() {
		return doctorurl;
	}

	public void setDoctorurl(String doctorurl) {
		this.doctorurl = doctorurl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getConttype() {
		return conttype;
	}

	public void setConttype(int conttype) {
		this.conttype = conttype;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getPictureids() {
		return pictureids;
	}

	public void setPictureids(String pictureids) {
		this.pictureids = pictureids;
	}

	public String getRecordtime() {
		return recordtime;
	}

	public void setRecordtime(String recordtime) {
		this.recordtime = recordtime;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSendPath() {
		return sendPath;
	}

	public void setSendPath(String sendPath) {
		this.sendPath = sendPath;
	}

	public JsonBean getJsonBean() {
		return jsonBean;
	}

	public void setJsonBean(JsonBean jsonBean) {
		this.jsonBean = jsonBean;
	}
}
