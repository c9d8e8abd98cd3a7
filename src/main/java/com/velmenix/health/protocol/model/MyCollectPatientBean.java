/*
 * Plain public-field model of one collected item, with no annotations or methods; up and down are
 * ints while percent is a string.
 */
package com.velmenix.health.protocol.model;

public class MyCollectPatientBean {
	public String collectionContent;
	public String collectionDate;
	public String collectionId;
	public String collectionModule;
	public String collectionRecordId;
	public String collectionSubject;
	public String collectorAvatarUrl;
	public String collectorFullName;
	public int down;
	public String percent;
	public int up;

}
