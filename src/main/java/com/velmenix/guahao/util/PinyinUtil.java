package com.velmenix.guahao.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 汉字转拼音
 */
public class PinyinUtil {

	/** 首字的拼音首字母（大写），非汉字原样返回；空串返回 "#" */
	public static String getHeadChar(String str) {
		if (str == null || str.trim().length() == 0) {
			return "#";
		}
		char c = str.trim().charAt(0);
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		try {
			// A character with several readings yields several entries, and the first reading
			// decides.
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			if (pinyin != null && pinyin.length > 0) {
				return pinyin[0].substring(0, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached for non-Chinese characters, for example 'a' gives "A" and '3' gives "3".
		return String.valueOf(c).toUpperCase();
	}
}
