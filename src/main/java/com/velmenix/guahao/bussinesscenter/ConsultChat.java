package com.velmenix.guahao.bussinesscenter;

import java.io.Serializable;

/**
 * The content of a chat message sent over AnyChat: text or file name, sender, receiver and kinds.
 */
public class ConsultChat implements Serializable {
	/**
	 * A fixed value keeps serialized messages compatible when fields change.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Holds the text, or the file name when the message carries a file.
	 */
	private String msg;
	private int sendId;
	private String sendName;
	private int targetId;
	private String targetName;
	/**
	 * Consultation this message belongs to. It is a string, matching the userInterrogationId
	 * parameters in ServiceApi.
	 */
	private String userinterrogationid;
	private int type;
	private int msgType;
	/**
	 * Kept as plain text; no format is parsed or checked here.
	 */
	private String sendTime;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getSendId() {
		return sendId;
	}

	public void setSendId(int sendId) {
		this.sendId = sendId;
	}

	public String getSendName() {
		return sendName;
	}

	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

	public int getTargetId() {
		return targetId;
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getUserinterrogationid() {
		return userinterrogationid;
	}

	public void setUserinterrogationid(String userinterrogationid) {
		this.userinterrogationid = userinterrogationid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
}
