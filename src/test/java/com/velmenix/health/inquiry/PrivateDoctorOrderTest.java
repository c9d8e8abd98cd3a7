package com.velmenix.health.inquiry;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.InquiryDoctorDetailActivity;
import com.velmenix.health.activity.InquiryPrivateDoctorOrderConfirmationActivity;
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

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A doctor who offers private care: the doctor's page leads to the private-doctor order confirmation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PrivateDoctorOrderTest {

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
        SPUtils.put(app, "mobile", "13800138000");
        SPUtils.put(app, "pwd", "123456");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.waitFor(() -> CommonUtil.getLoginInfo() != null, 20000);
        while (shadowOf((Application) app).getNextStartedActivity() != null) {
            // the splash's own next screens
        }
    }

    /** The user's private care with 王芳 has ended (only an ongoing one opens the chat): the confirmation shows the doctor; no order is placed. */
    @Test
    public void endedPrivateCareLeadsToTheConfirmation() throws Exception {
        int orders = Backend.list("orders").size();
        InquiryDoctorDetailActivity detail = Robolectric.buildActivity(InquiryDoctorDetailActivity.class,
                new Intent(app, InquiryDoctorDetailActivity.class).putExtra(Constant.KEY_DOCTOR_ID, "30001")).setup().get();
        shows(detail, "王芳");
        long shown = System.currentTimeMillis();
        Screens.waitFor(() -> System.currentTimeMillis() - shown > 500, 2000); // the user's ongoing consultations, asked with the doctor
        detail.findViewById(R.id.private_doctor).performClick();
        Activity confirm = Screens.next(InquiryPrivateDoctorOrderConfirmationActivity.class, 5000);
        shows(confirm, "私人医生订单确认", "王芳\n成都市妇女儿童中心医院 主任医师");
        assertEquals(orders, Backend.list("orders").size());
    }

    private static void shows(Activity activity, String... texts) throws Exception {
        Screens.waitFor(() -> {
            String shown = Screens.show(activity);
            for (String text : texts) {
                if (!shown.contains(text)) {
                    return false;
                }
            }
            return true;
        }, 10000);
    }
}
