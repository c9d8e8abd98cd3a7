package com.velmenix.guahao.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号：校验、出生日期与年龄
 */
public class IDCardUtil {

	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

	/** 18 位（末位校验码相符）或 15 位，且出生日期有效 */
	public static boolean isIDCard(String idCard) {
		if (idCard == null) {
			return false;
		}
		// Trimmed and uppercased so a lowercase x check character is accepted.
		String id = idCard.trim().toUpperCase(Locale.US);
		if (id.matches("\\d{15}")) {
			// The 15-digit form has no check character, so only its birth date is checked.
			return getBirthday(id) != null;
		}
		if (!id.matches("\\d{17}[\\dX]") || getBirthday(id) == null) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		// The weighted sum of the first 17 digits, taken mod 11, picks the expected last
		// character. For example, a sum of 24 gives 24 % 11 = 2, so the last character must be
		// 'X'.
		return CHECK_CODES[sum % 11] == id.charAt(17);
	}

	/** 出生日期 yyyy-MM-dd；号码不对时为 null */
	public static String getBirthday(String idCard) {
		if (idCard == null) {
			return null;
		}
		String id = idCard.trim();
		String birth;
		if (id.length() == 18) {
			birth = id.substring(6, 14);
		} else if (id.length() == 15) {
			// The 15-digit form stores the year as two digits. Prefixing "19" always gives a 1900s
			// birth year.
			birth = "19" + id.substring(6, 12);
		} else {
			return null;
		}
		SimpleDateFormat in = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		// Non-lenient parsing rejects impossible dates such as month 13 or day 32 instead of
		// rolling them over.
		in.setLenient(false);
		try {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(in.parse(birth));
		} catch (ParseException e) {
			return null;
		}
	}

	/** 按身份证号算周岁；号码不对时为 0 */
	public static int getAge(String idCard) {
		String birthday = getBirthday(idCard);
		if (birthday == null) {
			// An invalid number and a newborn both give 0.
			return 0;
		}
		try {
			return getAge(parse(birthday));
		} catch (ParseException e) {
			return 0;
		}
	}

	/** 到今天的周岁 */
	public static int getAge(Date birthday) {
		Calendar now = Calendar.getInstance();
		Calendar birth = Calendar.getInstance();
		birth.setTime(birthday);
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		// One is taken off when this year's birthday is not reached yet. For example, birth on day
		// 200 and today day 150 gives one year less.
		if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
			age--;
		}
		// Clamps a birth date in the future to 0.
		return Math.max(age, 0);
	}

	/** 解析 yyyy-MM-dd 开头的日期 */
	public static Date parse(String date) throws ParseException {
		// Parsing is lenient by default and stops after the date, so trailing text such as a time
		// is ignored.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
	}
}
