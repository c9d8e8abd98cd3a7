/*
 * Reads and writes the app's general preferences in the same file that SPUtils uses. Objects are
 * turned into JSON with the application's Gson instance and stored as strings, while primitives go
 * straight through the SharedPreferences editor. Every write uses commit, so it finishes on disk
 * before returning and reports success as a boolean. Some helpers take a Context, and others use
 * the application instance so they can be called without one.
 */
package com.velmenix.health.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.bean.LocationCity;
import com.velmenix.health.protocol.model.LoginResultInfo;

/**
 * The app's general preferences; objects are kept as JSON (the chat has its own file in
 * SPHelperForChat).
 */
public class SPHelper {

    /** one store with SPUtils: the app writes a key through either and reads it through the other */
    private static final String FILENAME = SPUtils.FILE_NAME;

    /**
     * Each call looks the file up by name in private mode, so every method shares one store.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
    }

    public static boolean putObj(Context context, String key, Object obj) {
        // A null object writes a null string, which SharedPreferences treats as removing the key.
        return sp(context).edit().putString(key, obj == null ? null : WishCloudApplication.getInstance().getGson().toJson(obj)).commit();
    }

    /**
     * @return null when nothing is stored under the key
     */
    public static <T> T getObj(Context context, String key, Class<T> c) {
        String json = sp(context).getString(key, null);
        // Gson parses the stored JSON into the requested class, so the class should match what
        // putObj wrote under this key.
        return json == null ? null : WishCloudApplication.getInstance().getGson().fromJson(json, c);
    }

    /**
     * Stores the object under its class's simple name.
     */
    public static boolean putObjDefault(Context context, Object obj) {
        // The key is the class's simple name, for example "LoginResultInfo". Two classes with the
        // same simple name would overwrite each other, and this key is not the same as the
        // "login_info" key used by putSPLogin.
        return putObj(context, obj.getClass().getSimpleName(), obj);
    }

    public static <T> T getObjDefault(Context context, Class<T> c) {
        return getObj(context, c.getSimpleName(), c);
    }

    /**
     * The chosen location (LocationCity) under a key of its own.
     */
    public static boolean putSP(Context context, LocationCity city) {
        return putObj(context, "location_city", city);
    }

    public static LocationCity getSP(Context context) {
        return getObj(context, "location_city", LocationCity.class);
    }

    public static boolean putSPLogin(Context context, LoginResultInfo info) {
        return putObj(context, "login_info", info);
    }

    public static LoginResultInfo getSPLogin(Context context) {
        return getObj(context, "login_info", LoginResultInfo.class);
    }

    public static boolean putString(Context context, String key, String value) {
        return sp(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        // A missing key comes back as "" rather than null.
        return sp(context).getString(key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /**
     * Uses the application instance as the context, so callers that have no Activity can still
     * write.
     */
    public static boolean putString2(String key, String value) {
        return putString(WishCloudApplication.getInstance(), key, value);
    }

    public static String getString2(String key, String defValue) {
        return getString(WishCloudApplication.getInstance(), key, defValue);
    }

    public static boolean putInt(String key, int value) {
        // Like putString2, this needs no context because it uses the application instance.
        return sp(WishCloudApplication.getInstance()).edit().putInt(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return sp(WishCloudApplication.getInstance()).getInt(key, defValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return sp(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static boolean putLongValue(Context context, String key, long value) {
        return sp(context).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putBooleanInMulty(Context context, String key, boolean value) {
        // Writes to the same file name, but opens it in multi-process mode so that other processes
        // reading it reload the file.
        context.getSharedPreferences(FILENAME, Context.MODE_MULTI_PROCESS).edit().putBoolean(key, value).commit();
    }

    public static boolean getBooleanInMulty(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(FILENAME, Context.MODE_MULTI_PROCESS).getBoolean(key, defValue);
    }

    public static void clear(Context context) {
        // Removes every key in the shared file, including those written through SPUtils, the login
        // info and the location.
        sp(context).edit().clear().commit();
    }
}
