/*
 * Holds annotated references to two text views and a RelativeLayout in one row. The constructor
 * only forwards the item view.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class SeeDoctorViewHolder extends BaseViewHolder {

	public SeeDoctorViewHolder(View itemView) {
		super(itemView);
	}

	@ViewID(R.id.name)
	public TextView name;
	@ViewID(R.id.AgeAndSix_TV)
	public TextView mAgeAndSix_TV;
	/**
	 * The row's outer layout, exposed as a field so code can act on the whole row.
	 */
	@ViewID(R.id.LongClink)
	public RelativeLayout mLongClink;
}
