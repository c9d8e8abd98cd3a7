/*
 * Robolectric tests of fetal-heart monitoring from DeviceActivity. With the shadow adapter
 * enabled, find() fakes a discovery broadcast so the screen's dialog lists a named monitor. A real
 * BluetoothService is bound so the test can feed frames into its socket's input stream. deliver()
 * plays the system's part, routing started service intents to one RecordFetalService controller.
 * Sign-in and reaching the device screen reuse DeviceRecordsTest.
 */
package com.velmenix.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velmenix.device.activity.DeviceActivity;
import com.velmenix.device.activity.ReportActivity;
import com.velmenix.device.activity.TutelageActivity2;
import com.velmenix.device.service.BluetoothService;
import com.velmenix.device.service.RecordFetalService;
import com.velmenix.device.wight.FhrViewandToc;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fetal-heart monitoring from the monitor's screen: a monitor found over Bluetooth, its readings shown, a recording saved and listed. */
@RunWith(RobolectricTestRunner.class)
public class MonitoringTest {

    private Context app;
    private MainActivity main;
    /**
     * Created from the first delivered intent and reused afterwards, so the service keeps its
     * state across start commands. JUnit makes a new instance per test, so each test starts with
     * null.
     */
    private ServiceController<RecordFetalService> record;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Screens.freshStart();
        app = RuntimeEnvironment.getApplication();
        main = DeviceRecordsTest.signIn(app);
    }

    /** Hands the intents that the screens started to the recording service, as the system does. */
    private void deliver() {
        // Drains every service start queued so far and skips those not aimed at
        // RecordFetalService.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (!RecordFetalService.class.getName().equals(i.getComponent().getClassName())) {
                continue;
            }
            if (record == null) {
                record = Robolectric.buildService(RecordFetalService.class, i).create();
            }
            // Each intent goes to the same service as a fresh start command, with flags 0 and
            // startId 1.
            record.withIntent(i).startCommand(0, 1);
        }
    }

    /** One frame of the monitor's link, as the decoder reads it: heart rate and contraction present. */
    private static byte[] frame(int fhr, int toco) {
        // Bytes are signed in Java, so a heart rate of 142 is stored as -114 in this array.
        return new byte[]{'L', 'C', (byte) fhr, (byte) toco, 0, 3, 4, 3};
    }

    private static String text(TutelageActivity2 screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void monitoringIsSavedAndListed() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothService link = Robolectric.buildService(BluetoothService.class).create().get();
        // Binding the service yields this instance's binder, so the screen shares the link whose
        // mSocket the test reads.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothService.class), link.onBind(null));
        DeviceActivity device = DeviceRecordsTest.open(main);
        // LCeFM-0001 is the name that is accepted here, while LCeFM-0999 is refused in the next
        // test.
        ListView found = find("LCeFM-0001");
        assertEquals("LCeFM-0001", ((TextView) found.getChildAt(0)).getText().toString());
        found.performItemClick(found.getChildAt(0), 0, 0);

        TutelageActivity2 screen = Screens.next(TutelageActivity2.class, 10000);
        deliver();
        // Frames can only be fed once the socket exists, and the record button's text shows the
        // screen is ready.
        Screens.waitFor(() -> ReflectionHelpers.getField(link, "mSocket") != null && "开始录制".equals(text(screen, R.id.recordOrStop)), 10000);
        // Bytes written to this feeder arrive on the socket's input stream as if the monitor had
        // sent them.
        OutputStream monitorSends = shadowOf((BluetoothSocket) ReflectionHelpers.getField(link, "mSocket")).getInputStreamFeeder();
        monitorSends.write(frame(142, 15));
        monitorSends.flush();
        Screens.waitFor(() -> "142".equals(text(screen, R.id.txl_value)), 5000);
        assertEquals("15", text(screen, R.id.gs_value));

        screen.findViewById(R.id.recordOrStop).performClick();
        deliver();
        // the service keeps a recording of a minute at least, by the wall clock
        for (long end = System.currentTimeMillis() + 61000; System.currentTimeMillis() < end; Thread.sleep(200)) {
            // The main looper is idled every 200 ms so the screen and service keep handling their
            // messages while wall time passes.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This later frame makes 145 the last reading, which the saved record and the list are
        // expected to carry.
        monitorSends.write(frame(145, 18));
        monitorSends.flush();
        Screens.waitFor(() -> "145".equals(text(screen, R.id.txl_value)), 5000);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // what the start left behind (seen: a main screen)
        screen.findViewById(R.id.recordOrStop).performClick();
        deliver();
        // Stopping shows a confirm dialog, and its positive button saves the recording.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        deliver();

        ReportActivity report = Screens.next(ReportActivity.class, 20000);
        FhrViewandToc chart = report.findViewById(R.id.fhr_view);
        // The assertion expects a single chart point for this recording.
        Screens.waitFor(() -> chart.getData() != null && chart.getData().size() == 1, 10000);
        JsonObject saved = Backend.list("fhrRecords").get(Backend.list("fhrRecords").size() - 1).getAsJsonObject();
        assertEquals("0", saved.get("type").getAsString());
        assertEquals("145", saved.get("fhr").getAsString());
        DeviceActivity again = DeviceRecordsTest.open(main);
        Screens.waitFor(() -> Screens.show(again).contains("145bpm"), 10000);
    }

    /** A monitor that is not the one the user leases is refused with the reason. */
    @Test
    public void anotherMonitorIsRefusedWithTheReason() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DeviceRecordsTest.open(main);
        ListView found = find("LCeFM-0999");
        found.performItemClick(found.getChildAt(0), 0, 0);
        Screens.waitFor(() -> "该设备不是您租赁的设备".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** A search that ends without finding a monitor stops showing its waiting dialog. */
    @Test
    public void searchWithoutAMonitorStopsWaiting() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DeviceActivity device = DeviceRecordsTest.open(main);
        Screens.waitFor(() -> BluetoothAdapter.getDefaultAdapter().isDiscovering(), 5000);
        // proDialog is private, so it is read by reflection.
        android.app.Dialog waiting = ReflectionHelpers.getField(device, "proDialog");
        assertTrue(waiting.isShowing());
        // The discovery-finished broadcast is what makes the screen hide the waiting dialog.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(waiting.isShowing());
    }

    /** Once the screen searches, a monitor of that name is found; returns the list of the monitors found. */
    private ListView find(String name) throws Exception {
        Screens.waitFor(() -> BluetoothAdapter.getDefaultAdapter().isDiscovering(), 5000);
        // The shadow device gets the requested name before the ACTION_FOUND broadcast carries it.
        BluetoothDevice monitor = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(monitor).setName(name);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, monitor));
        shadowOf(Looper.getMainLooper()).idle();
        // The monitors found are listed in the latest dialog, and the first ListView in it is
        // returned.
        return listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Depth-first search for the first ListView. Returns null when there is none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
