/*
 * Binds followed-doctor rows through BaseAdapter3, reusing the recommend-doctor holder and the
 * item_inquiry_doctor layout. setDatas picks a gender-based circular avatar placeholder and loads
 * the avatar from the fixed doctor image prefix. It then fills office, name, hospital with the
 * first department, and specialty text, and finally hides the follow control. The Activity passed
 * to the constructor is not kept.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.InquiryRecommendDoctorViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.InquiryDoctorListResult;

import java.util.List;

public class InquiryAttentionDoctorAdapter extends BaseAdapter3<InquiryDoctorListResult.DoctorInfo,InquiryRecommendDoctorViewHolder>{


    public InquiryAttentionDoctorAdapter(Activity act,List<InquiryDoctorListResult.DoctorInfo> beans) {
        super(beans);

    }

    @Override
    public void updataDatas(List<InquiryDoctorListResult.DoctorInfo> datas) {
        super.updataDatas(datas);
    }

    @Override
    protected InquiryRecommendDoctorViewHolder createHolder(View root) {
        return new InquiryRecommendDoctorViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_inquiry_doctor;
    }

    @Override
    protected void setDatas(Context context, int position, InquiryRecommendDoctorViewHolder holder) {
        InquiryDoctorListResult.DoctorInfo doctor =  getItem(position);

        ImageParam param = new ImageParam(0, ImageParam.Type.Circle);


        // With a null or empty gender no placeholder is set, so the ImageParam keeps its own
        // defaults. A gender of "1" gets the male icon and any other value gets the female one.
        if (TextUtils.isEmpty(doctor.gender)){


        } else {
            if (doctor.gender != null){
                if (doctor.gender.equals("1")){
                    param.defaultImageResId = R.drawable.icon_male_doctor;
                    param.errorImageResId = R.drawable.icon_male_doctor;
                }else {
                    param.defaultImageResId = R.drawable.icon_woman_doctor;
                    param.errorImageResId = R.drawable.icon_woman_doctor;
                }
            }else {
                param.defaultImageResId = R.drawable.icon_male_doctor;
                param.errorImageResId = R.drawable.icon_male_doctor;
            }

        }

        VolleyUtil.loadImage("http://www.hospital.example:8686/doctor"+doctor.avatarUrl, holder.mInquiryDoctorPhoto_ENIV, param);


        // The literal string "null" counts as absent, like null and empty. The view is hidden when
        // absent and shown again otherwise, so a recycled row displays later doctors' offices.
        if (doctor.office==null||"null".equals(doctor.office)||"".equals(doctor.office)){
            holder.mInquiryDoctorPosition_TV.setVisibility(View.GONE);
        }else {
            holder.mInquiryDoctorPosition_TV.setVisibility(View.VISIBLE);
            holder.mInquiryDoctorPosition_TV.setText(doctor.office);
        }

        // Name, hospital and specialty are written only when non-empty; an empty field leaves the
        // view's current text as it is.
        if (!TextUtils.isEmpty(doctor.doctorName)) {

            holder.mInquiryDoctorName_TV.setText(doctor.doctorName);
        }

        if (!TextUtils.isEmpty(doctor.hospitalName)) {


            holder.mInquiryDoctorHospital_TV.setText(doctor.hospitalName+" ");
        }

        // Only the first department is appended after the hospital, each piece followed by a
        // space. For example, hospital "A" with departments [B, C] gives "A B ".
        if (doctor.unitsName!=null&&doctor.unitsName.size()>0){
            InquiryDoctorListResult.DoctorDepartments dd = doctor.unitsName.get(0);
            holder.mInquiryDoctorHospital_TV.append(dd.departmentName+ " ");
        }

        if (!TextUtils.isEmpty(doctor.good))
        holder.mInquiryDoctorGood_TV.setText(doctor.good);

        // The follow control is hidden on every row of this list.
        holder.mAttention_LL.setVisibility(View.GONE);



    }
}
