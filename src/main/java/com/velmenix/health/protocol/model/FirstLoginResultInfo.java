/*
 * Result that nests a LoginResultInfo under the "data" key. The public field is read directly and
 * is Serializable along with the outer result.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.PropertyField;

import java.io.Serializable;

public class FirstLoginResultInfo extends ResultInfo implements Serializable {
	@PropertyField(name = "data", nestedClass = LoginResultInfo.class)
	public LoginResultInfo loginResultInfo;
}
