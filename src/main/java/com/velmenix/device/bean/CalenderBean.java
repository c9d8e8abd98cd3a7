/*
 * Holds one month page for the calendar pager. Both the page and its day entries are Serializable,
 * so the whole object can travel in a Bundle or an intent extra.
 */
package com.velmenix.device.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * One month page of the calendar: "yyyy-MM" and its 42 shown days.
 */
public class CalenderBean implements Serializable {
    private String monthOfYear;
    /**
     * The list object itself must also be serializable (an ArrayList, for example), because the
     * field is declared as the List interface.
     */
    private List<DateBean> dates;

    public String getMonthOfYear() {
        return monthOfYear;
    }

    public void setMonthOfYear(String monthOfYear) {
        this.monthOfYear = monthOfYear;
    }

    public List<DateBean> getDates() {
        return dates;
    }

    public void setDates(List<DateBean> dates) {
        this.dates = dates;
    }

    /**
     * One cell of the grid. day is the text shown in the cell and date is the full Date behind it.
     */
    public static class DateBean implements Serializable {
        private String day;
        private Date date;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }
    }
}
