/*
 * Holds a server reply whose "data" key carries a list of hot-knowledge entries, each bound to the
 * nested HotKnowledgeListData class.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class HotKnowledgeListResultInfo extends ResultInfo {

	/**
	 * Package-private, so code outside this package reaches the list only through the getter;
	 * nestedClass names HotKnowledgeListData, matching the List's element type.
	 */
	@PropertyField(name = "data",negligible = true,nestedClass = HotKnowledgeListData.class)
	List<HotKnowledgeListData> mHotKnowledageListData;
	
	
	
	public List<HotKnowledgeListData> getmHotKnowledageListData() {
		return mHotKnowledageListData;
	}
	
	/**
	 * Each entry keeps all four values, the id included, as strings under the keys named in the
	 * annotations.
	 */
	public static class HotKnowledgeListData implements ISubBean {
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
