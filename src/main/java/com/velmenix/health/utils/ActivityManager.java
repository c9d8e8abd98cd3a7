package com.velmenix.health.utils;

import android.app.Activity;

/**
 * The one activity stack of the sign-in and payment screens.
 */
public class ActivityManager {

    /**
     * Created eagerly, so every caller shares this one stack.
     */
    private static final ActivityManager sInstance = new ActivityManager();
    private final ActivityStack stack = new ActivityStack();

    public static ActivityManager getActivityManager() {
        return sInstance;
    }

    public void pushActivity(Activity activity) {
        stack.add(activity);
    }

    /**
     * Finishes every pushed activity and forgets them. Pushing again starts a fresh stack.
     */
    public void popAllActivity() {
        stack.clear();
    }
}
