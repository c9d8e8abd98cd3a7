/*
 * Fills rows of an inquiry-session doctor list on top of BaseAdapter3, which inflates the layout
 * via createHolder and getItemLayoutId and calls setDatas per position. Each row shows the avatar,
 * name, title, hospital and unit, specialty, patient name and a consultation-type flag.
 */
package com.velmenix.health.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.InquirySessionListViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.InquirySessionDoctorListResult;

import java.util.List;

public class InquiryLookListAdapter extends BaseAdapter3<InquirySessionDoctorListResult.SessionDoctorInfo, InquirySessionListViewHolder> {

    public InquiryLookListAdapter( List<InquirySessionDoctorListResult.SessionDoctorInfo> beans) {
        super(beans);
    }

    @Override
    public void updataDatas(List<InquirySessionDoctorListResult.SessionDoctorInfo> datas) {
        super.updataDatas(datas);
    }

    @Override
    protected InquirySessionListViewHolder createHolder(View root) {
        return new InquirySessionListViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_inquiry_session_doctor;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void setDatas(Context context, int position, InquirySessionListViewHolder holder) {
        InquirySessionDoctorListResult.SessionDoctorInfo doctor = getItem(position);

        // Gender "1" or null uses the male placeholder and any other value uses the female one,
        // for both the loading and error images.
        ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
        if(doctor.gender != null) {
            if (doctor.gender.equals("1")) {
                param.defaultImageResId = R.drawable.icon_male_doctor;
                param.errorImageResId = R.drawable.icon_male_doctor;
            } else {
                param.defaultImageResId = R.drawable.icon_woman_doctor;
                param.errorImageResId = R.drawable.icon_woman_doctor;
            }
        }else{
            param.defaultImageResId = R.drawable.icon_male_doctor;
            param.errorImageResId = R.drawable.icon_male_doctor;
        }
        VolleyUtil.loadImage("http://hospital.example:8686/doctor" + doctor.avatarUrl,
                holder.mInquiryDoctorPhoto_ENIV, param);
        // When the name is null or empty, setText is skipped and the view keeps whatever text it
        // already had.
        if (!TextUtils.isEmpty(doctor.doctorName)) {
            holder.mInquiryDoctorName_TV.setText(doctor.doctorName);
        }

        if (!TextUtils.isEmpty(doctor.office)) {
            // This inner test also rejects the literal text "null". When office is null or empty,
            // neither branch runs and the view's visibility stays as it was.
            if(doctor.office != null && !"null".equals(doctor.office) && !"".equals(doctor.office)) {
                holder.mInquiryDoctorPosition_TV.setVisibility(View.VISIBLE);
                holder.mInquiryDoctorPosition_TV.setText(doctor.office);
            }else{
                holder.mInquiryDoctorPosition_TV.setVisibility(View.GONE);
            }
        }
        // The unit is appended after the hospital with a space. For example, hospital "A" and unit
        // "B" show as "A B".
        if (!TextUtils.isEmpty(doctor.hospitalName)) {
            holder.mInquiryDoctorHospital_TV.setText(doctor.hospitalName);
        }
        if (!TextUtils.isEmpty(doctor.units)) {
            holder.mInquiryDoctorHospital_TV.append(" " + doctor.units);
        }

        // The status view is always hidden. When good is null, the create-time view is made
        // visible without new text, and otherwise it shows the specialty with a prefix.
        holder.mInquirySessionStatus_TV.setVisibility(View.GONE);
        if (doctor.good == null){
            holder.mInquiryCreateTime_TV.setVisibility(View.VISIBLE);
        }else {
            holder.mInquiryCreateTime_TV.setText("擅长:" + doctor.good);
        }

        if (!TextUtils.isEmpty(doctor.patientName)) {
            holder.InquirySeeDoctorName_TV.setText(doctor.patientName);
        }

        // Both flags are hidden first so a recycled row never keeps an old one. zxType "11" shows
        // the private-doctor flag, "9" shows the video flag, and any other value shows neither.
        holder.video_doctor_flag_iv.setVisibility(View.GONE);
        holder.private_doctor_flag_iv.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(doctor.zxType)) {
            if ("11".equals(doctor.zxType))
                holder.private_doctor_flag_iv.setVisibility(View.VISIBLE);
            else if ("9".equals(doctor.zxType))
                holder.video_doctor_flag_iv.setVisibility(View.VISIBLE);
        }
    }
}
