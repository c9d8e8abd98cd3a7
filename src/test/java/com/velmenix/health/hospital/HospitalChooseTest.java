/*
 * Tests choosing a hospital on the 就诊 tab for a user whose sign-in names no hospital. setUp
 * reaches the main screen the way the app does: the stored phone and password make the splash sign
 * in, the splash leads to the advertisement, and its skip button starts MainActivity. That
 * activity is kept together with its controller so that tests can pause and resume it. The tests
 * then bind a hospital from the list, search the list by name, or pick a city on
 * ChooseCityActivity and come back, checking the rows that remain.
 */
package com.velmenix.health.hospital;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.ADActivity;
import com.velmenix.health.activity.ChooseCityActivity;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.SplashActivity;
import com.velmenix.health.protocol.model.ChooseCityResult;
import com.velmenix.health.protocol.model.HospitalResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static com.velmenix.health.hospital.HospitalHomeTest.bind;
import static com.velmenix.health.hospital.HospitalHomeTest.tab;
import static com.velmenix.health.hospital.HospitalHomeTest.waitShows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The 就诊 tab of a user signed in by phone and password, whose sign-in names no hospital: choosing one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HospitalChooseTest {

    /**
     * Kept so that a test can pause and resume the main screen, which is how coming back from the
     * city page is played out.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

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
        // The splash signs in with these stored credentials, so they must be in place before the
        // splash is built.
        SPUtils.put(app, "mobile", "13800138000");
        SPUtils.put(app, "pwd", "123456");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // signed in, the splash opens the main screen, and once its animation ends the advertisement, whose skip opens it again
        Intent[] next = new Intent[1];
        // A lambda cannot assign to a local, so the one-slot array carries the polled intent out
        // of it. Each poll takes the next started intent off the queue, so intents that are not
        // the advertisement are dropped.
        Screens.waitFor(() -> (next[0] = shadowOf((Application) app).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(ADActivity.class.getName()), 20000);
        ADActivity ad = Robolectric.buildActivity(ADActivity.class, next[0]).setup().get();
        // Before the skip is pressed, the wait needs both the stored login info and a visible skip
        // button.
        Screens.waitFor(() -> CommonUtil.getLoginInfo() != null && ad.findViewById(R.id.adSkipBtn).getVisibility() == View.VISIBLE, 20000);
        ad.findViewById(R.id.adSkipBtn).performClick();
        // The main screen is built from the very intent the skip started, so it gets the extras
        // the app passes.
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(ad).getNextStartedActivity()).setup();
        main = controller.get();
        shadowOf((Application) app).clearNextStartedActivities(); // the splash's own start of it, where the advertisement came first
        tab(main, 1);
        waitShows(main, "选择医院", "成都市妇女儿童中心医院", "绵阳市妇幼保健院");
        Screens.answered(10000); // the list is asked for on start and again on resume; a late answer would undo a search
    }

    /** Binding a hospital from the list opens its home with its modules at once. */
    @Test
    public void bindingOpensTheHospitalsModules() throws Exception {
        MainActivity home = bind(main, "绵阳市妇幼保健院");
        waitShows(home, "绵阳市妇幼保健院", "关于我们");
        // The new hospital's id must be in both the login info the app holds and the user's row in
        // the backend.
        assertEquals("2", CommonUtil.getLoginInfo().getHospitalId());
        assertEquals("2", Backend.find("users", "userId", "10001").get("hospitalId").getAsString());
    }

    /** The search sends the name: only the hospitals whose name has it stay. */
    @Test
    public void searchByName() throws Exception {
        ((EditText) main.findViewById(R.id.et_serach)).setText("绵阳");
        main.findViewById(R.id.searchIv).performClick();
        ListView list = list();
        // The count must be exactly one row past the headers, meaning one hospital matched; with
        // one header the wait is for a count of 2.
        Screens.waitFor(() -> list.getCount() == list.getHeaderViewsCount() + 1, 10000);
        assertEquals("绵阳市妇幼保健院", ((HospitalResult.HospitalData) list.getItemAtPosition(list.getHeaderViewsCount())).getHospitalName());
    }

    /** The city page lists the hot and all cities; the chosen city keeps its hospitals. */
    @Test
    public void cityChoosesTheHospitals() throws Exception {
        main.findViewById(R.id.rightLl).performClick();
        ChooseCityActivity city = Screens.next(ChooseCityActivity.class, 10000);
        ListView cities = city.findViewById(R.id.city_listview);
        waitShows(city, "成都市", "绵阳市", "乐山市", "自贡市");
        int row = cities.getHeaderViewsCount();
        // The city row is searched by name starting past the headers; the loop has no bound, so
        // the city must be listed.
        while (!"绵阳市".equals(((ChooseCityResult.City) cities.getItemAtPosition(row)).getCityName())) {
            row++;
        }
        cities.performItemClick(null, row, 0);
        // Picking a city finishes the city page at once.
        assertEquals(true, city.isFinishing());
        // Pausing and resuming the main screen plays out the return from the finished city page;
        // the list and the city label are read only after this.
        controller.pause().resume();
        ListView list = list();
        Screens.waitFor(() -> list.getCount() == list.getHeaderViewsCount() + 1, 10000);
        assertEquals("绵阳市妇幼保健院", ((HospitalResult.HospitalData) list.getItemAtPosition(list.getHeaderViewsCount())).getHospitalName());
        assertEquals("绵阳市", ((android.widget.TextView) main.findViewById(R.id.rightLbsText)).getText().toString());
    }

    /** The city page's search lists the cities by name alone; a city without hospitals leaves the list empty. */
    @Test
    public void citySearchByName() throws Exception {
        main.findViewById(R.id.rightLl).performClick();
        ChooseCityActivity city = Screens.next(ChooseCityActivity.class, 10000);
        ListView cities = city.findViewById(R.id.city_listview);
        waitShows(city, "自贡市");
        ((EditText) city.findViewById(R.id.et_serach)).setText("乐");
        city.findViewById(R.id.search_city).performClick();
        // This count has no header term: the search result fills the city list with exactly one
        // row, at position 0.
        Screens.waitFor(() -> cities.getCount() == 1, 10000);
        assertEquals("乐山市", ((ChooseCityResult.City) cities.getItemAtPosition(0)).getCityName());
        cities.performItemClick(null, 0, 0);
        assertEquals(true, city.isFinishing());
        controller.pause().resume();
        ListView list = list();
        // A city without hospitals brings this toast, and the list is left with its headers alone.
        Screens.waitFor(() -> "无相关内容，请更换关键字搜".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(list.getHeaderViewsCount(), list.getCount());
    }

    private ListView list() {
        // Looked up on each call, so it is always the current main screen's hospital list.
        return main.findViewById(R.id.choose_hosplital_xlist2);
    }
}
