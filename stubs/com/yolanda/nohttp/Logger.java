// Stand-in for the NoHttp library, written from this app's calls: its log, written to android.util.Log.
package com.yolanda.nohttp;

import android.util.Log;

public final class Logger {

    private static final String TAG = "NoHttp";

    private Logger() {
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
