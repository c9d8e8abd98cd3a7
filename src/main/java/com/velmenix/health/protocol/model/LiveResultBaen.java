/*
 * Plain model for the detail of one live session. It has a top-level code, msg, status and totals,
 * plus one Data object with stream URLs, pricing, timing and doctor fields. Data and
 * DoctorDepartments are non-static inner classes, so each needs an enclosing LiveResultBaen.
 */
package com.velmenix.health.protocol.model;

import java.util.List;

public class LiveResultBaen {

	public int code;
	public String msg;
	public String status;
	public int totals;

	public Data data;
	public class DoctorDepartments {
		public String departmentName;
	}

	public class Data {
		public String id;
		public String subject;
		public String introduce;
		public String roomId;
		public String logo;
		public String miniLogo;
		public String storyUrl;
		public String hlsPlayUrl;
		public String rtmpPlayUrl;
		public String type;
		public String payType;
		public String rmb;
		public String integral;
		public String startTime;
		public String endTime;
		public String readTimes;
		public String partnerName;
		public String partnerDesc;
		public String status;
		public String buyTimes;
		/**
		 * joined is an int here, while the field of the same name in LiveContList.ListEntity is a
		 * String; collected is a String, not a boolean.
		 */
		public int joined;
		public String sessionDate;
		public String hospitalName;
		public String doctorName;
		public String doctorId;
		public String doctorPosition;
		public String doctorDescription;
		public String doctorGood;
		public String doctorAvatarUrl;
		public String anchorman;
		public List<DoctorDepartments> doctorDepartments;
		public String collected;

	}

}
