/*
 * Runs the app's start from the splash against the local backend and follows each screen the app
 * starts until the main screen shows. The backend is started once for the class and reset before
 * each test, and Screens.freshStart clears the app's static state. Each test then sets the
 * isFirstEnter preference, or a stored phone and password, to steer which way the splash goes. The
 * private followTo runs started screens until the wanted class appears.
 */
package com.velmenix.health;

import android.app.Activity;
import android.content.Context;
import android.widget.RadioGroup;

import com.velmenix.health.activity.ADActivity;
import com.velmenix.health.activity.IntroduceActivity;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.SplashActivity;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: the launcher, followed as the app joins its screens, to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The application context, set again in setUp for each test.
     */
    private Context app;

    @BeforeClass
    public static void backend() throws Exception {
        // Started once for the class; setUp's reset restores its data before each test.
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Screens.freshStart();
        app = RuntimeEnvironment.getApplication();
    }

    /** First start, nobody signed in: splash, advertisement, introduction, main screen. */
    @Test
    public void startPrintsTheMainScreen() throws Exception {
        // isFirstEnter is not set, so the splash treats this as a first start and goes through the
        // advertisement and introduction.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.next(ADActivity.class, 20000);
        IntroduceActivity intro = Screens.next(IntroduceActivity.class, 20000);
        // The introduction's enter button starts the main screen.
        intro.findViewById(R.id.introduce_enter_btn).performClick();
        MainActivity main = Screens.next(MainActivity.class, 5000);
        System.out.println("---- main screen ----\n" + Screens.show(main) + "---------------------");
        RadioGroup tabs = main.mRadioGroup;
        // The main screen has five tabs and arrives with the first one checked.
        assertEquals(5, tabs.getChildCount());
        assertEquals(tabs.getChildAt(0).getId(), tabs.getCheckedRadioButtonId());
        // Passing the introduction wrote isFirstEnter as false; the default true is returned only
        // if it was never written.
        assertFalse((Boolean) SPUtils.get(app, app.getString(R.string.isFirstEnter), true));
        // A first start never signs anyone in.
        assertNull(CommonUtil.getLoginInfo());
    }

    /** A user who signed in before starts the app again in a new process: the stored sign-in runs on the way to the main screen. */
    @Test
    public void storedLoginSignsIn() throws Exception {
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
        // Signs in first, so the app stores the phone and password in its preferences.
        Screens.signIn();
        Screens.freshStart(); // the new process: what the app kept in memory is gone, its preferences stay
        // Drops the screens started by the earlier sign-in, so followTo sees only those of the new
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.waitFor(() -> CommonUtil.getLoginInfo() != null, 20000);
        // The stored login brought back the seed user's archive and issued a token.
        assertEquals("李梅", CommonUtil.getLoginInfo().getName());
        assertTrue(CommonUtil.getToken().length() > 0);
        followTo(MainActivity.class);
    }

    /** A signed-in user who starts the app again while it still runs goes on to the main screen. */
    @Test
    public void signedInStartReachesTheMainScreen() throws Exception {
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
        Screens.signIn();
        // Without this, followTo could pick up the main screen started by signIn and stop before
        // the new start is run.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class).setup();
        followTo(MainActivity.class);
    }

    /** A stored password the backend refuses signs nobody in; the app still reaches its main screen. */
    @Test
    public void refusedStoredLoginShowsTheMessage() throws Exception {
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
        // A stored phone with a wrong password makes the splash try the stored login and get
        // refused.
        SPUtils.put(app, "mobile", "13800138000");
        SPUtils.put(app, "pwd", "wrong");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The refusal shows as a toast; its text is not checked.
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null, 20000);
        followTo(MainActivity.class);
        assertNull(CommonUtil.getLoginInfo());
    }

    /** Runs the screens that the app starts until the given one shows. */
    private static void followTo(Class<? extends Activity> target) throws Exception {
        // Each pass runs the next started screen. The class is compared by identity, so a subclass
        // of the target would not stop the loop.
        while (Screens.next(20000).getClass() != target) {
        }
    }
}
