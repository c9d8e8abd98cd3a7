/*
 * Response model for a list of inquiry conversations: "data" is read as a List of
 * SessionDoctorInfo, each binding doctor, hospital, patient, appointment and last-message fields
 * from the JSON keys in its annotations. Every bound field is a String, dates, scores and status
 * codes included, so callers parse them themselves. Two Java names differ from their keys: gender
 * reads "docGender" and patientId reads "patientsId".
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.io.Serializable;
import java.util.List;

public class InquirySessionDoctorListResult extends ResultInfo {
	@PropertyField(name = "data", negligible = true, nestedClass = SessionDoctorInfo.class)
	public List<SessionDoctorInfo> data;

	// 问询对话列表
	public static class SessionDoctorInfo implements ISubBean, Serializable {
		// 性别
		@PropertyField(name = "docGender", negligible = true)
		public String gender;
		// 职称
		@PropertyField(name = "units", negligible = true)
		public String units;
		// 问询单编号
		@PropertyField(name = "id", negligible = true)
		public String id;
		// 医院编号
		@PropertyField(name = "hospitalId", negligible = true)
		public String hospitalId;
		// 科室
		@PropertyField(name = "office", negligible = true)
		public String office;
		// 问询对话编号
		@PropertyField(name = "dialogueId", negligible = true)
		public String dialogueId;
		// 问询对话编号
		@PropertyField(name = "sessionId", negligible = true)
		public String sessionId;
		// 医生的id
		@PropertyField(name = "doctorId", negligible = true)
		public String doctorId;
		// 医生姓名
		@PropertyField(name = "doctorName", negligible = true)
		public String doctorName;

		// 询单发起时间或转诊时间
		@PropertyField(name = "createDate", negligible = true)
		public String createDate;
		// 会诊编号
		@PropertyField(name = "orderId", negligible = true)
		public String orderId;
		// 处方单编号
		@PropertyField(name = "recipeId", negligible = true)
		public String recipeId;
		// 患者姓名
		@PropertyField(name = "patientName", negligible = true)
		public String patientName;
		// 患者编号
		@PropertyField(name = "patientsId", negligible = true)
		public String patientId;
		/**
		 * Same key as roomId in SessionMessage, the single-conversation model.
		 */
		@PropertyField(name = "roomId", negligible = true)
		public String roomId;
		// 医院名称
		@PropertyField(name = "hospitalName", negligible = true)
		public String hospitalName;

		// 平均得分
		@PropertyField(name = "avgScore", negligible = true)
		public String avgScore;
		// 头像
		@PropertyField(name = "avatarUrl", negligible = true)
		public String avatarUrl;
		/**
		 * Raw String under key "ext"; no structure is applied to it here.
		 */
		@PropertyField(name = "ext", negligible = true)
		public String ext;
		// 交流服务到期时间
		@PropertyField(name = "zxCloseTime", negligible = true)
		public String zxCloseTime;
		// 00普通询单;01专家智询;03询单转入
		@PropertyField(name = "str1", negligible = true)
		public String str1;
		// 会话状态
		@PropertyField(name = "sessionStatus", negligible = true)
		public String sessionStatus;
		/**
		 * A separate key from str1 above; both are plain Strings and nothing here relates them.
		 */
		@PropertyField(name = "zxType", negligible = true)
		public String zxType;

		// 最后一条消息
		@PropertyField(name = "lastMessage", negligible = true)
		public String lastMessage;
		// 最后一个回话的时间
		@PropertyField(name = "lastTime", negligible = true)
		public String lastTime;

		// 预约转诊/会诊的信息
		@PropertyField(name = "yuyueStatus", negligible = true)
		public String yuyueStatus;
		/**
		 * Belongs with yuyueStatus under the appointment note above; kept as a String with no date
		 * parsing.
		 */
		@PropertyField(name = "yuyueDate", negligible = true)
		public String yuyueDate;
		/**
		 * Kept as a String like the other time fields in this record.
		 */
		@PropertyField(name = "communicationStartTime", negligible = true)
		public String communicationStartTime;
		@PropertyField(name = "good", negligible = true)
		public String good;

		/**
		 * The only field without a PropertyField annotation; it starts false and, not being
		 * transient, is carried along when the object is serialized.
		 */
		public boolean mRedDot = false;

	}
}
