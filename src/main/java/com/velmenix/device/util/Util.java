/*
 * Static helpers for dates and times: a minutes:seconds duration string, a 79-week list of
 * Sunday-to-Saturday weeks around today, and conversion of a date string from one pattern to
 * another.
 */
package com.velmenix.device.util;

import com.velmenix.device.bean.WeekBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Util {
    /**
     * 计算时间差
     *
     * @param starTime
     * @param endTime
     * @return 时间格式是01:59
     */
    public static String countTime(long starTime, long endTime) {
        // Minutes are not folded into hours: 3,725,000 ms gives minute 62 and second 5, so
        // "62:05".
        long between = (endTime - starTime);//得到两者的毫秒数
        long minute = between / (60 * 1000);//计算分
        long second = (between - minute * 60 * 1000) / 1000;//计算秒
        return (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
    }

    public static List<WeekBean> getWeekDatas() {
        List<WeekBean> weekBeanList = new ArrayList<>();
        List<Date> dateList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK is 1 for Sunday, so going back DAY_OF_WEEK - 1 days lands on this week's
        // Sunday. The time of day stays the current time, not midnight.
        calendar.add(Calendar.DATE, (calendar.get(Calendar.DAY_OF_WEEK) - 1) * -1);//退回到本周日
        for(int i=0;i<7;i++) {
            calendar.add(Calendar.DATE, (i==0)?0 : 1);
            dateList.add(calendar.getTime());
        }
        WeekBean weekBean = new WeekBean();
        weekBean.setDates(dateList);
        //从当前日期开始找过去
        Calendar mCalendar = Calendar.getInstance();
        // After the loop, calendar is on Saturday, so mCalendar marks the end of the current week.
        // The -6 step puts mRightCalendar back on Sunday.
        mCalendar.setTime(calendar.getTime());
        calendar.add(Calendar.DATE, -6);
        Calendar mRightCalendar = Calendar.getInstance();
        mRightCalendar.setTime(calendar.getTime());
        // Runs from i = 39 down to 1, so the 39 past weeks are added oldest first and end just
        // before the current week.
        for (int i=39;i>0;i--){
            mRightCalendar.add(Calendar.DATE, i * -7);
            List<Date> dateLists = new ArrayList<>();
            for(int j=0;j<7;j++) {
                mRightCalendar.add(Calendar.DATE, j);
                dateLists.add(mRightCalendar.getTime());
                mRightCalendar.add(Calendar.DATE, j * -1);
            }
            WeekBean weekBeans = new WeekBean();
            weekBeans.setDates(dateLists);
            weekBeanList.add(weekBeans);
            //复原
            mRightCalendar.add(Calendar.DATE, i*7);
        }
        // The current week lands at index 39, between 39 past and 39 future weeks, 79 in total.
        weekBeanList.add(weekBean);
        // Saturday + 1 is next Sunday, the first day of the first future week, where i is 0.
        mCalendar.add(Calendar.DATE, 1);//基于当前一周向后推
        for (int i=0;i<39;i++){
            mCalendar.add(Calendar.DATE, i * 7);
            List<Date> dateListss = new ArrayList<>();
            for(int j=0;j<7;j++) {
                mCalendar.add(Calendar.DATE, j);
                dateListss.add(mCalendar.getTime());
                mCalendar.add(Calendar.DATE, j*-1);
            }
            WeekBean weekBeanss = new WeekBean();
            weekBeanss.setDates(dateListss);
            weekBeanList.add(weekBeanss);
            //复原
            mCalendar.add(Calendar.DATE, i*-7);
        }
        return weekBeanList;
    }
    /*** 字符串转换到时间格式
     * @param getdate          需要转换的字符串
     * @param formatstr        字符串的format
     * @param comparformatstr  需要转换的format
     * @return  空字符串表示转换失败*/
    public static String ExchangeTimeformat(String getdate, String formatstr, String comparformatstr) {
        String comparestr = "";
        DateFormat dateformat = new SimpleDateFormat(formatstr);
        DateFormat compareformat = new SimpleDateFormat(comparformatstr);
        Date formatdate;
        try {
            formatdate = dateformat.parse(getdate);
            comparestr = compareformat.format(formatdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return comparestr;
    }

}
