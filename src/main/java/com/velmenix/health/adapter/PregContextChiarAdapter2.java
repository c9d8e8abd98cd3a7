/*
 * Binds lecture ("chair") entries to PregChairViewHolder rows: a rounded thumbnail, the subject,
 * date, time range, hospital and speaker text, and a sign-up label chosen by the entry's sign
 * flag. Each bind checks whether the session's start time has passed. If it has, the row is
 * restyled as expired and the sign-up and limit views are hidden. The apply area gets a listener
 * that forwards the chair id and the start date-time to the MyPregnancyActivity passed at
 * construction, when one was given. The date helpers below turn date strings or the current day
 * into yyyyMMdd numbers.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.activity.MyPregnancyActivity;
import com.velmenix.health.adapter.viewholder.PregChairViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.PregChairResultInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**全部返回给当前Action处理
 */
public class PregContextChiarAdapter2 extends BaseAdapter3<PregChairResultInfo.PregChairResult.PregChairResultList,PregChairViewHolder> {
    private MyPregnancyActivity pregContext=null;

    /**
     * With this constructor pregContext stays null, so apply clicks only log the chair id and go
     * no further.
     */
    public PregContextChiarAdapter2(List<PregChairResultInfo.PregChairResult.PregChairResultList> beans) {
        super(beans);

    }
    public PregContextChiarAdapter2(List<PregChairResultInfo.PregChairResult.PregChairResultList> beans,MyPregnancyActivity preganancyAction) {
        super(beans);
        this.pregContext=preganancyAction;
    }

    public interface ApplyCallBack2{
        public void postApply(View view,String chairId,String time);
    }



    @Override
    protected int getItemLayoutId() {
        return R.layout.item_pregnancy_chair;
    }

    @Override
    protected void setDatas(Context context, int position, PregChairViewHolder holder) {

        final PregChairResultInfo.PregChairResult.PregChairResultList data = getItem(position);
        ImageParam param = new ImageParam(12, ImageParam.Type.Round);
        param.defaultImageResId = R.drawable.pregnancy_chair_default_image;
        // The item's small-image path is appended to a fixed server prefix, and the resource id
        // set above is the default image.
        VolleyUtil.loadImage("http://www.health-app.example:8686/mom"+data.getSmallImage(), holder.mIv_head, param);

        // These visibilities and the background are reset on every bind because the expired branch
        // below hides the same views and swaps the background. Without the reset, a reused holder
        // would keep that expired styling.
        holder.mTv_Baoming .setVisibility(View.VISIBLE);
        holder.mTv_sLine.setVisibility(View.VISIBLE);
        holder.mTv_Total_Num.setVisibility(View.VISIBLE);
        holder.ll_pre_appoint_class.setBackgroundResource(R.drawable.shape_item_pregchair);
        if (data.getisSign()){

            holder.mTv_Baoming.setText("已报名");
        }else {

            holder.mTv_Baoming.setText("报名");
        }

        holder.mTv_Title.setText(data.getChairSubject());
        holder.mTv_Total_Num.setText(data.getPersonLimit());
        holder.mTv_Date.setText(data.getChairDate());
        holder.mTv_TimeStart.setText(data.getChairTimeStart());
        holder.mTv_TimeEnd.setText(data.getChairTimeEnd());
        holder.mTv_Hospital.setText(data.getHospitalName());
        holder.mTv_Name.setText(data.getChairSpeaker());
        holder.mTv_Position.setText(data.getChairSpeakerPosition());

        // The date and start time are joined with a space to match the "yyyy-MM-dd HH:mm" pattern
        // that isFinish parses.
        if(isFinish(data.getChairDate()+" "+data.getChairTimeStart())){
            holder.ll_pre_appoint_class.setBackgroundResource(R.drawable.radius_greyborder);
            holder.mTv_ApplyNum.setText("已过期");
            holder.mTv_ApplyNum.setTextColor(context.getResources().getColor(R.color.theme_text_gray));
            holder.mTv_Baoming.setVisibility(View.GONE);
            holder.mTv_sLine.setVisibility(View.GONE);
            holder.mTv_Total_Num.setVisibility(View.GONE);

        }else{

            holder.mTv_ApplyNum.setText(data.getPerson());

        }

        // A new listener is made on each bind, so it always carries this row's chair id and start
        // string rather than those of an earlier item.
        holder.mLn_Apply.setOnClickListener(new mApplyClickListener(data.getChairId(),data.getChairDate()+" "+data.getChairTimeStart()));


    }

    @Override
    protected PregChairViewHolder createHolder(View root) {
        return new PregChairViewHolder(root);
    }


    /**
     * Holds one row's chair id and start date-time string. onClick logs the id and passes the
     * clicked view and both strings to the activity's postApply.
     */
    class mApplyClickListener implements View.OnClickListener{
        private String chairId;
        private String time;
        public mApplyClickListener(String chairId,String time){
            this.chairId=chairId;
            this.time=time;
        }

        @Override
        public void onClick(View v) {
            Log.v("id",chairId);
            if (pregContext!=null) {
                pregContext.postApply(v,chairId,time);
            }
        }
    }
    //将日期变成数字串
    public long DateConvertTime(String time){

        // Parses a yyyy-MM-dd string and reformats it as the eight digits yyyyMMdd, read as a
        // long, so dates compare as plain numbers in calendar order.
        SimpleDateFormat srcDataFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dstDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date date=null;
        try {
            date=srcDataFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return Long.parseLong(dstDateFormat.format(date));

    }
    //返回是否已经过期
    public boolean isFinish(String time){
        // If parsing fails, the exception is printed and this false value is returned, so a string
        // that cannot be parsed counts as not expired.
        boolean isForever = false;
        // 指定一个日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // The pattern needs both date and time, and the string is read in the device's default
            // time zone.
            Date date = sdf.parse(time);
            Date datenow = new Date(System.currentTimeMillis());
            // after() is strict, so a start time equal to the current millisecond still counts as
            // not expired.
            if(datenow.after(date)){
                return true;
            }else{
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isForever;
    }

    //获取系统的现在的时间
    public long getSystemCurrentTime(){
        // Today's date in the same yyyyMMdd numeric form that DateConvertTime produces, so the two
        // results can be compared directly.
        Date date= new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return Long.parseLong(sdf.format(date));
    }
}
