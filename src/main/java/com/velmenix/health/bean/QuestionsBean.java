/*
 * Response header fields plus a Data page holding paging counts, the current result index and a
 * list of UserQuestionItemBean items.
 */
package com.velmenix.health.bean;

import com.velmenix.health.protocol.model.UserQuestionItemBean;

import java.util.List;

public class QuestionsBean {


	public int code;
	public String msg;
	public String status;
	public int totals;

	
	public  Data data;
	

	
	public class Data {
		
		public int totalResults;
		public int totalPages;
		public int pageSize;
		public int pageNo;
		
		public int currentResult;
		public List<UserQuestionItemBean> list;
		
	}

}
