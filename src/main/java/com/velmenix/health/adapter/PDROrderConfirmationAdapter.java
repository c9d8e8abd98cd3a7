/*
 * Fills each row of a doctor-selection list through BaseAdapter3. setDatas reads one DoctorInfo
 * and sets the selection mark, a round avatar with a gender-based placeholder, the name, office,
 * hospital, first department, speciality and first listed price. Text fields that are empty or
 * hold the literal string null hide their view instead. The selection mark is read from the
 * record's isSelected flag only during binding, so a flag change appears only after the row is
 * bound again.
 */
package com.velmenix.health.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.PDROrderConfirmationViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.InquiryDoctorListResult;

import java.util.List;

/**
 * 选择签约医师Adapter
 *
 */
public class PDROrderConfirmationAdapter extends BaseAdapter3<InquiryDoctorListResult.DoctorInfo, PDROrderConfirmationViewHolder> {
    /**
     * Rebuilt on every bind because the placeholder depends on each doctor's gender.
     */
    private ImageParam param;

    private Activity activity;


    public PDROrderConfirmationAdapter(Activity act, List<InquiryDoctorListResult.DoctorInfo> datas) {
        super(datas);
        activity = act;
    }


    /**
     * Only delegates to BaseAdapter3, which handles the list.
     */
    @Override
    public void updataDatas(List<InquiryDoctorListResult.DoctorInfo> datas){
        super.updataDatas(datas);
    }


    @Override
    protected PDROrderConfirmationViewHolder createHolder(View rootView) {
        return new PDROrderConfirmationViewHolder(rootView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_private_doctor_confirmation;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void setDatas(Context context, int position, PDROrderConfirmationViewHolder holder) {

        final InquiryDoctorListResult.DoctorInfo doctor = getItem(position);

        // The red or gray icon is set as the view's background, not as its image source.
        if (doctor.isSelected) {
            holder.selected_img.setBackgroundResource(R.drawable.icon_private_doctor_comfirm_red);//已经选中
        } else {
            holder.selected_img.setBackgroundResource(R.drawable.icon_private_doctor_comfirm_gray);//没选中
        }

        //签约医师本人头像显示
        param = new ImageParam(0, ImageParam.Type.Circle);
        // Gender 1 uses the male icon for both the loading and error images, and any other value
        // uses the female icon. A missing gender falls back to male.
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
        VolleyUtil.loadImage("http://www.hospital.example:8686/doctor" + doctor.avatarUrl, holder.private_doctor_head, param);
        holder.doctor_name.setText(doctor.doctorName);

        if (TextUtils.isEmpty(doctor.office) || "null".equals(doctor.office)){
            holder.doctor_office.setVisibility(View.GONE);
        } else {
            holder.doctor_office.setVisibility(View.VISIBLE);
            holder.doctor_office.setText(doctor.office);
        }

        if (TextUtils.isEmpty(doctor.hospitalName) || "null".equals(doctor.hospitalName)){
            holder.doctor_hospital.setVisibility(View.GONE);
        } else {
            holder.doctor_hospital.setVisibility(View.VISIBLE);
            holder.doctor_hospital.setText(doctor.hospitalName);
        }

        // The text is cleared before appending so earlier text does not build up. Only the first
        // department is shown, followed by a space. A null list leaves the text as it was.
        if (doctor.unitsName != null) {
            holder.doctor_service.setText("");
            if (doctor.unitsName.size() > 0)
                holder.doctor_service.append(doctor.unitsName.get(0).departmentName + " ");
        }

        if (TextUtils.isEmpty(doctor.good) || "null".equals(doctor.good)){
            holder.doctor_good.setVisibility(View.GONE);
        } else {
            holder.doctor_good.setVisibility(View.VISIBLE);
            holder.doctor_good.setText(doctor.good);
        }

        // The price string is split on commas, then the first entry is split on a colon, and the
        // part after the colon is shown per month. For a value such as a:300,b:3000 the label
        // reads 300/月.
        if (!TextUtils.isEmpty(doctor.priceList) && !"null".equals(doctor.priceList)){
            String[] priceArray = doctor.priceList.split(",");
            String[] prices = priceArray[0].split(":");
            holder.doctor_money_moth.setText(prices[1] + "/月");
        } else {
            holder.doctor_money_moth.setText("");
        }
    }
}
