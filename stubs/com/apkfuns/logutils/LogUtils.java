// Stand-in for the apkfuns LogUtils library, written from this app's calls: writes objects and JSON to android.util.Log.
package com.apkfuns.logutils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs under the tag of the calling class; a Throwable is logged with its stack trace.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void d(Object msg) {
        Log.d(tag(), text(msg), msg instanceof Throwable ? (Throwable) msg : null);
    }

    public static void e(Object msg) {
        Log.e(tag(), text(msg), msg instanceof Throwable ? (Throwable) msg : null);
    }

    /** Logs a JSON text indented, or as it is when it is not JSON. */
    public static void json(String json) {
        String out = json;
        if (json != null) {
            try {
                String t = json.trim();
                if (t.startsWith("{")) {
                    out = new JSONObject(t).toString(2);
                } else if (t.startsWith("[")) {
                    out = new JSONArray(t).toString(2);
                }
            } catch (JSONException e) {
                out = json;
            }
        }
        Log.d(tag(), String.valueOf(out));
    }

    private static String text(Object msg) {
        return String.valueOf(msg);
    }

    private static String tag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (StackTraceElement e : trace) {
            if (!e.getClassName().equals(LogUtils.class.getName())) {
                String name = e.getClassName();
                return name.substring(name.lastIndexOf('.') + 1);
            }
        }
        return "LogUtils";
    }
}
