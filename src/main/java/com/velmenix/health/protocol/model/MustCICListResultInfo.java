/*
 * Paged list response. data wraps MustCICListData, which carries the CICData entries, integer page
 * counters and a WhereParametersData object. All fields are public and read directly, and
 * nestedClass on each annotation names the type for a nested object or for each list element.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

/**
 * 必查列表结果实体
 * 
 */
public class MustCICListResultInfo extends ResultInfo{
	@PropertyField(name = "data", negligible = true, nestedClass = MustCICListData.class)
	public MustCICListData data;
	
	public static class MustCICListData implements ISubBean{
		@PropertyField(name = "list", negligible = true, nestedClass = CICData.class)
		public List<CICData> list;
		/**
		 * The four page counters are ints and carry token = 1, while the string fields in this
		 * file set no token.
		 */
		@PropertyField(name = "pageNo", negligible = true, token = 1)
		public int pageNo;
		@PropertyField(name = "pageSize", negligible = true, token = 1)
		public int pageSize;
		@PropertyField(name = "totalPages", negligible = true, token = 1)
		public int totalPages;
		@PropertyField(name = "totalResults", negligible = true, token = 1)
		public int totalResults;
		/**
		 * WhereParametersData holds pageNo and pageSize as strings, so comparing them with the int
		 * counters beside this field needs parsing first.
		 */
		@PropertyField(name = "whereParameters", negligible = true, nestedClass = WhereParametersData.class)
		public WhereParametersData whereParameters;
	}
	
	public static class WhereParametersData implements ISubBean{
		@PropertyField(name = "categoryId", negligible = true)
		public String categoryId; 
		@PropertyField(name = "pageNo", negligible = true)
		public String pageNo; 
		@PropertyField(name = "pageSize", negligible = true)
		public String pageSize; 
	}
	
	
	/**
	 * One list item; all fourteen fields are strings, age, days, months and week included.
	 */
	public static class CICData implements ISubBean{
		@PropertyField(name = "age", negligible = true)
		public String age;
		@PropertyField(name = "categoryId", negligible = true)
		public String categoryId;
		@PropertyField(name = "content", negligible = true)
		public String content;
		@PropertyField(name = "crateTime", negligible = true)
		public String crateTime;
		@PropertyField(name = "days", negligible = true)
		public String days;
		@PropertyField(name = "id", negligible = true)
		public String id;
		@PropertyField(name = "logo", negligible = true)
		public String logo;
		@PropertyField(name = "months", negligible = true)
		public String months;
		@PropertyField(name = "str1", negligible = true)
		public String str1;
		@PropertyField(name = "str2", negligible = true)
		public String str2;
		@PropertyField(name = "str3", negligible = true)
		public String str3;
		@PropertyField(name = "summary", negligible = true)
		public String summary;
		@PropertyField(name = "title", negligible = true)
		public String title;
		@PropertyField(name = "week", negligible = true)
		public String week;
	}
}
