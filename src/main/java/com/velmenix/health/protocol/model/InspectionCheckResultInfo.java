/*
 * Response model for a list of inspection check records, each nesting an examine item and its
 * category; unlike the other ResultInfo models here, it carries no PropertyField annotations.
 */
package com.velmenix.health.protocol.model;

import java.util.List;

public class InspectionCheckResultInfo extends ResultInfo {
	public List<InspectionCheckData> data;

	/**
	 * A non-static inner class, as are the other two, so creating one by hand needs an enclosing
	 * InspectionCheckResultInfo instance.
	 */
	public class InspectionCheckData {
		public String id;
		public String yyid;
		public String checkId;
		public String ext1;
		public String signedData;
		public String signedStamp;
		public String hospitalId;
		public String signedUuid;
		public String signedDatetime;
		public String signedUrl;
		public ExamineData examine;
		public String signedImg;
		public String ext2;

	}

	public class ExamineData {
		// 检查名称
		public String examineName;
		public String ext1;
		// 所属小类
		public ExamineCategoryData examineCategory;
		public String createDate;
		public String examineId;
		public String medicineCategoryId;

	}

	public class ExamineCategoryData {
		public String levelIndex;
		public String name;
		public String createDate;
		public String parentId;
		public String levelSeq;
		public String formatCode;
		public String id;

	}
}
