/*
 * Orders consultations from doctor pages against the local Backend and checks the orders it
 * stores. A doctor page is reached from the hospital's free-clinic module or from the 问诊 tab's
 * session list. Robolectric only records activities started for a result, so waitForResult picks
 * up the recorded intent and the form is built from it by hand. The form's result intent is then
 * passed back to the doctor page with receiveResult. The public orderFreeClinic lets other tests
 * reuse the whole free order.
 */
package com.velmenix.health.inquiry;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.InquiryDoctorDetailActivity;
import com.velmenix.health.activity.InquiryMedicalInformationActivity;
import com.velmenix.health.activity.InquiryWaitingRoomActivity;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.MyInquiryNewActivity;
import com.velmenix.health.protocol.model.InquiryDoctorListResult;
import com.velmenix.health.protocol.model.InquirySessionDoctorListResult;
import com.velmenix.health.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starting a consultation from a doctor's page: the illness is described, the consultation is ordered, and it is listed in my consultations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ConsultTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Screens.freshStart();
        Context app = RuntimeEnvironment.getApplication();
        // Each test begins with the isFirstEnter preference set to false on top of the fresh
        // start.
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
    }

    /** The hospital's 免费咨询 → 刘洋 (places left): 立即咨询, the illness, and the free consultation is stored, takes a place, and is listed as ongoing in 我的问诊. */
    @Test
    public void freeClinicConsultationIsStoredAndListed() throws Exception {
        MainActivity main = Screens.signIn();
        // orderFreeClinic ends once the doctor page finishes, so main is the screen left to use.
        orderFreeClinic(main);
        MyInquiryNewActivity mine = (MyInquiryNewActivity) Screens.mine(main, R.id.mine_inquiry);
        // shows needs each text to be followed by a line break in Screens.show's output, so a text
        // that only begins a longer line does not count.
        shows(mine, "刘洋", "义诊咨询", "宝宝发热两天");
    }

    /** The hospital's 免费咨询 → 刘洋 → 立即咨询, and the illness (宝宝发热两天): the free consultation ordered. */
    public static void orderFreeClinic(MainActivity main) throws Exception {
        ListView doctors = DoctorTest.hospitalModule(main, "免费咨询").findViewById(R.id.InquiryDoctorXListView);
        // The search starts only once the adapter holds at least three items.
        Screens.waitFor(() -> doctors.getAdapter() != null && doctors.getAdapter().getCount() > 2, 10000);
        int row = 0;
        // The loop skips adapter items that are not DoctorInfo, and doctors with other names,
        // until it reaches 刘洋's row.
        while (!(doctors.getAdapter().getItem(row) instanceof InquiryDoctorListResult.DoctorInfo)
                || !"刘洋".equals(((InquiryDoctorListResult.DoctorInfo) doctors.getAdapter().getItem(row)).doctorName)) {
            row++;
        }
        // The adapter position is also used as the child index. That holds while every row from
        // the first is laid out, which the class's h2000dp height provides.
        doctors.performItemClick(doctors.getChildAt(row), row, 0);
        InquiryDoctorDetailActivity detail = Screens.next(InquiryDoctorDetailActivity.class, 5000);
        // 剩余名额2 is checked here, and after the order the backend's remainTimes must be "1".
        shows(detail, "立即咨询", "剩余名额2");
        Thread.sleep(1100); // the page's consult buttons answer after its first second
        detail.findViewById(R.id.AdvisoryDoctor_TV).performClick();
        ShadowActivity.IntentForResult asked = waitForResult(detail);
        // The free clinic sends module "301" and a price of "0.0" to the form.
        assertEquals("301", asked.intent.getStringExtra("module"));
        assertEquals("0.0", asked.intent.getStringExtra(Constant.KEY_PRICE));
        // The form is built from the recorded intent, so it receives the same module and price
        // extras.
        InquiryMedicalInformationActivity form = Robolectric.buildActivity(InquiryMedicalInformationActivity.class, asked.intent).setup().get();
        form.findViewById(R.id.simple_button).performClick();
        // A tap with empty input must leave the form open; only the second tap, after the illness
        // is typed, submits it.
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.simple_input)).setText("宝宝发热两天");
        form.findViewById(R.id.simple_button).performClick();
        Screens.waitFor(form::isFinishing, 5000);
        // The order id comes from the form's result intent and is used to find the stored order.
        String orderId = shadowOf(form).getResultIntent().getStringExtra(Constant.KEY_ORDER_ID);
        assertEquals("301", Backend.find("orders", "orderId", orderId).get("module").getAsString());
        assertEquals("1", Backend.find("doctorSettings", "doctorId", "31001").get("remainTimes").getAsString());
        // The form's result is handed back by hand as RESULT_OK, and the doctor page finishes once
        // it receives it.
        shadowOf(detail).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertTrue(detail.isFinishing());
    }

    /** The paid online clinic (王芳's 网络门诊) takes the doctor's video price to the order; once ordered, 网络门诊 opens its waiting room with the patient and the illness, and once paid its place in the queue. */
    @Test
    public void onlineClinicCarriesThePriceAndWaits() throws Exception {
        MainActivity main = Screens.signIn();
        InquiryDoctorDetailActivity detail = doctorPage(main, "王芳");
        shows(detail, "网络门诊 ￥50元/次");
        detail.findViewById(R.id.video_inquriy_tv).performClick();
        ShadowActivity.IntentForResult asked = waitForResult(detail);
        // The price extra matches the page's ￥50元/次, and the paid online clinic uses module "320".
        assertEquals("50.0", asked.intent.getStringExtra(Constant.KEY_PRICE));
        assertEquals("320", asked.intent.getStringExtra("module"));
        InquiryMedicalInformationActivity form = Robolectric.buildActivity(InquiryMedicalInformationActivity.class, asked.intent).setup().get();
        ((EditText) form.findViewById(R.id.simple_input)).setText("宝宝咳嗽三天");
        form.findViewById(R.id.simple_button).performClick();
        Screens.waitFor(form::isFinishing, 5000);

        // With the order placed, the same button now opens the waiting room instead of the form.
        doctorPage(main, "王芳").findViewById(R.id.video_inquriy_tv).performClick();
        shows(Screens.next(InquiryWaitingRoomActivity.class, 5000), "李梅", "宝宝咳嗽三天", "请耐心等待，正在为您创建网络门诊, 请稍后移步“问诊”首页进入网络门诊");
        String orderId = shadowOf(form).getResultIntent().getStringExtra(Constant.KEY_ORDER_ID);
        Backend.find("orders", "orderId", orderId).addProperty("status", "1"); // the payment, made
        // After payment the same button shows the queue, with one patient ahead.
        doctorPage(main, "王芳").findViewById(R.id.video_inquriy_tv).performClick();
        shows(Screens.next(InquiryWaitingRoomActivity.class, 5000), "您前面还有1位");
    }

    /** The doctor's page, as the 问诊 tab's list of the user's consultations opens it. */
    static InquiryDoctorDetailActivity doctorPage(MainActivity main, String name) throws Exception {
        // Checking the radio group's third child switches to the 问诊 tab.
        main.mRadioGroup.check(main.mRadioGroup.getChildAt(2).getId());
        // The one-element array lets the lambda record the row; it stays -1 until a match is
        // found, and a later match replaces an earlier one.
        int[] row = {-1};
        Screens.waitFor(() -> {
            ListView sessions = main.findViewById(R.id.InquiryLookXListView);
            // The list or its adapter may not exist yet, so each poll checks both before reading
            // items.
            for (int i = 0; sessions != null && sessions.getAdapter() != null && i < sessions.getAdapter().getCount(); i++) {
                Object item = sessions.getAdapter().getItem(i);
                if (item instanceof InquirySessionDoctorListResult.SessionDoctorInfo
                        && name.equals(((InquirySessionDoctorListResult.SessionDoctorInfo) item).doctorName)) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        }, 10000);
        // The queue of started activities is emptied first, so only the page this click starts is
        // left in it.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ListView sessions = main.findViewById(R.id.InquiryLookXListView);
        // As in orderFreeClinic, the adapter position is used as the child index.
        sessions.performItemClick(sessions.getChildAt(row[0]), row[0], 0);
        return Screens.next(InquiryDoctorDetailActivity.class, 5000);
    }

    /**
     * Each poll takes the next recorded start-for-result entry, and entries for other activities
     * are passed over until the form's intent appears within 5 seconds. The array carries that
     * entry out of the lambda.
     */
    private static ShadowActivity.IntentForResult waitForResult(Activity activity) throws Exception {
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        String form = InquiryMedicalInformationActivity.class.getName();
        Screens.waitFor(() -> (asked[0] = shadowOf(activity).getNextStartedActivityForResult()) != null
                && form.equals(asked[0].intent.getComponent().getClassName()), 5000);
        return asked[0];
    }

    /**
     * Polls for up to 10 seconds until every text appears, each followed by a line break.
     */
    static void shows(Activity activity, String... texts) throws Exception {
        Screens.waitFor(() -> {
            String shown = Screens.show(activity);
            for (String text : texts) {
                if (!shown.contains(text + "\n")) {
                    return false;
                }
            }
            return true;
        }, 10000);
    }
}
