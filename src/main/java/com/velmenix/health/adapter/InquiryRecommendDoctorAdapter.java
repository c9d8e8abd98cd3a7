/*
 * Binds recommended doctor entries from InquiryDoctorListResult into
 * item_inquiry_home_recommand_doctor rows through BaseAdapter3. For each row, setDatas chooses a
 * round placeholder by gender and loads the avatar from the fixed server prefix plus avatarUrl. It
 * fills in the office, name, hospital with the first department, the specialty text, and the two
 * counts. The text and video price fields show a price only when the service flag is "1" and the
 * price is not empty, "null" or "0". In every other case they show 未开通.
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

public class InquiryRecommendDoctorAdapter extends BaseAdapter3<InquiryDoctorListResult.DoctorInfo, InquiryRecommendDoctorViewHolder> {

    /**
     * Rebuilt on every setDatas call, so it only holds the settings of the row bound last.
     */
    private ImageParam param;

    public InquiryRecommendDoctorAdapter(Activity act, List<InquiryDoctorListResult.DoctorInfo> beans) {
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
        return R.layout.item_inquiry_home_recommand_doctor;
    }

    @Override
    protected void setDatas(Context context, int position, InquiryRecommendDoctorViewHolder holder) {
        InquiryDoctorListResult.DoctorInfo doctor = getItem(position);

        param = new ImageParam(0, ImageParam.Type.Circle);
        // Gender "1" gives the male icon, any other non-null value gives the female icon, and null
        // gives the male icon.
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
        // The avatar path is appended to the fixed server prefix without checking it first.
        String url = "http://www.hospital.example:8686/doctor" + doctor.avatarUrl;
        VolleyUtil.loadImage(url, holder.mInquiryDoctorPhoto_ENIV, param);
        // The office view is made visible first and hidden again below for null, empty or the
        // literal "null". This way a recycled row never keeps the visibility it had for another
        // doctor.
        holder.mInquiryDoctorPosition_TV.setVisibility(View.VISIBLE);
        if (doctor.office != null && !"null".equals(doctor.office) && !"".equals(doctor.office)) {
            holder.mInquiryDoctorPosition_TV.setText(doctor.office);
        } else {
            holder.mInquiryDoctorPosition_TV.setVisibility(View.GONE);
        }
        holder.mInquiryDoctorName_TV.setText(doctor.doctorName);
        // Hospital name plus a trailing space. The first department is appended only when
        // unitsName has at least one entry, e.g. "Central " then "Central Cardiology ".
        holder.mInquiryDoctorHospital_TV.setText(doctor.hospitalName + " ");
        if (doctor.unitsName != null && doctor.unitsName.size() > 0) {
            holder.mInquiryDoctorHospital_TV.append(doctor.unitsName.get(0).departmentName + " ");
        }
        holder.mInquiryDoctorGood_TV.setText(doctor.good);
        // The server sends the text "null" when there is no count, and this is shown as 0. A real
        // null advisoryCount or commentCount is also shown as 0.
        if (doctor.advisoryCount != null && !doctor.advisoryCount.equals("null")) {
            holder.mInquiryCount_TV.setText("咨询:" + doctor.advisoryCount);
        } else {
            holder.mInquiryCount_TV.setText("咨询:0");
        }
        if (doctor.commentCount != null && !doctor.commentCount.equals("null")) {
            holder.mCommentCount_TV.setText("评论:" + doctor.commentCount);
        } else {
            holder.mCommentCount_TV.setText("评论:0");
        }
        // zxTw "1" with twPrice "30" shows 30元. zxTw "1" with twPrice "0", or zxTw anything but
        // "1", shows 未开通.
        if (TextUtils.equals("1", doctor.zxTw)) {
            if (!TextUtils.isEmpty(doctor.twPrice) && !TextUtils.equals("null", doctor.twPrice) && !TextUtils.equals("0", doctor.twPrice)) {
                holder.tp_money_tv.setText(doctor.twPrice + "元");
            } else {
                holder.tp_money_tv.setText("未开通");
            }
        } else {
            holder.tp_money_tv.setText("未开通");
        }
        // Same rule for video. zxVideo must equal "1" and videoPrice must be non-empty and neither
        // "null" nor "0" for the price to show.
        if (TextUtils.equals("1", doctor.zxVideo)) {
            if (!TextUtils.isEmpty(doctor.videoPrice) && !TextUtils.equals("null", doctor.videoPrice) && !TextUtils.equals("0", doctor.videoPrice)) {
                holder.video_tv.setText(doctor.videoPrice + "元");
            } else {
                holder.video_tv.setText("未开通");
            }
        } else {
            holder.video_tv.setText("未开通");
        }


    }

}
