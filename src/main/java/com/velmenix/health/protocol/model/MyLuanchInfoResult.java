/*
 * Detail response whose data key holds one LuanchRealData object rather than a list; content,
 * createDate, link, photo and subject are public strings read directly.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

/**
 * 我发起的 详情结果实体
 * 
 */
public class MyLuanchInfoResult extends ResultInfo{
	@PropertyField(name="data",negligible=true,nestedClass=LuanchRealData.class)
	public LuanchRealData data;
	
	/**
	 * No accessors; callers read the public fields, which stay null until assigned.
	 */
	public static class LuanchRealData implements ISubBean{
		@PropertyField(name="content",negligible=true)
		public String content;
		@PropertyField(name="createDate",negligible=true)
		public String createDate;
		@PropertyField(name="link",negligible=true)
		public String link;
		@PropertyField(name="photo",negligible=true)
		public String photo;
		@PropertyField(name="subject",negligible=true)
		public String subject;
	}
}
