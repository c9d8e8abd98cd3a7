/*
 * Carries a result code and message together with a list of RegDoctorTimesEntity rows. Each row
 * holds a department organ id, an organ doctor id, a source date and sourceDateNum, and a half-day
 * slot code and name. Callers fill it through the setters and read it back through the getters.
 * The list starts empty, so it is non-null unless setRegDoctorTimes is given null.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DoctorTimes implements Serializable {

	private String resultCode;
	private String resultMsg;
	/**
	 * setRegDoctorTimes stores the caller's list itself, so later edits to that list show up here.
	 */
	private List<RegDoctorTimesEntity> regDoctorTimes = new ArrayList<DoctorTimes.RegDoctorTimesEntity>();

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public void setRegDoctorTimes(List<RegDoctorTimesEntity> regDoctorTimes) {
		this.regDoctorTimes = regDoctorTimes;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public List<RegDoctorTimesEntity> getRegDoctorTimes() {
		return regDoctorTimes;
	}

	/**
	 * Static, so it can be created on its own as new DoctorTimes.RegDoctorTimesEntity() without an
	 * enclosing DoctorTimes instance.
	 */
	public static class RegDoctorTimesEntity implements Serializable {

		private String departmentorganId;
		private String organdoctorId;
		private String timestypeNo;
		private String timestypeNoName;
		private String sourceDate;
		/**
		 * Stored as text like the other fields, so any numeric use requires parsing first.
		 */
		private String sourceDateNum;

		public void setDepartmentorganId(String departmentorganId) {
			this.departmentorganId = departmentorganId;
		}

		public void setOrgandoctorId(String organdoctorId) {
			this.organdoctorId = organdoctorId;
		}

		public void setSourceDate(String sourceDate) {
			this.sourceDate = sourceDate;
		}

		public void setSourceDateNum(String sourceDateNum) {
			this.sourceDateNum = sourceDateNum;
		}

		public void setTimestypeNo(String timestypeNo) {
			this.timestypeNo = timestypeNo;
		}

		public void setTimestypeNoName(String timestypeNoName) {
			this.timestypeNoName = timestypeNoName;
		}

		public String getDepartmentorganId() {
			return departmentorganId;
		}

		public String getOrgandoctorId() {
			return organdoctorId;
		}

		public String getSourceDate() {
			return sourceDate;
		}

		public String getSourceDateNum() {
			return sourceDateNum;
		}

		public String getTimestypeNo() {
			return timestypeNo;
		}

		public String getTimestypeNoName() {
			return timestypeNoName;
		}

		/**
		 * Returns only the slot name, so printing a list of entries shows just those names, and it
		 * returns null when timestypeNoName is unset.
		 */
		@Override
		public String toString() {
			return timestypeNoName;
		}
	}
}
