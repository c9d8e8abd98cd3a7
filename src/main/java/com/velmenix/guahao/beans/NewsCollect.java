/*
 * Records one user's saved news item as a serializable record: the user id, the news detail id,
 * the save time, and optionally the loaded Newsdetail object.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.Date;

/**
 * 新闻收藏
 */
public class NewsCollect implements Serializable{
	private Integer newscollectid;//新闻收藏ID（主键）
	private String userId;//患者ID(外键)
	private Integer newsdetailid;//新闻明细ID(外键)
	private Date collectldcreatetime;//收藏时间
	private Newsdetail newsdetail;//新闻
	public NewsCollect(){
		
	}
	/**
	 * Leaves newscollectid and newsdetail null; the Date reference is stored as passed, so later
	 * changes to that Date object show through here.
	 */
	public NewsCollect(String userId,Integer newsdetailid,Date collectldcreatetime){
		this.userId=userId;
		this.newsdetailid=newsdetailid;
		this.collectldcreatetime=collectldcreatetime;
	}
	public Integer getNewscollectid() {
		return newscollectid;
	}
	public void setNewscollectid(Integer newscollectid) {
		this.newscollectid = newscollectid;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public Integer getNewsdetailid() {
		return newsdetailid;
	}
	public void setNewsdetailid(Integer newsdetailid) {
		this.newsdetailid = newsdetailid;
	}
	public Date getCollectldcreatetime() {
		return collectldcreatetime;
	}
	public void setCollectldcreatetime(Date collectldcreatetime) {
		this.collectldcreatetime = collectldcreatetime;
	}
	public Newsdetail getNewsdetail() {
		return newsdetail;
	}
	/**
	 * Independent of newsdetailid; setting the object does not update the id.
	 */
	public void setNewsdetail(Newsdetail newsdetail) {
		this.newsdetail = newsdetail;
	}
	
	
}
