/*
 * Checks the due-date screens, which open a date picker dialog by themselves, against the seed
 * user's mothers record in the backend and against the values kept on the device. signIn goes
 * through the splash with the seed credentials, waits for the user info and the main screen, then
 * drains the started activities. After that the date screen is built directly with Robolectric.
 * picker polls for the dialog, click idles the main looper after each tap, and text reads a
 * TextView. Expected dates come from LocalDate.now in the SHOWN format, so they follow the day the
 * tests run.
 */
package com.velmenix.health.mom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.CaculatePregTimeActivity;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.SetPregTimeActivity;
import com.velmenix.health.activity.SplashActivity;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Setting the due date (预产期): picked directly or calculated from the last period, saved to the mother's file. */
@RunWith(RobolectricTestRunner.class)
public class DueDateTest {

    /**
     * Dates as the screens show them, with zero-padded month and day (month 3, day 5 shows as
     * 03月05日); parsing with it and calling toString gives the yyyy-MM-dd form kept in the
     * backend's edc.
     */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy年MM月dd日");

    /**
     * Set in setUp and used by signIn and by the checks on values kept on the device.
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
    }

    /** The picked date is saved to the mother's file and the app's copy of it is refreshed. */
    @Test
    public void savesThePickedDueDate() throws Exception {
        signIn();
        SetPregTimeActivity screen = Robolectric.buildActivity(SetPregTimeActivity.class).setup().get();
        // Before any pick, the screen shows the due date already held in the seeded mother's file.
        assertEquals("2026年09月20日", text(screen, R.id.tv_date));
        // The screen opens the picker on its own, so the test waits for it rather than clicking
        // anything.
        Dialog picker = picker();
        click(picker.findViewById(R.id.pickerDialogOkTv));
        String picked = text(screen, R.id.tv_date);
        // Pressing OK without moving the wheels keeps today's date.
        assertEquals(LocalDate.now().format(SHOWN), picked);

        screen.findViewById(R.id.bt_save).performClick();
        // The screen finishes once the save succeeds; this waits up to 10 s for the backend round
        // trip.
        Screens.waitFor(screen::isFinishing, 10000);
        // Turns the shown text back into the yyyy-MM-dd form stored in edc.
        String edc = LocalDate.parse(picked, SHOWN).toString();
        assertEquals(edc, Backend.find("mothers", "userId", "10001").get("edc").getAsString());
        // The app's cached copy of the mother's data must carry the same new date.
        assertEquals(edc, CommonUtil.getUserInfo().getMothersData().getEdc());
    }

    /** A date more than 280 days ahead (January two years on) is refused when picked, and an empty date is not saved. */
    @Test
    public void refusesADateTooFarAhead() throws Exception {
        signIn();
        SetPregTimeActivity screen = Robolectric.buildActivity(SetPregTimeActivity.class).setup().get();
        Dialog picker = picker();
        // Two taps on this picker control move the pick beyond the 280-day limit that the toast
        // below reports; click idles between taps, so the second tap is not swallowed.
        click(picker.findViewById(R.id.pickerDialogPv1Iv2));
        click(picker.findViewById(R.id.pickerDialogPv1Iv2));
        click(picker.findViewById(R.id.pickerDialogOkTv));
        assertEquals("预产期不得超过280天", ShadowToast.getTextOfLatestToast());
        // A refused pick clears the shown date instead of keeping the previous one.
        assertEquals("", text(screen, R.id.tv_date));
        screen.findViewById(R.id.bt_save).performClick();
        // Saving with no date is refused with a toast, and the backend keeps the seeded edc.
        assertEquals("请选择预产期", ShadowToast.getTextOfLatestToast());
        assertEquals("2026-09-20", Backend.find("mothers", "userId", "10001").get("edc").getAsString());
    }

    /** The last period's first day gives the due date 280 days on, saved for the signed-in mother. */
    @Test
    public void calculatesTheDueDateFromTheLastPeriod() throws Exception {
        signIn();
        SetPregTimeActivity screen = Robolectric.buildActivity(SetPregTimeActivity.class).setup().get();
        // Closes the date screen's own picker first, so the calculator's picker is the latest
        // dialog found next.
        picker().dismiss();
        screen.findViewById(R.id.tv_caculate).performClick();
        CaculatePregTimeActivity calc = Screens.next(CaculatePregTimeActivity.class, 5000);
        // Pressing OK takes today's date as the first day of the last period.
        click(picker().findViewById(R.id.pickerDialogOkTv));
        // The due date is the period's first day plus 280 days; with today as that day it is
        // now().plusDays(280), formatted with SHOWN for the check.
        LocalDate due = LocalDate.now().plusDays(280);
        assertEquals(due.format(SHOWN), text(calc, R.id.tv_caculate_date));

        calc.findViewById(R.id.bt_save).performClick();
        // Saving from the calculator leads to the main screen, and the backend record is read only
        // once that screen has started.
        Screens.next(MainActivity.class, 10000);
        assertEquals(due.toString(), Backend.find("mothers", "userId", "10001").get("edc").getAsString());
        assertTrue(calc.isFinishing());
    }

    /** Signed out, the date is kept on the device only. */
    @Test
    public void signedOutKeepsTheDateOnTheDevice() throws Exception {
        // Without signIn there is no signed-in user, so saving goes to the device store only.
        SetPregTimeActivity screen = Robolectric.buildActivity(SetPregTimeActivity.class).setup().get();
        click(picker().findViewById(R.id.pickerDialogOkTv));
        screen.findViewById(R.id.bt_save).performClick();
        assertTrue(screen.isFinishing());
        // Kept under "anttime" in the shown format, not the yyyy-MM-dd form used by the backend.
        assertEquals(LocalDate.now().format(SHOWN), SPHelper.getString(app, "anttime", null));
        assertEquals("1", SPUtils.get(app, "key_babe_state", ""));
        // The backend's record keeps the seeded date.
        assertEquals("2026-09-20", Backend.find("mothers", "userId", "10001").get("edc").getAsString());
    }

    private void signIn() throws Exception {
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
        SPUtils.put(app, "mobile", "13800138000");
        SPUtils.put(app, "pwd", "123456");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits up to 20 s for the splash's sign-in to fill the user info, then up to 20 s for the
        // main screen.
        Screens.waitFor(() -> CommonUtil.getUserInfo() != null, 20000);
        Screens.main(20000);
        // The empty loop takes every queued started activity off the queue, so later checks do not
        // see screens that the sign-in started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** The date picker that the screen opens by itself. */
    private static Dialog picker() throws Exception {
        // A one-slot array lets the lambda keep the dialog it found, because a lambda may only
        // capture effectively final locals.
        Dialog[] shown = new Dialog[1];
        // A dialog counts only when it is showing and holds the picker's OK view, which tells the
        // picker apart from other dialogs.
        Screens.waitFor(() -> (shown[0] = ShadowDialog.getLatestDialog()) != null && shown[0].isShowing()
                && shown[0].findViewById(R.id.pickerDialogOkTv) != null, 5000);
        return shown[0];
    }

    /** Clicks a view bound by ButterKnife, then lets its debouncer take clicks again. */
    private static void click(View view) {
        view.performClick();
        // Without this idle, a second tap on the same view, as in refusesADateTooFarAhead, would
        // not be taken.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView in the activity; otherwise the cast or the lookup fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
