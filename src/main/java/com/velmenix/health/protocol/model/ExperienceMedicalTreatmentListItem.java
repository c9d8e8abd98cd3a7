/*
 * Flat record for one list entry: title, content, counters, author details, creation date, a list
 * of images and a collected flag.
 */
package com.velmenix.health.protocol.model;

import java.util.List;

public class ExperienceMedicalTreatmentListItem {
	public String percent;
	/**
	 * Only patientContent defaults to ""; the other String fields start as null.
	 */
	public String patientContent = "";
	public String opreationType;
	public String patientTitle;
	public String readTimes;
	public String digest;
	public String patientId;
	public String gestationalAge;
	public String up;
	public String levelName;
	public String createUserName;
	public String createUserId;
	public String createDate;
	public String createUserAvatarUrl;
	public String down;
	public List<ImagesEntity> images;
	// 是否收藏
	public boolean collected;

	/**
	 * Each image has a name, a full URL and a small-image URL.
	 */
	public static class ImagesEntity {
		public String imageName;
		public String imageUrl;
		public String miniImageUrl;
	}
}
