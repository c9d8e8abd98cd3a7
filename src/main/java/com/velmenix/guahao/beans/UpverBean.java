/*
 * Describes one app version record: id, name, number, description, a source string, and the
 * versiontype, versionkind and apptype codes. It holds data only, with an empty constructor and
 * one for building a new version.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

public class UpverBean implements Serializable{

	/**
	 * A fixed serial version; changing it breaks deserialization of records serialized earlier.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 版本ID
	 * */
	private Integer versionid;
	/**
	 * 版本名称
	 * */
	private String versionname;
	/**
	 * 版本号
	 * */
	private String versionno;
	/**
	 * 版本说明
	 * */
	private String versiondesc;
	
	/**
	 * The versiontype, versionkind and apptype fields are Integer, so each can be null and callers
	 * comparing them must unbox with care.
	 */
	private Integer versiontype;
	
	private String versionsrc;
	
	private Integer versionkind;

	private Integer apptype;//1-ios；2-安卓
	
	public UpverBean() {
		
	}

	/**
	 * 创建新的版本
	 * @param versionname
	 * @param versionno
	 * @param versiondesc
	 * @param versiontype
	 * @param versionsrc
	 * @param versionkind
	 */
	public UpverBean(String versionname, String versionno, String versiondesc,
			Integer versiontype, String versionsrc, Integer versionkind) {
		// Sets the six descriptive fields only; versionid and apptype stay null until setVersionid
		// and setApptype are called.
		super();
		this.versionname = versionname;
		this.versionno = versionno;
		this.versiondesc = versiondesc;
		this.versiontype = versiontype;
		this.versionsrc = versionsrc;
		this.versionkind = versionkind;
	}

	public Integer getVersionid() {
		return versionid;
	}

	public void setVersionid(Integer versionid) {
		this.versionid = versionid;
	}

	public String getVersionname() {
		return versionname;
	}

	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}

	public String getVersionno() {
		return versionno;
	}

	public void setVersionno(String versionno) {
		this.versionno = versionno;
	}

	public String getVersiondesc() {
		return versiondesc;
	}

	public void setVersiondesc(String versiondesc) {
		this.versiondesc = versiondesc;
	}

	public Integer getVersiontype() {
		return versiontype;
	}

	public void setVersiontype(Integer versiontype) {
		this.versiontype = versiontype;
	}

	public String getVersionsrc() {
		return versionsrc;
	}

	public void setVersionsrc(String versionsrc) {
		this.versionsrc = versionsrc;
	}

	public Integer getVersionkind() {
		return versionkind;
	}

	public void setVersionkind(Integer versionkind) {
		this.versionkind = versionkind;
	}

	public Integer getApptype() {
		return apptype;
	}

	public void setApptype(Integer apptype) {
		this.apptype = apptype;
	}
	
}
