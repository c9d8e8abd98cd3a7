/*
 * Declares its own code, status, msg and totals instead of extending ResultInfo, with one Data
 * record of note text and attachments that track download state and local path.
 */
package com.velmenix.health.protocol.model;

import java.util.List;

public class InteractiveNotesInfo {

	public int code;
	public String status;
	public String msg;
	public String totals;
	public Data data;// 交互笔记返回数据

	public class Data {
		public String notes;
		public String id;
		public List<NotesAtt> notesAtt;
		public String joined;
	}

	public class NotesAtt {
		public String attId;
		public String attUrl;// 笔记图片网络地址
		public String attFileName;
		public int state;// 是否存在（0下载失败、未下载，1下载成功）
		public String localpath;
	}
}
