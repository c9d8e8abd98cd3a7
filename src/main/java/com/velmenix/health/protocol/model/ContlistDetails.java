/*
 * Plain public-field holder for one content record: id, title, content, summary, creation time and
 * two untyped extras.
 */
package com.velmenix.health.protocol.model;

public class ContlistDetails {
	public String id;
	public String title;
	public String content;
	public String summary;
	public String createTime;
    public Object str1;
    public Object str2;
}
