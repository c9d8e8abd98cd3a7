/*
 * Plain data holder for one calendar day, holding a long time value, date text, the MonthDateView
 * draw type and a boolean flag.
 */
package com.velmenix.health.widget.basetools.menstrual_calendar;

public class MenstrualCalendarBean {

    public MenstrualCalendarBean() {
    }

    public MenstrualCalendarBean(MonthDateView.DrawTypes drawType) {
        this.drawType = drawType;
    }
        public long dateTime;
        public String date;
        public MonthDateView.DrawTypes drawType;
        public boolean isTongfang;//是否同房
}
