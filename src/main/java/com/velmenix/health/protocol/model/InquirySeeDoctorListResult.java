/*
 * Response model for a list of patient records: the "data" key is read as a List of SeeDoctorInfo,
 * each a String-only record bound by PropertyField key names. Compared with the details model it
 * adds patientAge and drops, among others, hospital name, relation and health card. The record
 * implements Serializable, so single entries can go through Java serialization.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.io.Serializable;
import java.util.List;

public class InquirySeeDoctorListResult extends ResultInfo {
	/**
	 * No initializer, so it is null until the mapper sets it.
	 */
	@PropertyField(name = "data", negligible = true, nestedClass = SeeDoctorInfo.class)
	public List<SeeDoctorInfo> data;

	// 就诊人列表
	public static class SeeDoctorInfo implements ISubBean, Serializable {
		// 就诊人编号id
		@PropertyField(name = "id", negligible = true)
		public String id;
		// 问询单编号
		@PropertyField(name = "interrogationId", negligible = true)
		public String interrogationId;
		// 申请医院id
		@PropertyField(name = "patientHospitalId", negligible = true)
		public String patientHospitalId;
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
		// 申请人是否就诊：1就诊；0未就诊
		@PropertyField(name = "interrogationSelf", negligible = true)
		public String interrogationSelf;
		// 病患联系方式
		@PropertyField(name = "patientMobile", negligible = true)
		public String patientMobile;
		// 病历号
		@PropertyField(name = "patientMedicalNumber", negligible = true)
		public String patientMedicalNumber;
		// 病患年龄
		@PropertyField(name = "patientAge", negligible = true)
		public String patientAge;
	}
}
