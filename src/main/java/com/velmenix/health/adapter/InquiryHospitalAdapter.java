/*
 * Binds each hospital record to a row built from the item_inquiry_home_hospital layout. The base
 * adapter supplies items by position and holders from createHolder. setDatas loads the logo as a
 * circular image, showing the hospital placeholder while loading and on error. It then fills in
 * the name, grade, digest, consultation count and distance, and shows or hides the grade view
 * depending on whether a grade is present.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.InquiryHospatilListViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.HospitalHome;

import java.util.List;

public class InquiryHospitalAdapter extends BaseAdapter3<HospitalHome.DataBean, InquiryHospatilListViewHolder> {

    /**
     * Rebuilt in every setDatas call, so it keeps only the last row's image settings.
     */
    private ImageParam param;

    public InquiryHospitalAdapter(Activity act, List<HospitalHome.DataBean> beans) {
        super(beans);
    }


    @Override
    public void updataDatas(List<HospitalHome.DataBean> datas) {
        super.updataDatas(datas);
    }

    @Override
    protected InquiryHospatilListViewHolder createHolder(View root) {
        return new InquiryHospatilListViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_inquiry_home_hospital;
    }

    @Override
    protected void setDatas(Context context, int position, InquiryHospatilListViewHolder holder) {
        HospitalHome.DataBean dataBean = getItem(position);

        param = new ImageParam(0, ImageParam.Type.Circle);
        param.defaultImageResId = R.drawable.hospital_placeholder;
        param.errorImageResId = R.drawable.hospital_placeholder;

        VolleyUtil.loadImage(dataBean.getLogo(),
                holder.mInquiryHospitalPhoto_ENIV, param);

        holder.mInquiryHospitalName_TV.setText(dataBean.getHospitalName());
        // A non-empty grade makes the view visible and sets its text, and a null grade hides it.
        // An empty string matches neither branch, so the view keeps whatever visibility and text
        // it already had.
        if (dataBean.getGrade() != null) {
            if (dataBean.getGrade().length() > 0) {
                holder.mInquiryHospitalPosition_TV.setVisibility(View.VISIBLE);
                holder.mInquiryHospitalPosition_TV.setText(dataBean.getGrade());
            }
        }else {
            holder.mInquiryHospitalPosition_TV.setVisibility(View.GONE);
        }
        holder.mInquiryHospitalContext_TV.setText(dataBean.getDigest());
        // The count and the distance are each written only when non-null, after a fixed label. A
        // null value leaves the view's previous text unchanged.
        if (null != dataBean.getAdvisoryCount() ) {
            holder.mInquiryHospitalNumm_TV.setText("总问诊 " + dataBean.getAdvisoryCount());
        }
        if (null != dataBean.getDistance()  ) {
            holder.mInquiryHospitalDistance_TV.setText("距离 " + dataBean.getDistance());
        }
    }
}
