/*
 * Base of the result classes here: each subclass inherits msg, status, totals and code, and
 * isResponseOk decides success from status alone.
 */
package com.velmenix.health.protocol.model;

import com.heaven.appframework.core.lib.json.PropertyField;

public class ResultInfo{

    @PropertyField(name = "msg", negligible = true,allowInherit=true)
    public String msg;

    @PropertyField(name = "status", token = 1, negligible = true,allowInherit=true)
    public int status;

    @PropertyField(name = "totals", negligible = true,allowInherit=true)
    public String totals;
    
    @PropertyField(name = "code", negligible = true,allowInherit=true)
    public String code;

	@Override
	public String toString() {
		return "ResultInfo [msg=" + msg + ", status=" + status + ", totals=" + totals + ", code=" + code + "]";
	}
    public String getMessage() {
		return msg;
	}


	public int getStatus() {
		return status;
	}
	
	
	public String getTotals() {
		return totals;
	}


	public String getCode() {
		return code;
	}
	/**
	 * Accepts either 200 or 1 as success, so a status of 0 or 500 gives false; TextResultInfo
	 * overrides this to check code instead.
	 */
	public boolean isResponseOk() {
		return status == 200||status==1;
	}
}
