/*
 * Response model for a single conversation: "data" is read as one SessionMessage holding a subset
 * of the list model's keys, all as Strings. Here the key "patientsId" keeps the Java name
 * patientsId, where the list model renames it patientId.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

public class InquirySessionDoctorMessageResult extends ResultInfo {
	@PropertyField(name = "data", negligible = true, nestedClass = SessionMessage.class)
	public SessionMessage data;

	/**
	 * Not Serializable, unlike SessionDoctorInfo, and it lacks the appointment, last-message and
	 * mRedDot fields, so it can't stand in for a list entry.
	 */
	public static class SessionMessage implements ISubBean {
		// 询单发起时间或转诊时间
		@PropertyField(name = "createDate", negligible = true)
		public String createDate;
		// 会诊编号
		@PropertyField(name = "orderId", negligible = true)
		public String orderId;

		// 患者姓名
		@PropertyField(name = "patientName", negligible = true)
		public String patientName;
		// 患者编号
		@PropertyField(name = "patientsId", negligible = true)
		public String patientsId;
		/**
		 * Same key as roomId in the list model.
		 */
		@PropertyField(name = "roomId", negligible = true)
		public String roomId;

		// 医生姓名
		@PropertyField(name = "doctorName", negligible = true)
		public String doctorName;
		// 医生的id
		@PropertyField(name = "doctorId", negligible = true)
		public String doctorId;

		// 医院名称
		@PropertyField(name = "hospitalName", negligible = true)
		public String hospitalName;
		// 医院编号
		@PropertyField(name = "hospitalId", negligible = true)
		public String hospitalId;
		// 科室
		@PropertyField(name = "office", negligible = true)
		public String office;
		// 头像
		@PropertyField(name = "avatarUrl", negligible = true)
		public String avatarUrl;
		// 平均得分
		@PropertyField(name = "avgScore", negligible = true)
		public String avgScore;
		// 会话状态
		@PropertyField(name = "sessionStatus", negligible = true)
		public String sessionStatus;
		// 询单编号
		@PropertyField(name = "sessionId", negligible = true)
		public String sessionId;

	}
}
