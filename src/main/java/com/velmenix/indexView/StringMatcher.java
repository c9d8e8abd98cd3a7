package com.velmenix.indexView;

/**
 * 字符串匹配器
 */
public class StringMatcher {
    /**
     * 从关键字首字符在 str 中第一次出现的位置起，检查关键字是否连续出现
     *
     * @param str       被查找的字符串
     * @param keyword   查询的关键字
     * @return 匹配成功返回 true
     */
    public static boolean match(String str, String keyword) {
        // Finds where keyword's first character appears, then requires the rest to follow without
        // gaps.
        boolean res = false;

        // Null input or a keyword longer than str returns false; an empty keyword throws at
        // charAt.
        if (str == null || keyword == null) {
            return res;
        } else if (keyword.length() > str.length()) { //str = ：北京
            // 关键字 keywords = "北京市"
            return res;
        }

        int i = 0;
        int j = 0;
        do {                                            //关键字 不为空  北京
            if (keyword.charAt(i) == str.charAt(j)) { // 北=北京
                i++;
                j++;
            } else if(i > 0) {
                break;
            }else{
                j++;
            }
        } while (j < str.length() && i < keyword.length());

        if (i == keyword.length()) {
            res = true;
        }

        return res;
    }

}
