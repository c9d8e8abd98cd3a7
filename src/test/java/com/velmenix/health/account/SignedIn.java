package com.velmenix.health.account;

import android.app.Activity;
import android.content.Context;

import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.SplashActivity;
import com.velmenix.health.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: a fresh start that signs the seed user in through the splash and returns the main screen. */
final class SignedIn {

    private SignedIn() {
    }

    static MainActivity start() throws Exception {
        Screens.freshStart();
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
        SPUtils.put(app, "mobile", "13800138000");
        SPUtils.put(app, "pwd", "123456");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity next;
        while (!((next = Screens.next(20000)) instanceof MainActivity)) {
        }
        return (MainActivity) next;
    }
}
