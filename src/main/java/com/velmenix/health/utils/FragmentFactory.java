/*
 * Creates a fragment of the given class through its public no-argument constructor and attaches
 * the bundle; any reflection failure is rethrown unchecked.
 */
package com.velmenix.health.utils;

import android.app.Fragment;
import android.os.Bundle;

/**
 * 工厂模式——Fragment
 */
public class FragmentFactory {
    public static <T extends Fragment> T newInstance(Class<T> clazz, Bundle args) {
        try {
            T fragment = clazz.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
