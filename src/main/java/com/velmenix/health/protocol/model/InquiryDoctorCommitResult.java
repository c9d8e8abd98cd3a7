/*
 * Holds a paged reply of doctor comments: "data" maps to CommentResult, whose paging values sit
 * beside a "list" of CommentInfo entries.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class InquiryDoctorCommitResult extends ResultInfo {
	@PropertyField(name = "data", negligible = true,nestedClass = CommentResult.class)
	 public CommentResult data;


	/**
	 * Paging counters are strings, so comparing pages needs Integer parsing first: as text, "10"
	 * sorts before "2", although page 10 comes after page 2.
	 */
	public static class CommentResult implements ISubBean{
		@PropertyField(name = "pageNo", negligible = true)
		public String pageNo;
		@PropertyField(name = "pageSize", negligible = true)
		public String pageSize;
		@PropertyField(name = "totalResults", negligible = true)
		public String totalResults;
		@PropertyField(name = "totalPages", negligible = true)
		public String totalPages;
		@PropertyField(name = "currentResult", negligible = true)
		public String currentResult;
		@PropertyField(name = "list", negligible = true,nestedClass = CommentInfo.class)
		public List<CommentInfo> list;
	}
	
	/**
	 * Same seven keys as InquiryDoctorCommentResult.CommentInfo but a distinct class, so a comment
	 * from one reply type is not assignable to the other.
	 */
	public static class CommentInfo implements ISubBean{
		@PropertyField(name = "avatarUrl", negligible = true)
		public String avatarUrl;
		@PropertyField(name = "createDate", negligible = true)
		public String createDate;
		@PropertyField(name = "commentId", negligible = true)
		public String commentId;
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
