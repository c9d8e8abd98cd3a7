/*
 * Response whose data key holds a list of MyCollectData entries. Callers read it through
 * getMyCollectData and then the getters of each entry. Entry fields are private, so code outside
 * MyCollectResult reaches them only through accessors. levelName has a getter but no setter, while
 * the other eight entry fields have both.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class MyCollectResult extends ResultInfo{

	/**
	 * This is the only annotation in the file that sets no negligible flag, and the getter name
	 * getMyCollectData differs from the key "data".
	 */
	@PropertyField(name = "data", nestedClass = MyCollectData.class)
	private List<MyCollectData> data;

	/**
	 * Returns the held list itself, so it is null until filled and changes made through it show in
	 * this object.
	 */
	public List<MyCollectData> getMyCollectData() {
		return data;
	}

	public static class MyCollectData implements ISubBean {
		@PropertyField(name = "collectionContent", negligible=true)
		private String collectionContent;
		@PropertyField(name = "collectionDate", negligible=true)
		private String collectionDate;
		@PropertyField(name = "collectionId", negligible=true)
		private String collectionId;
		@PropertyField(name = "collectionModule", negligible=true)
		private String collectionModule;
		@PropertyField(name = "collectionRecordId", negligible=true)
		private String collectionRecordId;
		@PropertyField(name = "collectionSubject", negligible=true)
		private String collectionSubject;
		@PropertyField(name = "collectorAvatarUrl", negligible=true)
		private String collectorAvatarUrl;
		@PropertyField(name = "collectorFullName", negligible=true)
		private String collectorFullName;
		/**
		 * No setter exists, so code outside MyCollectResult can read this value but not assign it.
		 */
		@PropertyField(name = "levelName", negligible=true)
		private String levelName;

		public String getLevelName() {
			return levelName;
		}

		public String getCollectionContent() {
			return collectionContent;
		}

		/**
		 * Every entry field except levelName has a setter, so an entry can also be filled in by
		 * hand.
		 */
		public void setCollectionContent(String collectionContent) {
			this.collectionContent = collectionContent;
		}

		public String getCollectionDate() {
			return collectionDate;
		}

		public void setCollectionDate(String collectionDate) {
			this.collectionDate = collectionDate;
		}

		public String getCollectionId() {
			return collectionId;
		}

		public void setCollectionId(String collectionId) {
			this.collectionId = collectionId;
		}

		public String getCollectionModule() {
			return collectionModule;
		}

		public void setCollectionModule(String collectionModule) {
			this.collectionModule = collectionModule;
		}

		public String getCollectionRecordId() {
			return collectionRecordId;
		}

		public void setCollectionRecordId(String collectionRecordId) {
			this.collectionRecordId = collectionRecordId;
		}

		public String getCollectionSubject() {
			return collectionSubject;
		}

		public void setCollectionSubject(String collectionSubject) {
			this.collectionSubject = collectionSubject;
		}

		public String getCollectorAvatarUrl() {
			return collectorAvatarUrl;
		}

		public void setCollectorAvatarUrl(String collectorAvatarUrl) {
			this.collectorAvatarUrl = collectorAvatarUrl;
		}

		public String getCollectorFullName() {
			return collectorFullName;
		}

		public void setCollectorFullName(String collectorFullName) {
			this.collectorFullName = collectorFullName;
		}
	}

}
