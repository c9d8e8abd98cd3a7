/*
 * Holds one recommended-doctor row. It binds the same name, hospital, position, Good, count and
 * photo ids as the other doctor holders, plus an attention container and two labels, tp_money_tv
 * and video_tv. No pricing or special-offer views are bound here.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper;

public class InquiryRecommendDoctorViewHolder extends BaseViewHolder {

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

    /**
     * mAttention_LL is a container, not a label, unlike mFollow in InquiryDoctorListViewHolder,
     * which is a TextView.
     */
    @ViewBindHelper.ViewID(R.id.Attention_LL)
    public LinearLayout mAttention_LL;

    @ViewBindHelper.ViewID(R.id.tp_money_tv)
    public TextView tp_money_tv;

    @ViewBindHelper.ViewID(R.id.video_tv)
    public TextView video_tv;



    public InquiryRecommendDoctorViewHolder(View convertView) {
        super(convertView);
    }
}
