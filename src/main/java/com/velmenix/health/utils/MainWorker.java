package com.velmenix.health.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class MainWorker {

    /**
     * Bound to the main looper, so posts from any thread run on the UI thread in the order posted.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable r) {
        sHandler.post(r);
    }
}
