/*
 * Describes one advertisement type as a serializable bean of an id, name, tag, flag and count,
 * each with a getter and setter and no checks.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * 广告类型
 */
public class AdvertiseType implements Serializable {

	private static final long serialVersionUID = 1L;
	private int adtypeid;
	private String adtypename;
	private String adtypetag;
	/**
	 * Kept as a raw int; no constant or range check limits its values.
	 */
	private int adtypeflag;// 广告类型标记
	/**
	 * Advertise holds its own field of the same name, and nothing keeps the two in step.
	 */
	private int adtypeonlynum;

	/**
	 * Fields start at 0 or null; the five-argument constructor sets all of them at once.
	 */
	public AdvertiseType() {
	}

	public AdvertiseType(int adtypeid, String adtypename, String adtypetag, int adtypeflag, int adtypeonlynum) {
		this.adtypeid = adtypeid;
		this.adtypename = adtypename;
		this.adtypetag = adtypetag;
		this.adtypeflag = adtypeflag;
		this.adtypeonlynum = adtypeonlynum;
	}

	public int getAdtypeid() {
		return adtypeid;
	}

	public void setAdtypeid(int adtypeid) {
		this.adtypeid = adtypeid;
	}

	public String getAdtypename() {
		return adtypename;
	}

	public void setAdtypename(String adtypename) {
		this.adtypename = adtypename;
	}

	public String getAdtypetag() {
		return adtypetag;
	}

	public void setAdtypetag(String adtypetag) {
		this.adtypetag = adtypetag;
	}

	public int getAdtypeflag() {
		return adtypeflag;
	}

	public void setAdtypeflag(int adtypeflag) {
		this.adtypeflag = adtypeflag;
	}

	public int getAdtypeonlynum() {
		return adtypeonlynum;
	}

	public void setAdtypeonlynum(int adtypeonlynum) {
		this.adtypeonlynum = adtypeonlynum;
	}
}
