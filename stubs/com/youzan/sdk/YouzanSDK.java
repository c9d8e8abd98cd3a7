// Stand-in for the Youzan shop SDK: no shop service here; there is no shop session to log out of.
package com.youzan.sdk;

import android.content.Context;

public class YouzanSDK {

    public static void userLogout(Context context) {
    }
}
