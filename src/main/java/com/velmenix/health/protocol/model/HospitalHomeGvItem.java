/*
 * Grid item for a module or banner that sorts by moduleId read as an integer. Sorting a list of
 * these, for example with Collections.sort, orders them numerically by module.
 */
package com.velmenix.health.protocol.model;

public class HospitalHomeGvItem implements Comparable<HospitalHomeGvItem>{
	/**
	 * Defaults to "", which makes compareTo throw NumberFormatException unless a numeric id is set
	 * first.
	 */
	public String moduleId="";
	public String moduleName;
	public int moduleLogo;
	public String bannerId;
	public String bannerName;
	public String bannerLogo;

	public int itemId;

	@Override
	public int compareTo(HospitalHomeGvItem another) {
		int result = 0;
		if ( Integer.parseInt(moduleId) > Integer.parseInt(another.moduleId)) {
			result = 1;
		}else if (Integer.parseInt(moduleId) < Integer.parseInt(another.moduleId)) {
			result = -1;
		}else {
			result = 0;
		}
		return result;
	}
}
