/*
 * A Handler that always runs on the main looper, whichever thread creates it.
 */
package com.velmenix.health.widget.basetools;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler，用法同 Handler（子类重写 handleMessage）
 */
public class WeakHandler extends Handler {

    public WeakHandler() {
        super(Looper.getMainLooper());
    }
}
