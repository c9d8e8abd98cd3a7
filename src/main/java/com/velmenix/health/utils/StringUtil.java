package com.velmenix.health.utils;

import android.text.TextUtils;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * A value the server really sent: not empty and not the text "null".
     */
    public static boolean isUseable(String str) {
        // The text "null" counts as no value, the same as null or "".
        return !TextUtils.isEmpty(str) && !"null".equals(str);
    }
}
