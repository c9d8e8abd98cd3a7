/*
 * Records one favourite entry that links a user to a news detail, with its creation time and, when
 * loaded, the Newsdetail object itself.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * 收藏的问题
 * */
public class CollectArticle implements Serializable {

	private Integer newsCollectId;//文章，问题收藏id
	private Integer newsDetailId;//新闻Id
	private String userId;//用户
	private String collectldCreateTime;//收藏创建时间
	
	/**
	 * Independent of newsDetailId: setting one does not update the other, and this stays null
	 * until setNewsdetail is called.
	 */
	private Newsdetail newsdetail;
	
	public String getCollectldCreateTime() {
		return collectldCreateTime;
	}
	public void setCollectldCreateTime(String collectldCreateTime) {
		this.collectldCreateTime = collectldCreateTime;
	}
	public Integer getNewsCollectId() {
		return newsCollectId;
	}
	public void setNewsCollectId(Integer newsCollectId) {
		this.newsCollectId = newsCollectId;
	}
	public Integer getNewsDetailId() {
		return newsDetailId;
	}
	public void setNewsDetailId(Integer newsDetailId) {
		this.newsDetailId = newsDetailId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public Newsdetail getNewsdetail() {
		return newsdetail;
	}
	public void setNewsdetail(Newsdetail newsdetail) {
		this.newsdetail = newsdetail;
	}
	
}
