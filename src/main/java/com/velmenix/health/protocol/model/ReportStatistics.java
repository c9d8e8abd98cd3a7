/*
 * Holds two counts as strings, so callers parse them before doing arithmetic.
 */
package com.velmenix.health.protocol.model;

/**
 * 首页旁边的统计情况
 */
public class ReportStatistics {
	public String countReport;
	public String countMother;
}
