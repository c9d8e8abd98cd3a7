/*
 * Maps a reply whose "data" is one DoctorSettingData, holding nine of the keys also found in
 * InquiryDoctorDetailResult.DoctorZxSetting, all as strings.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

public class InquiryDoctorDetailSettingResult extends ResultInfo {
	@PropertyField(name = "data", negligible = true,nestedClass = DoctorSettingData.class)
	public DoctorSettingData data;
	
	public static class DoctorSettingData implements ISubBean{

		/**
		 * Being a different class from DoctorZxSetting, its values must be copied field by field
		 * to reuse code written for that type.
		 */
		@PropertyField(name = "doctorId", negligible = true)
		public String doctorId;
		@PropertyField(name = "freeTimes", negligible = true)
		public String freeTimes;
		@PropertyField(name = "twPrice", negligible = true)
		public String twPrice;
		@PropertyField(name = "zxTw", negligible = true)
		public String zxTw;
		@PropertyField(name = "freeClinic", negligible = true)
		public String freeClinic;
		@PropertyField(name = "zxStatus", negligible = true)
		public String zxStatus;
		@PropertyField(name = "videoOffer", negligible = true)
		public String videoOffer;
		@PropertyField(name = "graphicOffer", negligible = true)
		public String graphicOffer;
		@PropertyField(name = "remainTimes", negligible = true)
		public String remainTimes;
	}
}
