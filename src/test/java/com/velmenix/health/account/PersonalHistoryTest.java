/*
 * Opens personal data from the 我的 tab as a signed-in user and keeps its controller, so a test can
 * pause and resume it to reload the rows. Setup waits until the past-illness row shows the seeded
 * history, which proves the rows have loaded. Each row opens the option screen. There, groups are
 * list rows and options are buttons in each group's grid. Tests click those buttons, then submit
 * or step on, and check the ids stored in the patient's personal info in the backend.
 */
package com.velmenix.health.account;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.SelectedPersonalActivity;
import com.velmenix.health.widget.SettingItemView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Personal data's medical-history rows (past illness, marriage and births, allergies, family, habits) and the screen
 * that chooses their options, from the 我的 tab's 个人资料.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalHistoryTest {

    /**
     * Controller of personal data, taken from Screens.controller right after Screens.mine opens
     * it.
     */
    private ActivityController<? extends Activity> personal;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Screens.mine(SignedIn.start(), R.id.mine_personal_data);
        personal = Screens.controller;
        Screens.waitFor(() -> row(R.id.settingItemView_jiwangbingshi).equals("糖尿病、孕前轻度贫血"), 10000);
    }

    /** An option added to the past illnesses is saved for the mother and shows on the row when personal data returns. */
    @Test
    public void addedOptionShowsOnTheRow() throws Exception {
        personal.get().findViewById(R.id.settingItemView_jiwangbingshi).performClick();
        // The past-history row opens step 1 of 5.
        SelectedPersonalActivity choose = open("既往史", "下一步(1/5)");
        // Free text already stored shows in the content field, and stored options come
        // preselected.
        assertEquals("孕前轻度贫血", ((TextView) choose.findViewById(R.id.content_et)).getText().toString());
        assertTrue(option(choose, "糖尿病").isSelected());
        option(choose, "高血压").performClick();
        choose.findViewById(R.id.tv_submit).performClick();
        Screens.waitFor(choose::isFinishing, 10000);
        // The patient's stored id list gains a second id for the option just added.
        assertEquals("1012,1011", Backend.find("personalInfos", "patientId", "20001").get("pmhId").getAsString());

        personal.pause().resume();
        // On return the row lists the chosen options, then the free text, joined with 、.
        Screens.waitFor(() -> row(R.id.settingItemView_jiwangbingshi).equals("糖尿病、高血压、孕前轻度贫血"), 10000);
    }

    /** "下一步" saves this history (one choice a group for marriage and births) and goes on to the next, allergies. */
    @Test
    public void nextStepSavesAndMovesOn() throws Exception {
        personal.get().findViewById(R.id.settingItemView_huiyushi).performClick();
        SelectedPersonalActivity choose = open("婚育史", "下一步(2/5)");
        // Each group holds one choice, so picking 未婚 must clear 已婚. The wait lets that redraw
        // happen.
        option(choose, "未婚").performClick();
        option(choose, "未育").performClick();
        Screens.waitFor(() -> !option(choose, "已婚").isSelected() && option(choose, "未婚").isSelected(), 2000);
        choose.findViewById(R.id.next_step_tv).performClick();
        // Stepping on reloads the same screen for allergies, with one group, instead of opening a
        // new screen.
        Screens.waitFor(() -> "过敏史".equals(text(choose, R.id.tv_title)) && groups(choose).getCount() == 1, 10000);
        assertEquals("下一步(3/5)", text(choose, R.id.next_step_tv));
        // This step saves only the marriage and births ids; the past-history ids stay as seeded.
        assertEquals("2011,2021", Backend.find("personalInfos", "patientId", "20001").get("phId").getAsString());
        assertEquals("1012", Backend.find("personalInfos", "patientId", "20001").get("pmhId").getAsString());
    }

    private String row(int id) {
        return String.valueOf(((SettingItemView) personal.get().findViewById(id)).getRightText());
    }

    private static String text(SelectedPersonalActivity choose, int id) {
        return ((TextView) choose.findViewById(id)).getText().toString();
    }

    /** The choosing screen that the row opened, once its options have come. */
    private static SelectedPersonalActivity open(String title, String step) throws Exception {
        // The next screen must be the option screen, and the wait lasts until its group list has
        // an adapter.
        SelectedPersonalActivity choose = Screens.next(SelectedPersonalActivity.class, 2000);
        Screens.waitFor(() -> groups(choose) != null, 10000);
        assertEquals(title, text(choose, R.id.tv_title));
        assertEquals(step, text(choose, R.id.next_step_tv));
        return choose;
    }

    private static ListAdapter groups(SelectedPersonalActivity choose) {
        return ((ListView) choose.findViewById(R.id.personal_list_view)).getAdapter();
    }

    /** The option's button as the list draws it (groups are drawn through the list, options through the group's grid). */
    private static Button option(SelectedPersonalActivity choose, String name) {
        // Only laid-out children are searched, so an option must be drawn to be found. The first
        // button with exactly this name wins, and finding none fails the test.
        ListView list = choose.findViewById(R.id.personal_list_view);
        for (int g = 0; g < list.getChildCount(); g++) {
            GridView grid = list.getChildAt(g).findViewById(R.id.personalGridView);
            for (int i = 0; i < grid.getChildCount(); i++) {
                Button b = grid.getChildAt(i).findViewById(R.id.bt_name);
                if (b.getText().toString().equals(name)) {
                    return b;
                }
            }
        }
        throw new AssertionError("no option " + name);
    }
}
