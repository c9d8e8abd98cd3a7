/*
 * Result whose "data" key holds a list of ReplayerData entries. Each entry carries reply content,
 * date, an image list as one string and the replier's id and name.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class FeedbackRepalyResult extends ResultInfo{
	
	
	/**
	 * The field is private and has no setter, so it is filled only through the annotated key or
	 * reflection; the annotation marks it negligible with the element type ReplayerData.
	 */
	@PropertyField(name = "data", negligible = true, nestedClass = ReplayerData.class)
	private List<ReplayerData> data;

	/**
	 * Hands back the stored list, not a copy.
	 */
	public List<ReplayerData> getReplayerDatas() {
		return data;
	}
	
	public static class ReplayerData implements ISubBean {
		@PropertyField(name = "content", negligible = true)
		public String content;
		@PropertyField(name = "replayDate", negligible = true)
		public String replayDate;
		/**
		 * The image list arrives as a single String, not a List, so any splitting is left to
		 * callers.
		 */
		@PropertyField(name = "imageList", negligible = true)
		public String imageList;
		@PropertyField(name = "replayer", negligible = true)
		public String replayer;
		@PropertyField(name = "replayerName", negligible = true)
		public String replayerName;

	}


}
