/*
 * Plain model, with no mapping annotations, for a paged list of live sessions. It has a top-level
 * code, msg, status and totals, then a Datas object holding the paging numbers, the filter in
 * whereParameters and the ListEntity items. Every nested class is a non-static inner class, so
 * each instance needs an enclosing LiveContList.
 */
package com.velmenix.health.protocol.model;

import java.util.List;

public class LiveContList {

	public int code;
	public String msg;
	public String status;
	public int totals;

	public Datas data;
	public class DoctorDepartments {
		public String departmentName;
	}

	/**
	 * Counts and prices such as rmb, joined, buyTimes and integral are kept as strings, so callers
	 * parse them themselves.
	 */
	public class ListEntity {
		public String id;

		public String subject;

		public String rmb;

		public String joined;

		public String logo;

		public String miniLogo;

		public String startTime;

		public String endTime;

		public String sessionDate;

		public String type;

		public String status;
		public String anchorman;
		public String hospitalName;
		public String doctorName;
		public String payType;
		public String buyTimes;             //购买人数
		public String readTimes;            //在线人数
		public String doctorId;
		public String integral;
		public String doctorPosition;
		public String doctorDescription;
		public String doctorGood;
		public String doctorAvatarUrl;
		public List<DoctorDepartments> doctorDepartments;

	}

	public class WhereParameters {

		public String type;

		public String status;

	}


	public class Datas {
		public int pageNo;

		public int pageSize;

		public int totalResults;

		public int totalPages;

		private String roomId;

		/**
		 * Each ListEntity carries its own doctorDepartments list.
		 */
		public List<ListEntity> list;

		public WhereParameters whereParameters;

		public int previousPageNo;

		public int nextPageNo;

		public int currentResult;

		public int bottomPageNo;

	}

}
