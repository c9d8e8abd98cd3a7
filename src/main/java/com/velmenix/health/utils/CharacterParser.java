/*
 * Converts strings to toneless lowercase pinyin through pinyin4j, using one eagerly created
 * instance whose output format is set once in its constructor; getSelling handles each char on its
 * own and joins the results without separators.
 */
package com.velmenix.health.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns Chinese characters into pinyin for sorting and searching names.
 */
public class CharacterParser {

    private static CharacterParser sInstance = new CharacterParser();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CharacterParser getInstance() {
        return sInstance;
    }

    /**
     * Each Chinese character becomes its first pinyin reading; other characters are kept.
     */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        // null yields an empty string rather than an exception.
        if (chs == null) {
            return "";
        }
        for (char c : chs.toCharArray()) {
            String[] py = null;
            try {
                // pinyin4j returns null for a char that is not Chinese, which falls through to
                // keeping the char itself.
                py = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // Readings are joined with no separator, so "张a" becomes "zhanga"; a failed format
            // lookup also keeps the char.
            sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(c));
        }
        return sb.toString();
    }
}
