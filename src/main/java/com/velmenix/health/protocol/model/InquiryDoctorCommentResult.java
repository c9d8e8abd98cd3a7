/*
 * Holds a reply whose "data" key is one doctor comment, bound to the nested CommentInfo with seven
 * string keys.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

public class InquiryDoctorCommentResult extends ResultInfo {
	/**
	 * Public and read directly, with no getter, unlike the hot-knowledge results.
	 */
	@PropertyField(name = "data", negligible = true,nestedClass = CommentInfo.class)
	 public CommentInfo data;
	
	public static class CommentInfo implements ISubBean{
		@PropertyField(name = "avatarUrl", negligible = true)
		public String avatarUrl;
		@PropertyField(name = "createDate", negligible = true)
		public String createDate;
		@PropertyField(name = "commentId", negligible = true)
		public String commentId;
		/**
		 * score and createDate arrive as strings like every other value here, so any numeric or
		 * date use needs parsing by the caller.
		 */
		@PropertyField(name = "score", negligible = true)
		public String score;
		@PropertyField(name = "levelName", negligible = true)
		public String levelName;
		@PropertyField(name = "content", negligible = true)
		public String content;
		@PropertyField(name = "nickName", negligible = true)
		public String nickName;
	}
}
