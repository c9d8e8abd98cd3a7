/*
 * Holds a boolean result and a user name as public fields.
 */
package com.velmenix.health.bean;

public class CheckResultBean {
	public boolean result;
	public String  userName;
}
