/*
 * Binds session entries from InquirySessionDoctorListResult into item_all_session rows through
 * BaseAdapter3. Each row gets a round avatar chosen by gender, the doctor name and office, a score
 * shown only when present, and the creation time. It also gets a red dot driven by mRedDot, a
 * status badge, and a line with hospital and units. The badge reads 已结束 on a gray background when
 * sessionStatus is "1". For any other value, null included, it reads 进行中 on a red background.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.InquirySessionAllListViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.InquirySessionDoctorListResult;
import com.velmenix.health.utils.CommonUtil;

import java.util.List;

public class InquirySessionAllListAdapter extends
        BaseAdapter3<InquirySessionDoctorListResult.SessionDoctorInfo, InquirySessionAllListViewHolder> {
    public InquirySessionAllListAdapter(
            List<InquirySessionDoctorListResult.SessionDoctorInfo> beans) {
        super(beans);
    }

    @Override
    public void updataDatas(List<InquirySessionDoctorListResult.SessionDoctorInfo> datas) {
        super.updataDatas(datas);
    }

    @Override
    protected InquirySessionAllListViewHolder createHolder(View root) {
        return new InquirySessionAllListViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_all_session;
    }

    @Override
    protected void setDatas(Context context, int position,
                            InquirySessionAllListViewHolder holder) {
        InquirySessionDoctorListResult.SessionDoctorInfo doctor = getItem(position);

        ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
        // Gender "1" gives the male icon, another non-null value the female one, and null falls
        // back to male.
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
        String url = "http://www.hospital.example:8686/doctor" + doctor.avatarUrl;
        VolleyUtil.loadImage(url, holder.mInquirySessionPhoto_ENIV, param);
        holder.mSessionDoctorName_TV.setText(doctor.doctorName);
        holder.mSessionDoctoroffice_TV.setText(doctor.office);
        // An empty, null or "null" avatScore hides the score view; otherwise it is shown with the
        // score. Setting both states keeps a recycled row from showing another doctor's score.
        if (!TextUtils.isEmpty(doctor.avgScore) && !TextUtils.equals("null", doctor.avgScore)) {
            holder.mDocScorcode.setVisibility(View.VISIBLE);
            holder.mDocScorcode.setText(doctor.avgScore);
        } else {
            holder.mDocScorcode.setVisibility(View.GONE);
        }
        // Reformatted from a pattern with seconds to one without. A null createDate skips the
        // update.
        if (doctor.createDate != null) {
            String time = CommonUtil.ExchangeTimeformat(doctor.createDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
            holder.mSessionCreateTime_TV.setText(time);
        }
        // Visibility is set in both branches so a recycled row matches the current mRedDot flag.
        if (doctor.mRedDot) {
            holder.mInquirySessionRedDot_IV.setVisibility(View.VISIBLE);
        } else {
            holder.mInquirySessionRedDot_IV.setVisibility(View.GONE);
        }
        // sessionStatus "1" gives the gray ended badge. "0", "2" or null all give the red
        // in-progress badge, because TextUtils.equals only matches the exact text "1".
        if (TextUtils.equals("1", doctor.sessionStatus)) {
            holder.mSessionState_TV.setText("已结束");
            holder.mSessionState_TV.setTextColor(ContextCompat.getColor(context, R.color.second_color));
            // View.setBackground exists from API 16 (Jelly Bean). Older devices use
            // setBackgroundResource with the same drawable, so both paths look the same.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.mSessionState_TV.setBackground(ContextCompat.getDrawable(
                        context, R.drawable.custom_round_normal_gray));
            } else {
                holder.mSessionState_TV.setBackgroundResource(R.drawable.custom_round_normal_gray);
            }
        } else {
            holder.mSessionState_TV.setText("进行中");
            holder.mSessionState_TV.setTextColor(ContextCompat.getColor(context, R.color.theme_red));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.mSessionState_TV.setBackground(ContextCompat.getDrawable(
                        context, R.drawable.custom_round_normal_red));
            } else {
                holder.mSessionState_TV.setBackgroundResource(R.drawable.custom_round_normal_red);
            }
        }

        // Hospital and units joined by one space. Java string concatenation turns a null field
        // into the text "null".
        holder.mSessionMessage_TV.setText(doctor.hospitalName + " " + doctor.units);
    }

}
