// Stand-in for the UMeng analytics SDK: no analytics service here; calls are accepted and nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void setDebugMode(boolean debug) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
    }
}
