/*
 * Tests the survey module opened from the hospital home grid on the main screen's 就诊 tab.
 * openModule signs in, switches tabs, waits for the grid item with moduleId "11" and clicks it.
 * openSurvey then clicks the first listed survey and waits for its six options. options walks the
 * detail root's child groups to find the radio buttons and check boxes, and choose clicks them by
 * answer text. Answers are checked in the backend's opinionAnswers records and, for an answered
 * survey, on a newly built detail screen that shows them read-only.
 */
package com.velmenix.health.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.MyAdviceActivity;
import com.velmenix.health.activity.mine.AdviceSurveyActivity;
import com.velmenix.health.protocol.model.HospitalHomeGvItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hospital home's 意见调查 module: the hospital's open surveys, one answered and then kept read-only. */
@RunWith(RobolectricTestRunner.class)
public class AdviceSurveyTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        // Restores the backend's data, so no answers are left from an earlier test.
        Backend.reset();
    }

    /** A survey answered from the module is stored, leaves the list, and shows its choices read-only. */
    @Test
    public void answeredSurveyIsKept() throws Exception {
        AdviceSurveyActivity surveys = openModule();
        MyAdviceActivity survey = openSurvey(surveys);
        // Each answer matches the text that follows an option's letter and two spaces.
        choose(survey, "一般", "候诊时间", "导诊指引");
        survey.findViewById(R.id.bt_save).performClick();
        // The confirmation dialog shows after the backend takes the answers.
        Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 201 is the code the detail screen returns once the answers are stored; it is handed to
        // the list screen by hand, and the list screen then finishes.
        assertEquals(201, shadowOf(survey).getResultCode());
        shadowOf(surveys).receiveResult(shadowOf(surveys).getNextStartedActivityForResult().intent, 201, null);
        assertTrue(surveys.isFinishing());
        List<String> items = new ArrayList<>();
        // The itemIds of the stored answers, in the order the backend keeps them.
        Backend.list("opinionAnswers").forEach(a -> items.add(a.getAsJsonObject().get("itemId").getAsString()));
        assertEquals("[312, 321, 322]", items.toString());

        // A new list screen: the answered survey has left the list, so its empty text shows the
        // already-submitted message.
        AdviceSurveyActivity again = Robolectric.buildActivity(AdviceSurveyActivity.class).setup().get();
        TextView none = again.findViewById(R.id.tv_advice_survey_list_nodata);
        Screens.waitFor(() -> none.getText().length() > 0, 10000);
        assertEquals("你已经提交过了，谢谢！", none.getText().toString());
        // Opens the detail directly by its opinionid extra, without going through the list.
        MyAdviceActivity answered = Robolectric.buildActivity(MyAdviceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAdviceActivity.class).putExtra("opinionid", "301")).setup().get();
        Screens.waitFor(() -> options(answered).size() == 6, 10000);
        // The save button is gone, so the answers can no longer be sent.
        assertEquals(View.GONE, answered.findViewById(R.id.bt_save).getVisibility());
        List<String> checked = new ArrayList<>();
        for (CompoundButton b : options(answered)) {
            if (b.isChecked()) {
                // trim removes padding around the option text before comparing.
                checked.add(b.getText().toString().trim());
            }
        }
        // An option's text is its letter, two spaces and the answer.
        assertEquals("[B  一般, A  候诊时间, B  导诊指引]", checked.toString());
    }

    /** Every question needs an answer before anything is sent. */
    @Test
    public void unansweredQuestionIsRefused() throws Exception {
        MyAdviceActivity survey = openSurvey(openModule());
        choose(survey, "满意");
        survey.findViewById(R.id.bt_save).performClick();
        assertEquals(survey.getString(R.string.completedata), ShadowToast.getTextOfLatestToast());
        // Refused on the device, so no answer reached the backend.
        assertEquals(0, Backend.list("opinionAnswers").size());
    }

    /** Signs in, opens the 就诊 tab's 意见调查 module and waits for its list. */
    private static AdviceSurveyActivity openModule() throws Exception {
        MainActivity main = SignedIn.start();
        // Child 1 is the second tab, 就诊.
        main.mRadioGroup.check(main.mRadioGroup.getChildAt(1).getId());
        // The grid fills only after the hospital home's data arrives, so the module's position is
        // polled.
        Screens.waitFor(() -> find(main) >= 0, 10000);
        ((GridView) main.findViewById(R.id.hospitalHomeGridview1)).performItemClick(null, find(main), 0);
        AdviceSurveyActivity surveys = Screens.next(AdviceSurveyActivity.class, 10000);
        // The list is ready once its first survey's title, hospital and date show.
        Screens.waitFor(() -> Screens.show(surveys).contains("门诊服务满意度调查\n成都市妇女儿童中心医院\n11月20日\n"), 10000);
        return surveys;
    }

    /** The place of the module in the hospital home's grid, once it shows. */
    private static int find(MainActivity main) {
        GridView grid = main.findViewById(R.id.hospitalHomeGridview1);
        // The grid and its adapter are null-checked on each pass because the tab's views may not
        // exist yet; -1 means the module is not shown.
        for (int i = 0; grid != null && grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            if ("11".equals(((HospitalHomeGvItem) grid.getItemAtPosition(i)).moduleId)) {
                return i;
            }
        }
        return -1;
    }

    private static MyAdviceActivity openSurvey(AdviceSurveyActivity surveys) throws Exception {
        ((ListView) surveys.findViewById(R.id.lv_advice_survey_list)).performItemClick(null, 0, 0);
        MyAdviceActivity survey = Screens.next(MyAdviceActivity.class, 2000);
        // Six options means the survey's questions have been built from the backend's answer.
        Screens.waitFor(() -> options(survey).size() == 6, 10000);
        assertEquals("门诊服务满意度调查", ((TextView) survey.findViewById(R.id.tv_advice_survey_detail)).getText().toString());
        return survey;
    }

    /** Checks the options whose text ends with one of the answers. */
    private static void choose(MyAdviceActivity survey, String... answers) {
        for (CompoundButton b : options(survey)) {
            for (String a : answers) {
                // The two spaces tie the answer to the text after the letter, so an answer that is
                // only the tail of a longer one does not match.
                if (b.getText().toString().endsWith("  " + a)) {
                    // A click toggles a check box and checks a radio button, so calling choose
                    // twice with the same check-box answer unchecks it.
                    b.performClick();
                }
            }
        }
    }

    /** The radio buttons and check boxes of the survey, in order. */
    private static List<CompoundButton> options(MyAdviceActivity survey) {
        List<CompoundButton> out = new ArrayList<>();
        ViewGroup root = survey.findViewById(R.id.ll_advice_survey_detail_root);
        for (int i = 0; i < root.getChildCount(); i++) {
            // Children that are not groups are skipped. Every child of a group is cast to an
            // option, so any other view there would throw ClassCastException.
            if (root.getChildAt(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) root.getChildAt(i);
                for (int j = 0; j < group.getChildCount(); j++) {
                    out.add((CompoundButton) group.getChildAt(j));
                }
            }
        }
        return out;
    }
}
