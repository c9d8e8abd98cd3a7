/*
 * Carries a response whose data object holds a single motherId string.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.ISubBean;
import com.heaven.appframework.core.lib.json.PropertyField;

public class RegistResultInfo extends ResultInfo {

	@PropertyField(name = "data", nestedClass = Data.class, negligible = true)
	private Data data;

	public static class Data implements ISubBean {
		@PropertyField(name = "motherId", negligible = true)
		public String motherId;
	}

	/**
	 * Returns null instead of throwing when the data object is absent.
	 */
	public String getMotherId() {
		return data != null ? data.motherId : null;
	}
}
