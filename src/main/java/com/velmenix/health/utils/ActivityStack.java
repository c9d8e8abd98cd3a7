package com.velmenix.health.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities of one flow (login, register...) that are finished together.
 */
public class ActivityStack {

    private final List<Activity> activities = new ArrayList<>();

    public void add(Activity activity) {
        activities.add(activity);
    }

    /**
     * Finishes every activity still open and empties the stack.
     */
    public void clear() {
        for (Activity activity : activities) {
            // Activities that are already finishing are skipped. Every reference is dropped
            // afterwards either way.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
