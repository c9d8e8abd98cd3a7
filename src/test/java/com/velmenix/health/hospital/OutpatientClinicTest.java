/*
 * Checks the hospital home's outpatient-clinic module against the local test backend under
 * Robolectric: each test signs in, opens the module from the hospital home and reads the laid-out
 * views. Day tabs and pages are found by their offset from today, which next() and day() compute,
 * so the checks hold on any weekday the tests run. waitPage finds one day's fragment by its date
 * argument and uses texts() to flatten that fragment's visible text. It then polls until every
 * expected string is shown.
 */
package com.velmenix.health.hospital;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.OutpatientClinicActivity;
import com.velmenix.health.activity.OutpatientClinicSearchActivity;
import com.velmenix.health.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import backend.Backend;

import static com.velmenix.health.hospital.HospitalHomeTest.openModule;
import static com.velmenix.health.Screens.signIn;
import static com.velmenix.health.hospital.HospitalHomeTest.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The hospital home's 门诊缴费 module: the specialists' outpatient days, a tab a day from today, and the search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OutpatientClinicTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Started once for the whole class; setUp only resets its data between tests.
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        // Resetting the backend before the fresh start means each test's screens load the same
        // seeded records, whatever an earlier test stored.
        Backend.reset();
        Screens.freshStart();
        Context app = RuntimeEnvironment.getApplication();
        // Stored before any screen opens, so every test starts with isFirstEnter already false.
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
    }

    /** Each day's page lists who sees patients that day (morning, afternoon, all day); a day with nobody says so. */
    @Test
    public void dayPagesListTheSpecialists() throws Exception {
        OutpatientClinicActivity clinic = (OutpatientClinicActivity) openModule(signIn(), "门诊缴费");
        waitShows(clinic, "门诊缴费", day(0));
        ViewGroup tabs = clinic.findViewById(R.id.ll_title);
        // Tab 0 is today, so a tab's index equals its day offset from today; this lets next()
        // results be used directly as tab and pager indices below.
        assertEquals(31, tabs.getChildCount());

        // Example: if today is a Friday, next(MONDAY) is 3, so tab 3 is clicked and the pager must
        // show page 3.
        int monday = next(Calendar.MONDAY);
        tabs.getChildAt(monday).performClick();
        assertEquals(monday, ((ViewPager) clinic.findViewById(R.id.vp)).getCurrentItem());
        waitPage(clinic, day(monday), "张敏", "主任医师", "专家", "上午", "星期一", "陈静", "专科", "下午");
        // No tab is clicked for this day; waitPage keeps polling until a fragment with that date
        // exists and has a view.
        waitPage(clinic, day(next(Calendar.SUNDAY)), "刘洋", "普通", "全天", "星期天");
        // The returned text also lets the test check that a name shown on Monday is missing on
        // this page.
        String saturday = waitPage(clinic, day(next(Calendar.SATURDAY)), "暂无数据");
        assertFalse(saturday.contains("张敏"));
    }

    /** The search finds the specialists by name or major, on their next day; an unknown word or none is told. */
    @Test
    public void searchBySpecialty() throws Exception {
        OutpatientClinicActivity clinic = (OutpatientClinicActivity) openModule(signIn(), "门诊缴费");
        clinic.findViewById(R.id.iv_search).performClick();
        OutpatientClinicSearchActivity search = Screens.next(OutpatientClinicSearchActivity.class, 10000);
        search.findViewById(R.id.search).performClick();
        // The empty-keyword toast is read at once, without polling, because no backend call comes
        // before it.
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.et_serach)).setText("产科");
        search.findViewById(R.id.search).performClick();
        // Each search result carries its doctor's next outpatient date, which here must be the
        // coming Sunday.
        waitShows(search, "张敏", "刘洋", day(next(Calendar.SUNDAY)));
        assertFalse(Screens.show(search).contains("陈静"));

        ((EditText) search.findViewById(R.id.et_serach)).setText("骨科");
        search.findViewById(R.id.search).performClick();
        // Polled because this toast comes only after the backend answers the search.
        Screens.waitFor(() -> "沒有相关内容，请修改搜索关键字！".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** The texts of the day's page (the fragment of that date) once they hold all the given ones. */
    private static String waitPage(OutpatientClinicActivity clinic, String date, String... texts) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable; it keeps the
        // last text read so the caller gets the page text after the wait.
        final String[] shown = new String[1];
        Screens.waitFor(() -> {
            for (Fragment f : clinic.getSupportFragmentManager().getFragments()) {
                // Fragments are matched by their "key_pre_time" argument, which uses day()'s
                // yyyy-MM-dd form; a fragment whose view is not created yet is passed over.
                if (f != null && date.equals(f.getArguments().getString("key_pre_time")) && f.getView() != null) {
                    StringBuilder out = new StringBuilder();
                    texts(f.getView(), out);
                    shown[0] = out.toString();
                    for (String t : texts) {
                        // Appending the newline means each expected text must end some TextView's
                        // text. For example, "上午" matches a view showing "周一上午" but not one
                        // showing "上午班".
                        if (!shown[0].contains(t + "\n")) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            // Returned when no fragment of that date has a view yet, so waitFor keeps trying until
            // its 10000 ms limit.
            return false;
        }, 10000);
        return shown[0];
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so hidden texts
        // never satisfy a check.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Each TextView, and so each subclass such as a button or edit field, adds its text
            // followed by one newline. waitPage relies on this newline.
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Days from today to the next given weekday (today counts). */
    private static int next(int weekday) {
        Calendar c = Calendar.getInstance();
        int i = 0;
        // Counts forward one day at a time; if today is already that weekday the result is 0, and
        // it is never more than 6.
        while (c.get(Calendar.DAY_OF_WEEK) != weekday) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            i++;
        }
        return i;
    }

    private static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        // Uses the default time zone and the same yyyy-MM-dd pattern as the fragments' date
        // argument; day(0) is today's date.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
