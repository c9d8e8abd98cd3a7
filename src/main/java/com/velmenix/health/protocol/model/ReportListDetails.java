/*
 * Plain holder for one report entry, with no parser annotations and no inherited status fields, so
 * it is filled by whatever code builds it.
 */
package com.velmenix.health.protocol.model;

import java.util.List;

public class ReportListDetails {
	public List<String> imageList;
	public String hospitalId;
	public String photo;
	public String createDate; // 创建时间
	public String checkReportDetailId; // 检测报告详情id
	public String analyzeReportId; // 领取报告
	public String analyzeText; // 解析结果
	public boolean readState;// 是否已读
	public int state;// 状态1：分析中，5：已完成
	public String questionText;// 问题
	public String analyzeDate;

}
