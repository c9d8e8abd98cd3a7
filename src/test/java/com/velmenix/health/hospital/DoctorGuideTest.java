/*
 * Opens the hospital home's configured modules by name and checks what DoctorGuideAutoActivity
 * builds from them. A module with categories becomes a pager with one page per category, each page
 * holding its article list; a module without categories gets a single page. The backend is started
 * once for the class and reset, together with the app, before each test.
 */
package com.velmenix.health.hospital;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.DoctorGuideAutoActivity;
import com.velmenix.health.activity.HospitalNewsDetailsActivity;
import com.velmenix.health.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

import static com.velmenix.health.hospital.HospitalHomeTest.openModule;
import static com.velmenix.health.Screens.signIn;
import static com.velmenix.health.hospital.HospitalHomeTest.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hospital home's configured modules: the doctor guide's categories and articles, the hospital's notices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DoctorGuideTest {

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

    /** The guide shows a tab a category, each with its articles; an article opens its page. */
    @Test
    public void guideCategoriesAndArticle() throws Exception {
        // The module is found by its name in the grid, and the screen it starts must be the guide.
        DoctorGuideAutoActivity guide = (DoctorGuideAutoActivity) openModule(signIn(), "医导指南");
        waitShows(guide, "医导指南", "就诊流程", "科室分布", "初诊建档须知", "2026-01-05", "产检预约流程");
        ViewPager pager = guide.findViewById(R.id.vp);
        // Switching to the second page makes that category's articles show.
        pager.setCurrentItem(1);
        waitShows(guide, "门诊楼层分布");

        pager.setCurrentItem(0);
        // After moving back to the first page, that page's list is taken from the pager's child 0.
        ListView first = pager.getChildAt(0).findViewById(R.id.doctor_guide_list);
        first.performItemClick(null, 0, 0);
        HospitalNewsDetailsActivity page = Screens.next(HospitalNewsDetailsActivity.class, 10000);
        waitShows(page, "初诊建档须知");
        WebView web = page.findViewById(R.id.categoryContlistDetailsWeb);
        // The article body is checked in the HTML handed to the WebView through
        // loadDataWithBaseURL, not in any rendered text.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("请携带身份证与医保卡"));
    }

    /** A module with no categories (the notices) shows its own articles on one page. */
    @Test
    public void noticesWithoutCategories() throws Exception {
        DoctorGuideAutoActivity notices = (DoctorGuideAutoActivity) openModule(signIn(), "医院公告");
        waitShows(notices, "医院公告", "春节门诊安排");
        // A module without categories gives the pager exactly one page.
        assertEquals(1, ((ViewPager) notices.findViewById(R.id.vp)).getAdapter().getCount());
    }
}
