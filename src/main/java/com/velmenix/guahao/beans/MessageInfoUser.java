/*
 * Holds one user's link to a message as a serializable record: the message id, the user id, an
 * integer state, a time string, a poid string, and optionally the full MessageInfo object, all
 * read and written through plain accessors.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

public class MessageInfoUser implements Serializable{
	private int messageinfouserid;//用户-消息的主键
	private int messageinfoid;//消息主键
	private String userId;//用户主键
	private int state;//阅读状态
	private String sendtime;//阅读时间
	private String poid;//阅读人
	private MessageInfo messageInfo;//消息对象
	public MessageInfoUser(){
		
	}
	/**
	 * Fills every field except the link's own id, which stays 0, and messageInfo, which stays null
	 * until setMessageInfo is called.
	 */
	public MessageInfoUser(int messageinfoid,String userId,int state,String sendtime,
			String poid){
		this.messageinfoid=messageinfoid;
		this.userId=userId;
		this.state=state;
		this.sendtime=sendtime;
		this.poid=poid;
	}
	public int getMessageinfouserid() {
		return messageinfouserid;
	}
	public void setMessageinfouserid(int messageinfouserid) {
		this.messageinfouserid = messageinfouserid;
	}
	public int getMessageinfoid() {
		return messageinfoid;
	}
	public void setMessageinfoid(int messageinfoid) {
		this.messageinfoid = messageinfoid;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getSendtime() {
		return sendtime;
	}
	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}
	public String getPoid() {
		return poid;
	}
	public void setPoid(String poid) {
		this.poid = poid;
	}
	/**
	 * The object is kept apart from messageinfoid; setting one does not update the other, so
	 * callers keep them matching.
	 */
	public MessageInfo getMessageInfo() {
		return messageInfo;
	}
	public void setMessageInfo(MessageInfo messageInfo) {
		this.messageInfo = messageInfo;
	}
	
	
}
