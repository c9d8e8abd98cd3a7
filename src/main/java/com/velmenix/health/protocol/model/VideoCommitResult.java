/*
 * Holds a paged comment result: data maps to a CommentResult, which carries a list of CommentInfo
 * entries plus paging values. All fields are public strings or lists, so callers read them
 * directly.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class VideoCommitResult extends ResultInfo {

	@PropertyField(name = "data", nestedClass = CommentResult.class, negligible = true)
	public CommentResult data;

	// 父类的data 对象
	public static class CommentResult implements ISubBean {
		/**
		 * Null until assigned, so callers must check for a missing list as well as an empty one.
		 */
		@PropertyField(name = "list", nestedClass = CommentInfo.class, negligible = true)
		public List<CommentInfo> list;

		/**
		 * Paging values arrive as strings, so compute with them only after parsing, for example
		 * Integer.parseInt(totalPages) before comparing it with a page index.
		 */
		@PropertyField(name = "totalResults", negligible = true)
		public String totalResults; // 总评论记录数

		@PropertyField(name = "totalPages", negligible = true)
		public String totalPages; // 总页数

		@PropertyField(name = "pageSize", negligible = true)
		public String pageSize;// 每页评论数

		@PropertyField(name = "pageNo", negligible = true)
		public String pageNo; // 当前页数

		@PropertyField(name = "currentResult", negligible = true)
		// 当前记录开始位置
		public String currentResult;
	}

	// data 的 list 字段相关信息
	public static class CommentInfo implements ISubBean {

		@PropertyField(name = "id", negligible = true)
		public String id;

		@PropertyField(name = "commenterName", negligible = true)
		public String commenterName;// 评论者名字

		@PropertyField(name = "commenterAvatarUrl", negligible = true)
		public String commenterAvatarUrl;// 评论者图像url

		@PropertyField(name = "commenterNickName", negligible = true)
		public String commenterNickName;// 评论者昵称

		@PropertyField(name = "commenterLevelName", negligible = true)
		public String commenterLevelName;// 评论者等级名称

		@PropertyField(name = "content", negligible = true)
		public String content;

		/**
		 * Held as a string, so values like "4.5" and "4" need parsing before any average is taken.
		 */
		@PropertyField(name = "score", negligible = true)
		public String score; // 评分

		@PropertyField(name = "createTime", negligible = true)
		public String createTime;// 发布时间

	}
}
