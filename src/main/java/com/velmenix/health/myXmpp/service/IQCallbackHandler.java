/*
 * Process-wide registry that passes received IQ content to listeners. Callers register and
 * unregister on the single shared instance, and callback() hands the same three strings to each
 * listener in registration order. The list is a plain ArrayList with no locking, so it must not
 * change while callback() is iterating.
 */
package com.velmenix.health.myXmpp.service;

import java.util.ArrayList;
import java.util.List;

public class IQCallbackHandler {
    private static final IQCallbackHandler sInstance = new IQCallbackHandler();

    public static IQCallbackHandler getInstance() {
        return sInstance;
    }

    private final List<IQCallback> mCallbacks = new ArrayList<>();

    public interface IQCallback {
        void handle(String element, String name_space, String content);
    }

    public void registerIQCallback(IQCallback callback) {
        // Duplicates are kept, so a callback registered twice runs twice per dispatch.
        mCallbacks.add(callback);
    }

    public void unRegisterIQCallback(IQCallback callback) {
        // Removes only the first matching entry, compared with equals.
        mCallbacks.remove(callback);
    }

    public void clear() {
        mCallbacks.clear();
    }

    public void callback(String element, String name_space, String content) {
        System.out.println("IQCallback.size = " + mCallbacks.size());
        for (IQCallback callback : mCallbacks) {
            callback.handle(element, name_space, content);
        }
    }

}
