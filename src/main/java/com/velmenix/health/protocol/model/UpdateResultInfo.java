/*
 * Adds a mandatory flag and a url to the inherited status fields.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.PropertyField;

public class UpdateResultInfo extends ResultInfo {
	@PropertyField(name = "mandatory", token = 7, negligible = true)
	public boolean mandatory;

	public boolean isMandatory() {
		return mandatory;
	}

	public String getUrl() {
		return url;
	}

	@PropertyField(name = "url", negligible = true)
	public String url;

	/**
	 * Prints only the two added fields, not the inherited msg, status, totals or code.
	 */
	@Override
	public String toString() {
		return "UpdateResultInfo [mandatory=" + mandatory + ", url=" + url + "]";
	}

}
