/*
 * Its data holds the creation and check dates, a subject and a list of image strings. The static
 * nested class can be built without an outer instance.
 */
package com.velmenix.health.protocol.model;

import java.util.List;

/**
 * 获取检查报告详情
 */ 
public class HandlerCheckReportDetailResult extends ResultInfo {

	public CheckReportDetailData data;

	public static class CheckReportDetailData {

		public String createDate;
		public List<String> imageList;
		public String subject;
		public String checkDate;
	}
}
