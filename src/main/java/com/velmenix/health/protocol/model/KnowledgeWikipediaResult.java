/*
 * Response model for a list of knowledge entries: "data" is read as a List of
 * KnowledgeWikipediaInfo, each holding id, name, parentId, levelSeq and levelIndex Strings behind
 * getters and setters.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class KnowledgeWikipediaResult extends ResultInfo {
	/**
	 * Package-private with only a getter, so other packages can read the list but not replace it.
	 */
	@PropertyField(name = "data", negligible = true, nestedClass = KnowledgeWikipediaInfo.class)
	List<KnowledgeWikipediaInfo> data;

	/**
	 * Returns the list itself, not a copy, so changes a caller makes show up in this result; it is
	 * null until the mapper sets it.
	 */
	public List<KnowledgeWikipediaInfo> getData() {
		return data;
	}

	public static class KnowledgeWikipediaInfo implements ISubBean {
		@PropertyField(name = "id", negligible = true)
		String id;
		@PropertyField(name = "name", negligible = true)
		String name;
		@PropertyField(name = "parentId", negligible = true)
		String parentId;
		@PropertyField(name = "levelSeq", negligible = true)
		String levelSeq;
		@PropertyField(name = "levelIndex", negligible = true)
		String levelIndex;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getParentId() {
			return parentId;
		}

		public void setParentId(String parentId) {
			this.parentId = parentId;
		}

		public String getLevelSeq() {
			return levelSeq;
		}

		public void setLevelSeq(String levelSeq) {
			this.levelSeq = levelSeq;
		}

		public String getLevelIndex() {
			return levelIndex;
		}

		public void setLevelIndex(String levelIndex) {
			this.levelIndex = levelIndex;
		}

	}
}
