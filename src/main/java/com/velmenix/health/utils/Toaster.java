package com.velmenix.health.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts, either at once from a context or from a Toaster kept by a screen.
 */
public class Toaster {

    private final Context context;

    public Toaster(Context context) {
        this.context = context;
    }

    /**
     * Every toast here is LENGTH_SHORT.
     */
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public void show(String msg) {
        show(context, msg);
    }

    public void show(int resId) {
        show(context, resId);
    }

    /**
     * Same as show(String).
     */
    public void toastShow(String msg) {
        show(context, msg);
    }
}
