/*
 * Reads the screen width in pixels from the context's display metrics.
 */
package com.velmenix.health.utils;

import android.content.Context;

public class GetWindowTools {

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
