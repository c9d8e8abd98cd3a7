package com.velmenix.health.widget.basetools;

/**
 * 列表条目的ViewHolder
 */
public interface FinalViewHolder {
	/**
	 * 初始化控件
	 */
	void initWeight(int position);
}
