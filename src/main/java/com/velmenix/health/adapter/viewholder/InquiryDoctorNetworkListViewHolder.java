/*
 * Holds the views of one doctor row in a list. It binds the same name, hospital, position, count,
 * photo, special-offer and price ids as InquiryDoctorListViewHolder. It drops the follow label and
 * adds at_line_state_tv and the NetworkClinicTimes pair. Fields are bound only through their
 * ViewID annotations.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper;

public class InquiryDoctorNetworkListViewHolder extends BaseViewHolder {

    @ViewBindHelper.ViewID(R.id.InquiryDoctorName_TV)
    public TextView mInquiryDoctorName_TV;

    @ViewBindHelper.ViewID(R.id.InquiryDoctorHospital_TV)
    public TextView mInquiryDoctorHospital_TV;

    @ViewBindHelper.ViewID(R.id.InquiryDoctorPosition_TV)
    public TextView mInquiryDoctorPosition_TV;

    @ViewBindHelper.ViewID(R.id.InquiryDoctorGood_TV)
    public TextView mInquiryDoctorGood_TV;

    @ViewBindHelper.ViewID(R.id.InquiryCount_TV)
    public TextView mInquiryCount_TV;

    @ViewBindHelper.ViewID(R.id.CommentCount_TV)
    public TextView mCommentCount_TV;

    @ViewBindHelper.ViewID(R.id.InquiryDoctorPhoto_ENIV)
    public ExpandNetworkImageView mInquiryDoctorPhoto_ENIV;

    @ViewBindHelper.ViewID(R.id.SpecialOffer_TV)
    public TextView mSpecialOffer_TV;

    @ViewBindHelper.ViewID(R.id.SpecialOffer_LL)
    public LinearLayout mSpecialOffer_LL;

    @ViewBindHelper.ViewID(R.id.Price_TV)
    public TextView mPrice_TV;

    @ViewBindHelper.ViewID(R.id.Price_ll)
    public LinearLayout mPrice_ll;

    @ViewBindHelper.ViewID(R.id.OriginalPrice_TV)
    public TextView mOriginalPrice_TV;

    @ViewBindHelper.ViewID(R.id.at_line_state_tv)
    public TextView at_line_state_tv ;

    @ViewBindHelper.ViewID(R.id.NetworkClinicTimes_tv)
    public TextView NetworkClinicTimes_tv ;

    /**
     * NetworkClinicTimes_ll is a LinearLayout beside NetworkClinicTimes_tv, a container and label
     * pair like the price and special-offer pairs above.
     */
    @ViewBindHelper.ViewID(R.id.NetworkClinicTimes_ll)
    public LinearLayout NetworkClinicTimes_ll;




    public InquiryDoctorNetworkListViewHolder(View convertView)
    {
        super(convertView);
    }
}
