/*
 * Holds one doctor entry of a free inquiry list: name, service and free-times labels plus a
 * network-loaded head image. Each is bound through its ViewID annotation; the constructor only
 * forwards the entry view.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper;

public class InquiryForFreeViewHolder extends BaseViewHolder {

    @ViewBindHelper.ViewID(R.id.DoctorName)
    public TextView mDoctorName;

    @ViewBindHelper.ViewID(R.id.DoctorService)
    public TextView mDoctorService;

    @ViewBindHelper.ViewID(R.id.InquiryFreeTimes_TV)
    public TextView mInquiryFreeTimes_TV;

    @ViewBindHelper.ViewID(R.id.ForFreeDoctorHead)
    public ExpandNetworkImageView mForFreeDoctorHead;



    public InquiryForFreeViewHolder(View convertView) {
        super(convertView);
    }
}
