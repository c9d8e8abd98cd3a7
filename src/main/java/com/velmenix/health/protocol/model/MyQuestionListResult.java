/*
 * Response whose data key holds a list of MyQuestionListData entries, plus an int totals field
 * declared after the nested type. All fields are public and read directly.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class MyQuestionListResult extends ResultInfo{
	@PropertyField(name="data",negligible=true,nestedClass=MyQuestionListData.class)
	public List<MyQuestionListData> data;
	
	public static class MyQuestionListData implements ISubBean{
		/**
		 * The only int in each entry and the only entry field with token = 1; every other entry
		 * field is a string.
		 */
		@PropertyField(name="questionAnswerCount",negligible=true,token = 1)
		public int questionAnswerCount;
		@PropertyField(name="questionAskerAvatarUrl",negligible=true)
		public String questionAskerAvatarUrl;
		@PropertyField(name="questionAskerId",negligible=true)
		public String questionAskerId;
		@PropertyField(name="questionAskerName",negligible=true)
		public String questionAskerName;
		@PropertyField(name="questionDate",negligible=true)
		public String questionDate;
		@PropertyField(name="questionId",negligible=true)
		public String questionId;
		@PropertyField(name="questionSbuject",negligible=true)
		public String questionSbuject;
	}
	
	/**
	 * This annotation sets no negligible flag, unlike the one on the data field.
	 */
	@PropertyField(name="totals",token = 1)
	public int totals;
}
