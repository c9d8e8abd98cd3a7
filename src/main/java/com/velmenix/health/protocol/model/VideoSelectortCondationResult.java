/*
 * Holds the list of video search conditions, each an id and a name, reached through getData.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

/***
 * 微视频
 * 搜索条件
 */

public class VideoSelectortCondationResult extends ResultInfo {
	@PropertyField(name = "data",negligible = true,nestedClass = SCdata.class)
	private List<SCdata> data;
	public List<SCdata> getData(){
		return data;
	}
	public static class SCdata implements ISubBean{
		 /**
		  * Carries no PropertyField annotation and starts false for each new item, so it holds
		  * local state beside the parsed id and name.
		  */
		 public boolean isSelected = false;
		@PropertyField(name = "id",negligible = true)
		public String id;
		@PropertyField(name = "name",negligible = true)
		public String name;
	}
}
