/*
 * Holds a result whose data object is one entry made only of string fields.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

public class ToadyMustReadDetailsResultInfo extends ResultInfo {
	/**
	 * This annotation leaves out negligible = true, which each field of MustReadDetailData and
	 * every other data annotation shown here includes.
	 */
	@PropertyField(name = "data", nestedClass = MustReadDetailData.class)
	private MustReadDetailData data;

	public MustReadDetailData getData() {
		return data;
	}

	/**
	 * The fields age, months and days are strings, so comparisons on them are textual unless
	 * parsed first; "10" sorts before "9".
	 */
	public static class MustReadDetailData implements ISubBean {
		@PropertyField(name = "id", negligible = true)
		public String id;// 必读id

		@PropertyField(name = "title", negligible = true)
		public String title;// 标题

		@PropertyField(name = "logo", negligible = true)
		public String logo;// 链接

		@PropertyField(name = "content", negligible = true)
		public String content; // 内容

		@PropertyField(name = "summary", negligible = true)
		public String summary; // 摘要

		@PropertyField(name = "categoryId", negligible = true)
		public String categoryId; // 教育分类id

		@PropertyField(name = "age", negligible = true)
		public String age;

		@PropertyField(name = "months", negligible = true)
		public String months;

		/**
		 * The field and the key are both spelled crateTime; keep the key string unchanged if the
		 * field is renamed.
		 */
		@PropertyField(name = "crateTime", negligible = true)
		public String crateTime; // 创建时间

		@PropertyField(name = "days", negligible = true)
		public String days;
	}

}
