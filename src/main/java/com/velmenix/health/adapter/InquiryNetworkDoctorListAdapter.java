/*
 * Binds each doctor record of a network clinic doctor list into a row holder. The class supplies
 * its base with a holder factory (createHolder) and a row layout id (getItemLayoutId), and fills a
 * holder for one position in setDatas, reading the record with getItem. setDatas writes, in order,
 * the avatar with a gender-based placeholder, the office, the name, the hospital and department
 * names, the online badge, the consult and comment counts, ticket usage, and either a plain or a
 * discounted price. Several fields treat null, the literal text "null" and the empty string alike
 * as missing.
 */
package com.velmenix.health.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.InquiryDoctorNetworkListViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.InquiryDoctorListResult;

import java.util.List;

/**
 * 描述：网络门诊 医生列表数据适配
 */
public class InquiryNetworkDoctorListAdapter extends BaseAdapter3<InquiryDoctorListResult.DoctorInfo, InquiryDoctorNetworkListViewHolder> {

    /**
     * Stored from the constructor and not read here; setDatas gets its resources from its own
     * context argument instead.
     */
    private Activity activity;

    public InquiryNetworkDoctorListAdapter(Activity act, List<InquiryDoctorListResult.DoctorInfo> beans) {
        // The list goes to the base class as given.
        super(beans);
        this.activity = act;
    }

    @Override
    public void updataDatas(List<InquiryDoctorListResult.DoctorInfo> datas) {
        super.updataDatas(datas);
    }

    @Override
    protected InquiryDoctorNetworkListViewHolder createHolder(View root) {
        return new InquiryDoctorNetworkListViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_inquiry_network_doctor;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void setDatas(Context context, int position, InquiryDoctorNetworkListViewHolder holder) {
        InquiryDoctorListResult.DoctorInfo doctor = getItem(position);
        // The image is drawn circle-cropped; the placeholder and error images are chosen below.
        ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
        // Gender "1" uses the male placeholder, any other non-null value uses the female one, and
        // null falls back to male. For example, gender "2" gives the female icon.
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
        // avatarUrl is appended to a fixed base address; by Java string concatenation a null
        // avatarUrl is appended as the text "null".
        VolleyUtil.loadImage("http://www.hospital.example:8686/doctor" + doctor.avatarUrl, holder.mInquiryDoctorPhoto_ENIV, param);

        // Visibility is set back to VISIBLE before the check, so a row hidden for one doctor shows
        // the office again for the next.
        holder.mInquiryDoctorPosition_TV.setVisibility(View.VISIBLE);
        if (doctor.office == null || "null".equals(doctor.office) || "".equals(doctor.office)) {
            holder.mInquiryDoctorPosition_TV.setVisibility(View.GONE);
        } else {
            holder.mInquiryDoctorPosition_TV.setText(doctor.office);
        }
        holder.mInquiryDoctorName_TV.setText(doctor.doctorName);
        // Each name gets a trailing space so the department names appended below stay separated.
        // For example, hospital "A" with departments "B" and "C" gives "A B C ".
        holder.mInquiryDoctorHospital_TV.setText(doctor.hospitalName + " ");
        // With a null unitsName the text is the hospital name alone.
        if (doctor.unitsName != null) {
            for (int i = 0; i < doctor.unitsName.size(); i++) {
                holder.mInquiryDoctorHospital_TV.append(doctor.unitsName.get(i).departmentName + " ");
            }
        }

        // A null ext5 is switched on as an empty string. Only "2" shows the
        // online badge; "1" and any other value hide it.
        switch (doctor.ext5 == null ? "" : doctor.ext5) {
            case "1"://不在线
                holder.at_line_state_tv.setVisibility(View.GONE);
                holder.at_line_state_tv.setTextColor(context.getResources().getColor(R.color.tvColor646464));
                holder.at_line_state_tv.setBackgroundResource(R.drawable.shape_doctor_not_line_646464_bg);
                break;
            case "2"://在线
                holder.at_line_state_tv.setVisibility(View.VISIBLE);
                holder.at_line_state_tv.setText("在线");
                holder.at_line_state_tv.setTextColor(context.getResources().getColor(R.color.theme_red));
                holder.at_line_state_tv.setBackgroundResource(R.drawable.shape_border_with_red_stroke);
                break;
            default:
                holder.at_line_state_tv.setVisibility(View.GONE);
                holder.at_line_state_tv.setTextColor(context.getResources().getColor(R.color.tvColor646464));
                holder.at_line_state_tv.setBackgroundResource(R.drawable.shape_doctor_not_line_646464_bg);
                break;
        }

        holder.mInquiryDoctorGood_TV.setText(doctor.good);
        // advisoryCount and commentCount are checked for a null reference and compared against
        // the literal "null"; either case shows 0.
        if (doctor.advisoryCount != null && !doctor.advisoryCount.equals("null")) {
            holder.mInquiryCount_TV.setText("问诊:" + doctor.advisoryCount);// 问诊次数
        } else {
            holder.mInquiryCount_TV.setText("问诊:" + 0);// 问诊次数
        }
        if (doctor.commentCount != null && !doctor.commentCount.equals("null")) {
            holder.mCommentCount_TV.setText("评论:" + doctor.commentCount);// 评论次数
        } else {
            holder.mCommentCount_TV.setText("评论:" + 0);// 评论次数
        }
        // Shown as used over total, e.g. "3/10". When totalTikets is null or empty, neither view
        // is touched.
        if (!TextUtils.isEmpty(doctor.totalTikets)) {//剩余网络门诊名额
            holder.NetworkClinicTimes_tv.setText(doctor.useTickets + "/" + doctor.totalTikets);
            // The strings are compared, not numbers: "10/10" gets the grey style, while "05"
            // against "5" would not match.
            if (TextUtils.equals(doctor.useTickets, doctor.totalTikets)) {
                holder.NetworkClinicTimes_tv.setTextColor(context.getResources().getColor(R.color.tvColor646464));
                holder.NetworkClinicTimes_ll.setBackgroundResource(R.drawable.shape_doctor_not_line_646464_bg);
            } else {
                holder.NetworkClinicTimes_tv.setTextColor(context.getResources().getColor(R.color.chooseHospitalItem_borderColor));
                holder.NetworkClinicTimes_ll.setBackgroundResource(R.drawable.shape_00ab4b_border);
            }
        }

        // 判断是否为特惠咨询价
        if (doctor.videoOffer == null || "null".equals(doctor.videoOffer) || TextUtils.isEmpty(doctor.videoOffer)) {
            // No offer (null, "null" or empty) shows only the regular price row, which falls back
            // to "0.0" when videoPrice is missing.
            holder.mSpecialOffer_LL.setVisibility(View.GONE);
            holder.mPrice_ll.setVisibility(View.VISIBLE);
            if (doctor.videoPrice == null || "null".equals(doctor.videoPrice) || TextUtils.isEmpty(doctor.videoPrice)) {

                holder.mOriginalPrice_TV.setText("0.0");
            } else {
                holder.mOriginalPrice_TV.setText(doctor.videoPrice);
            }
        } else if (!doctor.videoOffer.equals("null")) {
            // With an offer, the offer row replaces the regular price row and the regular price is
            // drawn struck through beside it.
            holder.mSpecialOffer_LL.setVisibility(View.VISIBLE);
            holder.mPrice_ll.setVisibility(View.GONE);
            // Paint.setFlags replaces the whole flag set with the strike-through flag alone.
            holder.mPrice_TV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.mSpecialOffer_TV.setText(doctor.videoOffer);//特惠价
            if (doctor.videoPrice == null || "null".equals(doctor.videoPrice) || TextUtils.isEmpty(doctor.videoPrice)) {
                holder.mPrice_TV.setText("0.0");
            } else {
                holder.mPrice_TV.setText(doctor.videoPrice);
            }
        }
        if ("null".equals(doctor.freeClinic) || !"1".equals(doctor.freeClinic)) {//是否支持免费门诊
        }
    }
}
