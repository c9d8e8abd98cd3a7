/*
 * Response whose data key holds a list of OutpatentClinicData entries, read through getData and
 * then each entry's getters. Entry fields are package-private, so code outside this package goes
 * through the accessors. Each of the eight fields has one getter and one setter.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.util.List;

public class OutpatentClinicResult extends ResultInfo{
	/**
	 * The list has no setter, and getData returns this same reference, which is null until it is
	 * filled.
	 */
	@PropertyField(name = "data",negligible = true,nestedClass = OutpatentClinicData.class)
	List<OutpatentClinicData> data;

	public List<OutpatentClinicData> getData() {
		return data;
	}
	
	/**
	 * All eight fields are strings, specialistId and jobtime included, so an id or a time must be
	 * parsed before any numeric use.
	 */
	public static class OutpatentClinicData implements ISubBean {
		@PropertyField(name = "clinic",negligible = true)
		String clinic;
		@PropertyField(name = "headurl",negligible = true)
		String headurl;
		@PropertyField(name = "jobtime",negligible = true)
		String jobtime;
		@PropertyField(name = "major",negligible = true)
		String major;
		@PropertyField(name = "name",negligible = true)
		String name;
		@PropertyField(name = "partition",negligible = true)
		String partition;
		@PropertyField(name = "professionalTitle",negligible = true)
		String professionalTitle;
		@PropertyField(name = "specialistId",negligible = true)
		String specialistId;
		/**
		 * The accessors don't follow the field order; each field's getter and setter sit together.
		 */
		public String getPartition() {
			return partition;
		}
		public void setPartition(String partition) {
			this.partition = partition;
		}
		public String getClinic() {
			return clinic;
		}
		public void setClinic(String clinic) {
			this.clinic = clinic;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getProfessionalTitle() {
			return professionalTitle;
		}
		public void setProfessionalTitle(String professionalTitle) {
			this.professionalTitle = professionalTitle;
		}
		public String getHeadurl() {
			return headurl;
		}
		public void setHeadurl(String headurl) {
			this.headurl = headurl;
		}
		public String getSpecialistId() {
			return specialistId;
		}
		public void setSpecialistId(String specialistId) {
			this.specialistId = specialistId;
		}
		public String getJobtime() {
			return jobtime;
		}
		public void setJobtime(String jobtime) {
			this.jobtime = jobtime;
		}
		public String getMajor() {
			return major;
		}
		public void setMajor(String major) {
			this.major = major;
		}
	}
	
}
