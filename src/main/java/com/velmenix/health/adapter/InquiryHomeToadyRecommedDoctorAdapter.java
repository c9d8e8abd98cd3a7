/*
 * Fills the rows of a recommended-doctor list on top of BaseAdapter3, which inflates the row from
 * getItemLayoutId and createHolder and calls setDatas for each position. Each row shows a round
 * avatar with a gender placeholder, a score badge, the doctor's name and the first department.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.InquiryForFreeViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.InquiryDoctorListResult;

import java.util.List;

public class InquiryHomeToadyRecommedDoctorAdapter extends BaseAdapter3<InquiryDoctorListResult.DoctorInfo, InquiryForFreeViewHolder> {

    /**
     * Rebuilt on every setDatas call, so after binding it holds only the last bound row's
     * settings.
     */
    private ImageParam param;
    private Activity activity;

    public InquiryHomeToadyRecommedDoctorAdapter(Activity act, List<InquiryDoctorListResult.DoctorInfo> beans) {
        super(beans);
        activity = act;
    }


    /**
     * Only delegates to the base class.
     */
    @Override
    public void updataDatas(List<InquiryDoctorListResult.DoctorInfo> datas) {

        super.updataDatas(datas);
    }

    @Override
    protected InquiryForFreeViewHolder createHolder(View root) {
        return new InquiryForFreeViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_doctor_for_free;
    }

    @Override
    protected void setDatas(Context context, int position, InquiryForFreeViewHolder holder) {
        InquiryDoctorListResult.DoctorInfo doctor = getItem(position);


        // Gender "1" or null selects the male placeholder, and any other value selects the female
        // one, for both loading and error.
        param = new ImageParam(0, ImageParam.Type.Circle);
        if (doctor.gender != null) {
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
        VolleyUtil.loadImage("http://hospital.example:8686/doctor" + doctor.avatarUrl,
                holder.mForFreeDoctorHead, param);

        // The score can arrive as the literal text "null", which falls back to the default just
        // like a real null. For example, "4.8" becomes "4.8分", while null becomes "5.0分".
        if (doctor.avgScore != null && !doctor.avgScore.equals("null")){
            holder.mInquiryFreeTimes_TV.setText(doctor.avgScore + "分");
        }else {
            holder.mInquiryFreeTimes_TV.setText("5.0分");
        }

        holder.mInquiryFreeTimes_TV.setBackgroundResource(R.drawable.shape_red_solid_border);


        holder.mDoctorName.setText(doctor.doctorName);
        // The text is cleared before appending so that a recycled row does not pile up earlier
        // departments. Only the first unitsName entry is shown, followed by a space.
        holder.mDoctorService.setText("");
        if (doctor.unitsName != null && doctor.unitsName.size() > 0 ) {
            holder.mDoctorService.append(doctor.unitsName.get(0).departmentName + " ");
        }
    }
}
