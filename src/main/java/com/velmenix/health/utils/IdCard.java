package com.velmenix.health.utils;

/**
 * Reads birth date and gender from an 18-digit (or old 15-digit) Chinese ID number.
 */
public class IdCard {

    /**
     * @return "yyyy-MM-dd", or "" when the number is too short
     */
    public static String getBirthByIdCard(String idCard) {
        if (idCard == null) {
            return "";
        }
        // Old 15-digit numbers carry a two-digit year, read as 19xx. Digits 7 to 12 "850312" give
        // 1985-03-12.
        if (idCard.length() == 15) {
            return "19" + idCard.substring(6, 8) + "-" + idCard.substring(8, 10) + "-" + idCard.substring(10, 12);
        }
        // The date needs 14 characters. Lengths from 14 to 17 are still read in the 18-digit
        // layout.
        if (idCard.length() < 14) {
            return "";
        }
        return idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14);
    }

    /**
     * The sequence digit (17th, or 15th in old numbers) is odd for men.
     */
    public static String getGenderByIdCard(String idCard) {
        if (idCard == null || (idCard.length() != 15 && idCard.length() < 17)) {
            return "";
        }
        // The 15th character in old numbers, the 17th otherwise.
        char c = idCard.length() == 15 ? idCard.charAt(14) : idCard.charAt(16);
        return (c - '0') % 2 == 1 ? "男" : "女";
    }
}
