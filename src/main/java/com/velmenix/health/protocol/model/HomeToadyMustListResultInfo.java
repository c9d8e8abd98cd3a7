/*
 * Result whose "data" key holds a list of ToadyMustData items. Each item holds content, title,
 * summary, logo, attachment, category, age, days, months, sort order and two extras, all as
 * strings. Every annotation here is marked negligible.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class HomeToadyMustListResultInfo extends ResultInfo {

	/**
	 * The field is package-private and only read through getmToadyMustData.
	 */
	@PropertyField(name = "data", negligible = true, nestedClass = ToadyMustData.class)
	List<ToadyMustData> mToadyMustData;

	/**
	 * Returns the stored list itself; it stays null until the field is filled.
	 */
	public List<ToadyMustData> getmToadyMustData() {
		return mToadyMustData;
	}

	public static class ToadyMustData implements ISubBean {
		@PropertyField(name = "age", negligible = true)
		public String age;
		@PropertyField(name = "attachment", negligible = true)
		public String attachment;
		@PropertyField(name = "categoryId", negligible = true)
		public String categoryId;
		@PropertyField(name = "content", negligible = true)
		public String content;
		/**
		 * The key and field are both spelled crateTime, so any code reading this value must use
		 * that spelling.
		 */
		@PropertyField(name = "crateTime", negligible = true)
		public String crateTime;
		/**
		 * Days, months and sort come in as strings, so ordering or arithmetic on them needs
		 * parsing first.
		 */
		@PropertyField(name = "days", negligible = true)
		public String days;
		@PropertyField(name = "id", negligible = true)
		public String id;
		@PropertyField(name = "logo", negligible = true)
		public String logo;
		@PropertyField(name = "months", negligible = true)
		public String months;
		@PropertyField(name = "sort", negligible = true)
		public String sort;
		@PropertyField(name = "str1", negligible = true)
		public String str1;
		@PropertyField(name = "str2", negligible = true)
		public String str2;
		@PropertyField(name = "summary", negligible = true)
		public String summary;
		@PropertyField(name = "title", negligible = true)
		public String title;

	}
}
