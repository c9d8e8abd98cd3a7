/*
 * Binds session entries from InquirySessionDoctorListResult into item_inquiry_session_doctor rows
 * through BaseAdapter3. setDatas loads a round avatar chosen by gender, toggles the red dot, and
 * fills in office, doctor name, hospital with units, patient name and creation time. It then sets
 * a status badge whose text, colour and background depend on both sessionStatus and zxType. Last,
 * it hides the private_doctor_flag_iv and video_doctor_flag_iv images and shows at most one of
 * them, chosen by zxType.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.InquirySessionListViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.InquirySessionDoctorListResult;
import com.velmenix.health.widget.basetools.DateFormatTool;

import java.util.List;

public class InquirySessionListAdapter extends BaseAdapter3<InquirySessionDoctorListResult.SessionDoctorInfo, InquirySessionListViewHolder> {
    public InquirySessionListAdapter(List<InquirySessionDoctorListResult.SessionDoctorInfo> beans) {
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
    protected void setDatas(Context context, int position, InquirySessionListViewHolder holder) {
        InquirySessionDoctorListResult.SessionDoctorInfo doctor = getItem(position);
        ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
        // TextUtils.isEmpty is true for both null and "". Either case takes the male icon. "1"
        // also gives male, and any other value gives female.
        if (!TextUtils.isEmpty(doctor.gender)) {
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
        } else {
            param.defaultImageResId = R.drawable.icon_male_doctor;
            param.errorImageResId = R.drawable.icon_male_doctor;
        }
        // The avatar path is appended to the fixed server prefix and the round image is loaded
        // with the chosen placeholder.
        String url = "http://www.hospital.example:8686/doctor" + doctor.avatarUrl;
        VolleyUtil.loadImage(url, holder.mInquiryDoctorPhoto_ENIV, param);

        // Set in both branches so a recycled row follows the current mRedDot flag.
        if (doctor.mRedDot) {
            holder.mRedDot_IV.setVisibility(View.VISIBLE);
        } else {
            holder.mRedDot_IV.setVisibility(View.GONE);
        }

        // The title view is shown when a title is present and hidden otherwise, so a recycled row
        // always reflects the current doctor.
        if (!TextUtils.isEmpty(doctor.office)) {
            holder.mInquiryDoctorPosition_TV.setVisibility(View.VISIBLE);
            holder.mInquiryDoctorPosition_TV.setText(doctor.office);
        } else {
            holder.mInquiryDoctorPosition_TV.setVisibility(View.GONE);
        }
        // Name, hospital and patient name are only written when not empty, so an empty value does
        // not overwrite the view's text.
        if (!TextUtils.isEmpty(doctor.doctorName)) {
            holder.mInquiryDoctorName_TV.setText(doctor.doctorName);
        }
        if (!TextUtils.isEmpty(doctor.hospitalName)) {
            holder.mInquiryDoctorHospital_TV.setText(doctor.hospitalName);
        }
        // Units are appended after a space. For hospitalName "Central" and units "ENT" the view
        // reads "Central ENT".
        if (!TextUtils.isEmpty(doctor.units)) {
            holder.mInquiryDoctorHospital_TV.append(" " + doctor.units);
        }
        // The badge is made visible before the status is checked. The only case that hides it is
        // zxType "9" with sessionStatus "0".
        holder.mInquirySessionStatus_TV.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(doctor.sessionStatus)) {

            // For zxType "9", sessionStatus "0" hides the badge and "2" shows 已失效. Any other
            // status shows 已结束. Both visible texts use the gray background and color 646464.
            if (TextUtils.equals("9",doctor.zxType)) {
                if ("0".equals(doctor.sessionStatus)) {
                    holder.mInquirySessionStatus_TV.setVisibility(View.GONE);
                } else if ("2".equals(doctor.sessionStatus)) {
                    holder.mInquirySessionStatus_TV.setBackgroundResource(R.drawable.shape_inquriy_home_646464_button_bg);
                    holder.mInquirySessionStatus_TV.setTextColor(context.getResources().getColor(R.color.tvColor646464));
                    holder.mInquirySessionStatus_TV.setText("已失效");
                }else {
                    holder.mInquirySessionStatus_TV.setBackgroundResource(R.drawable.shape_inquriy_home_646464_button_bg);
                    holder.mInquirySessionStatus_TV.setTextColor(context.getResources().getColor(R.color.tvColor646464));
                    holder.mInquirySessionStatus_TV.setText("已结束");
                }
            }else {
                // For any other zxType, "0" shows 进行中 in red and "2" shows 无效 in gray. Anything
                // else shows 已结束 in gray, e.g. zxType "11" with sessionStatus "1".
                if ("0".equals(doctor.sessionStatus)) {
                    holder.mInquirySessionStatus_TV.setBackgroundResource(R.drawable.shape_inquriy_button_bg);
                    holder.mInquirySessionStatus_TV.setTextColor(context.getResources().getColor(R.color.theme_red));
                    holder.mInquirySessionStatus_TV.setText("进行中");
                }else if ("2".equals(doctor.sessionStatus)) {
                    holder.mInquirySessionStatus_TV.setBackgroundResource(R.drawable.shape_inquriy_home_646464_button_bg);
                    holder.mInquirySessionStatus_TV.setTextColor(context.getResources().getColor(R.color.tvColor646464));
                    holder.mInquirySessionStatus_TV.setText("无效");
                }else {
                    holder.mInquirySessionStatus_TV.setBackgroundResource(R.drawable.shape_inquriy_home_646464_button_bg);
                    holder.mInquirySessionStatus_TV.setTextColor(context.getResources().getColor(R.color.tvColor646464));
                    holder.mInquirySessionStatus_TV.setText("已结束");
                }
            }

        }
        if (!TextUtils.isEmpty(doctor.patientName)) {
            holder.InquirySeeDoctorName_TV.setText(doctor.patientName);
        }
        if (!TextUtils.isEmpty(doctor.createDate)) {
            String timeNew = doctor.createDate;
            // Passes only the first 16 characters to srcFormat. For "2020-03-05 14:30:00" that is
            // "2020-03-05 14:30". A date shorter than 16 characters throws.
            String time = DateFormatTool.srcFormat(timeNew.substring(0, 16),"yyyy-MM-dd HH:mm");
            holder.mInquiryCreateTime_TV.setText(time);

        }
        // Both flags are reset to GONE on every bind so a recycled row drops any earlier flag.
        // zxType "11" then shows private_doctor_flag_iv, "9" shows video_doctor_flag_iv, and any
        // other value shows neither.
        holder.private_doctor_flag_iv.setVisibility(View.GONE);
        holder.video_doctor_flag_iv.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(doctor.zxType)) {
            if ("11".equals(doctor.zxType)){
                holder.private_doctor_flag_iv.setVisibility(View.VISIBLE);
            }else if ("9".equals(doctor.zxType)){
                holder.video_doctor_flag_iv.setVisibility(View.VISIBLE);
            }
        }

    }

}
