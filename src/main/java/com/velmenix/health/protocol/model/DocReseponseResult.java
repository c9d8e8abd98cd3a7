/*
 * Models a paged response. Top-level fields hold status, code, message and a total. Data holds the
 * paging counters and a list of DataList question-and-answer entries.
 */
package com.velmenix.health.protocol.model;

import java.util.List;

public class DocReseponseResult {

	public String status;
	public int code;
	public String msg;
	public int totals;
	public Data data;

	/**
	 * Data and DataList are inner (non-static) classes, so building one by hand needs an enclosing
	 * DocReseponseResult instance, as in outer.new Data().
	 */
	public class Data {
		public int pageNo;
		public int pageSize;
		public int totalResults;//数据总条数
		public int bottomPageNo;
		public int previousPageNo;
		public int nextPageNo;
		public int totalPages;//总页数
		public int currentResult;

		public List<DataList> list;
	}

	public class DataList {
		public String questionId;
		public String askerId;
		public String askerName;
		public String answererName;
		public String answererAvatarUrl;
		public String askerNickName;
		public String answererOffice;
		public String askerLevelName;
		public String gestationalAge;
		public String subject;
		public String createDate;
		public String answerContent;
		public String zhuanjiaInteractId;
		/**
		 * Each entry can carry its own image list; it stays null when nothing fills it.
		 */
		public List<UserQuestionItemImageBean>				images;
	}

}
