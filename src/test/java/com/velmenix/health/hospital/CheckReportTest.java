/*
 * Drives the hospital home's 检验检查 module through Robolectric against a backend that is started
 * once for the class and reset before each test. Every test enters through openCheckReports, which
 * signs in, switches to the second tab, finds the grid item whose moduleId is "4" and returns the
 * screen it starts. With no card bound that screen is the card form; once a card is bound it is
 * the report list. From there the tests follow the report list, a report's detail, the search
 * popup, the barcode dialog and the paid request for an interpretation, checking toasts, started
 * intents and the rows the backend stores.
 */
package com.velmenix.health.hospital;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.CheckReportDetailsActivity;
import com.velmenix.health.activity.CheckTheReportActivity;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.PreFilingBindCardNumActivity;
import com.velmenix.health.activity.ReportUnscrambleActivity;
import com.velmenix.health.protocol.model.HospitalHomeGvItem;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.widget.basetools.zxing.MipcaActivityCapture;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static com.velmenix.health.Screens.signIn;
import static com.velmenix.health.hospital.HospitalHomeTest.tab;
import static com.velmenix.health.hospital.HospitalHomeTest.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hospital home's 检验检查 module: the card is bound first, then the reports and a report's results show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CheckReportTest {

    /**
     * Runs once for the class; the state of each test is cleared in setUp instead of restarting
     * the backend.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        // The backend's data is reset before the app restarts, so no test sees a card bound or
        // points spent by an earlier one.
        Backend.reset();
        Screens.freshStart();
        Context app = RuntimeEnvironment.getApplication();
        // The first-entry flag is stored as false before any screen is built, so every screen
        // built afterwards already reads it.
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
    }

    /** No card bound at the hospital yet: the card form, filled from the archive, binds it and the reports open. */
    @Test
    public void bindCardThenReadReport() throws Exception {
        // A reset backend has no card bound, so the module starts the card form.
        PreFilingBindCardNumActivity form = openCheckReports(PreFilingBindCardNumActivity.class);
        // The card number is filled in from the archive before any typing, and the confirm press
        // below submits it unchanged.
        assertEquals("880001", ((EditText) form.findViewById(R.id.et_card_num)).getText().toString());
        form.findViewById(R.id.btn_confirm).performClick();
        CheckTheReportActivity reports = Screens.next(CheckTheReportActivity.class, 10000);
        waitShows(reports, "检验检查", "血常规", "甲状腺功能", "孕早期检查");
        ListView list = reports.findViewById(R.id.checkTheReportxlist);
        // Clicks the row at position 1; the detail screen that follows must be the 血常规 report,
        // with its people and its result values such as 118 and 11.2.
        list.performItemClick(null, 1, 0);
        CheckReportDetailsActivity detail = Screens.next(CheckReportDetailsActivity.class, 10000);
        waitShows(detail, "血常规", "李梅", "早孕", "王芳", "血红蛋白", "118", "白细胞", "11.2");

        // the card stays bound: the module now opens the reports at once
        reports.finish();
        detail.finish();
        // Opening the module again must now land straight on the report list, because the backend
        // kept the card binding.
        openCheckReports(CheckTheReportActivity.class);
    }

    /** A report not out yet does not open; a card of another name is refused with the backend's message. */
    @Test
    public void reportNotOutAndWrongCard() throws Exception {
        PreFilingBindCardNumActivity form = openCheckReports(PreFilingBindCardNumActivity.class);
        ((EditText) form.findViewById(R.id.et_name)).setText("王五");
        // The name typed no longer matches the card, so the backend refuses the bind.
        form.findViewById(R.id.btn_confirm).performClick();
        // String.valueOf turns a missing toast into "null" instead of throwing, so the wait just
        // keeps polling until the refusal text appears.
        Screens.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("姓名或证件号与就诊卡不符"), 10000);
        // No screen may start after the refusal.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((EditText) form.findViewById(R.id.et_name)).setText("李梅");
        // With the matching name typed back in, the same form binds the card.
        form.findViewById(R.id.btn_confirm).performClick();
        CheckTheReportActivity reports = Screens.next(CheckTheReportActivity.class, 10000);
        waitShows(reports, "甲状腺功能");
        ((ListView) reports.findViewById(R.id.checkTheReportxlist)).performItemClick(null, 2, 0);
        // The row at position 2 is a report whose results are not out yet; it only shows this
        // toast and starts nothing.
        assertEquals("未出报告,亲~", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The card form's search button offers the scan, which is told the hospital, and the barcode search. */
    @Test
    public void cardFormPopupScansForTheHospital() throws Exception {
        PreFilingBindCardNumActivity form = openCheckReports(PreFilingBindCardNumActivity.class);
        ListView items = popup(form);
        // The popup offers exactly two choices, and the first one starts the scanner.
        assertEquals(2, items.getCount());
        items.performItemClick(null, 0, 0);
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        // The scan intent carries the hospital id as a string extra.
        assertEquals("1", scan.getStringExtra("hospitalId"));
    }

    /** On the reports, the popup's 输入条码 finds a report by its barcode and opens it. */
    @Test
    public void reportsPopupFindsABarcode() throws Exception {
        PreFilingBindCardNumActivity form = openCheckReports(PreFilingBindCardNumActivity.class);
        form.findViewById(R.id.btn_confirm).performClick();
        CheckTheReportActivity reports = Screens.next(CheckTheReportActivity.class, 10000);
        // The popup's second choice opens a dialog rather than a screen.
        popup(reports).performItemClick(null, 1, 0);
        // The dialog's content holds a group whose first child is the barcode field and whose
        // second child is the button that submits it; the test relies on that child order.
        ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) dialog.getChildAt(0)).setText("B1002");
        dialog.getChildAt(1).performClick();
        // The barcode leads straight to the detail of the matching report.
        CheckReportDetailsActivity detail = Screens.next(CheckReportDetailsActivity.class, 10000);
        waitShows(detail, "甲状腺功能", "李梅");
    }

    /** 更多 on a report, by a user who never opened the points page, asks for its interpretation: the points are enough, paid, and the request shows as under way. */
    @Test
    public void reportInterpretationIsAskedForPoints() throws Exception {
        PreFilingBindCardNumActivity form = openCheckReports(PreFilingBindCardNumActivity.class);
        form.findViewById(R.id.btn_confirm).performClick();
        CheckTheReportActivity reports = Screens.next(CheckTheReportActivity.class, 10000);
        waitShows(reports, "血常规");
        ((ListView) reports.findViewById(R.id.checkTheReportxlist)).performItemClick(null, 1, 0);
        CheckReportDetailsActivity detail = Screens.next(CheckReportDetailsActivity.class, 10000);
        waitShows(detail, "血红蛋白");
        // The detail's right button asks for the interpretation and opens the request's screen.
        detail.findViewById(R.id.rightBtn).performClick();
        ReportUnscrambleActivity asked = Screens.next(ReportUnscrambleActivity.class, 10000);
        waitShows(asked, "血常规", "医生正在解读您的报告");
        // After payment the user's points in the backend must read 80.
        assertEquals("80", Backend.find("integrals", "userId", "10001").get("score").getAsString());

        // asked again, the same request opens and nothing more is paid; it can be withdrawn
        detail.findViewById(R.id.rightBtn).performClick();
        ReportUnscrambleActivity again = Screens.next(ReportUnscrambleActivity.class, 10000);
        waitShows(again, "医生正在解读您的报告");
        assertEquals("80", Backend.find("integrals", "userId", "10001").get("score").getAsString());
        again.findViewById(R.id.rightImage).performClick();
        // Withdrawing goes through a confirmation dialog; only its positive button deletes, after
        // which 删除成功 shows and no analyzeReports row is left.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(0, Backend.list("analyzeReports").size());
    }

    /** Clicks the screen's search button and returns the list of the popup that it shows. */
    private static ListView popup(android.app.Activity screen) {
        screen.findViewById(R.id.rightImage).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The latest popup must be showing, or the test fails here.
        assertTrue(pop.isShowing());
        // The popup's content view must itself be the ListView, or the cast throws.
        return (ListView) pop.getContentView();
    }

    /** Signs in, opens the 就诊 tab and its 检验检查 module; returns the screen that it starts. */
    private static <T extends android.app.Activity> T openCheckReports(Class<T> expected) throws Exception {
        MainActivity main = signIn();
        // Index 1 of the main radio group is the tab that holds the hospital home.
        tab(main, 1);
        waitShows(main, "检验检查");
        GridView grid = main.findViewById(R.id.hospitalHomeGridview1);
        int i = 0;
        // The module is found by moduleId "4" rather than by position or name; the loop has no
        // upper bound, so the module must be in the grid.
        while (!"4".equals(((HospitalHomeGvItem) grid.getItemAtPosition(i)).moduleId)) {
            i++;
        }
        grid.performItemClick(null, i, 0);
        // Returns the started screen as the expected class, so a caller asks for the card form or
        // for the report list depending on whether a card is bound.
        return Screens.next(expected, 10000);
    }
}
