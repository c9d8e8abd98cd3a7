package com.velmenix.health.widget.basetools;

import android.view.View;
import android.view.ViewGroup;

/**
 * 列表组件条目的ViewHolder
 */
public interface FinalGroupViewHolder {
	/**
	 * 初始化控件
	 */
	void initWeight(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent);
}
