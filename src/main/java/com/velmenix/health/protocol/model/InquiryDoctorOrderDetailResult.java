/*
 * Maps an order detail reply: "data" binds to OrderDetailData, whose order values sit beside an
 * "items" list of Doctor entries, each nesting its own "departments" list of DoctorDepartments.
 * Every value apart from those two lists is a string.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class InquiryDoctorOrderDetailResult extends ResultInfo {

	@PropertyField(name = "data", negligible = true,nestedClass = OrderDetailData.class)
	 public OrderDetailData data;
	
	//#region core model
	public static class OrderDetailData implements ISubBean{
		/**
		 * Keyed "items"; the element type is this file's Doctor, distinct from the Doctor classes
		 * of the other doctor results.
		 */
		@PropertyField(name = "items", negligible = true,nestedClass = Doctor.class)
		public List<Doctor> items;
		@PropertyField(name = "module", negligible = true)
		public String module;
		/**
		 * serviceEndDate also appears on each Doctor item; the two are mapped independently, and
		 * nothing here keeps them equal.
		 */
		@PropertyField(name = "serviceEndDate", negligible = true)
		public String serviceEndDate;
		@PropertyField(name = "doctorPartAmount", negligible = true)
		public String doctorPartAmount;
		@PropertyField(name = "sessionId", negligible = true)
		public String sessionId;
		@PropertyField(name = "orderNum", negligible = true)
		public String orderNum;
		@PropertyField(name = "overdued", negligible = true)
		public String overdued;
		/**
		 * amount and doctorPartAmount are separate strings; nothing here keeps them consistent,
		 * and any arithmetic on them needs parsing first.
		 */
		@PropertyField(name = "amount", negligible = true)
		public String amount;
		@PropertyField(name = "yuyueStatus", negligible = true)
		public String yuyueStatus;
		@PropertyField(name = "status", negligible = true)
		public String status;
		@PropertyField(name = "yuyueDate", negligible = true)
		public String yuyueDate;
		@PropertyField(name = "motherName", negligible = true)
		public String motherName;
		@PropertyField(name = "motherId", negligible = true)
		public String motherId;
		@PropertyField(name = "completeDate", negligible = true)
		public String completeDate;
		@PropertyField(name = "orderId", negligible = true)
		public String orderId;
		@PropertyField(name = "roomId", negligible = true)
		public String roomId;
		@PropertyField(name = "createDate", negligible = true)
		public String createDate;
	}
	//医生
	public static class Doctor implements ISubBean{
		@PropertyField(name = "patientId", negligible = true)
		public String patientId;
		@PropertyField(name = "office", negligible = true)
		public String office;
		@PropertyField(name = "avgScore", negligible = true)
		public String avgScore;
		@PropertyField(name = "quantity", negligible = true)
		public String quantity;
		@PropertyField(name = "good", negligible = true)
		public String good;
		@PropertyField(name = "doctorName", negligible = true)
		public String doctorName;
		@PropertyField(name = "price", negligible = true)
		public String price;
		@PropertyField(name = "serviceEndDate", negligible = true)
		public String serviceEndDate;
		@PropertyField(name = "avatarUrl", negligible = true)
		public String avatarUrl;
		@PropertyField(name = "sessionStatus", negligible = true)
		public String sessionStatus;
		@PropertyField(name = "patientName", negligible = true)
		public String patientName;
		@PropertyField(name = "ext", negligible = true)
		public String ext;
		@PropertyField(name = "hospitalName", negligible = true)
		public String hospitalName;
		@PropertyField(name = "recordId", negligible = true)
		public String recordId;

		/**
		 * The key here is "departments", whereas the list and detail results use "unitsName" for
		 * the same element shape.
		 */
		@PropertyField(name = "departments", negligible = true,nestedClass = DoctorDepartments.class)
		public List<DoctorDepartments> departments;
	}
	//医生所在科室
	public static class DoctorDepartments implements ISubBean{
		@PropertyField(name = "departmentName", negligible = true)
		public String departmentName;
	}
	//#endregion
}
