/*
 * Describes one uploaded client package as a serializable bean: name, version number, description,
 * upgrade type, local path, client kind, app type and upload time. Numeric codes are Integer
 * wrappers, so a field never set reads null rather than 0, which lets callers tell an unset value
 * from a real code.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

//用户的终端版本
public class ClinetVersion implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * No constructor sets this id; it stays null until setVersionid is called.
	 */
	private Integer versionid;
	private String versionname;//安装包
	private String versionno;//版本号
	private String versiondesc;//版本说明
	private Integer versiontype;//版本类型，0:强制升级,1:提示升级
	private String versionsrc;//安装包本地地址
	private Integer versionkind;//客户端类型 1为android，2为ios,3为JAVA
	private Integer apptype;//应用类型 1为中医诊所，2为全科医生手机
	/**
	 * Carries the same meaning as apptype but as a String; the two are separate fields and nothing
	 * here keeps them equal.
	 */
	private String appApplicationType;//应用类型 1为中医诊所，2为全科医生手机
	
	private String uploadTime;//上传时间
	
	public ClinetVersion(){
		super();
	}
	
	/**
	 * Fills the six package fields only; versionid, apptype, appApplicationType and uploadTime
	 * stay null.
	 */
	public ClinetVersion(String versionname,String versionno,String versiondesc,
			Integer versiontype,String versionsrc,Integer versionkind){
		super();
		this.versionname=versionname;
		this.versionno=versionno;
		this.versiondesc=versiondesc;
		this.versiontype=versiontype;
		this.versionsrc=versionsrc;
		this.versionkind=versionkind;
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

	public String getAppApplicationType() {
		return appApplicationType;
	}

	public void setAppApplicationType(String appApplicationType) {
		this.appApplicationType = appApplicationType;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}
	
}
