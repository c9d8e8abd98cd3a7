/*
 * Small helpers for screens: dimming a window, converting units, a shared HTTP client, the device
 * ID, phone-number and date checks, and avatar loading through Universal Image Loader.
 */
package com.velmenix.health.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class Utils {

    private static OkHttpClient sClient;

    /**
     * Dims (alpha below 1) or restores the activity's window behind a pop-up.
     */
    public static void backgroundAlpaha(Activity context, float bgAlpha) {
        // Changes the window's own alpha, so calling again with 1f undoes the dimming. Callers are
        // expected to restore it when the pop-up closes.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    public static int dip2pix(int dip, Context context) {
        // Passes the arguments to ViewUtil.Dp2Px in reverse order.
        return ViewUtil.Dp2Px(context, dip);
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The client is built on the first call and then reused. Because the method is synchronized,
     * two threads cannot build two clients at once.
     */
    public static synchronized OkHttpClient getClient(Context context) {
        if (sClient == null) {
            // Each connect and each read gives up after 15 seconds.
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    public static String getDeviceID(Context context) {
        // Returns the Settings.Secure ANDROID_ID string for this device.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobile(String mobile) {
        // The whole string must match, so "13800138000" passes while "+8613800138000" and a
        // 10-digit number fail.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    public static void loadUserHeadByImageLoad(String url, ImageView imageView, int defaultPic) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultPic).showImageForEmptyUri(defaultPic).showImageOnFail(defaultPic)
                .cacheInMemory(true).cacheOnDisk(true).build();
        // The same default picture is shown while loading, for an empty URL and on failure, and
        // the image is cached both in memory and on disk.
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * @param date "yyyy-MM-dd..."
     * @return whether the date is today
     */
    public static boolean isOneDay(String date) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // This is a prefix match, so any text beginning with today's "yyyy-MM-dd", such as a full
        // timestamp, counts as today. A null date gives false.
        return date != null && date.startsWith(today);
    }

    /**
     * @return whole days from start to end, both "yyyy-MM-dd"
     */
    public static long compareTimeResult(String start, String end) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The millisecond difference is divided by 86400000 and the fraction dropped. If end is
        // three days after start the result is 3, and if end comes before start the result is
        // negative.
        return (df.parse(end).getTime() - df.parse(start).getTime()) / (24L * 60 * 60 * 1000);
    }
}
