/*
 * Tests the 就诊 tab, both signed in with a bound hospital and signed out, and holds the static
 * helpers that the other hospital tests use. tab switches the main radio group, while openModule
 * and bind find a grid module or a list row by its name and press it. waitShows polls the text
 * that Screens.show renders until each expected text appears, and on failure adds the whole screen
 * to the message. Each test starts with a reset backend, a fresh app and the first-entry flag
 * stored as false.
 */
package com.velmenix.health.hospital;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.HospitalDescripationActivity;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.protocol.model.HospitalResult;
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
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

import static com.velmenix.health.Screens.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The 就诊 tab: the bound hospital's home, and choosing another hospital to bind. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HospitalHomeTest {

    /**
     * Set in setUp for each test.
     */
    private Context app;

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

    /** Signed in: the home shows the bound hospital and its modules; switching binds another one. */
    @Test
    public void chooseAndBindHospital() throws Exception {
        MainActivity main = signIn();
        tab(main, 1);
        waitShows(main, "成都市妇女儿童中心医院", "预约挂号", "检验检查", "关于我们");
        // The left image leaves the bound hospital's home for the list of hospitals to switch to.
        main.findViewById(R.id.leftImage).performClick();
        MainActivity home = bind(main, "绵阳市妇幼保健院");
        waitShows(home, "绵阳市妇幼保健院");
        // The login info must now hold the second hospital's id.
        assertEquals("2", CommonUtil.getLoginInfo().getHospitalId());
    }

    /** Signed out: the tab offers the hospitals; viewing one opens its page, binding one asks to sign in first. */
    @Test
    public void signedOutChooseViewsOrAsksToSignIn() throws Exception {
        // Built directly, without signing in, so the tab shows the list of hospitals to choose
        // from.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 1);
        waitShows(main, "选择医院", "绵阳市妇幼保健院");
        ListView list = main.findViewById(R.id.choose_hosplital_xlist2);
        // The first row past the list's headers is the first hospital.
        int row = list.getHeaderViewsCount();
        // The row view is built from the adapter and clicked itself, not through performItemClick,
        // so the view's own click handling brings up the dialog.
        list.getAdapter().getView(row, null, list).performClick();
        // The negative button is the choice that views the hospital.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs whatever the button posted before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HospitalDescripationActivity.class.getName(), view.getComponent().getClassName());
        // The page must be for the clicked row: its hospital_id extra equals that row's id.
        assertEquals(((HospitalResult.HospitalData) list.getItemAtPosition(row)).getHospitalId(), view.getStringExtra("hospital_id"));

        list.getAdapter().getView(row, null, list).performClick();
        // The positive button tries to bind, which for a signed-out user leads to the phone-number
        // screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(InputPhoneActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The module 关于我们 opens the hospital's page with its details. */
    @Test
    public void aboutUsShowsTheHospital() throws Exception {
        android.app.Activity page = openModule(signIn(), "关于我们");
        assertEquals(HospitalDescripationActivity.class, page.getClass());
        waitShows(page, "成都市妇女儿童中心医院", "成都市青羊区日月大道1617号");
    }

    /** The home's 网络问诊 lists the hospital's doctors, who is online among them. */
    @Test
    public void networkInquiryListsTheDoctors() throws Exception {
        MainActivity main = signIn();
        tab(main, 1);
        waitShows(main, "关于我们");
        // The network-inquiry entry sits on the home itself, not in the module grid.
        main.findViewById(R.id.iv_network_inquiry_ll).performClick();
        android.app.Activity doctors = Screens.next(com.velmenix.health.activity.InquiryNetworkDoctorListActivity.class, 10000);
        waitShows(doctors, "王芳", "在线", "陈刚");
    }

    /** Binds the hospital of that name on the tab's list of hospitals and returns the main screen that follows. */
    static MainActivity bind(MainActivity main, String name) throws Exception {
        waitShows(main, name);
        ListView list = main.findViewById(R.id.choose_hosplital_xlist2);
        int row = list.getHeaderViewsCount();
        // Rows are matched by exact name past the headers. The loop has no bound, so the name must
        // be listed; waitShows above waits until it shows.
        while (!((HospitalResult.HospitalData) list.getItemAtPosition(row)).getHospitalName().equals(name)) {
            row++;
        }
        list.getAdapter().getView(row, null, list).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button binds the hospital, and the main screen that starts next is
        // returned.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return Screens.next(MainActivity.class, 10000);
    }

    static void tab(MainActivity main, int index) {
        // Checks the radio button at that child index by its id; every caller here passes 1 for
        // the 就诊 tab.
        main.mRadioGroup.check(main.mRadioGroup.getChildAt(index).getId());
    }

    /** Opens the 就诊 tab's module of that name and returns the screen that it starts. */
    public static android.app.Activity openModule(MainActivity main, String name) throws Exception {
        tab(main, 1);
        waitShows(main, name);
        android.widget.GridView grid = (android.widget.GridView) main.findViewById(R.id.hospitalHomeGridview1);
        int i = 0;
        // Matches the grid item's moduleName exactly. waitShows has already waited for the name to
        // show, and the loop has no bound.
        while (!name.equals(((com.velmenix.health.protocol.model.HospitalHomeGvItem) grid.getItemAtPosition(i)).moduleName)) {
            i++;
        }
        grid.performItemClick(null, i, 0);
        // Returns whatever screen starts next, whatever its class; callers cast it or check it.
        return Screens.next(10000);
    }

    static void waitShows(android.app.Activity screen, String... texts) throws Exception {
        try {
            // A failed wait surfaces as an AssertionError, which is thrown again with the screen's
            // whole text added so that the failure shows what was on the screen.
            waitFor(screen, texts);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the screen shows:\n" + Screens.show(screen));
        }
    }

    private static void waitFor(android.app.Activity screen, String... texts) throws Exception {
        Screens.waitFor(() -> {
            String shown = Screens.show(screen);
            for (String text : texts) {
                // A text counts only where a newline directly follows it in the rendered screen,
                // so it must end a line: "118" matches a line "118" but not a line "1180".
                if (!shown.contains(text + "\n")) {
                    return false;
                }
            }
            return true;
        }, 10000);
    }
}
