// Stand-in for the Alipay SDK: no payment service here; every payment answers not paid (resultStatus 6001), unless a test has set the next result.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** The status the callers read as not paid. */
    public static final String NOT_PAID = "6001";

    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the status the next pay() answers with (e.g. "9000" for paid); used once. */
    public static synchronized void setNextResult(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    /**
     * Returns at once; Alipay's pay blocks until the payment ends.
     */
    public String pay(String orderInfo, boolean showLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextResultStatus == null ? NOT_PAID : nextResultStatus;
            nextResultStatus = null;
        }
        String memo = NOT_PAID.equals(status) ? "no Alipay service on this device" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
