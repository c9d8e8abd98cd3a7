package com.velmenix.guahao.bussinesscenter;

/**
 * One chat line: the sender's user id, its text, or the local path of its picture.
 */
public class ChatModel {
	private int userid;
	private String msg;
	/**
	 * Local file path of a picture line. msg carries the text of a text line.
	 */
	private String path;

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
