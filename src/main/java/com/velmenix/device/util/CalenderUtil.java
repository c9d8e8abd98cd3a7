/*
 * Builds month pages for a calendar view: getAllDate moves the caller's Calendar from ten months
 * back to ten months ahead and asks getCalenderBean for each month, giving 21 beans oldest first
 * with the current month at index 10. Each bean holds a "yyyy-MM" label and a 6×7 grid of 42 days
 * that starts on the Sunday on or before the 1st. The one Calendar is shared and changed in place,
 * so each month is reached by shifting forward and back around the call.
 */
package com.velmenix.device.util;

import android.support.annotation.NonNull;

import com.velmenix.device.bean.CalenderBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalenderUtil {

    public static List<CalenderBean> getAllDate(Calendar calendar) {
        List<CalenderBean> datas = new ArrayList<>();
        for (int i = 10; i > 0; i--) {
            calendar.add(Calendar.MONTH, i * -1);
            CalenderBean bean = getCalenderBean(calendar);
            datas.add(bean);
            calendar.add(Calendar.MONTH, i);
        }
        // getCalenderBean leaves the calendar on day 16 to 22 of the month it built, so undoing
        // the month shift lands back in the starting month. The caller's calendar keeps that
        // changed day of month after return.
        for (int i = 0; i < 11; i++) {
            calendar.add(Calendar.MONTH, i);
            CalenderBean bean = getCalenderBean(calendar);
            datas.add(bean);
            //复原
            calendar.add(Calendar.MONTH, i * -1);
        }
        return datas;
    }

    @NonNull
    private static CalenderBean getCalenderBean(Calendar calendar) {
        String MonthOfYear;
        int month = calendar.get(Calendar.MONTH);
        month++;
        // MONTH is 0-based, so index 2 becomes 3 and is padded to "03".
        MonthOfYear = calendar.get(Calendar.YEAR) + "-" + (month < 10 ? "0" + month : month);
        CalenderBean calenderBean = new CalenderBean();
        List<CalenderBean.DateBean> datas = new ArrayList<>();
        //初始小于0的
		calendar.set(Calendar.DATE, 1);
		int w = calendar.get(Calendar.DAY_OF_WEEK);
		// Turns Sunday..Saturday (1..7) into 0..6, the number of days shown before the 1st. For a
		// month starting on Wednesday, w is 3, and the loop adds the three prior days and then the
		// 1st, since i reaches 0.
		w--;
		if (w >= 0) {
			for (int i = w; i >= 0; i--) {
				CalenderBean.DateBean dateBean = new CalenderBean.DateBean();
				calendar.add(Calendar.DAY_OF_MONTH, i * -1);
				dateBean.setDay("" + calendar.get(Calendar.DATE));
				dateBean.setDate(calendar.getTime());
				datas.add(dateBean);
				calendar.add(Calendar.DAY_OF_MONTH, i);
			}
		}
		//添加剩余的日期
		int dd = 42 - datas.size();
		for (int i = 0; i < dd; i++) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			CalenderBean.DateBean dateBean = new CalenderBean.DateBean();
			dateBean.setDay("" + calendar.get(Calendar.DATE));
			dateBean.setDate(calendar.getTime());
			datas.add(dateBean);
		}
		calenderBean.setMonthOfYear(MonthOfYear);
		calenderBean.setDates(datas);
		// The calendar now sits 41 - w days past the 1st. Going back 20 leaves it on day 22 - w,
		// which is still inside the same month for any start weekday.
		calendar.add(Calendar.DAY_OF_MONTH, -20);
        return calenderBean;
    }
}
