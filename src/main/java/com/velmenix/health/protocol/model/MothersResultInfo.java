/*
 * Models a mother's profile reply: a ResultInfo whose data key maps to one MothersData.
 * MothersData widens the profile seen in MotherInfoResult with userName, identity and ic, body and
 * cycle values, a group room, and next baby vaccine and check reminders; every annotation in the
 * file sets negligible. Some fields are package-private behind getters and setters, while others
 * are public, so callers reach some values through accessors and others directly. The setters only
 * assign and make no checks.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

public class MothersResultInfo extends ResultInfo {
	@PropertyField(name = "data", negligible = true, nestedClass = MothersResultInfo.MothersData.class)
	MothersResultInfo.MothersData MothersData;

	public MothersResultInfo.MothersData getMothersData() {
		return MothersData;
	}
	
	/**
	 * Prints the nested object through MothersData.toString, or the text null when the field is
	 * unset.
	 */
	@Override
	public String toString() {
		return "MothersResultInfo [MothersData=" + MothersData + "]";
	}



	/**
	 * Every value, height, weight, age and the date fields included, is kept as a String, so
	 * callers parse numbers and dates themselves.
	 */
	public static class MothersData implements ISubBean{
		@PropertyField(name = "userName", negligible = true)
		public String userName;
		@PropertyField(name = "identity", negligible = true)
		String identity;
		@PropertyField(name = "ic", negligible = true)
		String ic;
		@PropertyField(name = "motherName", negligible = true)
		String motherName;
		@PropertyField(name = "nickName", negligible = true)
		String nickName;
		@PropertyField(name = "gestation", negligible = true)
		String gestation;
		@PropertyField(name = "nextClinic", negligible = true)
		String nextClinic;
		@PropertyField(name = "hospitalName", negligible = true)
		String hospitalName;
		@PropertyField(name = "edc", negligible = true)
		String edc;
		@PropertyField(name = "nextAntenataExamine", negligible = true)
		String nextAntenataExamine;
		@PropertyField(name = "nextAntenataExamineId", negligible = true)
		String nextAntenataExamineId;
		@PropertyField(name = "motherId", negligible = true)
		String motherId;
		@PropertyField(name = "photo", negligible = true)
		String photo;
		@PropertyField(name = "groupRoomId", negligible = true)
		String groupRoomId;
		@PropertyField(name = "roomId", negligible = true)
		String roomId;
		/**
		 * nextRemind and every field declared after it are public; of these, only gender also has
		 * a getter and setter.
		 */
		@PropertyField(name = "nextRemind", negligible = true)
		public String nextRemind;

		@PropertyField(name = "phone", negligible = true)
		public String phone;

		@PropertyField(name = "birthday", negligible = true)
		public String birthday;

		@PropertyField(name = "height", negligible = true)
		public String height;

		@PropertyField(name = "weight", negligible = true)
		public String weight;


		@PropertyField(name = "gender", negligible = true)
		public String gender;

		@PropertyField(name = "edcDate", negligible = true)
		public String edcDate;

		@PropertyField(name = "babyAge", negligible = true)
		public String babyAge;

		@PropertyField(name = "groupRoomName", negligible = true)
		public String groupRoomName;

		/**
		 * The cycle fields curMenstruation through menstrualContinued are plain strings with no
		 * unit or format set here.
		 */
		@PropertyField(name = "curMenstruation", negligible = true)
		public String curMenstruation;
		@PropertyField(name = "menstruationStartDate", negligible = true)
		public String menstruationStartDate;
		@PropertyField(name = "menstrualCycle", negligible = true)
		public String menstrualCycle;
		@PropertyField(name = "menstrualContinued", negligible = true)
		public String menstrualContinued;

		@PropertyField(name = "pregnancyHeight", negligible = true)
		public String pregnancyHeight;
		@PropertyField(name = "pregnancyWeight", negligible = true)
		public String pregnancyWeight;

		/**
		 * Vaccine and check reminders each come as an id, a date and a remind date-time, under
		 * separate keys.
		 */
		@PropertyField(name = "nextBabyVaccineId", negligible = true)
		public String nextBabyVaccineId;
		@PropertyField(name = "nextBabyVaccineDate", negligible = true)
		public String nextBabyVaccineDate;
		@PropertyField(name = "nextBabyVaccineRemindDateTime", negligible = true)
		public String nextBabyVaccineRemindDateTime;

		@PropertyField(name = "nextBabyCheckId", negligible = true)
		public String nextBabyCheckId;
		@PropertyField(name = "nextBabyCheckDate", negligible = true)
		public String nextBabyCheckDate;
		@PropertyField(name = "nextBabyCheckRemindDateTime", negligible = true)
		public String nextBabyCheckRemindDateTime;

		@PropertyField(name = "age", negligible = true)
		public String age;

		@PropertyField(name = "babyNextRemind", negligible = true)
		public String babyNextRemind;

		/**
		 * section, babyHeight and babyWeight start as empty strings rather than null, so they read
		 * as empty unless something assigns them; the other String fields start as null.
		 */
		@PropertyField(name = "section", negligible = true)
		public String section="";

		@PropertyField(name = "babyHeight", negligible = true)
		public String babyHeight="";

		@PropertyField(name = "babyWeight", negligible = true)
		public String babyWeight="";

		/**
		 * Covers the profile fields from motherName through roomId, plus edcDate. userName,
		 * identity, ic and the later public fields other than edcDate are left out.
		 */
		@Override
		public String toString() {
			return "MothersData [motherName=" + motherName + ", nickName=" + nickName + ", gestation=" + gestation
					+ ", nextClinic=" + nextClinic + ", hospitalName=" + hospitalName + ", edc=" + edc
					+ ", nextAntenataExamine=" + nextAntenataExamine + ", nextAntenataExamineId="
					+ nextAntenataExamineId + ", motherId=" + motherId + ", photo=" + photo + ",groupRoomId=" + groupRoomId
					+ ",roomId=" + roomId + "edcDate="+edcDate+"]";
		}
		public String getUserName() {
			return userName;
		}
		/**
		 * userName is public too, so it may be written through this setter or directly.
		 */
		public void setUserName(String userName) {
			this.userName = userName;
		}
		public String getMotherName() {
			return motherName;
		}
		public String getNickName() {
			return nickName;
		}
		
		public String getGender() {
			return gender;
		}

		public void setGender(String gender) {
			this.gender = gender;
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
		public String getIdentity() {
			return identity;
		}
		public String getIc() {
			return ic;
		}
		/**
		 * Setters for the package-private profile fields follow; each stores the value as given,
		 * null included.
		 */
		public void setMotherName(String motherName) {
			this.motherName = motherName;
		}
		public void setNickName(String nickName) {
			this.nickName = nickName;
		}
		public void setGestation(String gestation) {
			this.gestation = gestation;
		}
		public void setNextClinic(String nextClinic) {
			this.nextClinic = nextClinic;
		}
		public void setHospitalName(String hospitalName) {
			this.hospitalName = hospitalName;
		}
		public void setEdc(String edc) {
			this.edc = edc;
		}
		public void setNextAntenataExamine(String nextAntenataExamine) {
			this.nextAntenataExamine = nextAntenataExamine;
		}
		public void setNextAntenataExamineId(String nextAntenataExamineId) {
			this.nextAntenataExamineId = nextAntenataExamineId;
		}
		public void setMotherId(String motherId) {
			this.motherId = motherId;
		}
		public void setPhoto(String photo) {
			this.photo = photo;
		}
		public void setRoomId(String roomId) {
			this.roomId = roomId;
		}
		public void setIdentity(String identity) {
			this.identity = identity;
		}
		public void setIc(String ic) {
			this.ic = ic;
		}

		/**
		 * groupRoomId has its own accessor pair, apart from roomId, since the two come from the
		 * separate keys groupRoomId and roomId.
		 */
		public String getGroupRoomId() {
			return groupRoomId;
		}

		public void setGroupRoomId(String groupRoomId) {
			this.groupRoomId = groupRoomId;
		}
	}
}
