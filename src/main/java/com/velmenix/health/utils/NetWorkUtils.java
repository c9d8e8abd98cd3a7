package com.velmenix.health.utils;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * 用来判断网络连接的工具类
 *
 */
public class NetWorkUtils {

    /**
     * 判断网络连接是否连接
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        }
        return false;
    }
}
