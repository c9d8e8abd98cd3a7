/*
 * Result whose "data" key maps to an ExpRealData of level name, per-deduction score, points,
 * next-level threshold and score. All values are kept as strings.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.io.Serializable;

public class ExpInfoResult extends ResultInfo implements Serializable{
	@PropertyField(name = "data", nestedClass = ExpRealData.class)
	public ExpRealData data;
	/**
	 * Also Serializable because serializing an ExpInfoResult writes this non-transient field. A
	 * non-serializable value there would raise NotSerializableException.
	 */
	public static class ExpRealData implements ISubBean ,Serializable{
		@PropertyField(name = "LevelName")
		public String LevelName;
		@PropertyField(name = "everyDeductScore")
		public String everyDeductScore;
		@PropertyField(name = "experiencepoints")
		public String experiencepoints;
		@PropertyField(name = "nextLevelExperience")
		public String nextLevelExperience;
		@PropertyField(name = "score")
		public String score;
	}
}
