package com.velmenix.health.account;

import android.content.Context;

import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: a fresh start that signs the seed user in through the splash, the way the network-doctor app hands
 * its user over (the login names the bound hospital), and returns the main screen.
 */
final class SignedIn {

    private SignedIn() {
    }

    static MainActivity start() throws Exception {
        Screens.freshStart();
        Context app = RuntimeEnvironment.getApplication();
        // Marks the first start as past, so the splash goes on as it does after a first start.
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
        return Screens.signIn();
    }
}
