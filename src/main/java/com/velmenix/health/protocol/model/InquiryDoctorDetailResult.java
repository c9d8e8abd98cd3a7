/*
 * Maps a doctor detail reply: "data" binds to DoctorDetailData, which nests a DoctorZxSetting
 * object and a list of DoctorDepartments. Every value is a string except the attention flag, so
 * counts, prices, scores and coordinates must be parsed by callers. Doctor is a further nested
 * type with a wider set of profile keys.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class InquiryDoctorDetailResult extends ResultInfo {
	/**
	 * Public and read directly; the annotation names DoctorDetailData as the class built for the
	 * "data" object.
	 */
	@PropertyField(name = "data", negligible = true,nestedClass = DoctorDetailData.class)
	 public DoctorDetailData data;

	//#region core model
	//个人信息
	public static class DoctorDetailData implements ISubBean{

		/**
		 * A single nested object whose keys overlap
		 * InquiryDoctorDetailSettingResult.DoctorSettingData, though the two are distinct types.
		 */
		@PropertyField(name = "doctorZxSetting", negligible = true,nestedClass = DoctorZxSetting.class)
		public DoctorZxSetting doctorZxSetting;
		/**
		 * Keyed "unitsName" yet holds department objects: a doctor in two departments yields two
		 * DoctorDepartments entries, each with only departmentName set.
		 */
		@PropertyField(name = "unitsName", negligible = true,nestedClass = DoctorDepartments.class)
		public List<DoctorDepartments> unitsName;
		@PropertyField(name = "hospitalName", negligible = true)
		public String hospitalName;
		@PropertyField(name = "commentCount", negligible = true)
		public String commentCount;
		@PropertyField(name = "office", negligible = true)
		public String office;
		/**
		 * priceList is one string, not a nested list; any structure inside it is left to the
		 * caller.
		 */
		@PropertyField(name = "priceList", negligible = true)
		public String priceList;
		@PropertyField(name = "avatarUrl", negligible = true)
		public String avatarUrl;
		@PropertyField(name = "avgScore", negligible = true)
		public String avgScore;
		@PropertyField(name = "privateDoctorEnabled", negligible = true)
		public String privateDoctorEnabled;
		/**
		 * lng and lat are strings, so any numeric use needs both parsed, for example "116.4" to
		 * 116.4.
		 */
		@PropertyField(name = "lng", negligible = true)
		public String lng;

		@PropertyField(name = "good", negligible = true)
		public String good;
		@PropertyField(name = "doctorId", negligible = true)
		public String doctorId;
		@PropertyField(name = "gender", negligible = true)
		public String gender;
		@PropertyField(name = "lat", negligible = true)
		public String lat;
		@PropertyField(name = "hospitalId", negligible = true)
		public String hospitalId;
		@PropertyField(name = "attentionCount", negligible = true)
		public String attentionCount;
		@PropertyField(name = "advisoryCount", negligible = true)
		public String advisoryCount;
		@PropertyField(name = "description", negligible = true)
		public String description;
		@PropertyField(name = "doctorName", negligible = true)
		public String doctorName;
		/**
		 * The only non-string field and the only annotation here with a token value, 7; it
		 * defaults to false when never set.
		 */
		@PropertyField(name = "attention", negligible = true,token = 7)
		public boolean attention;
	}
	//医生
	public static class Doctor implements ISubBean{
		/**
		 * Doctor holds only string values, including createDate, sort and the remote-prefixed keys
		 * that DoctorDetailData lacks.
		 */
		@PropertyField(name = "advisoryCount", negligible = true)
		public String advisoryCount;
		@PropertyField(name = "attentionCount", negligible = true)
		public String attentionCount;
		@PropertyField(name = "avgScore", negligible = true)
		public String avgScore;
		@PropertyField(name = "createDate", negligible = true)
		public String createDate;
		@PropertyField(name = "description", negligible = true)
		public String description;
		@PropertyField(name = "doctorId", negligible = true)
		public String doctorId;
		@PropertyField(name = "doctorName", negligible = true)
		public String doctorName;
		@PropertyField(name = "freeClinicRecommend", negligible = true)
		public String freeClinicRecommend;
		@PropertyField(name = "good", negligible = true)
		public String good;
		@PropertyField(name = "homeRecommend", negligible = true)
		public String homeRecommend;
		@PropertyField(name = "hospitalId", negligible = true)
		public String hospitalId;
		@PropertyField(name = "office", negligible = true)
		public String office;
		@PropertyField(name = "positionIds", negligible = true)
		public String positionIds;
		@PropertyField(name = "recommend", negligible = true)
		public String recommend;
		@PropertyField(name = "remoteHospital", negligible = true)
		public String remoteHospital;
		@PropertyField(name = "remoteUnits", negligible = true)
		public String remoteUnits;
		@PropertyField(name = "remoteUser", negligible = true)
		public String remoteUser;
		@PropertyField(name = "scoreCount", negligible = true)
		public String scoreCount;
		@PropertyField(name = "scoreSum", negligible = true)
		public String scoreSum;
		@PropertyField(name = "sort", negligible = true)
		public String sort;
	}
	//私人医生设置
	public static class DoctorZxSetting implements ISubBean{
		/**
		 * This doctorId is a separate copy from DoctorDetailData.doctorId; nothing here keeps the
		 * two in step.
		 */
		@PropertyField(name = "doctorId", negligible = true)
		public String doctorId;
		@PropertyField(name = "freeTimes", negligible = true)
		public String freeTimes;
		@PropertyField(name = "freeClinicPrice", negligible = true)
		public String freeClinicPrice;
		@PropertyField(name = "weeks", negligible = true)
		public String weeks;
		/**
		 * videoPrice, twPrice and audioPrice are strings; "30" sorts after "100" as text but is
		 * smaller as a number, so compare only after parsing.
		 */
		@PropertyField(name = "videoPrice", negligible = true)
		public String videoPrice;
		@PropertyField(name = "str2", negligible = true)
		public String str2;
		/**
		 * str1 and str2 are bound by the annotation names, so a field may be renamed but the name
		 * values must stay.
		 */
		@PropertyField(name = "str1", negligible = true)
		public String str1;
		@PropertyField(name = "workTime", negligible = true)
		public String workTime;
		@PropertyField(name = "twPrice", negligible = true)
		public String twPrice;
		@PropertyField(name = "zxTw", negligible = true)
		public String zxTw;
		@PropertyField(name = "zxVideo", negligible = true)
		public String zxVideo;
		@PropertyField(name = "zxAudio", negligible = true)
		public String zxAudio;
		@PropertyField(name = "zxStatus", negligible = true)
		public String zxStatus;

		@PropertyField(name = "videoOffer", negligible = true)
		public String videoOffer;
		@PropertyField(name = "graphicOffer", negligible = true)
		public String graphicOffer;
		@PropertyField(name = "audioPrice", negligible = true)
		public String audioPrice;
		@PropertyField(name = "commissionRatio", negligible = true)
		public String commissionRatio;
		@PropertyField(name = "remainTimes", negligible = true)
		public String remainTimes;
		@PropertyField(name = "freeClinic", negligible = true)
		public String freeClinic;
	}
	//医生所在科室
	public static class DoctorDepartments implements ISubBean{
		/**
		 * Distinct from the DoctorDepartments classes of the list and order-detail results, though
		 * all carry only departmentName.
		 */
		@PropertyField(name = "departmentName", negligible = true)
		public String departmentName;
	}
	//#endregion
}
