/*
 * Holds one row of a session list with doctor name, message, creation time, red dot and photo.
 * These are a subset of the fields of InquirySessionAllListViewHolder, bound to the same ids. It
 * has no state, score-code or office views, so code that fills those fields cannot use this
 * holder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper;

public class InquirySessionIngListViewHolder extends BaseViewHolder {

    @ViewBindHelper.ViewID(R.id.SessionDoctorName_TV)
    public TextView mSessionDoctorName_TV;

    @ViewBindHelper.ViewID(R.id.SessionMessage_TV)
    public TextView mSessionMessage_TV;

    @ViewBindHelper.ViewID(R.id.InquirySessionRedDot_IV)
    public ImageView mInquirySessionRedDot_IV;

    @ViewBindHelper.ViewID(R.id.SessionCreateTime_TV)
    public TextView mSessionCreateTime_TV;

    @ViewBindHelper.ViewID(R.id.InquirySessionPhoto_ENIV)
    public ExpandNetworkImageView mInquirySessionPhoto_ENIV;



    public InquirySessionIngListViewHolder(View convertView) {
        super(convertView);
    }
}
