package com.velmenix.health.myXmpp.heaven.appframework.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Tagged log lines: the method name and the content joined into one message.
 */
public class Logger {

    public static void w(String tag, String method, String content) {
        // Logged as "method: content".
        Log.w(tag, method + ": " + content);
    }

    public static void d(String tag, String method, String content) {
        Log.d(tag, method + ": " + content);
    }

    /**
     * Gives the full printed stack trace, causes included, as one string for w or d.
     */
    public static String toString(Throwable e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
