/*
 * Maps a reply whose "data" is one medical record, bound to MedicalRecordDetailsInfo, which
 * carries the record's own keys plus a list of CasesItemList entries with question and answer
 * keys.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class InquiryMedicalRecordsDetailsResult extends ResultInfo {
	@PropertyField(name = "data", negligible = true,nestedClass = MedicalRecordDetailsInfo.class)
	public MedicalRecordDetailsInfo data;
	

	
	
	
	public static class MedicalRecordDetailsInfo implements ISubBean{
		@PropertyField(name = "content", negligible = true)
		public String content;
		@PropertyField(name = "categoryId", negligible = true)
		public String categoryId;
		@PropertyField(name = "id", negligible = true)
		public String id;
		@PropertyField(name = "createDate", negligible = true)
		public String createDate;
		@PropertyField(name = "title", negligible = true)
		public String title;
		@PropertyField(name = "caseType", negligible = true)
		public String caseType;
		/**
		 * The JSON key is "casesItemList" but the field is named list; the annotation, not the
		 * field name, decides which key is read, so keep the name value when renaming.
		 */
		@PropertyField(name = "casesItemList", negligible = true,nestedClass = CasesItemList.class)
		public List<CasesItemList> list;
	}
	
	/**
	 * Each item has its own id plus casesId; nothing in this class ties casesId to the parent
	 * record's id.
	 */
	public static class CasesItemList implements ISubBean{
		@PropertyField(name = "name", negligible = true)
		public String name;
		@PropertyField(name = "answer", negligible = true)
		public String answer;
		@PropertyField(name = "question", negligible = true)
		public String question;
		@PropertyField(name = "casesId", negligible = true)
		public String casesId;
		@PropertyField(name = "id", negligible = true)
		public String id;
	}
	
	
	
	
}
