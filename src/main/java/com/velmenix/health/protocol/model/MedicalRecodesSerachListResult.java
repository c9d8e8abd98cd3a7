/*
 * Reply for a medical record search: the data key maps to a list of MedicalRecordInfo, each a
 * public id and title read directly, and getData returns that list as held.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class MedicalRecodesSerachListResult extends ResultInfo {
	
	@PropertyField(name = "data", negligible = true, nestedClass = MedicalRecodesSerachListResult.MedicalRecordInfo.class)
	List<MedicalRecodesSerachListResult.MedicalRecordInfo> data;

	public List<MedicalRecodesSerachListResult.MedicalRecordInfo> getData() {
		return data;
	}
	
	public static class MedicalRecordInfo implements ISubBean
	{
		@PropertyField(name = "id", negligible = true)
		public String id;
		@PropertyField(name = "title", negligible = true)
		public String title;
	}
}
