/*
 * Reads and writes single values in one private preferences file, picking the typed
 * SharedPreferences setter or getter from the runtime type of the value or the default, and
 * storing any other type as its toString text. Every write commits synchronously; getSP reaches
 * the same file through the application instance when no Context is at hand.
 */
package com.velmenix.health.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velmenix.health.WishCloudApplication;

/**
 * Typed values in one preferences file; the value's type picks how it is stored and read.
 */
public class SPUtils {

    /**
     * Every key written through this class shares this one file, so clear wipes all of them
     * together.
     */
    public static final String FILE_NAME = "heaven_framework.db";

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Double, String and any other type land here as text, so put(ctx, "h", 1.5) stores
            // "1.5"; a null value goes to putString(key, null), which SharedPreferences treats as
            // removing the key.
            editor.putString(key, object == null ? null : object.toString());
        }
        // commit writes before returning; its success flag is ignored.
        editor.commit();
    }

    /**
     * The default's type says which getter to use, so the result has that type.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // A value stored under another type throws ClassCastException; e.g. after put(ctx, "h",
        // 1.5) the string "1.5" cannot be read with get(ctx, "h", 0f).
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A String or null default falls through to getString, so a missing key returns the
        // default's text or null.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static void remove(Context context, String key) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    public static void clear(Context context) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static boolean contains(Context context, String key) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).contains(key);
    }

    public static SharedPreferences getSP() {
        return WishCloudApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
