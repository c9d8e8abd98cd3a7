package com.velmenix.health.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.InquirySessionIngListViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.InquirySessionDoctorListResult;
import com.velmenix.health.utils.CommonUtil;

import java.util.List;

/**
 * List of ongoing sessions. Each row shows the doctor's avatar, name, start time, unread dot and
 * last message.
 */
public class InquirySessionIngListAdapter extends
        BaseAdapter3<InquirySessionDoctorListResult.SessionDoctorInfo, InquirySessionIngListViewHolder> {
    public InquirySessionIngListAdapter(
            List<InquirySessionDoctorListResult.SessionDoctorInfo> beans) {
        super(beans);
    }

    @Override
    public void updataDatas(List<InquirySessionDoctorListResult.SessionDoctorInfo> datas) {
        super.updataDatas(datas);
    }

    @Override
    protected InquirySessionIngListViewHolder createHolder(View root) {
        return new InquirySessionIngListViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_ing_session;
    }

    @Override
    protected void setDatas(Context context, int position,
                            InquirySessionIngListViewHolder holder) {
        InquirySessionDoctorListResult.SessionDoctorInfo doctor = getItem(position);
        // Normalizes a missing last message, given as null or the text "null", to an empty string.
        // This writes back into the data item itself.
        if (doctor.lastMessage == null  || doctor.lastMessage.equals("null")) {
            doctor.lastMessage = "";
        }

        ImageParam param=new ImageParam(0,ImageParam.Type.Circle);
        if (doctor.gender !=null) {
            if (doctor.gender.equals("1")) {
                param.defaultImageResId=R.drawable.icon_male_doctor;
                param.errorImageResId=R.drawable.icon_male_doctor;
            } else {
                param.defaultImageResId=R.drawable.icon_woman_doctor;
                param.errorImageResId=R.drawable.icon_woman_doctor;
            }
        } else {
            param.defaultImageResId=R.drawable.icon_male_doctor;
            param.errorImageResId=R.drawable.icon_male_doctor;
        }
        String url= "http://www.hospital.example:8686/doctor"+doctor.avatarUrl;
        VolleyUtil.loadImage(url, holder.mInquirySessionPhoto_ENIV, param);
        holder.mSessionDoctorName_TV.setText(doctor.doctorName);
        if (doctor.createDate != null) {
            // Shows month, day and time only, e.g. "2020-03-05 14:30:00" becomes "03-05 14:30".
            String time = CommonUtil.ExchangeTimeformat (doctor.createDate,"yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm");
            holder.mSessionCreateTime_TV.setText(time);
        }
        if (doctor.mRedDot){
            holder.mInquirySessionRedDot_IV.setVisibility(View.VISIBLE);
        } else {
            holder.mInquirySessionRedDot_IV.setVisibility(View.GONE);
        }

        // An empty message leaves the previous text on a recycled row. The null check below can
        // never match, because the message was already normalized above.
        if (!TextUtils.isEmpty(doctor.lastMessage)) {
            holder.mSessionMessage_TV.setText(doctor.lastMessage);
        }
        if(doctor.lastMessage==null){
            holder.mSessionMessage_TV.setText("");
        }

    }

}
