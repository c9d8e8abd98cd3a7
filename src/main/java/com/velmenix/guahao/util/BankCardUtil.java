/*
 * Checks bank card numbers with the Luhn check digit. isBankCard splits off the last digit, asks
 * getBankCardCheckCode for the expected digit of the rest, and compares the two. isBankNum checks
 * only the length, which must be 15 to 19 characters.
 */
package com.velmenix.guahao.util;

/**
 * Description：验证银行卡号的合法性
 */
public class BankCardUtil {
    public static boolean isBankCard(String bankCardNo) {
        boolean flag = false;
        // An empty string returns false; a null argument throws NullPointerException here.
        if (bankCardNo.length() == 0) {
            return flag;
        }
        // The body must be 15–18 digits, so only full numbers of 16–19 digits can pass.
        char checkBit = getBankCardCheckCode(bankCardNo.substring(0, bankCardNo.length() - 1));
        if (checkBit != 'N') {
            String checkNo = bankCardNo.substring(bankCardNo.length() - 1);
            if (checkNo.equals(String.valueOf(checkBit))) {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * 验证银行卡号的长度
     *
     * @param bankCandNo
     * @return
     */
    public static boolean isBankNum(String bankCandNo) {

        return (bankCandNo.length() >= 15 && bankCandNo.length() < 20);
    }


    /**
     * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
     *
     * @param nonCheckCodeCardId 不含校验位的银行卡卡号
     * @return
     */
    public static char getBankCardCheckCode(String nonCheckCodeCardId) {
        char bit = 'N';
        if (nonCheckCodeCardId == null || nonCheckCodeCardId.trim().length() == 0
                || !nonCheckCodeCardId.matches("\\d+") || nonCheckCodeCardId.trim().length() < 15
                || nonCheckCodeCardId.trim().length() > 18) {
            //如果传的不是数据返回N
            System.out.println("银行卡号不合法！");
            return bit;
        }
        char[] chs = nonCheckCodeCardId.trim().toCharArray();
        int luhmSum = 0;
        // j counts from the rightmost body digit. That digit is doubled because the check digit
        // will sit to its right. For example, 7 doubles to 14, which adds 1+4=5.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if (j % 2 == 0) {
                k *= 2;
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // For example, a sum of 67 gives 10-7=3, so '3'; a sum of 70 gives '0'.
        bit = (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
        return bit;
    }
}
