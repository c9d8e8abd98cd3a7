/*
 * Binds each free-inquiry doctor record to a row view built from the item_doctor_for_free layout.
 * The base adapter supplies the item by position and the holder made by createHolder, and setDatas
 * fills that holder. Each bind builds fresh circular image settings and picks a placeholder by
 * gender. It then loads the avatar and sets the free-times count, the name and the department
 * list.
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

public class InquiryForFreeDoctorAdapter extends BaseAdapter3<InquiryDoctorListResult.DoctorInfo, InquiryForFreeViewHolder> {

    /**
     * Replaced on every setDatas call, so it only ever holds the settings of the row bound most
     * recently.
     */
    private ImageParam param;
    private Activity activity;

    public InquiryForFreeDoctorAdapter(Activity act, List<InquiryDoctorListResult.DoctorInfo> beans) {
        super(beans);
        activity = act;
    }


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


        // A new ImageParam per row stops one row's placeholder choice from carrying over to the
        // next row.
        param = new ImageParam(0, ImageParam.Type.Circle);
        // Gender "1" selects the male placeholder and any other non-null value selects the female
        // one. A null gender falls back to male.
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
        // avatarUrl is treated as a path and concatenated straight onto a fixed base address, with
        // no separator added.
        VolleyUtil.loadImage("http://hospital.example:8686/doctor" + doctor.avatarUrl,
                holder.mForFreeDoctorHead, param);

        holder.mInquiryFreeTimes_TV.setText(doctor.freeTimes + "次");
        holder.mDoctorName.setText(doctor.doctorName);
        // Cleared first because the loop below appends rather than replaces, and a reused holder
        // still shows the previous row's text. Each department name is followed by a space, so two
        // units named A and B give "A B ".
        holder.mDoctorService.setText("");
        if (doctor.unitsName != null) {
            for (int i = 0; i < doctor.unitsName.size(); i++)
                holder.mDoctorService.append(doctor.unitsName.get(i).departmentName + " ");
        }
    }
}
