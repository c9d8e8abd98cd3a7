/*
 * Response whose data key holds a list of MuscleClassDialogData entries, each with id, logo and
 * name read through public fields; the outer list has a getter but no setter.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class MuscleClassDialogResult extends ResultInfo{
	/**
	 * nestedClass names the element type, not List.
	 */
	@PropertyField(name = "data",negligible = true,nestedClass = MuscleClassDialogData.class)
	List<MuscleClassDialogData> data;

	public List<MuscleClassDialogData> getData() {
		return data;
	}
	
	public static class MuscleClassDialogData implements ISubBean {
		@PropertyField(name = "id",negligible = true)
		public String id;
		@PropertyField(name = "logo",negligible = true)
		public String logo;
		@PropertyField(name = "name",negligible = true)
		public String name;
	}
	
}
