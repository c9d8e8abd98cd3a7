/*
 * Response whose data list holds PanBanInfo rows. Each row has am, pm and nt groups, and each
 * group has a start time, an end time, a ticket count and a used-ticket count, all kept as
 * strings.
 */
package com.velmenix.health.protocol.model;

import java.util.ArrayList;

public class PanBanResultInfo extends ResultInfo {

	public ArrayList<PanBanInfo> data;

	public class PanBanInfo {
		public String id;
		public String doctorId;
		public String week;
		public String am;
		public String amStartTime;
		public String amEndTime;
		public String amTickets;
		public String amUseTickets;
		public String nt;
		public String ntStartTime;
		public String ntEndTime;
		public String ntTickets;
		public String ntUseTickets;
		public String pm;
		public String pmStartTime;
		public String pmEndTime;
		public String pmTickets;
		public String pmUseTickets;
		public String ext1;// 可预约预留字段
		public String ext2;// 截止
		public String ext3;
		/**
		 * The three selection flags start false on each new row and are separate from the am, pm
		 * and nt strings.
		 */
		public boolean mooningSelected = false;
		public boolean afternoonSelected = false;
		public boolean eveningSelected = false;
	}

}
