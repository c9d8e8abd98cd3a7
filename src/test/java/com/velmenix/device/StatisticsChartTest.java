/*
 * Robolectric tests for the device screen's statistics button. Each test signs in and can add a
 * record to the backend. It clicks statistics, waits for the chart screen, and compares what the
 * weight and girth charts plot with the backend's values. The class starts the backend once. setUp
 * then resets the backend and the screens before signing in again, so no test sees another test's
 * records. plotted() reads a chart view's private data through reflection and returns its point
 * titles as strings, so a whole chart can be checked with one list comparison.
 */
package com.velmenix.device;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velmenix.device.activity.DeviceActivity;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.ChartLineActivity;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.StatisticsDetailsActivity;
import com.velmenix.health.widget.ChartLineView.ChartData;
import com.velmenix.health.widget.ChartLineView.ChartLinePoint;
import com.velmenix.health.widget.ChartLineView.ChartViewLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/** DeviceActivity's statistics button: the weight and girth charts of the user's stored records. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsChartTest {

    /**
     * Assigned in setUp from Robolectric's application; the sign-in and the record helpers are
     * given this context.
     */
    private Context app;
    /**
     * The main screen returned by the sign-in; DeviceRecordsTest.open starts from it to reach the
     * device screen.
     */
    private MainActivity main;

    /**
     * Runs once per class, so every test shares one backend and setUp only resets its data.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        // The backend is reset before the screens and the sign-in, so the sign-in runs against the
        // seeded data and not against what an earlier test stored.
        Backend.reset();
        Screens.freshStart();
        app = RuntimeEnvironment.getApplication();
        main = DeviceRecordsTest.signIn(app);
    }

    /** The values the chart plots, in its order (ChartLinePoint titles). */
    private static List<String> plotted(ChartLineActivity chart, int id) {
        // ReflectionHelpers reads the view's field named "data" even though it is private; the
        // lookup fails if the view found by the id has no such field.
        ChartData data = ReflectionHelpers.getField(chart.findViewById(id), "data");
        List<String> out = new ArrayList<>();
        for (ChartLinePoint p : data.getLinePointList()) {
            // Each title is the value as the chart prints it, so a stored weight of "63" comes
            // back as "63.0".
            out.add(p.title);
        }
        return out;
    }

    @Test
    public void statisticsShowStoredWeightAndGirth() throws Exception {
        // Yesterday's date is used so the new record is in the past and follows the seed's record
        // in the chart.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -1);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        // The record is given as key-value pairs after three leading arguments, here a weight of
        // 63 and a girth of 99 for yesterday.
        DeviceRecordsTest.record("w2", "1", yesterday + " 07:00:00", "dateFormat", yesterday, "weight", "63", "girth", "99");
        DeviceActivity device = DeviceRecordsTest.open(main);
        device.findViewById(R.id.btn_statistics).performClick();
        ChartLineActivity chart = Screens.next(ChartLineActivity.class, 2000);
        // The test waits on the girth chart having two points, the seed's and yesterday's, before
        // it reads either chart.
        Screens.waitFor(() -> plotted(chart, R.id.fu_wei_chart_layout).size() == 2, 10000);
        // the seed's weight record of 2026-12-01 first, then yesterday's; the fetal heart record (type 0) is not plotted
        assertEquals("[62.5, 63.0]", plotted(chart, R.id.weight_chart_layout).toString());
        assertEquals("[98.0, 99.0]", plotted(chart, R.id.fu_wei_chart_layout).toString());
        // The month header is built from today's date in the same year-年-month-月 pattern, so the
        // assertion does not depend on the day the test runs.
        String month = new SimpleDateFormat("yyyy年MM月").format(Calendar.getInstance().getTime());
        assertEquals(month, ((TextView) chart.findViewById(R.id.tv_weight_date)).getText().toString());
        assertEquals("统计", ((TextView) chart.findViewById(R.id.tv_title)).getText().toString());
    }

    /** 体重's details set the height and weight before pregnancy: the archive keeps each figure as its own. */
    @Test
    public void weightDetailsSetHeightAndWeight() throws Exception {
        // This test adds no record; only the seeded archive is needed to reach the details screen.
        DeviceActivity device = DeviceRecordsTest.open(main);
        device.findViewById(R.id.btn_statistics).performClick();
        Screens.next(ChartLineActivity.class, 2000).findViewById(R.id.weight_detail).performClick();
        StatisticsDetailsActivity details = Screens.next(StatisticsDetailsActivity.class, 2000);
        details.findViewById(R.id.alter_weight_height).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's two inputs are found by their labels inside the dialog's decor view and
        // filled before the positive button is pressed.
        DeviceRecordsTest.field(ask.getWindow().getDecorView(), "身高(cm)").setText("162");
        DeviceRecordsTest.field(ask.getWindow().getDecorView(), "体重(kg)").setText("52.5");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait ends only once the details screen shows the new height, so the backend checks
        // below run after the save has completed.
        Screens.waitFor(() -> Screens.show(details).contains("身高162CM"), 10000);
        // The mother archive of user 10001, the signed-in user, must hold height and weight as two
        // separate properties.
        JsonObject mother = Backend.find("mothers", "userId", "10001");
        assertEquals("162", mother.get("pregnancyHeight").getAsString());
        assertEquals("52.5", mother.get("pregnancyWeight").getAsString());
    }

    /** A record with a weight and no girth is plotted with a girth of 0; the charts still show. */
    @Test
    public void recordWithoutGirthIsPlottedAsZero() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -1);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        // Unlike the first test, this record has no girth pair at all.
        DeviceRecordsTest.record("w2", "1", yesterday + " 07:00:00", "dateFormat", yesterday, "weight", "63");
        DeviceActivity device = DeviceRecordsTest.open(main);
        device.findViewById(R.id.btn_statistics).performClick();
        ChartLineActivity chart = Screens.next(ChartLineActivity.class, 2000);
        // Here too the test waits on the girth chart's two points before reading either chart.
        Screens.waitFor(() -> plotted(chart, R.id.fu_wei_chart_layout).size() == 2, 10000);
        assertEquals("[62.5, 63.0]", plotted(chart, R.id.weight_chart_layout).toString());
        // The missing girth is plotted as 0.0 rather than dropped, so both charts keep the same
        // two points.
        assertEquals("[98.0, 0.0]", plotted(chart, R.id.fu_wei_chart_layout).toString());
    }
}
