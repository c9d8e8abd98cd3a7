package com.velmenix.health.utils;

import android.content.Context;
import android.widget.Toast;

import com.velmenix.health.WishCloudApplication;

/**
 * Short toasts; the overloads without a context use the application.
 */
public class Toaster {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(String msg) {
        show(WishCloudApplication.getInstance(), msg);
    }

    public static void show(int resId) {
        Toast.makeText(WishCloudApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}
