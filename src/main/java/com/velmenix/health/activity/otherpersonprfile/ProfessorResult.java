/*
 * Response model: the JSON "data" array is parsed into Professor objects on top of ResultInfo's
 * status fields.
 */
package com.velmenix.health.activity.otherpersonprfile;

import com.heaven.appframework.core.lib.json.PropertyField;
import com.velmenix.health.protocol.model.ResultInfo;

import java.util.List;

public class ProfessorResult extends ResultInfo {
	
	@PropertyField(name = "data", nestedClass = Professor.class)
	List<Professor> professors;
	
	public List<Professor> getProfessors() {
		return professors;
	}

}
