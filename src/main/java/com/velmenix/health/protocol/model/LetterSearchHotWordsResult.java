/*
 * Reply for search hot words: the data key maps to a list of KnowledgeWikipediaInfo, each a public
 * id and name pair read directly, and getData hands back that list as held.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class LetterSearchHotWordsResult extends ResultInfo {
	
	@PropertyField(name = "data", negligible = true, nestedClass = KnowledgeWikipediaInfo.class)
	List<KnowledgeWikipediaInfo> data;

	public List<KnowledgeWikipediaInfo> getData() {
		return data;
	}
	
	public static class KnowledgeWikipediaInfo implements ISubBean
	{
		@PropertyField(name = "id", negligible = true)
		public String id;
		@PropertyField(name = "name", negligible = true)
		public String name;
	}
}
