/*
 * Shows recommended doctors as rows with a circular avatar and a name. Each avatar is loaded
 * through VolleyUtil with a placeholder chosen from the doctor's gender.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.RecommendPrivteDoctorViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.InquiryDoctorListResult;

import java.util.List;

public class PrivateDoctorRecommendAdapter extends BaseAdapter3<InquiryDoctorListResult.DoctorInfo, RecommendPrivteDoctorViewHolder> {

    private Activity activity;
    /**
     * Reassigned on every bind, so it holds only the image settings of the row bound most
     * recently.
     */
    private ImageParam param;

    public PrivateDoctorRecommendAdapter(Activity act, List<InquiryDoctorListResult.DoctorInfo> beans) {
        super(beans);
        this.activity = act;
    }


    /**
     * Only delegates to the base class.
     */
    @Override
    public void updataDatas(List<InquiryDoctorListResult.DoctorInfo> datas) {
        super.updataDatas(datas);
    }

    @Override
    protected RecommendPrivteDoctorViewHolder createHolder(View root) {
        return new RecommendPrivteDoctorViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_private_doctor_recommend;
    }

    @Override
    protected void setDatas(Context context, int position, RecommendPrivteDoctorViewHolder holder) {
        InquiryDoctorListResult.DoctorInfo doctor = getItem(position);
        //设置医生头像
        param = new ImageParam(0, ImageParam.Type.Circle);
        if (doctor.gender!=null) {
            if (doctor.gender.equals("1")) {
                param.defaultImageResId = R.drawable.icon_male_doctor;
                param.errorImageResId = R.drawable.icon_male_doctor;
            } else {
                param.defaultImageResId = R.drawable.icon_woman_doctor;
                param.errorImageResId = R.drawable.icon_woman_doctor;
            }
        } else {
            param.defaultImageResId = R.drawable.icon_male_doctor;
            param.errorImageResId = R.drawable.icon_male_doctor;
        }
        // The avatar URL is a fixed server prefix followed by avatarUrl exactly as received.
        VolleyUtil.loadImage("http://www.hospital.example:8686/doctor" + doctor.avatarUrl, holder.private_doctor_head, param);

        holder.doctor_name.setText(doctor.doctorName);
    }
}
