package com.velmenix.health;

import com.velmenix.health.protocol.data.RequestManager;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The app as the tests run it (robolectric.properties): after each test the app's pending requests are cancelled, so
 * that an answer still on its way from the backend is not delivered into the next test's start.
 */
public class TestWishCloudApplication extends WishCloudApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // A predicate that is always true cancels every queued request, whatever its tag.
        RequestManager.getRequestQueue().cancelAll(request -> true);
    }
}
