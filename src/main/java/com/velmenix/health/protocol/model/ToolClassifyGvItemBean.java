/*
 * Grid item pairing an int drawable reference with its text; the empty constructor leaves text
 * null and drawbleId 0.
 */
package com.velmenix.health.protocol.model;

/**
 * 工具分类的网格项
 * 
 */
public class ToolClassifyGvItemBean {
	public int drawbleId;
	public String text;

	public ToolClassifyGvItemBean() {
	}

	public ToolClassifyGvItemBean(int drawbleId, String text) {
		this.drawbleId = drawbleId;
		this.text = text;
	}
}
