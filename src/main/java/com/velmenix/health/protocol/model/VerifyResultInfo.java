/*
 * Reads the data value directly as a string verify code; getVerifyCode returns null until it is
 * assigned.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.PropertyField;

public class VerifyResultInfo extends ResultInfo {

	@PropertyField(name = "data", negligible = true)
	private String verifyCode;

	public String getVerifyCode() {
		return verifyCode;
	}
}
