package com.velmenix.health.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates counted in days from today, as the registration tables show them.
 */
public class DataTime {

    /**
     * Indexed by DAY_OF_WEEK - 1, because Calendar numbers Sunday as 1 through Saturday as 7.
     */
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Now plus i days; i may be negative. add() rolls over month and year ends.
     */
    private static Calendar day(int i) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, i);
        return c;
    }

    /**
     * Builds a new formatter on each call because SimpleDateFormat is not thread-safe.
     */
    private static String format(Calendar c, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }

    /**
     * @return weekday of today + i, e.g. "周一"
     */
    public static String getDate(int i) {
        return WEEKS[day(i).get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * @return "MM-dd" of today + i
     */
    public static String getTime(int i) {
        return format(day(i), "MM-dd");
    }

    /**
     * @return day of month of today + i, e.g. "07"
     */
    public static String getTimet(int i) {
        return format(day(i), "dd");
    }

    public static String getTimeM(int i) {
        return format(day(i), "MM");
    }

    public static String getTimeY(int i) {
        return format(day(i), "yyyy");
    }

    /**
     * @return this year and a dash, to prefix an "MM-dd"
     */
    public static String getTimeYy() {
        return format(day(0), "yyyy-");
    }

    public static String getYY() {
        return format(day(0), "yyyy年");
    }

    /**
     * @return "yyyy-MM-dd" of today + i
     */
    public static String getYYMMDD(int i) {
        return format(day(i), "yyyy-MM-dd");
    }

    /**
     * @return whether two times (milliseconds, or text beginning "yyyy-MM-dd") fall on different days
     */
    public static boolean getYYMMDD(String time, String previous) {
        // Both sides are reduced to a "yyyy-MM-dd" key first. Two nulls compare equal, and null
        // against a date counts as different.
        return !day(time).equals(day(previous));
    }

    private static String day(String time) {
        if (time == null) {
            return "";
        }
        // Ten or more digits are read as epoch milliseconds in the device's time zone. Any other
        // text is cut to its first ten characters.
        if (time.matches("\\d{10,}")) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(time)));
        }
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    /**
     * @return "MM-dd" with the weekday below it, for today and the n - 1 days after
     */
    public static ArrayList<String> getYYMMDDList(int n) {
        ArrayList<String> list = new ArrayList<>();
        // n <= 0 gives an empty list.
        for (int i = 0; i < n; i++) {
            list.add(getTime(i) + "\n" + getDate(i));
        }
        return list;
    }

    public static String getTimeyyyyMMdd() {
        return format(day(0), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * @param date "yyyy-MM-dd"
     * @return its weekday, e.g. "周一"; "" when it does not parse
     */
    public static String getWeek(String date) {
        try {
            Calendar c = Calendar.getInstance();
            // parse reads only the leading date and ignores the rest, so "yyyy-MM-dd HH:mm" text
            // also works.
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * @param time "yyyy-MM-dd..." creation time
     * @return the day two days later, "yyyy-MM-dd"
     */
    public static String getStringOrTimeAddTwo(String time) throws ParseException {
        // Throws ParseException when the text does not begin with a date. Adding days rolls over
        // month and year ends.
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time));
        c.add(Calendar.DAY_OF_MONTH, 2);
        return format(c, "yyyy-MM-dd");
    }
}
