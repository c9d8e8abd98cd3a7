/*
 * Robolectric tests of the pregnancy record screen and the order, payment, calendar, body weight
 * and due date flows, run against an in-process Backend started once for the class and reset
 * before each test. Each test seeds backend data (record adds rows to fhrRecords), signs in
 * through the splash with signIn, reaches DeviceActivity through the order list with open, and
 * then clicks views found by id or by searching the view tree with leasing, field, cell and texts.
 * Screens.waitFor is used with a time limit before reading any state that loads asynchronously.
 */
package com.velmenix.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velmenix.device.activity.BodyWeightActivity;
import com.velmenix.device.activity.CalenderActivity;
import com.velmenix.device.activity.DeviceActivity;
import com.velmenix.device.activity.FetalResultsActivity;
import com.velmenix.device.activity.ReportActivity;
import com.velmenix.device.activity.WebActivity;
import com.velmenix.device.wight.FhrViewandToc;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.OrderVerifyActivity2;
import com.velmenix.health.activity.SetPregTimeActivity;
import com.velmenix.health.activity.SplashActivity;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pregnancy record screen (DeviceActivity): the day's records from the backend, their details, the calendar, body weight. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRecordsTest {

    /**
     * Both are set afresh by setUp before each test.
     */
    private Context app;
    private MainActivity main;

    @BeforeClass
    public static void backend() throws Exception {
        // Started once for the whole class; setUp only resets its data.
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        // The reset comes before sign-in, so every test starts from the same backend data, and
        // rows seeded by a previous test cannot show up.
        Backend.reset();
        Screens.freshStart();
        app = RuntimeEnvironment.getApplication();
        main = signIn(app);
    }

    /** Signs the seed user in through the splash, with a due date set (as SetPregTimeActivity stores it); returns the main screen. */
    static MainActivity signIn(Context app) throws Exception {
        // The flag and credentials are written into the preferences file before the splash is
        // built, so the splash finds them when it is set up.
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
        SPUtils.put(app, "mobile", "13800138000");
        SPUtils.put(app, "pwd", "123456");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Sign-in counts as finished only when both the login info and mother_info are present,
        // allowing up to 20 s.
        Screens.waitFor(() -> CommonUtil.getLoginInfo() != null && SystemConfig.getObject("mother_info") != null, 20000);
        Calendar due = Calendar.getInstance();
        // A due date 70 days from today, stored in the same "yyyy年MM月dd日" text form as the due
        // date screen stores it.
        due.add(Calendar.DAY_OF_YEAR, 70);
        SPHelper.putString(app, "anttime", new SimpleDateFormat("yyyy年MM月dd日").format(due.getTime()));
        return Screens.main(20000);
    }

    /** Reaches the monitor as a user does: 我的 → 订单列表 → the leased device's 租赁中 → OrderVerifyActivity2 → DeviceActivity. */
    static DeviceActivity open(MainActivity main) throws Exception {
        Activity orders = Screens.mine(main, R.id.mine_order_list);
        // Orders load asynchronously, so the test waits for a shown 租赁中 label before searching for
        // it again to click it.
        Screens.waitFor(() -> leasing(orders.getWindow().getDecorView()) != null, 10000);
        leasing(orders.getWindow().getDecorView()).performClick();
        Screens.next(OrderVerifyActivity2.class, 5000);
        return Screens.next(DeviceActivity.class, 10000);
    }

    /**
     * Depth-first search for the first shown order state label reading 租赁中; isShown skips hidden
     * views, and null means no such label yet.
     */
    private static View leasing(View view) {
        if (view.getId() == R.id.myOrderListItemStateTv && view.isShown() && "租赁中".equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = leasing(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens an entry of the record menu (添加记录) and clicks it. */
    static void add(DeviceActivity device, int entry) {
        ((Toolbar) device.findViewById(R.id.toolBar)).getMenu().performIdentifierAction(R.id.heart_menu, 0);
        // The record menu opens as a popup window, so the entry is looked up in the latest popup's
        // content; entry must be an id inside that popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
    }

    /**
     * Every record belongs to user "10001" and stores all values as strings; keyValues must come
     * in name/value pairs, since an odd count reads past the end of the array and throws.
     */
    static void record(String fhrId, String type, String createDate, String... keyValues) {
        JsonObject r = new JsonObject();
        r.addProperty("fhrId", fhrId);
        r.addProperty("userId", "10001");
        r.addProperty("type", type);
        r.addProperty("createDate", createDate);
        for (int i = 0; i < keyValues.length; i += 2) {
            r.addProperty(keyValues[i], keyValues[i + 1]);
        }
        Backend.add("fhrRecords", r);
    }

    /**
     * today("") ends with a space, so callers trim it to get the bare date "yyyy-MM-dd" for prefix
     * checks.
     */
    private static String today(String time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " " + time;
    }

    /**
     * Used on both DeviceActivity and the calendar pages, each of which has a view with id
     * recycler.
     */
    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recycler);
    }

    /** Today's records list under the date; a weight row opens today's weight, a quickening row its result. */
    @Test
    public void todaysRecordsOpenTheirDetails() throws Exception {
        // Two records are for today and one for 2020; the adapter count of 3 and the missing 50KG
        // show that only today's rows are listed, with one extra item heading the list.
        record("w1", "1", today("07:10:00"), "weight", "61.5", "girth", "96", "note", "空腹");
        record("q1", "2", today("08:00:00"), "effectiveTimes", "5");
        // The quickening record gets a nested am detail dated today, which its result screen
        // reads.
        Backend.find("fhrRecords", "fhrId", "q1").add("am", com.google.gson.JsonParser.parseString(
                "{\"effectiveTimes\":5,\"totalTimes\":7,\"timeType\":\"0\",\"nodeJson\":\"[]\",\"dateFormat\":\"" + today("").trim() + "\"}"));
        record("x1", "1", "2020-01-01 07:00:00", "weight", "50", "girth", "80");
        DeviceActivity device = open(main);
        Screens.waitFor(() -> list(device).getAdapter().getItemCount() == 3, 10000);
        String shown = Screens.show(device);
        assertTrue(shown, shown.contains("61.5KG\n体重") && shown.contains("96cm\n腹围") && shown.contains("5次/小时"));
        assertFalse(shown.contains("50KG"));
        assertEquals(View.GONE, device.findViewById(R.id.lin_bottom).getVisibility());

        // Item count comes from the adapter, but clicks need laid-out child views, so the test
        // waits again until the three children exist.
        Screens.waitFor(() -> list(device).getChildCount() == 3, 2000);
        list(device).getChildAt(2).performClick();
        FetalResultsActivity result = Screens.next(FetalResultsActivity.class, 2000);
        // The result screen fills its figures asynchronously, so the test waits for the expected
        // text instead of asserting right away.
        Screens.waitFor(() -> "60".equals(((TextView) result.findViewById(R.id.tv_td_times)).getText().toString()), 10000);

        list(device).getChildAt(1).performClick();
        BodyWeightActivity weight = Screens.next(BodyWeightActivity.class, 2000);
        // The weight screen opened from the row shows the stored weight, girth and note for today.
        Screens.waitFor(() -> "61.5".equals(((EditText) weight.findViewById(R.id.edt_weight)).getText().toString()), 10000);
        assertEquals("96", ((EditText) weight.findViewById(R.id.edt_bellies)).getText().toString());
        assertEquals("空腹", ((EditText) weight.findViewById(R.id.text_today_intro)).getText().toString());
    }

    /** A fetal-heart row opens its report, which draws the recorded data file that the record names. */
    @Test
    public void fetalHeartReportDrawsItsData() throws Exception {
        // A record of type "0" naming its data file; the report asserts that the 600 duration is
        // shown as 10:00min.
        record("h1", "0", today("09:00:00"), "fhr", "140", "duration", "600", "contraction", "12",
                "fhrDataUrl", "/upload/fhr-f1.json", "audioUrl", "");
        DeviceActivity device = open(main);
        // Two children: the list heading plus this one record, so child 1 is the record row.
        Screens.waitFor(() -> list(device).getChildCount() == 2, 10000);
        list(device).getChildAt(1).performClick();
        ReportActivity report = Screens.next(ReportActivity.class, 2000);
        FhrViewandToc chart = report.findViewById(R.id.fhr_view);
        // The chart fills once the data file named in fhrDataUrl has loaded, giving 120 points.
        Screens.waitFor(() -> chart.getData() != null && chart.getData().size() == 120, 10000);
        assertEquals("10:00min", ((TextView) report.findViewById(R.id.total_time)).getText().toString());
    }

    /** Without a live monitor: opened for a leased device, the screen asks to switch Bluetooth on and offers no new lease. */
    @Test
    public void withoutBluetoothOnItAsksForIt() throws Exception {
        // Robolectric offers no live monitor, so the Bluetooth prompt must appear within 3 s, and
        // the bottom bar stays hidden.
        DeviceActivity device = open(main);
        Screens.waitFor(() -> dialogTexts().contains("该手机未打开蓝牙，点击确定开启蓝牙!"), 3000);
        Screens.waitFor(() -> device.findViewById(R.id.lin_bottom).getVisibility() == View.GONE, 5000);
    }

    /**
     * 我的 → 订单列表: the lease's 续租 prices a renewal from the tiers' renewal prices; without a lease, its 租赁中 rents
     * anew at a tier's price plus the deposit. Either reaches the payment, which leaves the order unpaid.
     */
    @Test
    public void rentingAndRenewingReachThePayment() throws Exception {
        Activity orders = Screens.mine(main, R.id.mine_order_list);
        // With the lease present, order 800101 shows the renewal entry, and the first tier is
        // expected at the renewal price of 269.00.
        Screens.order(orders, "800101").findViewById(R.id.new_xu_zhu_ll).performClick();
        assertEquals(269.0, pay(Screens.next(OrderVerifyActivity2.class, 5000), "30天\n(邮寄到家)\n269.00元"), 0.001);

        // Removing the lease makes the same order's state label open a new rental instead of a
        // renewal.
        Backend.list("fhrLeases").remove(0);
        Screens.order(orders, "800101").findViewById(R.id.myOrderListItemStateTv).performClick();
        OrderVerifyActivity2 rent = Screens.next(OrderVerifyActivity2.class, 5000);
        ((EditText) rent.findViewById(R.id.orderVerify2adrEdt)).setText("四川省成都市锦江区 红星路三段1号");
        // The address is filled before paying; the deposit shows as 500元, so the order amount is
        // 299 + 500 = 799.
        Screens.waitFor(() -> Screens.show(rent).contains("500元"), 10000);
        assertEquals(799.0, pay(rent, "30天\n(邮寄到家)\n299.00元"), 0.001);
    }

    /** 我的 → 订单列表: a lease that has run out (status 0) opens from its 租赁中 as a renewal, at the renewal price and without the deposit. */
    @Test
    public void anEndedLeaseRenewsFromTheOrder() throws Exception {
        // Setting status "0" on the first lease makes it count as ended while the order keeps it.
        Backend.list("fhrLeases").get(0).getAsJsonObject().addProperty("status", "0");
        Activity orders = Screens.mine(main, R.id.mine_order_list);
        Screens.order(orders, "800101").findViewById(R.id.myOrderListItemStateTv).performClick();
        assertEquals(269.0, pay(Screens.next(OrderVerifyActivity2.class, 5000), "30天\n(邮寄到家)"), 0.001);
    }

    /** Once the first tier shows so, chooses it, accepts the lease's terms and pays with Alipay; returns the amount of the order placed. */
    private static double pay(OrderVerifyActivity2 verify, String tier) throws Exception {
        // Waits until the tier label shows, so the tier list has been filled before it is clicked.
        Screens.waitFor(() -> Screens.show(verify).contains(tier), 10000);
        // The screen asks for its tiers twice (on creation and on resume); the later answer clears a choice made before it
        Screens.answered(10000);
        // Cleared so the wait below cannot match a 支付失败 toast left over from an earlier payment in
        // the same test.
        ShadowToast.reset(); // the earlier payment's toast
        ((ListView) verify.findViewById(R.id.orderVerify2Listv)).getChildAt(0).performClick();
        // Agreement, payment method and pay button are clicked in that order, with the main looper
        // drained between clicks.
        for (int id : new int[]{R.id.orderVerify2ProtocolLlay2, R.id.orderVerify2AlipayPayLlay2, R.id.orderVerify2PayBtn}) {
            verify.findViewById(id).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the frame is done
        }
        // The payment fails in the test environment, which leaves the last created order unpaid
        // with status "0"; its amount is what the caller checks.
        Screens.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        JsonObject order = Backend.list("orders").get(Backend.list("orders").size() - 1).getAsJsonObject();
        assertEquals("610", order.get("module").getAsString());
        assertEquals("0", order.get("status").getAsString());
        return order.get("amount").getAsDouble();
    }

    /** ⋮ → 使用说明 opens the device instructions that the backend serves. */
    @Test
    public void instructionsOpen() throws Exception {
        // The instructions page is loaded as data with a base URL, so the test reads that data
        // instead of a loaded URL.
        DeviceActivity device = open(main);
        ((Toolbar) device.findViewById(R.id.toolBar)).getMenu().performIdentifierAction(R.id.explain_menu, 0);
        WebActivity web = Screens.next(WebActivity.class, 2000);
        assertEquals("设备使用说明", ((TextView) web.findViewById(R.id.web_title)).getText().toString());
        WebView page = web.findViewById(R.id.web_content);
        Screens.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null, 10000);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("连接名为LCeFM的设备"));
    }

    /** The calendar returns the chosen day, and the list shows that day's records. */
    @Test
    public void calendarChoosesTheDay() throws Exception {
        // The first day of the current month, so the calendar page for this month holds the day-1
        // cell that the test clicks.
        String first = new SimpleDateFormat("yyyy-MM-").format(new Date()) + "01";
        record("w2", "1", first + " 09:00:00", "weight", "60.2", "girth", "95");
        DeviceActivity device = open(main);
        device.findViewById(R.id.time_tv).performClick();
        // The calendar is started for a result, and Robolectric does not launch it, so the test
        // builds it from the same intent.
        Intent started = shadowOf(device).getNextStartedActivityForResult().intent;
        CalenderActivity calender = Robolectric.buildActivity(CalenderActivity.class, started).setup().get();
        ViewPager pager = calender.findViewById(R.id.view_pager);
        // cell reads laid-out children, so the test waits for the pager to settle and the day-1
        // cell to exist.
        Screens.waitFor(() -> pager.getCurrentItem() == 10 && cell(pager, "1") != null, 3000);
        cell(pager, "1").performClick();
        assertTrue(calender.isFinishing());
        // The calendar's result intent is fed back by hand to DeviceActivity, which then lists
        // that day's records.
        shadowOf(device).receiveResult(started, Activity.RESULT_OK, shadowOf(calender).getResultIntent());
        Screens.waitFor(() -> Screens.show(device).contains("60.2KG\n体重"), 10000);
        assertTrue(((TextView) device.findViewById(R.id.time_tv)).getText().toString()
                .startsWith(new SimpleDateFormat("yyyy年MM月").format(new Date()) + "01日孕"));
    }

    /** 体重记录 asks first for the weight and height before pregnancy, which the archive keeps; today's weight needs both figures and is saved. */
    @Test
    public void bodyWeightIsSaved() throws Exception {
        // Entry pop_tv4 opens the dialog for height and weight before pregnancy; its fields are
        // found by their hints because the test has no ids for them.
        DeviceActivity device = open(main);
        add(device, R.id.pop_tv4);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        field(ask.getWindow().getDecorView(), "身高(cm)").setText("162");
        field(ask.getWindow().getDecorView(), "体重(kg)").setText("52.5");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BodyWeightActivity weight = Screens.next(BodyWeightActivity.class, 2000);
        JsonObject mother = Backend.find("mothers", "userId", "10001");
        // The archive is saved asynchronously, so the test waits for pregnancyWeight to appear in
        // the backend before checking both figures.
        Screens.waitFor(() -> mother.has("pregnancyWeight"), 10000);
        assertEquals("52.5", mother.get("pregnancyWeight").getAsString());
        assertEquals("162", mother.get("pregnancyHeight").getAsString());

        ((EditText) weight.findViewById(R.id.edt_weight)).setText("63.25");
        weight.findViewById(R.id.title_right).performClick();
        // Saving with a weight but no girth is refused with a toast.
        assertEquals("请记录今日腹围", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) weight.findViewById(R.id.edt_bellies)).setText("1000");
        // The girth field holds 100 after 1000 is typed into it, and 100 is also the value saved.
        assertEquals("100", ((EditText) weight.findViewById(R.id.edt_bellies)).getText().toString());
        weight.findViewById(R.id.title_right).performClick();
        Screens.waitFor(weight::isFinishing, 10000);
        JsonObject saved = null;
        // The loop keeps the last record created today; if none matches, saved stays null and the
        // next line throws, failing the test.
        for (com.google.gson.JsonElement e : Backend.list("fhrRecords")) {
            if (e.getAsJsonObject().get("createDate").getAsString().startsWith(today("").trim())) {
                saved = e.getAsJsonObject();
            }
        }
        assertEquals("63.25", saved.get("weight").getAsString());
        assertEquals("100", saved.get("girth").getAsString());
        assertEquals("1", saved.get("type").getAsString());
    }

    /** A mother without a due date (her file has no week of pregnancy) is asked for it first: 数胎动 opens the due date setting, whose date is saved to her file. */
    @Test
    public void dueDateIsAskedFirst() throws Exception {
        JsonObject mother = Backend.find("mothers", "userId", "10001");
        // The week of pregnancy is removed from both the backend file and the cached mother_info,
        // so the screen sees no due date either way.
        mother.remove("gestation");
        ReflectionHelpers.setField(((MothersResultInfo) SystemConfig.getObject("mother_info")).getMothersData(), "gestation", null);
        DeviceActivity device = open(main);
        add(device, R.id.pop_tv3);
        Screens.waitFor(() -> dialogTexts().contains("请设置宝宝的预产期"), 2000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SetPregTimeActivity due = Screens.next(SetPregTimeActivity.class, 2000);
        Dialog[] picker = new Dialog[1];
        // A one-slot array lets the lambda keep the dialog it found, since local variables
        // captured by a lambda must be effectively final.
        Screens.waitFor(() -> (picker[0] = ShadowDialog.getLatestDialog()) != null && picker[0].findViewById(R.id.pickerDialogOkTv) != null, 5000);
        picker[0].findViewById(R.id.pickerDialogOkTv).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        due.findViewById(R.id.bt_save).performClick();
        Screens.waitFor(due::isFinishing, 10000);
        // The picker is confirmed without changing it, and the saved edc equals today's date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), mother.get("edc").getAsString());
    }

    /**
     * Depth-first search for the first EditText whose hint equals the text given; String.valueOf
     * turns a missing hint into "null", so such fields never match a real hint.
     */
    static EditText field(View view, String hint) {
        if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The visible page is the child whose left edge equals the pager's scroll position, or the
     * only child; null is returned if no page or day cell matches.
     */
    private static View cell(ViewPager pager, String day) {
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX() || pager.getChildCount() == 1) {
                page = child;
            }
        }
        RecyclerView days = page == null ? null : (RecyclerView) page.findViewById(R.id.recycler);
        for (int i = 0; days != null && i < days.getChildCount(); i++) {
            // texts ends each label with a newline, so trim is needed before comparing with the
            // day number.
            if (texts(days.getChildAt(i)).trim().equals(day)) {
                return days.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Joins the text of every shown dialog, so a message can be found whichever dialog holds it.
     */
    private static String dialogTexts() {
        StringBuilder out = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            out.append(texts(d.getWindow().getDecorView()));
        }
        return out.toString();
    }

    /**
     * Depth-first, each TextView's text followed by a newline; EditTexts and Buttons are
     * TextViews, so their text is included too.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
