/*
 * Binds each outpatient schedule record to a row of a list built by BaseAdapter3. The adapter
 * supplies the row layout and the view holder, and setDatas fills the holder with the doctor's
 * round avatar, name, job time, weekday, title, major, half-day slot and clinic type. The weekday
 * label comes from the two static helpers: strToDate parses the job time as yyyy-MM-dd, and
 * getWeek maps the Calendar weekday to a Chinese numeral. Switch statements turn the record's code
 * strings into labels and icons.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.OutpatientClinicViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.OutpatentClinicResult;
import com.velmenix.health.utils.Toaster;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 门诊出诊表
 */
public class OutpatientClinicAdapter  extends BaseAdapter3<OutpatentClinicResult.OutpatentClinicData, OutpatientClinicViewHolder> {


    /**
     * Image options shared by every row. They are created on the first bind and reused afterwards,
     * so all avatars load as circles with the same placeholder.
     */
    private ImageParam param;

    public OutpatientClinicAdapter(List<OutpatentClinicResult.OutpatentClinicData> datas) {
        super(datas);
}

    @Override
    protected OutpatientClinicViewHolder createHolder(View rootView) {
        return new OutpatientClinicViewHolder(rootView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.outpatient_clinic_item;
    }

    @Override
    protected void setDatas(Context context, int position, OutpatientClinicViewHolder holder) {
        // Binding the last position shows a toast saying there is no more data. It therefore
        // appears each time the final row is bound, for example when that row is scrolled back
        // into view.
        if(position==getCount()-1){
            Toaster.show(context,"没有更多数据");
        }
        OutpatentClinicResult.OutpatentClinicData data = getItem(position);

        //门诊出诊表专家头像显示
        if (param == null) {
            // This block runs only once; later binds skip it because param is then non-null.
            param = new ImageParam(0, ImageParam.Type.Circle);
            param.defaultImageResId = R.drawable.expertintroduction_default;
        }
        // The avatar address is a fixed server prefix with the record's head URL path appended.
        // The full address is logged at verbose level before loading.
        String icon = "http://www.hospital.example:8686/mom"+data.getHeadurl();
        Log.v("link",icon);
        VolleyUtil.loadImage(icon,holder.outpatient_clinic_icon,param);

        // getWeek returns only the day character, so this prefix completes the label. A job time
        // falling on a Monday gives DAY_OF_WEEK 2, which maps to 一 and is shown as 星期一.
        holder.week_day.setText("星期"+getWeek(data.getJobtime()));
        holder.out_clinic_name.setText(data.getName());
        holder.jobtime.setText(data.getJobtime());
        holder.clinic.setText(data.getClinic());
        holder.professionalTitle.setText(data.getProfessionalTitle());
        holder.major.setText(data.getMajor());
        // Partition codes 1, 2 and 3 pick morning, afternoon or whole day, and each sets both the
        // text and the matching icon.
        switch (data.getPartition()){
            case "1":
                holder.partition.setText("上午");
                holder.clinic_wushi.setImageResource(R.drawable.morning);
                break;
            case "2":
                holder.partition.setText("下午");
                holder.clinic_wushi.setImageResource(R.drawable.afternoon);
                break;
            case "3":
                holder.partition.setText("全天");
                holder.clinic_wushi.setImageResource(R.drawable.one_day);
                break;
        }
        // Visibility is reset before the switch so that only the 0 and null codes below hide the
        // clinic label.
        holder.clinic.setVisibility(View.VISIBLE);
        // The raw code written by the earlier setText is replaced here by a label: 1 ordinary, 2
        // specialist, 3 expert, 4 special needs. Case 0 has no break and falls into the null case,
        // so both hide the view. The literal text null is matched as a string.
        switch (data.getClinic()){
            case "0":
                holder.clinic.setVisibility(View.GONE);
            case "null":
                holder.clinic.setVisibility(View.GONE);
                break;
            case "1":
                holder.clinic.setText("普通");
                break;
            case "2":
                holder.clinic.setText("专科");
                break;
            case "3":
                holder.clinic.setText("专家");
                break;
            case "4":
                holder.clinic.setText("特需");
                break;
        }
    }
    //从String转成Date
    public static Date strToDate(String strDate){

        // A new formatter is built on each call. Parsing with a ParsePosition returns null instead
        // of throwing when the text does not match, and any text after a valid date is ignored.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);
        return formatter.parse(strDate, pos);

    }

    //判断是星期几
    public static String getWeek(String sdate) {
        // 再转换为时间
        Date date = OutpatientClinicAdapter.strToDate(sdate);
        // Calendar uses the device's default time zone and locale. Only the day-of-week field is
        // read, and it is compared as a string.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // 1=星期日 7=星期六，其他类推
        String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Sunday becomes 天 and each other
        // day is one numeral behind its number, so 4 gives 三.
        if ("1".equals(mWay)) {
            mWay = "天";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }
        return mWay;
    }

}
