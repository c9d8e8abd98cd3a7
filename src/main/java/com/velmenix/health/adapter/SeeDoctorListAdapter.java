/*
 * Fills a patient list row with the patient's name and a label made of their gender and age. The
 * age comes from the ID number when it is a valid ID card number, else from patientAge, else from
 * the parsed birthday, and falls back to "0".
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.velmenix.guahao.util.IDCardUtil;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.SeeDoctorViewHolder;
import com.velmenix.health.protocol.model.InquirySeeDoctorListResult;

import java.text.ParseException;
import java.util.List;

public class SeeDoctorListAdapter extends BaseAdapter3<InquirySeeDoctorListResult.SeeDoctorInfo, SeeDoctorViewHolder> {

    public SeeDoctorListAdapter(List<InquirySeeDoctorListResult.SeeDoctorInfo> datas) {
        super(datas);
    }

    /**
     * Passes the list straight to the base class without any other work.
     */
    @Override
    public void updataDatas(List<InquirySeeDoctorListResult.SeeDoctorInfo> datas) {
        super.updataDatas(datas);
    }

    @Override
    protected SeeDoctorViewHolder createHolder(View v) {
        return new SeeDoctorViewHolder(v);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_see_doctor;
    }

    @Override
    protected void setDatas(Context context, int position, SeeDoctorViewHolder holder) {
        InquirySeeDoctorListResult.SeeDoctorInfo info = getItem(position);
        holder.name.setText(info.patientName);
        // patientGender must not be null; any value other than "male" shows the female label.
        if (info.patientGender.equals("male")) {
            holder.mAgeAndSix_TV.setText("男");
        } else {
            holder.mAgeAndSix_TV.setText("女");
        }
        String age = "0";
        if (IDCardUtil.isIDCard(info.patientIdNumber)) {
            age = IDCardUtil.getAge(info.patientIdNumber) + "";
        } else {
            // Empty text and the literal string "null" both count as a missing age.
            if (TextUtils.isEmpty(info.patientAge) || "null".equals(info.patientAge)) {
                if (!TextUtils.isEmpty(info.patientBirthday) && !"null".equals(info.patientBirthday)) {
                    // If the birthday cannot be parsed, the error is printed and the age stays
                    // "0".
                    try {
                        age = IDCardUtil.getAge(IDCardUtil.parse(info.patientBirthday)) + "";
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                age = info.patientAge;
            }
        }
        // The age is appended after the gender text, so a 30-year-old man shows 男  30岁.
        holder.mAgeAndSix_TV.append("  " + age + "岁");
    }
}
