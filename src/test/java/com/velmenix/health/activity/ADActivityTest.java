package com.velmenix.health.activity;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The advertisement that the splash opens after the first start: its countdown and its skip button. */
@RunWith(RobolectricTestRunner.class)
public class ADActivityTest {

    private Application app;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Screens.freshStart();
        app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
    }

    /** Splash to the advertisement; its controls show once the backend's image has loaded. */
    private ADActivity advertisement() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The 20 seconds cover the splash's own start before it opens the advertisement.
        ADActivity ad = Screens.next(ADActivity.class, 20000);
        Screens.waitFor(() -> ad.findViewById(R.id.adSkipBtn).getVisibility() == View.VISIBLE, 10000);
        return ad;
    }

    /** Skip opens the main screen at once, and the stopped countdown opens nothing more. */
    @Test
    public void skipOpensTheMainScreenAtOnce() throws Exception {
        ADActivity ad = advertisement();
        ad.findViewById(R.id.adSkipBtn).performClick();
        // Skip starts the main screen and finishes the advertisement in the same click.
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
        // Idling 5 seconds runs well past the 3-second countdown, so a countdown still running
        // would have started a screen by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Left alone, the advertisement counts down 3, 2, 1 seconds and then opens the main screen. */
    @Test
    public void countdownOpensTheMainScreen() throws Exception {
        ADActivity ad = advertisement();
        TextView count = ad.findViewById(R.id.adCountDownTv);
        // Each second's text gets up to 3 seconds to appear. While it still reads 2秒, no screen
        // has been started.
        Screens.waitFor(() -> count.getText().toString().equals("3秒"), 3000);
        Screens.waitFor(() -> count.getText().toString().equals("2秒"), 3000);
        assertNull(shadowOf(app).getNextStartedActivity());
        // The main screen opens only once the count has reached 0秒, which the next line reads.
        Screens.next(MainActivity.class, 5000);
        assertEquals("0秒", count.getText().toString());
    }
}
