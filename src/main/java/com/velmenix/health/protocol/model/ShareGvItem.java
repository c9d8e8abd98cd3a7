/*
 * Grid item holding a label, an int icon reference and a title; the two-argument constructor
 * leaves title null.
 */
package com.velmenix.health.protocol.model;

public class ShareGvItem {
	public String shareGvLable;// 显示的标题
	public int shareGvIcon;// 显示的图片
	public String title;// 显示的标题
	public ShareGvItem() {

	}

	public ShareGvItem(String shareGvLable, int shareGvIcon) {
		this.shareGvLable = shareGvLable;
		this.shareGvIcon = shareGvIcon;

	}

}
