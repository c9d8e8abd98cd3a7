package com.velmenix.health.inquiry;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.InquiryDoctorDetailActivity;
import com.velmenix.health.activity.InquiryMedicalInformationActivity;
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
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starting a consultation from a doctor's page: the illness is described, then the chat with the doctor opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ConsultTest {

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

    /** A free clinic (as the free-clinic list opens the page): no fee; the described illness opens the chat. */
    @Test
    public void freeClinicConsultationGoesOn() throws Exception {
        InquiryDoctorDetailActivity detail = Robolectric.buildActivity(InquiryDoctorDetailActivity.class,
                new Intent(app, InquiryDoctorDetailActivity.class).putExtra(Constant.KEY_DOCTOR_ID, "31001")
                        .putExtra("key_free_doctor", "1").putExtra("name", "刘洋").putExtra("module", "301")).setup().get();
        shows(detail, "剩余名额2");
        detail.findViewById(R.id.AdvisoryDoctor_TV).performClick();
        ShadowActivity.IntentForResult asked = waitForResult(detail);
        assertEquals("0.0", asked.intent.getStringExtra(Constant.KEY_PRICE));
        assertEquals("301", asked.intent.getStringExtra("module"));
        InquiryMedicalInformationActivity form = Robolectric.buildActivity(InquiryMedicalInformationActivity.class, asked.intent).setup().get();
        assertTrue(Screens.show(form).contains("刘洋 成都市妇女儿童中心医院"));
        form.findViewById(R.id.simple_button).performClick();
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.simple_input)).setText("宝宝发热两天");
        form.findViewById(R.id.simple_button).performClick();
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(detail).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertTrue(detail.isFinishing());
    }

    /** The paid online clinic takes the doctor's video price to the order. */
    @Test
    public void onlineClinicCarriesThePrice() throws Exception {
        InquiryDoctorDetailActivity detail = Robolectric.buildActivity(InquiryDoctorDetailActivity.class,
                new Intent(app, InquiryDoctorDetailActivity.class).putExtra(Constant.KEY_DOCTOR_ID, "30001")).setup().get();
        shows(detail, "网络门诊 ￥50元/次");
        detail.findViewById(R.id.video_inquriy_tv).performClick();
        ShadowActivity.IntentForResult asked = waitForResult(detail);
        assertEquals("50.0", asked.intent.getStringExtra(Constant.KEY_PRICE));
        assertEquals("320", asked.intent.getStringExtra("module"));
    }

    private static ShadowActivity.IntentForResult waitForResult(Activity activity) throws Exception {
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        String form = InquiryMedicalInformationActivity.class.getName();
        Screens.waitFor(() -> (asked[0] = shadowOf(activity).getNextStartedActivityForResult()) != null
                && form.equals(asked[0].intent.getComponent().getClassName()), 5000); // passing the splash's advertisement
        return asked[0];
    }

    private static void shows(Activity activity, String... texts) throws Exception {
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
