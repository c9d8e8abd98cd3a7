/*
 * Response model for one patient record: the "data" key is read into a single SeeDoctorInfo whose
 * fields are all Strings, each bound to the JSON key named in its PropertyField annotation, while
 * status fields come from ResultInfo. Compared with the list models, this record also holds the
 * hospital name, relation, health card, reserved str fields and a totalResults count, and has no
 * age field. It is not Serializable, so it can't be passed where a Serializable is required.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

/**
 * 就诊人提交
 * 
 */
public class InquirySeeDoctorDetailsResult extends ResultInfo {
	/**
	 * One object rather than a list; having no initializer, it stays null until the mapper sets
	 * it.
	 */
	@PropertyField(name = "data", negligible = true, nestedClass = SeeDoctorInfo.class)
	public SeeDoctorInfo data;

	// 就诊人提交详情
	public static class SeeDoctorInfo implements ISubBean {
		// 申请医院编号
		@PropertyField(name = "patientHospitalId", negligible = true)
		public String patientHospitalId;
		// 申请医院名称
		@PropertyField(name = "patientHospitalName", negligible = true)
		public String patientHospitalName;
		// 就诊人编号
		@PropertyField(name = "id", negligible = true)
		public String id;
		// 问询单编号
		@PropertyField(name = "interrogationId", negligible = true)
		public String interrogationId;
		// 保留字段
		@PropertyField(name = "str1", negligible = true)
		private String str1;
		/**
		 * Private like str1 and with no accessor in this class, so other classes can't read it
		 * directly.
		 */
		@PropertyField(name = "str2", negligible = true)
		private String str2;
		@PropertyField(name = "str3", negligible = true)
		private String str3;
		@PropertyField(name = "str4", negligible = true)
		private String str4;
		@PropertyField(name = "str5", negligible = true)
		private String str5;
		// 病患姓名
		@PropertyField(name = "patientName", negligible = true)
		public String patientName;
		// 病患出生日期
		@PropertyField(name = "patientBirthday", negligible = true)
		public String patientBirthday;
		// 病患性别（男、女）
		@PropertyField(name = "patientGender", negligible = true)
		public String patientGender;
		// 病患证件号码
		@PropertyField(name = "patientIdNumber", negligible = true)
		public String patientIdNumber;
		// 病患地址
		@PropertyField(name = "patientLiveAdress", negligible = true)
		public String patientLiveAdress;
		// 申请人是否就医
		@PropertyField(name = "interrogationSelf", negligible = true)
		public String interrogationSelf;
		// 与病患关系：01无关系；02夫妻；03父母；04子女；05朋友；06同事
		@PropertyField(name = "relation", negligible = true)
		public String relation;
		// 病患联系方式
		@PropertyField(name = "patientMobile", negligible = true)
		public String patientMobile;
		// 健康卡
		@PropertyField(name = "healthCard", negligible = true)
		public String healthCard;
		// 病历号
		@PropertyField(name = "patientMedicalNumber", negligible = true)
		public String patientMedicalNumber;
		// 接口返回总数
		@PropertyField(name = "totalResults", negligible = true)
		public String totalResults;

	}
}
