/*
 * Maps a list of FeedbackData entries under the "data" key. Each entry holds content, a read flag,
 * creation date, id, an image string and the sender's id and name. Callers reach the list only
 * through getFeedbackDatas.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

/**意见反馈列表
 */

public class FeedbackResult extends ResultInfo {
	@PropertyField(name = "data", negligible = true, nestedClass = FeedbackData.class)
	private List<FeedbackData> data;

	public List<FeedbackData> getFeedbackDatas() {
		return data;
	}

	public static class FeedbackData implements ISubBean {
		@PropertyField(name = "content", negligible = true)
		public String content;
		/**
		 * The only boolean in the entry, with an extra token value of 7 on its annotation. As a
		 * primitive it is false until set and never null.
		 */
		@PropertyField(name = "readState", token = 7)
		public boolean readState;
		@PropertyField(name = "createDate")
		public String createDate;
		@PropertyField(name = "feedBackId", negligible = true)
		public String feedBackId;
		/**
		 * The image list is held as one String, not a List.
		 */
		@PropertyField(name = "imageList", negligible = true)
		public String imageList;

		/**
		 * motherId and motherName carry no negligible flag, unlike content, feedBackId and
		 * imageList.
		 */
		@PropertyField(name = "motherId")
		public String motherId;

		@PropertyField(name = "motherName")
		public String motherName;

	}
}
