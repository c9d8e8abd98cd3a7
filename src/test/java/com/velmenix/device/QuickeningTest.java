/*
 * Robolectric tests drive the quickening count from the device screen's add menu, through the
 * intro page, to the counting screen. They check the countdown, the click and movement counts, the
 * toast, the local fetal table and the backend's fhrRecords list. The screen starts
 * FetalQuickenService by intent, so deliver() hands each queued intent to one service controller.
 * That controller is built on the first intent and reused, so every tap reaches the same service
 * instance. Each test signs in afresh against a reset backend, and the backend server is started
 * once for the whole class.
 */
package com.velmenix.device;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velmenix.device.activity.FetaIntroActivity;
import com.velmenix.device.activity.FetalResultsActivity;
import com.velmenix.device.activity.QuickenFetalActivity;
import com.velmenix.device.service.FetalQuickenService;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.db.fetalTable;
import com.velmenix.health.db.fetalTableDao;
import com.velmenix.health.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Counting quickening: the hour-long session of FetalQuickenService, its counts on QuickenFetalActivity, the upload of a finished session. */
@RunWith(RobolectricTestRunner.class)
public class QuickeningTest {

    /**
     * Application context from Robolectric, fetched again for each test.
     */
    private Context app;
    /**
     * Signed-in main screen; DeviceRecordsTest.open starts from it to reach the device screen.
     */
    private MainActivity main;
    /**
     * JUnit builds a new test instance for each test, so this starts null in every test and is set
     * by the first deliver() that finds an intent.
     */
    private ServiceController<FetalQuickenService> service;

    /**
     * Starts the backend once for all tests here; setUp only resets its data.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        // The reset comes before freshStart and signIn, so the sign-in runs against freshly reset
        // backend data.
        Backend.reset();
        Screens.freshStart();
        app = RuntimeEnvironment.getApplication();
        main = DeviceRecordsTest.signIn(app);
    }

    /** Hands the intents the screen started to the service, as the system does. */
    private void deliver() {
        // Robolectric removes each intent as it hands it out, so the loop drains every service
        // start queued so far and ends on null.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (service == null) {
                // Only the first intent builds and creates the service; later intents go to the
                // same instance, as the system would do for a running service.
                service = Robolectric.buildService(FetalQuickenService.class, i).create();
            }
            // Each intent becomes an onStartCommand call with flags 0 and start id 1.
            service.withIntent(i).startCommand(0, 1);
        }
    }

    /**
     * Text of a view by id as a String; the cast fails if the id is not a TextView.
     */
    private static String text(QuickenFetalActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The first time, the counting instructions; then start, the countdown runs; taps count, but all within two minutes make one movement; cancelling stops the session unsaved. */
    @Test
    public void sessionCountsOneMovementInTwoMinutes() throws Exception {
        // Without the first-enter flag cleared, pop_tv3 leads to the intro page first.
        DeviceRecordsTest.add(DeviceRecordsTest.open(main), R.id.pop_tv3);
        FetaIntroActivity intro = Screens.next(FetaIntroActivity.class, 2000);
        WebView page = intro.findViewById(R.id.feta_intro_web);
        // The intro page loads its HTML through loadDataWithBaseURL; this waits up to 10 s for
        // that call.
        Screens.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null, 10000);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("两分钟内的多次胎动只算一次"));
        intro.findViewById(R.id.feta_intro_start).performClick();
        QuickenFetalActivity screen = Screens.next(QuickenFetalActivity.class, 2000);
        // Before start the countdown shows the full sixty minutes.
        assertEquals("60:00", text(screen, R.id.time_Countdown));
        // This tap starts the session, which starts the service; deliver() passes its intent on.
        screen.findViewById(R.id.lin_click_code).performClick();
        deliver();
        // A prefix of 59:5 means the countdown has run for between one and ten seconds.
        Screens.waitFor(() -> text(screen, R.id.time_Countdown).startsWith("59:5"), 5000);
        assertEquals("点击屏幕任意位置记录胎动", text(screen, R.id.text_click_code));

        // Two taps on the record area with the main looper idled in between, so the work posted by
        // the first tap runs before the second.
        screen.findViewById(R.id.rel_fetal).performClick();
        deliver();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.rel_fetal).performClick();
        deliver();
        Screens.waitFor(() -> "2".equals(text(screen, R.id.click_times)), 3000);
        // Two clicks make one usable movement, since the second tap falls within two minutes of
        // the first.
        assertEquals("1", text(screen, R.id.userable_times));
        assertEquals("两分钟所有胎动只算一次", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        // title_right asks for confirmation; the positive button of the latest dialog confirms the
        // cancel.
        screen.findViewById(R.id.title_right).performClick();
        // The latest dialog must be a support AlertDialog, or the cast on the next line fails.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        deliver();
        // Waits up to 5 s for the service to stop itself after the cancel intent.
        Screens.waitFor(() -> shadowOf(service.get()).isStoppedBySelf(), 5000);
        assertTrue(WishCloudApplication.getInstance().getDaoSession().getFetalTableDao().loadAll().isEmpty());
        // The backend still holds three fhrRecords, the same count the next test finds before its
        // upload adds a fourth at index 3.
        assertEquals(3, Backend.list("fhrRecords").size());
    }

    /** A finished session left unsent is uploaded when the screen opens, and its result shows the day's estimate. */
    @Test
    public void finishedSessionIsUploaded() throws Exception {
        fetalTableDao dao = WishCloudApplication.getInstance().getDaoSession().getFetalTableDao();
        fetalTable row = new fetalTable();
        // The session began 3700 s ago, 100 s more than the sixty-minute session, so it is already
        // over.
        long start = System.currentTimeMillis() - 3700 * 1000L;
        row.setDaytime(com.velmenix.health.utils.CommonUtil.getTime(start, "yyyy-MM-dd"));
        // The detail is a JSON array with one entry whose time is the start in seconds.
        row.setFetaldetail("[{\"time\":" + start / 1000 + "}]");
        // isupload 0 marks the row as not yet sent; the test waits for it to become 1.
        row.setIsupload(0);
        // Nine clicks and six movements; the six comes back as effectiveTimes.
        row.setRecodeclicktimes(9);
        row.setRecodefetaltimes(6);
        row.setRecodetime(start);
        row.setUsername("20001");
        row.setTimetype("1");
        row.setFhrid("");
        dao.insert(row);

        // Clearing the first-enter flag skips the intro, so pop_tv3 opens the counting screen
        // directly.
        SPUtils.put(app, app.getString(R.string.isFirstFetalEnter), false);
        DeviceRecordsTest.add(DeviceRecordsTest.open(main), R.id.pop_tv3);
        Screens.next(QuickenFetalActivity.class, 2000);
        Screens.waitFor(() -> dao.loadAll().get(0).getIsupload() == 1, 10000);
        // Index 3 is the record added by the upload, after the three already there.
        JsonObject saved = Backend.list("fhrRecords").get(3).getAsJsonObject();
        assertEquals("2", saved.get("type").getAsString());
        assertEquals(6, saved.getAsJsonObject("pm").get("effectiveTimes").getAsInt());

        // The result screen is opened directly with the fhrId the backend gave the upload.
        Intent result = new Intent(app, FetalResultsActivity.class).putExtra("fhrId", saved.get("fhrId").getAsString());
        FetalResultsActivity screen = Robolectric.buildActivity(FetalResultsActivity.class, result).setup().get();
        // 72 is twelve times the six recorded movements.
        Screens.waitFor(() -> "72".equals(((TextView) screen.findViewById(R.id.tv_td_times)).getText().toString()), 10000);
    }
}
