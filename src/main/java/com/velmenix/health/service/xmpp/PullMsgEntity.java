/*
 * Holds five public string fields with no logic or validation.
 */
package com.velmenix.health.service.xmpp;

public class PullMsgEntity {

	public String content;
	public String type;
	public String url;
	public String name;
	public String id;

}
