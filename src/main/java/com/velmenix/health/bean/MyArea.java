/*
 * Region node holding an id, a name, parentId, parentIds and a hasChild flag.
 */
package com.velmenix.health.bean;

public class MyArea {
	public String regionId;
	public String regionName;
	public String parentId;
	public String parentIds;
	public boolean hasChild;
}
