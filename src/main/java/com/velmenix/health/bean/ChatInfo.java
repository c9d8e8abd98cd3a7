/*
 * Describes one chat message for display: avatar, time, text, sound size, bubble direction,
 * message type and delivery fields. ChatType gives each constant an integer code, and
 * ChatType.from maps a code back to a constant.
 */
package com.velmenix.health.bean;

public class ChatInfo {
	// 头像
	private String headIconUrl;
	// 时间
	private String time;
	// 语音大小
	private int soundSize;
	// 气泡方向
	private Direction direction;
	// 消息文字信息
	private String messageInfo;
	// 用户名
	private String username;
	// 语音播放状态
	public boolean soundType = false;
	// 消息类型
	private ChatType type;
	/**
	 * userId starts as an empty string rather than null, and msgState starts at -1.
	 */
	public String userId = "";
	public int msgState = -1;
	public long millis = 10000;
	public String msgId;
	public String sender;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getHeadIconUrl() {
		return headIconUrl;
	}

	public void setHeadIconUrl(String headIconUrl) {
		this.headIconUrl = headIconUrl;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getSoundSize() {
		return soundSize;
	}

	public void setSoundSize(int soundSize) {
		this.soundSize = soundSize;
	}

	public Direction getDirection() {
		return direction;
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
	}

	public String getMessageInfo() {
		return messageInfo;
	}

	public void setMessageInfo(String messageInfo) {
		this.messageInfo = messageInfo;
	}

	public ChatType getType() {
		return type;
	}

	public void setType(ChatType type) {
		this.type = type;
	}

	public ChatInfo() {
	}

	/**
	 * Direction has no integer code, so unlike ChatType it cannot be rebuilt from a number.
	 */
	public enum Direction {
		Divider, Left, Middle, Right
	}

	public enum ChatType {
		Divider(0), Message(1), Sound(2), Image(3), Time(4), Video(5), Other(10);
		/**
		 * This is the code that from reads back; when adding a constant, give it a value and a
		 * matching case.
		 */
		public final int value;

		private ChatType(int val) {
			value = val;
		}

		/**
		 * Maps by switch: the codes 0, 1, 2, 3, 5 and 10 give their constants directly. Any other
		 * value, such as 7 or -1, yields Message instead of throwing.
		 */
		public static ChatType from(int type) {
			ChatType ChatType;
			switch (type) {
			case 0:
				ChatType = Divider;
				break;
			case 1:
				ChatType = Message;
				break;
			case 2:
				ChatType = Sound;
				break;
			case 3:
				ChatType = Image;
				break;
			case 5:
				ChatType = Video;
				break;
			case 10:
				ChatType = Other;
				break;
			default:
				ChatType = Message;
				break;
			}
			return ChatType;
		}
	}
}
