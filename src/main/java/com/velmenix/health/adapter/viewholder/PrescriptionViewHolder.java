/*
 * Holds annotated references to the views of one row: three text views, a network image and a
 * plain image. The constructor only forwards the item view, and nothing here assigns a field.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class PrescriptionViewHolder extends BaseViewHolder {

	public PrescriptionViewHolder(View itemView) {
		super(itemView);
	}

	@ViewID(R.id.SessionCreateTime_TV)
	public TextView mSessionCreateTime_TV;
	@ViewID(R.id.SessionDoctorName_TV)
	public TextView mSessionDoctorName_TV;
	@ViewID(R.id.SessionMessage_TV)
	public TextView mSessionMessage_TV;
	@ViewID(R.id.InquirySessionPhoto_ENIV)
	public ExpandNetworkImageView mInquirySessionPhoto_ENIV;
	/**
	 * A separate ImageView apart from the photo, so its visibility can be toggled without touching
	 * the photo.
	 */
	@ViewID(R.id.InquirySessionRedDot_IV)
	public ImageView mInquirySessionRedDot_IV;

}
