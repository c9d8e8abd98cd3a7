/*
 * Holds one row of a full inquiry session list: doctor name, office, last message, creation time
 * and state labels, a doc_scor_code label, a red dot image and a network photo.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper;

public class InquirySessionAllListViewHolder extends BaseViewHolder {

    @ViewBindHelper.ViewID(R.id.SessionDoctorName_TV)
    public TextView mSessionDoctorName_TV;

    @ViewBindHelper.ViewID(R.id.SessionMessage_TV)
    public TextView mSessionMessage_TV;

    @ViewBindHelper.ViewID(R.id.InquirySessionRedDot_IV)
    public ImageView mInquirySessionRedDot_IV;

    @ViewBindHelper.ViewID(R.id.SessionCreateTime_TV)
    public TextView mSessionCreateTime_TV;

    /**
     * mSessionState_TV, mDocScorcode and the office label exist only here and not in
     * InquirySessionIngListViewHolder.
     */
    @ViewBindHelper.ViewID(R.id.SessionState_TV)
    public TextView mSessionState_TV;

    @ViewBindHelper.ViewID(R.id.InquirySessionPhoto_ENIV)
    public ExpandNetworkImageView mInquirySessionPhoto_ENIV;

    @ViewBindHelper.ViewID(R.id.doc_scor_code)
    public TextView mDocScorcode;

    @ViewBindHelper.ViewID(R.id.SessionDoctoroffice_TV)
    public TextView mSessionDoctoroffice_TV;


    public InquirySessionAllListViewHolder(View convertView) {
        super(convertView);
    }
}
