/*
 * Binds contraction and fetal monitoring records. Each row shows the record's clock time and two
 * lines of data: the duration as mm:ss followed by the fetal heart rate, and the same duration
 * followed by the contraction value. A badge marks the consultation state. Parse failures fall
 * back to defaults so the row is still bound.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.velmenix.device.bean.NoteListBean;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.HMGongSuoAndTaiJianViewHolder;

import java.util.List;

/**
 * 宫缩和胎监adapter
 */
public class HMGongSuoAndTaiJianAdapter extends BaseAdapter3<NoteListBean.DataBean, HMGongSuoAndTaiJianViewHolder> {

    public HMGongSuoAndTaiJianAdapter(List<NoteListBean.DataBean> beans) {
        super(beans);
    }

    @Override
    protected HMGongSuoAndTaiJianViewHolder createHolder(View convertView) {
        return new HMGongSuoAndTaiJianViewHolder(convertView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_hm_gong_suo_tai_jian;
    }

    @Override
    protected void setDatas(final Context context, int position, HMGongSuoAndTaiJianViewHolder holder) {
        NoteListBean.DataBean temp = getItem(position);
        // Stays empty if createDate is null or shorter than 16 characters, because the substring
        // exception is caught.
        String time = "";
        try {
            // createDate: yyyy-MM-dd HH:mm:ss, keep HH:mm
            time = temp.getCreateDate().substring(11, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The duration is treated as seconds; a null or non-numeric value leaves 0, which shows as
        // 00:00.
        long timelong = 0;
        try {
            timelong = Long.parseLong(temp.getDuration());
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.item_time.setText(time);

        // Example: 125 gives 125/60 = 2, padded to "02", and 125%60 = 5, padded to "05", so the
        // text is "02:05min". Durations of 100 minutes or more show three minute digits.
        String temp1 = timelong / 60 + "";
        if (timelong / 60 < 10) {
            temp1 = "0" + temp1;
        }
        String temp2 = timelong % 60 + "";
        if (timelong % 60 < 10) {
            temp2 = "0" + temp2;
        }
        // Both data lines share the duration prefix; the newline puts the label below the value.
        holder.item_data1.setText(new StringBuffer(temp1 + ":" + temp2 + "min    ").append(temp.getFhr()).append("bpm\n胎心率"));
        holder.item_data2.setText(new StringBuffer(temp1 + ":" + temp2 + "min    ").append(temp.getContraction()).append("\n宫缩"));
//          咨询状态 0未咨询1咨询中2已解答
        switch (temp.getConsultStatus()) {
            case "1":
                holder.asked.setVisibility(View.VISIBLE);
                holder.asked.setImageResource(R.mipmap.icon_aready_consulting);
                break;
            case "2":
                holder.asked.setVisibility(View.VISIBLE);
                holder.asked.setImageResource(R.mipmap.icon_aready_resulting);
                break;
            default:
                holder.asked.setVisibility(View.GONE);
                break;
        }
    }
}
