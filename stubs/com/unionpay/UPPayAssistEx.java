// Stand-in for the UnionPay SDK: no payment plugin here; starting a payment does nothing, so the order stays unpaid.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {

    /** What startPay answers: there is no payment plugin on this device. */
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
