package com.velmenix.health.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velmenix.health.WishCloudApplication;

import java.util.Map;

/**
 * 描述：专为聊天服务
 */
public class SPHelperForChat {
    /**
     * Every method in this class reads and writes this one preferences file, so keys from
     * different callers share a single namespace.
     */
    private static final String FILENAME = "mom_chat_record";

    /**
     * 方法描述：存入对象默认使用对象的类名作为key
     *
     * @param obj 要存入的类对象
     * @return boolean 是否保存成功
     */
    public static boolean putObjDefault(Object obj) {
        // The key is the simple class name, so two classes with the same simple name in different
        // packages overwrite each other's entry.
        SharedPreferences.Editor shared = WishCloudApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).edit();
        shared.putString(obj.getClass().getSimpleName(), WishCloudApplication.getInstance().getGson().toJson(obj));
        // commit() writes synchronously on the calling thread and returns false when the write
        // fails.
        return shared.commit();
    }

    /**
     * 方法描述：存入对象
     *
     * @param key 要保存的key
     * @param obj 要存入的类对象
     * @return boolean 是否保存成功
     */
    public static boolean putObj(String key, Object obj) {
        SharedPreferences.Editor shared = WishCloudApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).edit();
        shared.putString(key, WishCloudApplication.getInstance().getGson().toJson(obj));
        return shared.commit();
    }

    /**
     * 方法描述：取出key对应的对象
     *
     * @param key key
     * @param c   要取出的类
     * @return T key对应的对象
     */
    public static <T> T getObj(String key, Class<T> c) {
        // A missing key yields "", and Gson turns an empty string into null rather than throwing,
        // so callers must handle a null result.
        return WishCloudApplication.getInstance().getGson().fromJson(WishCloudApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getString(key, ""), c);
    }

    /**
     * 方法描述：存入String类型的数据
     *
     * @param key   key
     * @param value value
     * @return boolean 是否保存成功
     */
    public static boolean putString(String key, String value) {
        SharedPreferences.Editor shared = WishCloudApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).edit();
        shared.putString(key, value);
        return shared.commit();
    }

    /**
     * 方法描述：存入int类型数据
     *
     * @param key   key
     * @param value value
     * @return boolean 是否保存成功
     */
    public static boolean putInt(String key, int value) {
        SharedPreferences.Editor shared = WishCloudApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).edit();
        shared.putInt(key, value);
        return shared.commit();
    }

    /**
     * 方法描述：存入boolean类型的数据
     *
     * @param key   key
     * @param value value
     * @return boolean 是否保存成功
     */
    public static boolean putBoolean(String key, Boolean value) {
        // The boxed Boolean is unboxed here, so passing null throws a NullPointerException.
        SharedPreferences.Editor shared = WishCloudApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).edit();
        shared.putBoolean(key, value);
        return shared.commit();
    }

    /**
     * 方法描述：取出String对应的值
     *
     * @param key key
     * @return String String对应的值
     */
    public static String getString(String key) {
        // Returns "" rather than null for a missing key, so an absent value and a stored empty
        // string look the same.
        return WishCloudApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * 方法描述：移除String对应的值
     *
     * @param key key
     */
    public static void removeString(String key) {
        // The result of commit() is dropped, so the caller cannot tell whether the removal was
        // written.
        WishCloudApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).edit().remove(key).commit();

    }

    /**
     * 方法描述：取出String对应的值
     *
     * @param key      key
     * @param defValue 默认值
     * @return String String对应的值
     */
    public static String getString(String key, String defValue) {
        return WishCloudApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * 方法描述：取出boolean对应的值
     *
     * @param key      key
     * @param defValue 默认值
     * @return boolean boolean对应的值
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return WishCloudApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    /**
     * 方法描述：取出int对应的值
     *
     * @param key key
     * @return int int对应的值
     */
    public static int getInt(String key, int defValue) {
        return WishCloudApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    /**
     * 方法描述：取出Long对应的值
     *
     * @param key key
     * @return long Long对应的值
     */
    public static long getLong(String key, long defValue) {
        return WishCloudApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getLong(key, defValue);
    }

    /**
     * 方法描述：取出float对应的值
     *
     * @param key key
     * @return float float对应的值
     */
    public static float getFloat(String key, float defValue) {
        return WishCloudApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getFloat(key, defValue);
    }


    /**
     * 方法描述：多进程取出boolean对应的值
     *
     * @param key      key
     * @param defValue 默认值
     * @return boolean boolean对应的值
     */
    public static Boolean getBooleanInMulty(String key, boolean defValue) {
        // MODE_MULTI_PROCESS makes Android reload the file when another process has changed it;
        // the MODE_PRIVATE methods here may return a cached copy instead.
        return WishCloudApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_MULTI_PROCESS).getBoolean(key, defValue);
    }

    /**
     * 方法描述：多进程取出String对应的值
     *
     * @param key         key
     * @param defaultName 默认值
     * @return String String对应的值
     */
    public static String getStringInMulty(String key, String defaultName) {
        return WishCloudApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_MULTI_PROCESS).getString(key, defaultName);
    }

    /**
     * 方法描述：多进程存入boolean类型的数据
     *
     * @param key   key
     * @param value value
     */
    public static void putBooleanInMulty(String key, boolean value) {
        SharedPreferences.Editor shared = WishCloudApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_MULTI_PROCESS).edit();
        // apply() writes asynchronously and reports nothing, unlike the other multi-process
        // writer, which returns the commit() result.
        shared.putBoolean(key, value).apply();
    }

    /**
     * 方法描述：多进程存入String类型的数据
     *
     * @param key   key
     * @param value value
     * @return boolean 是否保存成功
     */
    public static boolean putStringInMulty(String key, String value) {
        SharedPreferences.Editor shared = WishCloudApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_MULTI_PROCESS).edit();
        shared.putString(key, value);
        return shared.commit();
    }


    /**
     * 方法描述：清空shareapreference中所有数据
     */
    public static void clear() {
        // Removes every key in this file, including the multi-process entries, and ignores the
        // commit() result.
        WishCloudApplication.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * 根据文件名字取所有
     */
    public static Map<String, ?> getAllByFileName(Context context) {
        // Uses the caller's context rather than the application instance, but the file name is the
        // same one the other methods use.
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILENAME
                , Context.MODE_PRIVATE);
        return sharedPreferences.getAll();
    }
}
