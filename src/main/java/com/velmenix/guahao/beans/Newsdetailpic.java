/*
 * Serializable record for one picture of a news item: an id, a back reference to the owning
 * Newsdetail object, an image path, a sort index and a description, each read and replaced through
 * plain accessors.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * 新闻资讯 图片
 */

public class Newsdetailpic implements Serializable {
	private Integer newsdetailpicid;
	/**
	 * References the whole Newsdetail object; nothing here adds this picture to that item's
	 * picList, so the two sides are linked separately.
	 */
	private Newsdetail newsdetailid;
	private String newsdetailpicsrc;// 图片地址
	private Integer newsdetailpicindex;// 排序字段
	private String newsdetaildescribe;// 图片描述

	public Newsdetailpic() {
	}

	/**
	 * Sets every field except the id, which stays null until setNewsdetailpicid is called.
	 */
	public Newsdetailpic(Newsdetail newsdetailid, String newsdetailpicsrc,
			Integer newsdetailpicindex, String newsdetaildescribe) {
		super();
		this.newsdetailid = newsdetailid;
		this.newsdetailpicsrc = newsdetailpicsrc;
		this.newsdetailpicindex = newsdetailpicindex;
		this.newsdetaildescribe = newsdetaildescribe;
	}

	public Integer getNewsdetailpicid() {
		return newsdetailpicid;
	}

	public void setNewsdetailpicid(Integer newsdetailpicid) {
		this.newsdetailpicid = newsdetailpicid;
	}

	public Newsdetail getNewsdetailid() {
		return newsdetailid;
	}

	public void setNewsdetailid(Newsdetail newsdetailid) {
		this.newsdetailid = newsdetailid;
	}

	public String getNewsdetailpicsrc() {
		return newsdetailpicsrc;
	}

	public void setNewsdetailpicsrc(String newsdetailpicsrc) {
		this.newsdetailpicsrc = newsdetailpicsrc;
	}

	public Integer getNewsdetailpicindex() {
		return newsdetailpicindex;
	}

	public void setNewsdetailpicindex(Integer newsdetailpicindex) {
		this.newsdetailpicindex = newsdetailpicindex;
	}

	public String getNewsdetaildescribe() {
		return newsdetaildescribe;
	}

	public void setNewsdetaildescribe(String newsdetaildescribe) {
		this.newsdetaildescribe = newsdetaildescribe;
	}

}
