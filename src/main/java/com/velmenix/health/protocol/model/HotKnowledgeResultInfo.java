/*
 * Holds a server reply whose "data" key is one hot-knowledge object, the single-item form of
 * HotKnowledgeListResultInfo with the same four keys.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

public class HotKnowledgeResultInfo extends ResultInfo {

	/**
	 * Package-private, so code outside this package reads it only through getmHotknowledageData.
	 */
	@PropertyField(name = "data",negligible = true,nestedClass = HotKnowledgeData.class)
	HotKnowledgeData mHotknowledageData;
	
	public HotKnowledgeData getmHotknowledageData() {
		return mHotknowledageData;
	}
	
	/**
	 * Separate from HotKnowledgeListData despite identical keys, so values move between the two
	 * only by copying field by field.
	 */
	public static class HotKnowledgeData implements ISubBean {
		@PropertyField(name = "subject",negligible = true)
		public String subject;
		@PropertyField(name = "digest",negligible = true)
		public String digest;
		@PropertyField(name = "hotKnowledgeId",negligible = true)
		public String hotKnowledgeId;
		@PropertyField(name = "logo",negligible = true)
		public String logo;
	}
}
