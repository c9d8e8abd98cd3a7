package com.velmenix.health.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies wheel items as views; getItem may reuse cachedView, which can be null, so
 * implementations must handle both cases.
 */
public interface WheelViewAdapter {
	/**
	 * 获取项目数
	 * @return 项目数
	 */
	int getItemsCount();
	
	/**
	 * 获取项目视图
	 * @param index 索引
	 * @param cachedView 可重用的缓存视图，或为空
	 * @param parent 父组件
	 * @return 显示项目的视图
	 */
	View getItem(int index, View cachedView, ViewGroup parent);
	
	/**
	 * 获取需要的可重用项目视图
	 * @param cachedView 之前需要的可见项目，该项目经常无效
	 * @param parent 父组件
	 */
	View getEmptyItem(View cachedView, ViewGroup parent);

	/**
	 * Observers registered here are meant to hear of data set changes, so the wheel can rebuild
	 * its items.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Should be paired with registerDataSetObserver so a detached wheel is no longer notified.
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
