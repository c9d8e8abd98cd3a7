/*
 * Holds one specialist as read from the server's JSON. The framework parser fills each
 * package-private field from the key named in its @PropertyField, and the getters only expose
 * those values; nothing here changes them afterwards.
 */
package com.velmenix.health.activity.otherpersonprfile;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

import java.io.Serializable;

/**
 * A specialist of the list in ProfessorResult; Serializable so it can be handed to the detail screen.
 */
public class Professor implements ISubBean, Serializable {

	@PropertyField(name = "specialistId", negligible = true)
	String specialistId;
	@PropertyField(name = "name", negligible = true)
	String name;
	@PropertyField(name = "headurl", negligible = true)
	String headurl;
	@PropertyField(name = "professionalTitle", negligible = true)
	String professionalTitle;
	@PropertyField(name = "major", negligible = true)
	String major;

	public String getSpecialistId() {
		return specialistId;
	}

	public String getName() {
		return name;
	}

	public String getHeadurl() {
		return headurl;
	}

	public String getProfessionalTitle() {
		return professionalTitle;
	}

	public String getMajor() {
		return major;
	}
}
