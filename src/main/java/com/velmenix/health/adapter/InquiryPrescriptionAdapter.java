/*
 * Binds PrescriptionListBean items into item_prescription rows through BaseAdapter3, which uses
 * getItemLayoutId, createHolder and setDatas for each row. setDatas loads a round doctor avatar
 * from the fixed server prefix joined with the avatar path, sets the doctor name and a reformatted
 * time, and always hides the red dot.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.InquirySessionIngListViewHolder;
import com.velmenix.health.bean.PrescriptionListBean;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.utils.CommonUtil;

import java.util.List;

public class InquiryPrescriptionAdapter extends
        BaseAdapter3<PrescriptionListBean, InquirySessionIngListViewHolder> {
    public InquiryPrescriptionAdapter(List<PrescriptionListBean> beans) {
        super(beans);
    }

    @Override
    public void updataDatas(List<PrescriptionListBean> datas) {
        super.updataDatas(datas);
    }

    @Override
    protected InquirySessionIngListViewHolder createHolder(View root) {
        return new InquirySessionIngListViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_prescription;
    }

    @Override
    protected void setDatas(Context context, int position,
                            InquirySessionIngListViewHolder holder) {
        PrescriptionListBean doctor = getItem(position);

        // Round image with the male doctor icon as both the placeholder and the error image,
        // whatever the doctor.
        ImageParam param=new ImageParam(0,ImageParam.Type.Circle);
        param.defaultImageResId=R.drawable.icon_male_doctor;
        param.errorImageResId=R.drawable.icon_male_doctor;

        // A null avatar path skips the load, so the image view is not touched for this row.
        if (doctor.getDoctorAvatar()!=null) {
            String url="http://www.hospital.example:8686/doctor"+doctor.getDoctorAvatar();
            VolleyUtil.loadImage(url, holder.mInquirySessionPhoto_ENIV, param);
        }
        holder.mSessionDoctorName_TV.setText(doctor.getDoctorName());
        if (doctor.getTrillingTime() != null) {
            // Converts between the source and target patterns passed here. A null time skips this,
            // leaving the text view unchanged.
            String time = CommonUtil.ExchangeTimeformat (doctor.getTrillingTime(),"yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm");
            holder.mSessionCreateTime_TV.setText(time);
        }
        holder.mInquirySessionRedDot_IV.setVisibility(View.GONE);

    }
}
