/*
 * Holds the specialist API paths and builds full URLs by prefixing them with one fixed base. The
 * introduce and schedule builders append the id directly after the path's trailing slash.
 */
package com.velmenix.health.activity.otherpersonprfile;

import com.velmenix.health.protocol.UrlConfig;

public class ProfessorUrl extends UrlConfig{
	
	
	public static String PROFESS_LIST = "/api/specialist/findList";

	public static String PROFESS_FILTER = "/api/specialist/professionalTitleList";

	/**专家介绍详情*/
	public static String PROFESS_INTRODUCE = "/api/specialist/";
	
	/**专家排班表*/
	public static String PROFESS_SCHEDULE = "/api/specialist/jobtime/";
	
	/**
	 * ProfessorListActivity uses this for every page request, and getProfessorFilter for the title
	 * list.
	 */
	public static String getProfessorList() {
		return "http://www.clinic-portal.example:8686/mom" + PROFESS_LIST;
	}
	
	public static String getProfessorIntroduce(String id) {
		return "http://www.clinic-portal.example:8686/mom" + PROFESS_INTRODUCE+ id;
	}
	
	public static String getProfessorFilter() {
		return "http://www.clinic-portal.example:8686/mom" + PROFESS_FILTER;
	}
	
	public static String getProfessorSchedule(String id) {
		return "http://www.clinic-portal.example:8686/mom" + PROFESS_SCHEDULE + id;
	}

}
