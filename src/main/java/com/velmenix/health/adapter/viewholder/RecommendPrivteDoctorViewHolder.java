/*
 * Holds annotated references to two views: an image and a name text. Neither is assigned in this
 * class.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class RecommendPrivteDoctorViewHolder extends BaseViewHolder {

	public RecommendPrivteDoctorViewHolder(View itemView) {
		super(itemView);
	}

	/**
	 * Loaded through ExpandNetworkImageView, unlike the plain text field below it.
	 */
	@ViewID(R.id.private_doctor_head)
	public ExpandNetworkImageView private_doctor_head;
	@ViewID(R.id.doctor_name)
	public TextView doctor_name;

}
