/*
 * Holds one hospital row in an inquiry list: name, position, context, number and distance labels
 * and a network photo.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper;

public class InquiryHospatilListViewHolder extends BaseViewHolder {

    @ViewBindHelper.ViewID(R.id.InquiryHospitalName_TV)
    public TextView mInquiryHospitalName_TV;

    @ViewBindHelper.ViewID(R.id.InquiryHospitalPosition_TV)
    public TextView mInquiryHospitalPosition_TV;
    @ViewBindHelper.ViewID(R.id.InquiryHospitalContext_TV)
    public TextView mInquiryHospitalContext_TV;
    /**
     * The id reads InquiryHospitalNumm_TV with a double m; the annotation must name an existing
     * R.id constant exactly, or the class does not compile.
     */
    @ViewBindHelper.ViewID(R.id.InquiryHospitalNumm_TV)
    public TextView mInquiryHospitalNumm_TV;
    @ViewBindHelper.ViewID(R.id.InquiryHospitalDistance_TV)
    public TextView mInquiryHospitalDistance_TV;

    @ViewBindHelper.ViewID(R.id.InquiryHospitalPhoto_ENIV)
    public ExpandNetworkImageView mInquiryHospitalPhoto_ENIV;



    public InquiryHospatilListViewHolder(View convertView) {
        super(convertView);
    }
}
