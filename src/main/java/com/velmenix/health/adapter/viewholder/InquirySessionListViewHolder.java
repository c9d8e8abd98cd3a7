/*
 * Holds the views of one inquiry-session list row: doctor photo, hospital, name and position, a
 * second name field, session status, a red dot image, creation time and two flag images. Every
 * field carries a @ViewID naming its layout id, and the constructor only passes the row view up to
 * BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class InquirySessionListViewHolder extends BaseViewHolder {
    @ViewID(R.id.InquiryDoctorHospital_TV)
    public TextView mInquiryDoctorHospital_TV;
    @ViewID(R.id.InquiryDoctorName_TV)
    public TextView mInquiryDoctorName_TV;
    @ViewID(R.id.InquiryDoctorPhoto_ENIV)
    public ExpandNetworkImageView mInquiryDoctorPhoto_ENIV;
    @ViewID(R.id.InquiryDoctorPosition_TV)
    public TextView mInquiryDoctorPosition_TV;
    @ViewID(R.id.InquirySeeDoctorName_TV)
    public TextView InquirySeeDoctorName_TV;
    @ViewID(R.id.InquirySessionStatus_TV)
    public TextView mInquirySessionStatus_TV;
    @ViewID(R.id.RedDot_IV)
    public ImageView mRedDot_IV;
    @ViewID(R.id.InquiryCreateTime_TV)
    public TextView mInquiryCreateTime_TV;
    @ViewID(R.id.video_doctor_flag_iv)
    public ImageView video_doctor_flag_iv;
    @ViewID(R.id.private_doctor_flag_iv)
    public ImageView private_doctor_flag_iv;

    public InquirySessionListViewHolder(View view) {
        super(view);
    }
}
