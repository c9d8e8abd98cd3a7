/*
 * Checks the health-file screen reached from the Mine tab. It covers the patient's shown details,
 * editing and saving her see-doctor details with the backend record checked afterwards, and
 * uploading a check report with a gallery picture. The gallery step is simulated: storage
 * permission is granted, the option is clicked in the dialog by its text using click(), and a real
 * PNG file is handed back as the picked content. After uploading, the file screen is resumed by
 * hand so it reloads and lists the new report, which then opens to a detail page holding one
 * picture.
 */
package com.velmenix.health.inquiry;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.HandlerUploadCheckReportDetailsActivity;
import com.velmenix.health.activity.InquiryHealthFileManagementActivity;
import com.velmenix.health.activity.InquirySeeDoctorPersonDetailsActivity;
import com.velmenix.health.activity.UploadCheckReportActivity;
import com.velmenix.health.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 健康档案: the user as a patient, the newest check reports, the user's own see-doctor details changed, a report uploaded. */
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
        // Waits until the stored name has been loaded into the form, so the fields edited next
        // already hold the patient's details.
        Screens.waitFor(() -> "李梅".contentEquals(((EditText) person.findViewById(R.id.SeeDoctorName_ET)).getText()), 5000);
        ((TextView) person.findViewById(R.id.SeeDoctorBirth_ET)).setText("1990-01-01"); // as the date picker sets it
        ((EditText) person.findViewById(R.id.SeeDoctorLiveAddress_ET)).setText("四川省成都市武侯区");
        person.findViewById(R.id.AddPerson_TV).performClick();
        // The form finishing is the sign that the save has gone through; the backend record is
        // read only after that.
        Screens.waitFor(person::isFinishing, 5000);
        JsonObject stored = Backend.find("patients", "id", "20001");
        assertEquals("四川省成都市武侯区", stored.get("patientLiveAdress").getAsString());
        assertEquals("1990-01-01", stored.get("patientBirthday").getAsString());
    }

    /** Her details saved without choosing the hospital again keep the hospital stored for her. */
    @Test
    public void savedDetailsKeepTheHospital() throws Exception {
        // Set in the backend's record before sign-in, so the details screen loads a hospital that
        // is never picked again in the form.
        Backend.find("patients", "id", "20001").addProperty("patientHospitalId", "1"); // chosen before
        Activity file = Screens.mine(Screens.signIn(), R.id.mine_health_file);
        ConsultTest.shows(file, "设置出生日期");
        file.findViewById(R.id.id_set_birthday_ll).performClick();
        InquirySeeDoctorPersonDetailsActivity person = Screens.next(InquirySeeDoctorPersonDetailsActivity.class, 5000);
        Screens.waitFor(() -> "李梅".contentEquals(((EditText) person.findViewById(R.id.SeeDoctorName_ET)).getText()), 5000);
        ((TextView) person.findViewById(R.id.SeeDoctorBirth_ET)).setText("1990-01-01"); // as the date picker sets it
        person.findViewById(R.id.AddPerson_TV).performClick();
        Screens.waitFor(person::isFinishing, 5000);
        // The hospital id must still be "1" after saving, even though no hospital was chosen in
        // the form.
        assertEquals("1", Backend.find("patients", "id", "20001").get("patientHospitalId").getAsString());
    }

    /** 上传检验报告: a name, a date and a picture from the gallery; the report is stored, the file lists it, and it opens with its picture. */
    @Test
    public void uploadedReportIsListed() throws Exception {
        Activity file = Screens.mine(Screens.signIn(), R.id.mine_health_file);
        ConsultTest.shows(file, "血常规");
        file.findViewById(R.id.id_have_upload_check_report).performClick();
        UploadCheckReportActivity upload = Screens.next(UploadCheckReportActivity.class, 5000);
        ((EditText) upload.findViewById(R.id.title)).setText("B超");
        ((TextView) upload.findViewById(R.id.check_time)).setText("2026-02-05"); // as the date picker sets it
        // Granted before the add-image click, so the screen goes straight to its picture-source
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Thread.sleep(1100); // the screen takes its keyboard after its first second
        upload.findViewById(R.id.bt_add_image).performClick();
        // Searches the latest dialog's views for the gallery option and clicks it.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "手机图库");
        // The gallery choice must start an activity for a result with the GET_CONTENT action.
        ShadowActivity.IntentForResult album = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // A real 40 by 30 PNG is written to the cache folder, so the screen gets a decodable image
        // behind the file Uri it receives.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "b.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the result as if the file had been picked in the gallery.
        shadowOf(upload).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        upload.findViewById(R.id.tv_submit).performClick();
        Screens.waitFor(upload::isFinishing, 10000);
        // The new report is looked up by its "order" field, which holds the entered title.
        JsonObject report = Backend.find("checkReports", "order", "B超");
        assertEquals("2026-02-05", report.get("date").getAsString());
        // Calls onResume on the file screen directly, as when coming back to it, so it reloads and
        // lists the new report.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(file);
        ConsultTest.shows(file, "B超", "血常规");
        ListView reports = file.findViewById(R.id.check_report_list_view);
        // Clears the starts recorded earlier, so the detail page's start is the next one looked
        // at.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        reports.performItemClick(reports.getChildAt(0), 0, 0); // the newest
        HandlerUploadCheckReportDetailsActivity detail = Screens.next(HandlerUploadCheckReportDetailsActivity.class, 5000);
        ConsultTest.shows(detail, "B超", "2026-02-05");
        // The detail page must hold exactly one child in its picture container: the uploaded
        // picture.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.container_ll)).getChildCount());
    }

    /** 上传检验报告: a picture can be added at once, before the screen's first second has passed. */
    @Test
    public void pictureAddedAtOnce() throws Exception {
        Activity file = Screens.mine(Screens.signIn(), R.id.mine_health_file);
        file.findViewById(R.id.id_have_upload_check_report).performClick();
        UploadCheckReportActivity upload = Screens.next(UploadCheckReportActivity.class, 5000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Clicked with no pause after opening, unlike the upload test, and the gallery request
        // must still be sent.
        upload.findViewById(R.id.bt_add_image).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "手机图库");
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(upload).getNextStartedActivityForResult().intent.getAction());
    }

    /** Clicks the view that shows the text. */
    private static void click(View root, String text) {
        // contentEquals compares the shown CharSequence directly. Every matching view in the tree
        // gets clicked, not only the first.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
