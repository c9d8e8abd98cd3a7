package com.velmenix.health.inquiry;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.InquiryDoctorDetailActivity;
import com.velmenix.health.activity.InquiryPrivateDoctorOrderConfirmationActivity;
import com.velmenix.health.activity.InquirySessionChartActivity;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.OrderVerifyActivity;
import com.velmenix.health.fragment.inquiry.InquiryFragment;
import com.velmenix.health.shop.DrugOrderTest;
import com.velmenix.health.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Private care: the doctor's page leads to the private-doctor order (confirmed at the doctor's price, stored and left unpaid), or, for an ongoing one, to its chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PrivateDoctorOrderTest {

    @BeforeClass
    public static void backend() throws Exception {
        // One backend serves the class; each test resets it.
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        // The backend is reset before the screens restart; the flag stops the app from treating
        // the run as its first launch.
        Backend.reset();
        Screens.freshStart();
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
    }

    /** The user's private care with 王芳 has ended (only an ongoing one opens the chat): the order is confirmed and stored; Alipay answers not paid. */
    @Test
    public void privateCareIsOrderedAndLeftUnpaid() throws Exception {
        InquiryDoctorDetailActivity detail = ConsultTest.doctorPage(Screens.signIn(), "王芳");
        ConsultTest.shows(detail, "王芳");
        Thread.sleep(500); // the user's ongoing consultations, asked with the doctor
        // Runs the answer to that request before the click, because that answer decides between
        // the order and the chat.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.private_doctor).performClick();
        InquiryPrivateDoctorOrderConfirmationActivity confirm = Screens.next(InquiryPrivateDoctorOrderConfirmationActivity.class, 5000);
        ConsultTest.shows(confirm, "私人医生订单确认", "王芳\n成都市妇女儿童中心医院 主任医师\n私人医生 ￥500元/次");
        // The order count is taken before confirming; the new order is expected at this index.
        int orders = Backend.list("orders").size();
        confirm.findViewById(R.id.simple_button).performClick();

        OrderVerifyActivity verify = Screens.next(OrderVerifyActivity.class, 5000);
        ConsultTest.shows(verify, "私人医生(王芳)", "¥500.0");
        RecyclerView channels = DrugOrderTest.rows(verify.getWindow().getDecorView(), R.id.list);
        // Row 1 is the Alipay channel. Idling the looper lets the choice take effect before
        // paying.
        DrugOrderTest.row(channels, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        verify.findViewById(R.id.orderVerifyPayBtn).performClick();
        // The payment answers "已取消", so the order stays stored but unpaid.
        Screens.waitFor(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(orders + 1, Backend.list("orders").size());
        JsonObject order = Backend.list("orders").get(orders).getAsJsonObject();
        // The stored order carries module "330", the doctor's price of 500, and status "0" while
        // unpaid.
        assertEquals("330", order.get("module").getAsString());
        assertEquals(500.0, order.get("amount").getAsDouble(), 0);
        assertEquals("0", order.get("status").getAsString());
    }

    /** An ongoing private care (赵丽), as the 问诊 tab loads it: the doctor's page opens its chat. */
    @Test
    public void ongoingPrivateCareOpensTheChat() throws Exception {
        MainActivity main = Screens.signIn();
        InquiryDoctorDetailActivity detail = ConsultTest.doctorPage(main, "赵丽");
        assertTrue(InquiryFragment.havePrivateDoctor); // as the tab's sessions hold it, for the hospital home
        ConsultTest.shows(detail, "赵丽");
        Thread.sleep(500); // the user's ongoing consultations, asked with the doctor
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.private_doctor).performClick();
        InquirySessionChartActivity chat = Screens.next(InquirySessionChartActivity.class, 5000);
        // The chat opens the ongoing care's room, 50002.
        assertEquals("50002", chat.getIntent().getStringExtra(Constant.KEY_INQUIRY_CHART_ROOM_ID));
        ConsultTest.shows(chat, "赵丽", "截止时间:2026-05-03");
    }
}
