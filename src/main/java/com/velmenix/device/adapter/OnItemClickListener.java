/*
 * Callback that adapters call with themselves and the tapped adapter position.
 */
package com.velmenix.device.adapter;

import android.support.v7.widget.RecyclerView;

public interface OnItemClickListener {

	public void OnItemClick(RecyclerView.Adapter parent, int position);
}
