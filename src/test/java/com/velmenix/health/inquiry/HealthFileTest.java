package com.velmenix.health.inquiry;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.InquiryHealthFileManagementActivity;
import com.velmenix.health.activity.InquirySeeDoctorPersonDetailsActivity;
import com.velmenix.health.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/** 我的 → 健康档案: the user as a patient, the newest check reports, and the user's own see-doctor details changed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HealthFileTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Screens.freshStart();
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
    }

    /** The file shows 李梅's sex and reports; her details open from the birthday, and the birthday and address she sets are stored. */
    @Test
    public void healthFileShowsThePatientAndHerReports() throws Exception {
        Activity file = Screens.mine(Screens.signIn(), R.id.mine_health_file);
        assertEquals(InquiryHealthFileManagementActivity.class, file.getClass());
        ConsultTest.shows(file, "性别:女", "设置出生日期", "甲状腺功能", "血常规");
        file.findViewById(R.id.id_set_birthday_ll).performClick();
        InquirySeeDoctorPersonDetailsActivity person = Screens.next(InquirySeeDoctorPersonDetailsActivity.class, 5000);
        Screens.waitFor(() -> "李梅".contentEquals(((EditText) person.findViewById(R.id.SeeDoctorName_ET)).getText()), 5000);
        ((TextView) person.findViewById(R.id.SeeDoctorBirth_ET)).setText("1990-01-01"); // as the date picker sets it
        ((EditText) person.findViewById(R.id.SeeDoctorLiveAddress_ET)).setText("四川省成都市武侯区");
        person.findViewById(R.id.AddPerson_TV).performClick();
        Screens.waitFor(person::isFinishing, 5000);
        JsonObject stored = Backend.find("patients", "id", "20001");
        assertEquals("四川省成都市武侯区", stored.get("patientLiveAdress").getAsString());
        assertEquals("1990-01-01", stored.get("patientBirthday").getAsString());
    }
}
