/*
 * Tests the app's start under Robolectric, from SplashActivity to the main screen. The HTTP
 * backend is started once for the class, and before each test its data is reloaded and
 * Screens.freshStart clears the app's in-memory state. Each test builds the splash and follows the
 * screens the app starts through Screens.next. The stored isFirstEnter preference decides whether
 * the advertisement and introduction come first. touchTabs and followTo are steps the tests share.
 */
package com.velmenix.health;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.velmenix.health.activity.ADActivity;
import com.velmenix.health.activity.IntroduceActivity;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.activity.LoginActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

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
     * This is read again in every test, since Robolectric gives each test a new application.
     */
    private Context app;

    /**
     * This runs once for the class. start returns early when this class loader's server already
     * runs, and replaces a server left by another sandbox.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        // Reset comes first, so records and sessions changed by an earlier test's requests are
        // gone and an old token no longer signs anyone in.
        Backend.reset();
        Screens.freshStart();
        app = RuntimeEnvironment.getApplication();
    }

    /** First start, nobody signed in: splash, advertisement, introduction, main screen. */
    @Test
    public void startPrintsTheMainScreen() throws Exception {
        // No isFirstEnter is stored, so this is the first-run path.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.next(ADActivity.class, 20000);
        IntroduceActivity intro = Screens.next(IntroduceActivity.class, 20000);
        // performClick checks only the flow; touchWalkFitsAPhone checks the same button by touch.
        intro.findViewById(R.id.introduce_enter_btn).performClick();
        MainActivity main = Screens.next(MainActivity.class, 5000);
        // The texts are printed for reading in the test output and are not asserted.
        System.out.println("---- main screen ----\n" + Screens.show(main) + "---------------------");
        RadioGroup tabs = main.mRadioGroup;
        assertEquals(5, tabs.getChildCount());
        assertEquals(tabs.getChildAt(0).getId(), tabs.getCheckedRadioButtonId());
        // The default true is returned when the key is absent, so this proves the app wrote false
        // on its way to the main screen.
        assertFalse((Boolean) SPUtils.get(app, app.getString(R.string.isFirstEnter), true));
        assertNull(CommonUtil.getLoginInfo());
    }

    /** A user who signed in before starts the app again in a new process: the stored sign-in runs on the way to the main screen. */
    @Test
    public void storedLoginSignsIn() throws Exception {
        // Marking the first entry as done leads the splash past the introduction.
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
        Screens.signIn();
        Screens.freshStart(); // the new process: what the app kept in memory is gone, its preferences stay
        // The screens the first sign-in started are dropped, so followTo sees only those of this
        // new start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.waitFor(() -> CommonUtil.getLoginInfo() != null, 20000);
        assertEquals("李梅", CommonUtil.getLoginInfo().getName());
        // The stored sign-in must have produced a token as well as the user's details.
        assertTrue(CommonUtil.getToken().length() > 0);
        followTo(MainActivity.class);
    }

    /** A signed-in user who starts the app again while it still runs goes on to the main screen. */
    @Test
    public void signedInStartReachesTheMainScreen() throws Exception {
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
        // No freshStart follows, so the sign-in held in memory is still in place when the splash
        // runs again.
        Screens.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class).setup();
        followTo(MainActivity.class);
    }

    /** A stored password the backend refuses signs nobody in; the app still reaches its main screen. */
    @Test
    public void refusedStoredLoginShowsTheMessage() throws Exception {
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
        // The keys are written directly where the splash reads a stored sign-in; the backend
        // refuses this password.
        SPUtils.put(app, "mobile", "13800138000");
        SPUtils.put(app, "pwd", "wrong");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Only the presence of a toast is checked, not its text.
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null, 20000);
        followTo(MainActivity.class);
        assertNull(CommonUtil.getLoginInfo());
    }

    /**
     * On a phone of 360 by 740 dp, by touch from the first screen: the introduction, each tab signed out, the sign-in from
     * 我的, each tab signed in, a hospital picked from the list and its home; every control and text of each screen shows
     * (not 0 px, on the screen) and takes the touch.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void touchWalkFitsAPhone() throws Exception {
        // The graphics mode and screen qualifiers above give real sizes, so fits and touch have
        // pixels to measure.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.next(ADActivity.class, 20000);
        IntroduceActivity intro = Screens.next(IntroduceActivity.class, 20000);
        Screens.fits(intro);
        // A touch instead of performClick makes a covered or off-screen button fail.
        Screens.touch(intro.findViewById(R.id.introduce_enter_btn));
        MainActivity main = Screens.next(MainActivity.class, 5000);
        touchTabs(main);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the shop's own call for a sign-in
        // touchTabs ends on the last tab, whose page holds this header.
        Screens.touch(main.findViewById(R.id.mine_header));
        InputPhoneActivity input = Screens.next(InputPhoneActivity.class, 5000);
        Screens.fits(input);
        ((EditText) input.findViewById(R.id.et_input_phone)).setText("13800138000");
        // The touch fails if the button is covered.
        Screens.touch(input.findViewById(R.id.bt_input_phone_next));
        LoginActivity login = Screens.next(LoginActivity.class, 10000);
        Screens.fits(login);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        // Sign-in goes through the backend, hence the 20 s wait for the next MainActivity.
        Screens.touch(login.findViewById(R.id.bt_login));
        MainActivity signedIn = Screens.next(MainActivity.class, 20000);
        touchTabs(signedIn);
        Screens.touch(signedIn.mRadioGroup.getChildAt(1)); // 就诊: the user picks her hospital from the list
        ListView hospitals = signedIn.findViewById(R.id.choose_hosplital_xlist2);
        // The list must hold at least one row besides its headers and footers.
        Screens.waitFor(() -> hospitals.getCount() > hospitals.getHeaderViewsCount() + hospitals.getFooterViewsCount(), 10000);
        // This is the child of the first data row. With one header and position 0 first on screen,
        // it is getChildAt(1).
        Screens.touch(hospitals.getChildAt(hospitals.getHeaderViewsCount() - hospitals.getFirstVisiblePosition()));
        // The positive button of the latest dialog confirms the chosen hospital, which starts a
        // new main screen.
        Screens.touch(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        MainActivity home = Screens.next(MainActivity.class, 10000);
        // Answers fill in texts and change the layout, so all requests are answered before the
        // layout is checked.
        Screens.answered(10000);
        Screens.fits(home);
    }

    /** Touches each tab of the main screen and checks what it shows, ending on 我的. */
    private static void touchTabs(MainActivity main) throws Exception {
        RadioGroup tabs = main.mRadioGroup;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            Screens.touch(tab);
            // The touch must have checked this very tab.
            assertEquals(tab.getId(), tabs.getCheckedRadioButtonId());
            if (tab.getId() == R.id.main_tab_shop) { // the shop's page, and the shop's sign-in of a signed-in user
                // The expected page text depends on whether anyone is signed in, since the same
                // walk runs signed out and signed in.
                String shown = CommonUtil.getLoginInfo() == null ? "母婴优选商城" : "欢迎，";
                WebView browser = main.findViewById(R.id.browser);
                Screens.waitFor(() -> {
                    // ShadowWebView records the last loadDataWithBaseURL call, so this waits for
                    // the shop page to arrive as data.
                    ShadowWebView.LoadDataWithBaseURL page = shadowOf(browser).getLastLoadDataWithBaseURL();
                    return page != null && page.data.contains(shown);
                }, 10000);
            }
            // Checking the layout only after all answers keeps late replies from changing it after
            // the check.
            Screens.answered(10000);
            Screens.fits(main);
        }
    }

    /** Runs the screens that the app starts until the given one shows. */
    private static void followTo(Class<? extends Activity> target) throws Exception {
        // Each screen that is not the target is built and passed over. The call fails if no
        // further screen starts within 20 s.
        while (Screens.next(20000).getClass() != target) {
        }
    }
}
