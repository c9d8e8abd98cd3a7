/*
 * Maps a reply whose "data" key is a JSON array of medical record entries, each with title, id,
 * categoryId and caseType strings.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class InquiryMedicalRecordsChildResult extends ResultInfo {

	/**
	 * Unlike most results here, data is a list at top level and package-private, read from outside
	 * the package only through getData.
	 */
	@PropertyField(name = "data", negligible = true,nestedClass = MedicalRecordChildInfo.class)
	List<MedicalRecordChildInfo> data;
	public List<MedicalRecordChildInfo> getData() {
		return data;
	}
	
	//#region core module
	public static class MedicalRecordChildInfo implements ISubBean{
		@PropertyField(name = "title", negligible = true)
		public String title;
		@PropertyField(name = "id", negligible = true)
		public String id;
		@PropertyField(name = "categoryId", negligible = true)
		public String categoryId;
		@PropertyField(name = "caseType", negligible = true)
		public String caseType;
	}
}
