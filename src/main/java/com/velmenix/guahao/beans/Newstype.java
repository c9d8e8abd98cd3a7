/*
 * Serializable node of a news category tree, holding name, sort, icon and URL fields plus a parent
 * reference and a list of child nodes. A node counts as root only when its id equals 1. The check
 * goes through the static isRoot, so code holding only an id can run the same test. parent and
 * nextNewstype are separate links; setting one never updates the other, so callers build both
 * directions themselves.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Newstype implements Serializable {
	private static final long serialVersionUID = 1L;

	public Newstype() {
	}

	public Newstype(Integer newstypeid) {
		this.newstypeid = newstypeid;
	}

	/**
	 * Fills the named fields from its arguments; memo, englishname and parent stay null,
	 * nextNewstype stays empty and effect stays 1.
	 */
	public Newstype(Integer newstypeid, String newstypename,
			Integer newstypesort, String newstypetag, Integer newstypeenable,
			String newstypeiconbig, String newstypeiconsmall,
			String newstypeordername, Integer newstypetype, String newstypeurl,Integer parentId,String describe) {
		this.newstypeid = newstypeid;
		this.newstypename = newstypename;
		this.newstypesort = newstypesort;
		this.newstypetag = newstypetag;
		this.newstypeenable = newstypeenable;
		this.newstypeiconbig = newstypeiconbig;
		this.newstypeiconsmall = newstypeiconsmall;
		this.newstypeordername = newstypeordername;
		this.newstypetype = newstypetype;
		this.newstypeurl = newstypeurl;
		this.describe = describe;
	}

	/**
	 * 用来指定当前结点是否为叶子结点
	 */
	private int effect = 1;

	private Integer newstypeid;
	private String newstypename;
	private Integer newstypesort;
	private String newstypetag;
	private Integer newstypeenable;
	private String newstypeiconbig;
	private String newstypeiconsmall;
	private String newstypeordername;
	private Integer newstypetype;
	private String newstypeurl;
	/**
	 * 描述
	 */
	private String describe;

	private String memo;

	private String englishname;

	public int getEffect() {
		return effect;
	}

	public void setEffect(int effect) {
		this.effect = effect;
	}

	public Integer getNewstypeid() {
		return newstypeid;
	}

	public void setNewstypeid(Integer newstypeid) {
		this.newstypeid = newstypeid;
	}

	public String getNewstypename() {
		return newstypename;
	}

	public void setNewstypename(String newstypename) {
		this.newstypename = newstypename;
	}

	public Integer getNewstypesort() {
		return newstypesort;
	}

	public void setNewstypesort(Integer newstypesort) {
		this.newstypesort = newstypesort;
	}

	public String getNewstypetag() {
		return newstypetag;
	}

	public void setNewstypetag(String newstypetag) {
		this.newstypetag = newstypetag;
	}

	public Integer getNewstypeenable() {
		return newstypeenable;
	}

	public void setNewstypeenable(Integer newstypeenable) {
		this.newstypeenable = newstypeenable;
	}

	public String getNewstypeiconbig() {
		return newstypeiconbig;
	}

	public void setNewstypeiconbig(String newstypeiconbig) {
		this.newstypeiconbig = newstypeiconbig;
	}

	public String getNewstypeiconsmall() {
		return newstypeiconsmall;
	}

	public void setNewstypeiconsmall(String newstypeiconsmall) {
		this.newstypeiconsmall = newstypeiconsmall;
	}

	public String getNewstypeordername() {
		return newstypeordername;
	}

	public void setNewstypeordername(String newstypeordername) {
		this.newstypeordername = newstypeordername;
	}

	public Integer getNewstypetype() {
		return newstypetype;
	}

	public void setNewstypetype(Integer newstypetype) {
		this.newstypetype = newstypetype;
	}

	public String getNewstypeurl() {
		return newstypeurl;
	}

	public void setNewstypeurl(String newstypeurl) {
		this.newstypeurl = newstypeurl;
	}

	/**
	 * 父类
	 */
	private Newstype parent;

	public Newstype getParent() {
		return parent;
	}

	public void setParent(Newstype parent) {
		this.parent = parent;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getEnglishname() {
		return englishname;
	}

	public void setEnglishname(String englishname) {
		this.englishname = englishname;
	}

	public boolean isRoot() {
		return isRoot(this.newstypeid);
	}

	/**
	 * Returns false for null; equals compares Integer values, so an id of 1 gives true and an id
	 * of 2 gives false.
	 */
	public static boolean isRoot(Integer newstypeid) {
		return newstypeid != null && newstypeid.equals(1);
	}

	/**
	 * 下级资讯
	 */
	private List<Newstype> nextNewstype = new ArrayList<Newstype>();

	public List<Newstype> getNextNewstype() {
		return nextNewstype;
	}

	public void setNextNewstype(List<Newstype> nextNewstype) {
		this.nextNewstype = nextNewstype;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
