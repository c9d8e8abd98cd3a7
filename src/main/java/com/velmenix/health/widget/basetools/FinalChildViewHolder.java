package com.velmenix.health.widget.basetools;

import android.view.View;
import android.view.ViewGroup;

/**
 * 列表子条目的ViewHolder
 */
public interface FinalChildViewHolder {
	/**
	 * 初始化控件
	 */
	void initWeight(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);
}
