/*
 * Holds one mother's profile under the data key as a MotherInfoData, read through
 * getMotherInfoData. Unlike the other result classes shown here, it extends nothing, so this data
 * field is all it carries. Apart from the one on data, its annotations leave out negligible.
 * MotherInfoData keeps package-private fields behind getters, except nextRemind, which is public
 * and has no getter.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

public class MotherInfoResult {
	@PropertyField(name = "data", negligible = true, nestedClass = MotherInfoResult.MotherInfoData.class)
	private MotherInfoResult.MotherInfoData data;

	public MotherInfoResult.MotherInfoData getMotherInfoData() {
		return data;
	}
	
	public static class MotherInfoData implements ISubBean{
        @PropertyField(name = "motherName")
		String motherName;
        @PropertyField(name = "nickName")
		String nickName;
        @PropertyField(name = "gestation")
		String gestation;
        @PropertyField(name = "nextClinic")
		String nextClinic;
        @PropertyField(name = "hospitalName")
		String hospitalName;
        @PropertyField(name = "edc")
		String edc;
        /**
         * The keys use the spelling nextAntenataExamine, and the getters follow it.
         */
        @PropertyField(name = "nextAntenataExamine")
		String nextAntenataExamine;
    	@PropertyField(name = "nextAntenataExamineId")
		String nextAntenataExamineId;
    	@PropertyField(name = "motherId")
		String motherId;
    	@PropertyField(name = "photo")
		String photo;
    	@PropertyField(name = "roomId")
    	String roomId;
    	@PropertyField(name = "nextRemind")
    	public String nextRemind;
   
		/**
		 * Lists every field except nextRemind, in declaration order, under the label
		 * MotherInfoResult. For an empty instance it reads MotherInfoResult [motherName=null, ...,
		 * roomId=null].
		 */
		@Override
		public String toString() {
			return "MotherInfoResult [motherName=" + motherName + ", nickName=" + nickName + ", gestation=" + gestation
					+ ", nextClinic=" + nextClinic + ", hospitalName=" + hospitalName + ", edc=" + edc
					+ ", nextAntenataExamine=" + nextAntenataExamine + ", nextAntenataExamineId="
					+ nextAntenataExamineId + ", motherId=" + motherId + ", photo=" + photo + ", roomId=" + roomId
					+ "]";
		}
		public String getMotherName() {
			return motherName;
		}
		public String getNickName() {
			return nickName;
		}
		public String getGestation() {
			return gestation;
		}
		public String getNextClinic() {
			return nextClinic;
		}
		public String getHospitalName() {
			return hospitalName;
		}
		public String getEdc() {
			return edc;
		}
		public String getNextAntenataExamine() {
			return nextAntenataExamine;
		}
		public String getNextAntenataExamineId() {
			return nextAntenataExamineId;
		}
		public String getMotherId() {
			return motherId;
		}
		public String getPhoto() {
			return photo;
		}
		public String getRoomId() {
			return roomId;
		}
	}
}
