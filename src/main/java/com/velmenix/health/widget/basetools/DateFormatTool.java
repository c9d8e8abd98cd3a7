package com.velmenix.health.widget.basetools;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 此类主要用来转换日期格式
 */
@SuppressLint("SimpleDateFormat")
public class DateFormatTool {
	/**
	 * long time str 转换为 long time
	 * 
	 * @param time
	 * @param formatStr
	 * @return
	 */
	public static long strToLongtime(String time, String formatStr) {
		// A parse failure returns 0, the epoch, so callers cannot tell it apart from a real
		// midnight 1970 UTC time.
		Date date = null;
		SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
		try {
			date = formatter.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date != null ? date.getTime() : 0;
	}

	/**
	 * 字符串转换为date
	 * 
	 * @param time
	 * @param formatStr
	 * @return
	 */
	public static Date parseStr(String time, String formatStr) {
		Date date = null;
		SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
		try {
			date = formatter.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 字符串转换为新字符串
	 * 
	 * @param src
	 * @param srcFormat
	 * @param tagFormat
	 * @return
	 */
	public static String parseStr(String src, String srcFormat, String tagFormat) {
		String s = null;
		// Null or empty input returns null without parsing.
		if (!CommonTool.nullToEmpty(src).isEmpty()) {
			SimpleDateFormat formatter = new SimpleDateFormat(srcFormat);
			try {
				Date date = formatter.parse(src);
				s = new SimpleDateFormat(tagFormat).format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return s;
	}

	/**
	 * 按目标格式重新格式化日期字符串,解析失败返回null
	 * 
	 * @param src
	 * @param tagFormat
	 * @return
	 */
	public static String srcFormat(String src, String tagFormat) {
		String newStr = null;
		SimpleDateFormat format = new SimpleDateFormat(tagFormat);
		try {
			// Parses and formats with the same pattern, so it only normalizes text that already
			// matches tagFormat.
			newStr = format.format(format.parse(src));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return newStr;
	}

	/**
	 * long timme to str
	 * 
	 * @param time
	 * @param formatStr
	 * @return
	 */
	public static String strtimeToFormatStr(String time, String formatStr) {
		Date date = new Date(Long.parseLong(time));
		SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
		return formatter.format(date);
	}

	/**
	 * long timme to str
	 * 
	 * @param time
	 * @param formatStr
	 * @return
	 */
	public static String longtimeToFromatStr(long time, String formatStr) {
		Date date = new Date(time);
		SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
		return formatter.format(date);
	}

	/**
	 * long timme to str to long;
	 * 
	 * @param oldTime
	 * @param formatStr
	 * @return
	 */
	public static long longtimeToFromatTime(long oldTime, String formatStr) {
		Date newDate = null;
		Date oldDate = new Date(oldTime);
		SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
		try {
			String oldDateStr = formatter.format(oldDate);
			// Formatting and parsing again drops every field the pattern leaves out; for example,
			// "yyyy-MM-dd" cuts the time down to local midnight.
			newDate = formatter.parse(oldDateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return newDate != null ? newDate.getTime() : 0;
	}

	/**
	 * 转换日期所对应的星期
	 * 
	 * @param srcStr
	 * @param srcFormat
	 * @param week
	 * @return
	 */
	public static String dateTOWeekdayStr(String srcStr, String srcFormat,
			String[] week) {
		int temp = dateTOWeekday(srcStr, srcFormat);
		// week is indexed 0 to 6, starting with Sunday, because dateTOWeekday subtracts 1 from
		// DAY_OF_WEEK.
		return temp == -1 ? "" : week[temp];
	}

	/**
	 * 转换日期所对应的星期
	 * 
	 * @param srcStr
	 * @param srcFormat
	 * @return
	 */
	public static int dateTOWeekday(String srcStr, String srcFormat) {
		Calendar calendar = Calendar.getInstance();
		int number = -1;
		try {
			Date date = DateFormatTool.parseStr(srcStr, srcFormat);
			// A failed parse gives a null date; the exception here is caught and -1 is returned.
			calendar.setTime(date);
			number = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return number;
	}

	/**
	 * 返回指定月份第一天是星期几
	 * 
	 * @param year
	 * @param month
	 *            月份以零为基础
	 * @return
	 */
	public static int dateTOWeekdayStr(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, 1);
		// Returns DAY_OF_WEEK unshifted, 1 to 7 with Sunday as 1, unlike dateTOWeekday.
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * 返回指定日期 相应那一月有多少天
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	public static int dateTOMonthday(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, 1);
		return calendar.getActualMaximum(Calendar.DATE);
	}

	/**
	 * 日期格式化后取出其中的yy,MM,dd
	 * 
	 * @param srcDate
	 * @param tagFormat
	 */
	public static int[] getYearMonthDay(String srcDate, String tagFormat) {
		int ymd[] = new int[3];
		Calendar calendar = Calendar.getInstance(); // 当前日期
		// An input that fails to parse passes a null date and throws here; the same holds in
		// advancedDayToDatestr and addTime.
		calendar.setTime(parseStr(srcDate, tagFormat));
		ymd[0] = calendar.get(Calendar.YEAR);
		ymd[1] = calendar.get(Calendar.MONTH);
		ymd[2] = calendar.get(Calendar.DAY_OF_MONTH);
		return ymd;
	}

	/**
	 * 给日期加天
	 * 
	 * @param srcDate
	 * @param srcFormat
	 * @param tagFormat
	 * @param remindTime
	 * @return
	 */
	public static String advancedDayToDatestr(String srcDate, String srcFormat,
			String tagFormat, int remindTime) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(parseStr(srcDate, srcFormat));
		calendar.add(Calendar.DAY_OF_MONTH, remindTime);
		return new SimpleDateFormat(tagFormat).format(calendar.getTime());
	}

	/**
	 * 字符串日期追加时间
	 * 
	 * @param srcTime
	 *            源日期
	 * @param tagFormat
	 *            转换格式
	 * @param addYear
	 *            追加年
	 * @param addMonth
	 *            追加月
	 * @param addDay
	 *            追加日
	 */
	@SuppressLint("SimpleDateFormat")
	public static String addTime(String srcTime, String tagFormat, int addYear,
			int addMonth, int addDay) {
		Calendar newTime = Calendar.getInstance();
		newTime.setTime(DateFormatTool.parseStr(srcTime, tagFormat));
		newTime.add(Calendar.YEAR, addYear);// 日期加年
		newTime.add(Calendar.MONTH, addMonth);// 日期加月
		newTime.add(Calendar.DAY_OF_YEAR, addDay);// 日期加天
		return new SimpleDateFormat(tagFormat).format(newTime.getTime());
	}

	/**
	 * 给date类型时间追加时间
	 * 
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String addTime(Date edc, String tagFormat, int addYear,
			int addMonth, int addDay) {
		Calendar cal = Calendar.getInstance();
		// A null date falls back to the current time with no fields added.
		if (edc != null) {
			cal.setTime(edc);
			cal.add(Calendar.YEAR, addYear);// 日期加年
			cal.add(Calendar.MONTH, addMonth);// 日期加月
			cal.add(Calendar.DAY_OF_YEAR, addDay);// 日期加天
		}
		return new SimpleDateFormat(tagFormat).format(cal.getTime());
	}

	/**
	 * 计算时间相距间隔
	 * 
	 * @param srcTime1
	 *            源日期
	 * @param srcTime2
	 *            源日期相减
	 * @param tagFormat
	 *            日期格式
	 * @return
	 */
	public static int intervalDay(String srcTime1, String srcTime2,
			String tagFormat) {
		long time1 = strToLongtime(srcTime1, tagFormat);
		long time2 = strToLongtime(srcTime2, tagFormat);
		// Integer division drops partial days, and a daylight saving shift can lose one; for
		// example, 47 hours gives 1.
		return (int) Math.abs((time1 - time2) / (1000 * 3600 * 24));// 求相差距离除于天
	}

	/**
	 * 计算时间相距间隔有余数
	 * 
	 * @param srcTime1
	 *            源日期
	 * @param srcTime2
	 *            源日期相减
	 * @param tagFormat
	 *            日期格式
	 * @return
	 */
	public static int intervalDay2(String srcTime1, String srcTime2,
			String tagFormat) {
		long time1 = strToLongtime(srcTime1, tagFormat);
		long time2 = strToLongtime(srcTime2, tagFormat);
		// The result is signed, positive when srcTime1 is later, and truncates toward zero.
		return (int) ((time1 - time2) / (1000 * 3600 * 24));// 求相差距离除于天
	}

	/**
	 * 返回两个日期想差的天数
	 * 
	 * @param srcTime1
	 * @param srcTime2
	 * @param tagFormat
	 * @return
	 */
	public static int intervalDay3(String srcTime1, String srcTime2,
			String tagFormat) {
		Calendar d1 = Calendar.getInstance(); // 定义日期实例
		Calendar d2 = Calendar.getInstance(); // 定义日期实例
		d1.setTime(parseStr(srcTime1, tagFormat));
		d2.setTime(parseStr(srcTime2, tagFormat));
		if (d1.after(d2)) { // 比较日期大小
			Calendar swap = d1;
			d1 = d2;
			d2 = swap;
		}
		// Counts calendar days from day-of-year values, so the time of day does not matter; the
		// clone keeps d1's date safe while years are added.
		int days = d2.get(Calendar.DAY_OF_YEAR) - d1.get(Calendar.DAY_OF_YEAR); // 两个日期相差几天
		int y2 = d2.get(Calendar.YEAR);
		if (d1.get(Calendar.YEAR) != y2) {
			d1 = (Calendar) d1.clone();
			do {
				days += d1.getActualMaximum(Calendar.DAY_OF_YEAR); // 得到当年的实际天数
				d1.add(Calendar.YEAR, 1);
			} while (d1.get(Calendar.YEAR) != y2);
		}
		return days;
	}

	/**
	 * 比较日期大小
	 * 
	 * @param date1
	 * @param date2
	 * @param tagFormat
	 *            日期格式
	 * @return 1\0\-1 大于\等于\小于
	 */
	public static int compareDate(String date1, String date2, String tagFormat) {
		int i = 0;
		DateFormat df = new SimpleDateFormat(tagFormat);
		try {
			Date dt1 = df.parse(date1);
			Date dt2 = df.parse(date2);
			if (dt1.getTime() > dt2.getTime()) {
				i = 1;
			} else if (dt1.getTime() < dt2.getTime()) {
				i = -1;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return i;
	}

	/**
	 * 计算月龄
	 * 
	 * @param srcTime
	 *            源日期
	 * @param tagTime
	 *            目标日期
	 * @param tagFormat
	 *            日期格式
	 * @return
	 */
	public static int calculateMonthAge(String srcTime, String tagTime,
			String tagFormat) {

		int srcYmd[] = getYearMonthDay(srcTime, tagFormat);
		int tagYmd[] = getYearMonthDay(tagTime, tagFormat);
		int subYmd[] = new int[3];
		int subMonth = 0;

		// Case 1 falls through on purpose; when srcTime is not later, subYmd stays zero and the
		// result is 0.
		switch (compareDate(srcTime, tagTime, tagFormat)) {
		case 1:// 大于
			subYmd[0] = srcYmd[0] - tagYmd[0];
			subMonth += subYmd[0] * 12;
			subYmd[1] = srcYmd[1] - tagYmd[1];
			subMonth += subYmd[1];
			subYmd[2] = srcYmd[2] - tagYmd[2];
		case 0:// 等于
		case -1:// 小于
		}

		// A month that is not yet complete is not counted; for example, Mar 5 minus Jan 10 is 2
		// months minus 1, which gives 1.
		if (subYmd[2] < 0) {
			subMonth--;
		}
		return subMonth;
	}
}
