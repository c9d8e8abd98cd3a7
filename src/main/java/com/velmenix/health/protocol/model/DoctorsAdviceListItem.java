/*
 * Flat record of one reminder-style list entry with category, hospital, alarm date and time, week
 * and description, plus an image list.
 */
package com.velmenix.health.protocol.model;

import java.util.List;

public class DoctorsAdviceListItem {
	/**
	 * Every String field starts as "" rather than null, so reading one before it is set gives an
	 * empty string.
	 */
	public	String str2 = "";
	public	String str1 = "";
	public	String onWeek = "";
	public	String categoryId = "";
	public	String hospitalId = "";
	public	String alarmTime = "";
	public	String id = "";
	public	String categoryName = "";
	public	String alarmDate = "";
	public	String descContent = "";
	public	String userId = "";
	public	String hospitalName = "";
	public	String images = "";

	/**
	 * Unlike the strings above, imagesList has no default and stays null until assigned.
	 */
	public List<ImageForServerBean> imagesList;
}
