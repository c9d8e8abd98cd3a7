/*
 * Supplies group and child view holders for a two-level list, given positions, an expansion or
 * last-child flag, a recyclable view and the parent.
 */
package com.velmenix.health.widget.basetools;

import android.view.View;
import android.view.ViewGroup;

/**
 * 
 * @param <GH>
 *            GroupViewHolder:组界面数据加载
 * @param <CH>
 *            ChildViewHolder:子界面数据加载
 * 
 */
public interface ExViewHolderLoad<GH extends FinalGroupViewHolder, CH extends FinalChildViewHolder> {
	public GH getGroupHolder(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent);

	public CH getChildHolder(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent);
}
