/*
 * Keeps a process-wide key-value store in a static ArrayMap that any caller can read, write,
 * remove from or clear. The map starts with the debug key set to the string "true". Values are
 * stored as plain Objects: string reads turn them into text with String.valueOf, and boolean reads
 * parse that text.
 */
package com.velmenix.health.utils;

import android.support.v4.util.ArrayMap;

import java.util.HashMap;

public class SystemConfig {

    /**
     * 服务环境
     */
    public final static String SERVICE_DEBUG = "SystemConfig_debug";

    private final static ArrayMap<String, Object> sMap = new ArrayMap<>();

    static {
        sMap.put(SERVICE_DEBUG, "true");
    }

    public static void putObject(String key, Object value) {
        sMap.put(key, value);
    }

    public static void remove(String next) {
        sMap.remove(next);
    }

    public static void clear() {
        sMap.clear();
    }

    public static HashMap<String, String> copyProperties() {
        return null;
    }

    public static void putProperty(String key, String value) {
        sMap.put(key, value);

    }

    public static String getProperty(String key) {
        Object val = sMap.get(key);
        // A missing key or a null value gives the empty string, so getBoolean then reads it as
        // false.
        return val != null ? String.valueOf(val) : "";
    }

    public static boolean getBoolean(String key) {
        String val = getProperty(key);
        // Boolean.valueOf is true only for "true", ignoring case, so the seeded debug entry reads
        // as true.
        return val == null ? false : Boolean.valueOf(val);
    }

    public static <T> T getObject(String key) {
        return (T) sMap.get(key);
    }


    public static String getString(String downUrl, String defaultValue) {
        return sMap.get(downUrl) != null ? (String) sMap.get(downUrl) : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getObject(String key, Class<T> tClass) {
        return tClass.cast(sMap.get(key));
    }


    public static boolean containsValue(Object object) {
        return sMap.containsValue(object);
    }

    public static boolean containsKey(String key) {
        return sMap.containsKey(key);
    }
}
