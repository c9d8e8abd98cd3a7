/*
 * Keeps a stack of open activities: callers push with addActivity and take off with remove or
 * finishActivity. The stack is a static field, so every AppManager instance sees the same list.
 */
package com.velmenix.health.widget.basetools;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import java.util.Stack;

/**
 * 应用中打开的 Activity 栈
 */
public class AppManager {

    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    /**
     * Creates the single instance lazily, on the first call.
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** 栈顶的 FragmentActivity（请求的加载框要用它） */
    public FragmentActivity currentActivity() {
        // Walks down from the top, skipping activities that are not FragmentActivity. Returns null
        // when there is none on the stack.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i) instanceof FragmentActivity) {
                return (FragmentActivity) activityStack.get(i);
            }
        }
        return null;
    }

    /** 结束栈顶的 Activity */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            // Does nothing when the stack is empty.
            finishActivity(activityStack.lastElement());
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Taken off the stack before finishing. An activity that is already finishing is not
            // finished a second time.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** 只移出栈，不结束 */
    public void remove(Activity activity) {
        activityStack.remove(activity);
    }

    /** 栈中是否有该类的 Activity */
    public boolean getActivityIsBeing(Class<?> cls) {
        for (Activity activity : activityStack) {
            // Matches the exact class only; a subclass of cls does not count.
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }
}
