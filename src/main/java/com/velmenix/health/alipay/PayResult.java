/*
 * Splits the raw string on semicolons and picks each part's field by its leading key. It then
 * strips the key={ prefix and the last closing brace. Null or empty input leaves all three fields
 * null, and so does a part whose prefix or closing brace is missing.
 */
package com.velmenix.health.alipay;

import android.text.TextUtils;

/**
 * The answer string of an Alipay pay call, in the form resultStatus={...};memo={...};result={...}.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    /**
     * Takes the text between "key={" and the last "}".
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Example: for "memo={ok}" with key memo, the prefix length is 6 and the last brace is at
        // 8, which gives "ok". "memo={}" gives an empty string.
        int end = content.lastIndexOf("}");
        if (!content.startsWith(prefix) || end < prefix.length()) {
            return null;
        }
        return content.substring(prefix.length(), end);
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
