/*
 * Response that carries a url string and a data list of NoticeResponseData entries. Callers reach
 * the entries through getDatas and then each entry's getters. The list field is private and named
 * datas, while its key is data. Entries hold readState as a Boolean, so it can be null as well as
 * true or false.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

/**
 * 提醒中心实体，包含了提醒通知
 * 
 * 
 */
public class NoticeResultInfo extends ResultInfo {
	@PropertyField(name="url", negligible=true)
	public String url;
	
	public String getUrl() {
		return url;
	}

	@PropertyField(name = "data", negligible = true, nestedClass = NoticeResponseData.class)
	private List<NoticeResponseData> datas;
	
	public List<NoticeResponseData> getDatas() {
		return datas;
	}

	public static class NoticeResponseData implements ISubBean{
		/**
		 * readState is the only non-String field here and the only one with a token value; no
		 * field in this nested type sets negligible.
		 */
		@PropertyField(name = "readState", token=7)
		Boolean readState;
		@PropertyField(name = "createUserName")
		String createUserName;
		@PropertyField(name = "noticeId")
		String noticeId;
		@PropertyField(name = "subject")
		String subject;
		@PropertyField(name = "createDate")
		String createDate;

		/**
		 * Lists all five fields in declaration order; a null field prints as null.
		 */
		@Override
		public String toString() {
			return "NoticeResponseData [readState=" + readState
					+ ", createUserName=" + createUserName + ", noticeId="
					+ noticeId + ", subject=" + subject + ", createDate="
					+ createDate + "]";
		}

		/**
		 * Returns the boxed value, so unboxing it into a boolean throws NullPointerException when
		 * it was never set.
		 */
		public Boolean getReadState() {
			return readState;
		}

		public void setReadState(Boolean readState) {
			this.readState = readState;
		}

		public String getCreateUserName() {
			return createUserName;
		}

		public void setCreateUserName(String createUserName) {
			this.createUserName = createUserName;
		}

		public String getNoticeId() {
			return noticeId;
		}

		public void setNoticeId(String noticeId) {
			this.noticeId = noticeId;
		}

		public String getSubject() {
			return subject;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public String getCreateDate() {
			return createDate;
		}

		public void setCreateDate(String createDate) {
			this.createDate = createDate;
		}
	}

	
}
