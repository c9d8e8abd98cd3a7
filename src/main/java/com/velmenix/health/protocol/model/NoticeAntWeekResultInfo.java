/*
 * Plain public-field model of one reminder entry, with done as its only boolean.
 */
package com.velmenix.health.protocol.model;

public class NoticeAntWeekResultInfo {
	public String antenataExamineId;
	public boolean done;
	public String examineDate;
	public String remindDate;
	public String sign;
}
