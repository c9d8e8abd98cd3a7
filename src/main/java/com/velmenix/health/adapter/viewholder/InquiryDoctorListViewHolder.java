/*
 * Holds the views of one doctor row in an inquiry list: doctor name, hospital and position labels,
 * inquiry and comment counts, a photo, a follow label and pricing views. Each field is bound by
 * its ViewID annotation; the constructor passes the row to BaseViewHolder and sets nothing itself.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper;

public class InquiryDoctorListViewHolder extends BaseViewHolder {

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

    @ViewBindHelper.ViewID(R.id.Follow)
    public TextView mFollow;

    /**
     * The special-offer and price groups each pair a LinearLayout with TextViews of the same
     * prefix.
     */
    @ViewBindHelper.ViewID(R.id.SpecialOffer_LL)
    public LinearLayout mSpecialOffer_LL;

    @ViewBindHelper.ViewID(R.id.SpecialOffer_TV)
    public TextView mSpecialOffer_TV;

    @ViewBindHelper.ViewID(R.id.Price_TV)
    public TextView mPrice_TV;

    @ViewBindHelper.ViewID(R.id.OriginalPrice_TV)
    public TextView mOriginalPrice_TV;

    @ViewBindHelper.ViewID(R.id.PriceAndFreeTimes)
    public TextView mPriceAndFreeTimes;

    @ViewBindHelper.ViewID(R.id.Price_ll)
    public LinearLayout mPrice_ll;

    /**
     * The ids tp_money_tv and video_tv also appear in InquiryRecommendDoctorViewHolder.
     */
    @ViewBindHelper.ViewID(R.id.tp_money_tv)
    public TextView tp_money_tv;

    @ViewBindHelper.ViewID(R.id.video_tv)
    public TextView video_tv;

    /**
     * mYizhen_ll and mLl_yizhen bind to two different ids, yizhen_ll and ll_yizhen, so swapping
     * them changes which container a caller touches.
     */
    @ViewBindHelper.ViewID(R.id.yizhen_ll)
    public LinearLayout mYizhen_ll;

    @ViewBindHelper.ViewID(R.id.ll_yizhen)
    public LinearLayout mLl_yizhen;




    public InquiryDoctorListViewHolder(View convertView) {
        super(convertView);
    }
}
