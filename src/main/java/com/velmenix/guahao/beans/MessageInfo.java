/*
 * Stores one message record with a title, a description, content, creation and send times and a
 * type flag. It is serializable and has no logic beyond field access.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

//消息表 MessageInfo
public class MessageInfo implements Serializable {
	/**
	 * Primitive int, so it reads 0 until setMessageinfoid is called.
	 */
	private int messageinfoid; // 自增id
	private String messageinfotitle  ; // 标题
	private String messageinfodesc  ; // 描述
	private String messageinfocontent  ; // 内容
	private String messageinfocreatetime  ; // 创建时间
	/**
	 * Stored exactly as given. The setter does no check, so values other than the two listed are
	 * accepted.
	 */
	private int messageinfotype ; // 1个人消息 0公共消息
	private String sendtime  ; // 发送时间

	/**
	 * Leaves every String field null and both int fields 0.
	 */
	public MessageInfo(){}
	/**
	 * Takes every field except messageinfoid, which stays 0. The creation and send times are
	 * separate string arguments, stored without being parsed or compared with each other.
	 */
	public MessageInfo(String messageinfotitle, String messageinfodesc, String messageinfocontent,
			String messageinfocreatetime, int messageinfotype, String sendtime) {
		super();
		this.messageinfotitle = messageinfotitle;
		this.messageinfodesc = messageinfodesc;
		this.messageinfocontent = messageinfocontent;
		this.messageinfocreatetime = messageinfocreatetime;
		this.messageinfotype = messageinfotype;
		this.sendtime = sendtime;
	}
	public int getMessageinfoid() {
		return messageinfoid;
	}
	public void setMessageinfoid(int messageinfoid) {
		this.messageinfoid = messageinfoid;
	}
	public String getMessageinfotitle() {
		return messageinfotitle;
	}
	public void setMessageinfotitle(String messageinfotitle) {
		this.messageinfotitle = messageinfotitle;
	}
	public String getMessageinfodesc() {
		return messageinfodesc;
	}
	public void setMessageinfodesc(String messageinfodesc) {
		this.messageinfodesc = messageinfodesc;
	}
	public String getMessageinfocontent() {
		return messageinfocontent;
	}
	public void setMessageinfocontent(String messageinfocontent) {
		this.messageinfocontent = messageinfocontent;
	}
	public String getMessageinfocreatetime() {
		return messageinfocreatetime;
	}
	public void setMessageinfocreatetime(String messageinfocreatetime) {
		this.messageinfocreatetime = messageinfocreatetime;
	}

	public int getMessageinfotype() {
		return messageinfotype;
	}
	public void setMessageinfotype(int messageinfotype) {
		this.messageinfotype = messageinfotype;
	}
	public String getSendtime() {
		return sendtime;
	}
	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	
 

}
