/*
 * Holds a topic header whose data and attachment objects are created eagerly, so a new instance
 * has no null data or attachment until a caller replaces them.
 */
package com.velmenix.health.protocol.model;

public class SpecialSubHeadResult {
	public SpeialSubHeadData data = new SpeialSubHeadData();

	public static class SpeialSubHeadData {
		public String topicName;
		public String topicId;
		public String description;
		public String photoId;
		public String createDate;

		public Attachment attachment = new Attachment();
	}

	public static class Attachment {
		public String attachmentId; // 头部id
		public String attachmentType;
		public String fileName; // 文件显示名
		public String saveAddr; // 原始图片地址
		public String miniImageUrl; // 缩略图地址
		public String fileSuffix; // 文件后缀
		public String webAddr; // web地址
	}
}
