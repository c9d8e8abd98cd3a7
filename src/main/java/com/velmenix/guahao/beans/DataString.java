package com.velmenix.guahao.beans;

import java.util.Calendar;

/**
 * Date helpers for the booking calendar.
 */
public class DataString {

	/**
	 * Today's day of the week as Calendar counts it: 1 is Sunday, 7 is Saturday.
	 */
	public static int StringmWay() {
		// Uses the device's default time zone, so "today" follows the phone's clock and zone.
		return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
	}
}
