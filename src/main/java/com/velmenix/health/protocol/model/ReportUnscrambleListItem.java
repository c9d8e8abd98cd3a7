/*
 * Plain list-item holder; the three extra booleans start false, as Java fields would anyway.
 */
package com.velmenix.health.protocol.model;

public class ReportUnscrambleListItem {
	public String digest ;
	public int state;
	public String createDate;
	public String analyzeReportId;
	public boolean state1=false;
	public boolean state2=false;
	public boolean state3=false;

	public boolean readState;// 是否查看
}
