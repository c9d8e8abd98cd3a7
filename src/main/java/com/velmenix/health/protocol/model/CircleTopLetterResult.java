/*
 * Holds a result whose "data" key carries a list of TopLetterData items. Each item has a post id
 * and a subject, read back through plain getters. toString prints a one-line summary of an item.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class CircleTopLetterResult extends ResultInfo{


	@PropertyField(name = "data", nestedClass = TopLetterData.class)
	List<TopLetterData> datas;
	/**
	 * Returns the stored list itself rather than a copy, so callers share it; it is null until
	 * something sets the field.
	 */
	public List<TopLetterData> getTopLetterDatas() {
		return datas;
	}

	public static class TopLetterData implements ISubBean{
		@PropertyField(name = "postId")
		String id;
		@PropertyField(name = "postSubject")
		String subject;


		public String getId() {
			return id;
		}

		public String getSubject() {
			return subject;
		}

		@Override
		public String toString() {
			return "TopLetterData [id=" + id + ", subject=" + subject + "]";
		}

	}

}
