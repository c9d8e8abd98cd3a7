/*
 * Pairs a text label with an int resource id. The no-arg constructor leaves tvText as "" and
 * bgResource as 0.
 */
package com.velmenix.health.protocol.model;

public class Home3GvItem {

	public int bgResource;
	public String tvText="";

	public Home3GvItem(String tvText, int bgResource) {
		this.tvText = tvText;
		this.bgResource = bgResource;
	}

	public Home3GvItem() {
	}

}
