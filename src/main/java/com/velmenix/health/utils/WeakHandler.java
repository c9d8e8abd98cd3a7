/*
 * A Handler that holds its owner only through a WeakReference, so pending messages do not keep the
 * owner reachable.
 */
package com.velmenix.health.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * 描述：弱引用handler
 */
public class WeakHandler<T> extends Handler {
    public final WeakReference<T> wrf;

    public WeakHandler(T t) {
        wrf = new WeakReference<T>(t);
    }

    public WeakHandler(T t, Looper looper) {
        super(looper);
        wrf = new WeakReference<T>(t);
    }

    /**
     * Returns null once the owner has been collected.
     */
    public T get() {
        return wrf.get();
    }
}
