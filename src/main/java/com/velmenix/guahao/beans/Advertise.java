/*
 * Carries one advertisement's data as a plain serializable bean with no logic of its own. Each
 * field has a matching getter and setter, and nothing checks or converts the values. The full
 * constructor fills every field except advertiseid and targetsys, which stay 0 and null until
 * their setters run. The type is referenced through an AdvertiseType object, whose own name and
 * count fields are separate from adtypename and adtypeonlynum here.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * 广告
 */
public class Advertise implements Serializable {
	/**
	 * A fixed serialVersionUID lets serialized forms survive added fields, but changing a field's
	 * type breaks reading older data.
	 */
	private static final long serialVersionUID = 1L;
	private int advertiseid;
	/**
	 * Holds the whole AdvertiseType object, not a numeric id, and is null after the no-argument
	 * constructor.
	 */
	private AdvertiseType adtypeid;
	private String advertisename;
	private String advertisecontent;
	private String advertisesrc;
	private int advertisesort;
	private String adcreatetime;
	private String adtypename;// 广告类型名称
	/**
	 * Stored as an int flag; the setter accepts any value, so callers decide what counts as
	 * default.
	 */
	private int addefault;// 是否默认广告
	private int adtypeonlynum;// 广告类型广告个数
	private String adabstract;// 广告简介
	private int adenter;// 进入类型
	private String adclass;
	private String adurl;
	private String targetsys;

	/**
	 * Leaves every field at its Java default (0 or null) for callers that fill it through setters.
	 */
	public Advertise() {
	}

	public Advertise(AdvertiseType adtypeid, String advertisename, String advertisecontent, String advertisesrc,
			int advertisesort, String adcreatetime, String adtypename, int addefault, int adtypeonlynum, String adabstract,
			int adenter, String adclass, String adurl) {
		this.adtypeid = adtypeid;
		this.advertisename = advertisename;
		this.advertisecontent = advertisecontent;
		this.advertisesrc = advertisesrc;
		this.advertisesort = advertisesort;
		this.adcreatetime = adcreatetime;
		this.adtypename = adtypename;
		this.addefault = addefault;
		this.adtypeonlynum = adtypeonlynum;
		this.adabstract = adabstract;
		this.adenter = adenter;
		this.adclass = adclass;
		this.adurl = adurl;
	}

	public int getAdvertiseid() {
		return advertiseid;
	}

	public void setAdvertiseid(int advertiseid) {
		this.advertiseid = advertiseid;
	}

	public AdvertiseType getAdtypeid() {
		return adtypeid;
	}

	public void setAdtypeid(AdvertiseType adtypeid) {
		this.adtypeid = adtypeid;
	}

	public String getAdvertisename() {
		return advertisename;
	}

	public void setAdvertisename(String advertisename) {
		this.advertisename = advertisename;
	}

	public String getAdvertisecontent() {
		return advertisecontent;
	}

	public void setAdvertisecontent(String advertisecontent) {
		this.advertisecontent = advertisecontent;
	}

	public String getAdvertisesrc() {
		return advertisesrc;
	}

	public void setAdvertisesrc(String advertisesrc) {
		this.advertisesrc = advertisesrc;
	}

	public int getAdvertisesort() {
		return advertisesort;
	}

	public void setAdvertisesort(int advertisesort) {
		this.advertisesort = advertisesort;
	}

	public String getAdcreatetime() {
		return adcreatetime;
	}

	public void setAdcreatetime(String adcreatetime) {
		this.adcreatetime = adcreatetime;
	}

	public String getAdtypename() {
		return adtypename;
	}

	public void setAdtypename(String adtypename) {
		this.adtypename = adtypename;
	}

	public int getAddefault() {
		return addefault;
	}

	public void setAddefault(int addefault) {
		this.addefault = addefault;
	}

	public int getAdtypeonlynum() {
		return adtypeonlynum;
	}

	public void setAdtypeonlynum(int adtypeonlynum) {
		this.adtypeonlynum = adtypeonlynum;
	}

	public String getAdabstract() {
		return adabstract;
	}

	public void setAdabstract(String adabstract) {
		this.adabstract = adabstract;
	}

	public int getAdenter() {
		return adenter;
	}

	public void setAdenter(int adenter) {
		this.adenter = adenter;
	}

	public String getAdclass() {
		return adclass;
	}

	public void setAdclass(String adclass) {
		this.adclass = adclass;
	}

	public String getAdurl() {
		return adurl;
	}

	public void setAdurl(String adurl) {
		this.adurl = adurl;
	}

	public String getTargetsys() {
		return targetsys;
	}

	public void setTargetsys(String targetsys) {
		this.targetsys = targetsys;
	}
}
