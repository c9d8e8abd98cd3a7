/*
 * Binds lecture entries to list rows: each row gets a rounded image loaded from a server path plus
 * the item's small-image path, the title, speaker, hospital, date and time texts, and a sign-up
 * label. The start date and time are joined and checked against the clock, so past lectures get a
 * grey background, an expired label, and hidden sign-up views. A tap on a row's apply area goes
 * through the inner listener to the fragment passed at construction, if there is one. Two helpers
 * turn dates into yyyyMMdd numbers.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.PregChairViewHolder;
import com.velmenix.health.fragment.PregContextFragment;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.PregChairResultInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Item type and holder type are given to BaseAdapter3, which calls createHolder, getItemLayoutId
 * and setDatas shown below.
 */
public class PregContextChiarAdapter extends BaseAdapter3<PregChairResultInfo.PregChairResult.PregChairResultList,PregChairViewHolder> {

    public PregContextChiarAdapter(List<PregChairResultInfo.PregChairResult.PregChairResultList> beans, PregContextFragment fragment) {
        super(beans);
        this.pregContextFragment = fragment;
    }

    public PregContextChiarAdapter(List<PregChairResultInfo.PregChairResult.PregChairResultList> beans) {
        super(beans);
    }

    /**
     * Stays null when the one-argument constructor is used, so apply taps then only log the id.
     */
    private PregContextFragment pregContextFragment=null;
    @Override
    protected void setDatas(Context context, int position, PregChairViewHolder holder) {
        PregChairResultInfo.PregChairResult.PregChairResultList data = getItem(position);
        ImageParam param = new ImageParam(12f,
                ImageParam.Type.Round);
        param.defaultImageResId = R.drawable.pregnancy_chair_default_image;
        VolleyUtil.loadImage(
                "http://www.hospital.example:8686/mom"+data.getSmallImage(),
                holder.mIv_head, param);//专家图片
        // Reset to visible and to the normal background before the expiry check, so each call
        // starts from the open layout and only the expired branch hides these views.
        holder.mTv_Baoming.setVisibility(View.VISIBLE);
        holder.mTv_sLine.setVisibility(View.VISIBLE);
        holder.mTv_Total_Num.setVisibility(View.VISIBLE);
        holder.ll_pre_appoint_class.setBackgroundResource(R.drawable.shape_item_pregchair);

        if(data.getisSign()){
            holder.mTv_Baoming.setText("已报名");
        }else{
            holder.mTv_Baoming.setText("报名");
        }
        holder.mTv_Title.setText(data.getChairSubject());//任务标题
        holder.mTv_Total_Num.setText(data.getPersonLimit());//人数上限
        holder.mTv_Date.setText(data.getChairDate());//日期
        holder.mTv_TimeStart.setText(data.getChairTimeStart());//开始时间
        holder.mTv_TimeEnd.setText(data.getChairTimeEnd());//结束时间
        holder.mTv_Hospital.setText(data.getHospitalName());//医院
        holder.mTv_Name.setText(data.getChairSpeaker());//讲师姓名
        holder.mTv_Position.setText(data.getChairSpeakerPosition());//讲师职位
        // The joined string must match isFinish's "yyyy-MM-dd HH:mm" pattern; if it does not
        // parse, the row is shown as open and the applicant count is displayed.
        if (isFinish(data.getChairDate() + " " + data.getChairTimeStart())) {//已过期
            holder.ll_pre_appoint_class.setBackgroundResource(R.drawable.radius_greyborder);
            holder.mTv_ApplyNum.setText(
                    "已过期");
            holder.mTv_ApplyNum.setTextColor(context.getResources().getColor(R.color.theme_text_gray));
            holder.mTv_Baoming.setVisibility(View.GONE);
            holder.mTv_sLine.setVisibility(View.GONE);
            holder.mTv_Total_Num.setVisibility(View.GONE);
        } else {
            holder.mTv_ApplyNum.setText(
                    data.getPerson());//已报人数
        }
        // The listener captures this row's id and the same joined start string, so the fragment
        // gets the lecture's start time as well as its id.
        holder.mLn_Apply.setOnClickListener(new mApplyClickListener(data.getChairId(),data.getChairDate()+" "+data.getChairTimeStart()));
    }

    @Override
    protected PregChairViewHolder createHolder(View root) {
        return new PregChairViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_pregnancy_chair;
    }

    public interface ApplyCallBack {
        void postApply(View v, String chairId, String time);
    }

    /**
     * Parses "yyyy-MM-dd" and re-formats it as plain digits, year then month then day, so later
     * days give larger longs that compare directly with getSystemCurrentTime.
     */
    public long DateConvertTime(String str) {
        SimpleDateFormat srcDataFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dstDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = null;
        try {
            date = srcDataFormat.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Long.parseLong(dstDateFormat.format(date));
    }

    /**
     * Result is true only when the string parses and the current moment is strictly after it. A
     * parse failure is printed and leaves the result false.
     */
    public boolean isFinish(String str) {
        boolean ifFinish = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = sdf.parse(str);
            Date datenow = new Date(System.currentTimeMillis());
            if(datenow.after(date)){//判断当前时间是否在活动开始时间之后
                ifFinish=true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ifFinish;
    }

    /**
     * Each row gets its own instance, so a tap reports the lecture bound at that time, not
     * whichever row the view shows later.
     */
    class mApplyClickListener implements View.OnClickListener {
        private String chairId;
        private String time;

        public mApplyClickListener(String chairId, String time) {
            this.chairId = chairId;
            this.time = time;
        }

        @Override
        public void onClick(View v) {
            Log.v("id", chairId);
            if (pregContextFragment != null) {
                pregContextFragment.postApply(v, chairId, time);
            }
        }
    }

    /**
     * Today's local date in the same yyyyMMdd numeric form that DateConvertTime returns.
     */
    public long getSystemCurrentTime(){
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return Long.parseLong(sdf.format(date));
    }
}
