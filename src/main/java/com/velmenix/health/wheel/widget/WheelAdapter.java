package com.velmenix.health.wheel.widget;

/**
 * Supplies wheel items as plain strings by index, plus a length hint used to size the wheel's
 * width.
 */
public interface WheelAdapter {
	/**
	 * 惰性获取内容
	 * @param index 位置
	 * @return 内容
	 */
	String getItem(int index);
	
	/**
	 * 获取数量
	 * @return 数量
	 */
	int getItemsCount();
	
	/**
	 * 最多长度
	 * @return 可用于确定Wheel的测量宽度的字串长度
	 */
	int getMaximumLength();
}
