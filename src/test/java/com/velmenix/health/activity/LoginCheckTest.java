package com.velmenix.health.activity;

import android.content.Intent;

import com.velmenix.health.R;
import com.velmenix.health.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** BaseActivity's login check: a screen that needs a signed-in user sends a signed-out one to the sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginCheckTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** A lecture opened as the pregnancy lectures list opens it; applying (jump2LoginIfNeed) asks for a phone number. */
    @Test
    public void applyingSignedOutOpensThePhoneSignIn() throws Exception {
        // With no stored login after the reset and fresh start, the user is signed out.
        Backend.reset();
        Screens.freshStart();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PregChairDetailActivity.class)
                .putExtra("id", "1").putExtra("title", "孕期讲座");
        PregChairDetailActivity lecture = Robolectric.buildActivity(PregChairDetailActivity.class, open).setup().get();
        // Drops whatever the lecture started while opening, so the next started screen is the one
        // the apply click opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        lecture.findViewById(R.id.apply_fields).performClick();
        Screens.next(InputPhoneActivity.class, 1000);
    }
}
