/*
 * Serializable data holder for one news item: text, author and source strings, timestamps kept as
 * plain strings, int counters, and references to a Hospital object and a Newstype object. Every
 * method only reads or replaces a single field, so no value is checked, derived or kept in step
 * with another. For example, the int newsdetailclassify and the Newstype held in newstypeid are
 * set separately. The two lists start as empty ArrayLists, and their getters hand out the stored
 * list itself, so adding to a returned list changes this bean.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Newsdetail implements Serializable {
	/**
	 * Fixed at 1, so Java serialization still accepts streams written when the fields differed;
	 * fields missing from the stream take 0 or null instead of causing an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 动态ID
	 */
	private int newsdetailid;
	/**
	 * 医生ID
	 */
	private int doctorId;
	/**
	 * 动态标题
	 */
	private String newsdetailtitle;
	/**
	 * 动态摘要
	 */
	private String newsdetailabstract;
	/**
	 * 动态内容
	 */
	private String newsdetailcontent;
	/**
	 * 动态作者
	 */
	private String newsdetailauthor;
	/**
	 * 来源
	 */
	private String newsdetailsfrom;
	/**
	 * 分类ID Newstype for newstypeid
	 */
	private int newsdetailclassify;
	/**
	 * 动态图片地址
	 */
	private String newsdetailspicture;
	/**
	 * 点击次数
	 */
	private int newsdetailclicked;
	/**
	 * 创建时间
	 */
	private String newsdetailcreatetime;
	/**
	 * 最后更新时间
	 */
	private String newsdetailupdatetime;
	/**
	 * 热点推荐
	 */
	private int newsdetailhot;
	/**
	 * 动态视频地址
	 */
	private String newsdetailvideourl;
	/**
	 * 数据北向发布指定目标
	 */
	private String pubtargetcodes;
	/**
	 * 状态
	 */
	private String status;
	/**
	 * 北向发布批次时间
	 */
	private String pubtime;
	/**
	 * 北向来源系统
	 */
	private String sysfrom;
	/**
	 * Holds a whole Hospital object, not a number; it is null until setHospitalid runs, and
	 * nothing here ties it to cityid.
	 */
	private Hospital hospitalid;
	private int cityid;
	/**
	 * These counters and cityid are primitives, so a count that was never set reads as 0, not
	 * null.
	 */
	private int djWxcnt;
	private int djWzcnt;
	private int djApcnt;
	/**
	 * Holds the Newstype object, while newsdetailclassify holds a plain int; setting one never
	 * updates the other.
	 */
	private Newstype newstypeid;
	private int djIoscnt;
	/**
	 * 图片集合
	 */
	private List<Newsdetailpic> picList = new ArrayList<Newsdetailpic>();

	/**
	 * 当前登陆用户是否收藏了当前资讯
	 */
	private int collectionfag;
	
	/**
	 * Starts empty so getNextNewstype returns a list for a freshly constructed bean. A bean read
	 * back by Java deserialization from a stream that lacks this field gets null here, because
	 * field initializers do not run during deserialization.
	 */
	private List<Newstype> nextNewstype = new ArrayList<Newstype>();

	public int getCollectionfag() {
		return collectionfag;
	}

	public void setCollectionfag(int collectionfag) {
		this.collectionfag = collectionfag;
	}

	/**
	 * Returns the live list, not a copy, so callers that add to it change this bean's contents.
	 */
	public List<Newstype> getNextNewstype() {
		return nextNewstype;
	}

	/**
	 * Stores the reference as given, including null, after which getNextNewstype returns null.
	 */
	public void setNextNewstype(List<Newstype> nextNewstype) {
		this.nextNewstype = nextNewstype;
	}

	/**
	 * Static accessor for the serialization id; it always returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getNewsdetailid() {
		return newsdetailid;
	}

	public void setNewsdetailid(int newsdetailid) {
		this.newsdetailid = newsdetailid;
	}

	public int getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(int doctorId) {
		this.doctorId = doctorId;
	}

	public String getNewsdetailtitle() {
		return newsdetailtitle;
	}

	public void setNewsdetailtitle(String newsdetailtitle) {
		this.newsdetailtitle = newsdetailtitle;
	}

	public String getNewsdetailabstract() {
		return newsdetailabstract;
	}

	public void setNewsdetailabstract(String newsdetailabstract) {
		this.newsdetailabstract = newsdetailabstract;
	}

	public String getNewsdetailcontent() {
		return newsdetailcontent;
	}

	public void setNewsdetailcontent(String newsdetailcontent) {
		this.newsdetailcontent = newsdetailcontent;
	}

	public String getNewsdetailauthor() {
		return newsdetailauthor;
	}

	public void setNewsdetailauthor(String newsdetailauthor) {
		this.newsdetailauthor = newsdetailauthor;
	}

	public String getNewsdetailsfrom() {
		return newsdetailsfrom;
	}

	public void setNewsdetailsfrom(String newsdetailsfrom) {
		this.newsdetailsfrom = newsdetailsfrom;
	}

	public String getNewsdetailspicture() {
		return newsdetailspicture;
	}

	public void setNewsdetailspicture(String newsdetailspicture) {
		this.newsdetailspicture = newsdetailspicture;
	}

	public int getNewsdetailclicked() {
		return newsdetailclicked;
	}

	/**
	 * Stores the count as given and holds no increment logic, so recording one more click means
	 * reading 41 and setting 42.
	 */
	public void setNewsdetailclicked(int newsdetailclicked) {
		this.newsdetailclicked = newsdetailclicked;
	}

	public int getNewsdetailclassify() {
		return newsdetailclassify;
	}

	public void setNewsdetailclassify(int newsdetailclassify) {
		this.newsdetailclassify = newsdetailclassify;
	}

	/**
	 * Times are plain strings, so their format is whatever the caller supplies; nothing here
	 * parses or orders them.
	 */
	public String getNewsdetailcreatetime() {
		return newsdetailcreatetime;
	}

	public void setNewsdetailcreatetime(String newsdetailcreatetime) {
		this.newsdetailcreatetime = newsdetailcreatetime;
	}

	public String getNewsdetailupdatetime() {
		return newsdetailupdatetime;
	}

	public void setNewsdetailupdatetime(String newsdetailupdatetime) {
		this.newsdetailupdatetime = newsdetailupdatetime;
	}

	public int getNewsdetailhot() {
		return newsdetailhot;
	}

	public void setNewsdetailhot(int newsdetailhot) {
		this.newsdetailhot = newsdetailhot;
	}

	public String getNewsdetailvideourl() {
		return newsdetailvideourl;
	}

	public void setNewsdetailvideourl(String newsdetailvideourl) {
		this.newsdetailvideourl = newsdetailvideourl;
	}

	public String getPubtargetcodes() {
		return pubtargetcodes;
	}

	public void setPubtargetcodes(String pubtargetcodes) {
		this.pubtargetcodes = pubtargetcodes;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPubtime() {
		return pubtime;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	public String getSysfrom() {
		return sysfrom;
	}

	public void setSysfrom(String sysfrom) {
		this.sysfrom = sysfrom;
	}

	public Hospital getHospitalid() {
		return hospitalid;
	}

	public void setHospitalid(Hospital hospitalid) {
		this.hospitalid = hospitalid;
	}

	public int getCityid() {
		return cityid;
	}

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}

	public int getDjWxcnt() {
		return djWxcnt;
	}

	public void setDjWxcnt(int djWxcnt) {
		this.djWxcnt = djWxcnt;
	}

	public int getDjWzcnt() {
		return djWzcnt;
	}

	public void setDjWzcnt(int djWzcnt) {
		this.djWzcnt = djWzcnt;
	}

	public int getDjApcnt() {
		return djApcnt;
	}

	public void setDjApcnt(int djApcnt) {
		this.djApcnt = djApcnt;
	}

	public Newstype getNewstypeid() {
		return newstypeid;
	}

	public void setNewstypeid(Newstype newstypeid) {
		this.newstypeid = newstypeid;
	}

	public int getDjIoscnt() {
		return djIoscnt;
	}

	public void setDjIoscnt(int djIoscnt) {
		this.djIoscnt = djIoscnt;
	}

	/**
	 * Like getNextNewstype, returns the stored list itself, and the list keeps pictures in the
	 * order callers added them.
	 */
	public List<Newsdetailpic> getPicList() {
		return picList;
	}

	public void setPicList(List<Newsdetailpic> picList) {
		this.picList = picList;
	}

}
