/*
 * Robolectric tests for the hospital's 我的孕期 module. The PregnancyActivity pager holds a lecture
 * list on page 0 and a knowledge list on page 1; the tests sign up for lectures, open lecture and
 * article pages and collect articles, checking both the rows on screen and the records Backend
 * keeps. Backend is started once, and reset with Screens.freshStart before each test. The helpers
 * list, row and text walk the current view tree, so they see only rows laid out at that moment and
 * give null when nothing matches; that is why most checks poll them again inside Screens.waitFor.
 */
package com.velmenix.health.mom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.MyCollectActivity;
import com.velmenix.health.activity.PregChairDetailActivity;
import com.velmenix.health.activity.PregKnowledgeDetailActivity;
import com.velmenix.health.activity.PregnancyActivity;
import com.velmenix.health.activity.SplashActivity;
import com.velmenix.health.hospital.HospitalHomeTest;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hospital's "我的孕期" module: lectures to sign up for and pregnancy knowledge to read and collect. */
@RunWith(RobolectricTestRunner.class)
public class PregnancyClassTest {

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
    }

    /** The lectures of the hospital; signing up from the list counts the user in and marks the row. */
    @Test
    public void signsUpForALectureFromTheList() throws Exception {
        signIn();
        PregnancyActivity screen = openModule();
        ListView list = list(screen, 0);
        String shown = Screens.show(screen);
        assertTrue(shown, shown.contains("我的孕期") && shown.contains("孕期营养与体重管理") && shown.contains("王芳"));
        assertFalse(shown.contains("孕早期注意事项"));

        row(list, "孕期营养与体重管理").findViewById(R.id.apply_fields).performClick();
        Screens.waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // appointment looks for a chairAppointments record of lecture 801 and user 10001, so the
        // sign-up is proven in Backend and not only by the toast.
        assertNotNull(appointment("801", "10001"));
        // list and row are looked up again on every poll, as the row held from before the click
        // need not be the view that shows the new state.
        Screens.waitFor(() -> "已报名".equals(text(row(list(screen, 0), "孕期营养与体重管理"), R.id.baoming)), 10000);
        // tv_num counts sign-ups: the lecture page shows 0 for lecture 801 before anyone signs up,
        // so 1 is this user alone.
        assertEquals("1", text(row(list(screen, 0), "孕期营养与体重管理"), R.id.tv_num));
    }

    /** A full lecture refuses with the backend's message; a past one is refused before asking. */
    @Test
    public void fullAndPastLecturesAreRefused() throws Exception {
        signIn();
        PregnancyActivity screen = openModule();
        ListView list = list(screen, 0);
        row(list, "分娩前的准备").findViewById(R.id.apply_fields).performClick();
        // The refusal of the full lecture carries the message from Backend, and no appointment for
        // 802 may be stored.
        Screens.waitFor(() -> "报名人数已满".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNull(appointment("802", "10001"));

        // Selecting the last position scrolls the list so the past lecture further down gets a
        // laid-out row that row can find.
        list.setSelection(list.getCount() - 1);
        Screens.waitFor(() -> row(list(screen, 0), "母乳喂养入门") != null, 5000);
        View past = row(list(screen, 0), "母乳喂养入门");
        // A past lecture shows 已过期 where the count would be and hides baoming.
        assertEquals("已过期", text(past, R.id.tv_num));
        assertEquals(View.GONE, past.findViewById(R.id.baoming).getVisibility());
        // Clicked anyway: the toast is checked at once without waiting, because the refusal comes
        // before any request, and no appointment for 803 may appear.
        past.findViewById(R.id.apply_fields).performClick();
        assertEquals("已过期", ShadowToast.getTextOfLatestToast());
        assertNull(appointment("803", "10001"));
    }

    /** A lecture's page: signing up there, then cancelling through the confirmation. */
    @Test
    public void lectureDetailSignsUpAndCancels() throws Exception {
        signIn();
        PregnancyActivity screen = openModule();
        ListView list = list(screen, 0);
        // getPositionForView turns the laid-out row into its adapter position, which is what the
        // shadow's performItemClick takes.
        int position = list.getPositionForView(row(list, "孕期营养与体重管理"));
        shadowOf(list).performItemClick(position);
        PregChairDetailActivity<?, ?> detail = Screens.next(PregChairDetailActivity.class, 5000);
        // The address arriving shows the page has loaded its lecture; title, count 0 and total 50
        // are checked after it.
        Screens.waitFor(() -> "门诊楼三楼孕妇学校".equals(text(detail, R.id.tv_address)), 10000);
        assertEquals("孕期营养与体重管理", text(detail, R.id.tv_title));
        assertEquals("0", text(detail, R.id.tv_num));
        assertEquals("50", text(detail, R.id.tv_total));

        detail.findViewById(R.id.apply_fields).performClick();
        // fl_appiont turning visible marks the signed-up state of the page.
        Screens.waitFor(() -> detail.findViewById(R.id.fl_appiont).getVisibility() == View.VISIBLE, 10000);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(appointment("801", "10001"));

        // tv_appoint opens a confirmation; its positive button cancels, after which ll_unappiont
        // is visible again and the appointment is gone.
        detail.findViewById(R.id.tv_appoint).performClick();
        // The latest dialog shown is taken, so no other dialog may open between the click and this
        // line.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_unappiont).getVisibility());
        assertNull(appointment("801", "10001"));
    }

    /** Signed out, the lecture page shows the lecture and its sign-up asks for a login. */
    @Test
    public void signedOutSignUpAsksForLogin() throws Exception {
        // Without sign-in, the page is opened directly with the id and title extras it needs.
        Intent intent = new Intent(app, PregChairDetailActivity.class);
        intent.putExtra("id", "801");
        intent.putExtra("title", "孕期营养与体重管理");
        PregChairDetailActivity<?, ?> detail = Robolectric.buildActivity(PregChairDetailActivity.class, intent).setup().get();
        Screens.waitFor(() -> "成都市妇女儿童中心医院".equals(text(detail, R.id.tv_hospital)), 10000);
        detail.findViewById(R.id.apply_fields).performClick();
        Screens.next(InputPhoneActivity.class, 5000);
        // The click leads to the phone login screen without signing up: the starting data's two
        // chairAppointments records stay two.
        assertEquals(2, Backend.list("chairAppointments").size());
    }

    /** The knowledge tab: an article opens with its attachments; collecting it toggles. */
    @Test
    public void readsAndCollectsKnowledge() throws Exception {
        signIn();
        PregnancyActivity screen = openModule();
        ((ViewPager) screen.findViewById(R.id.vp)).setCurrentItem(1);
        // The pager is moved to item 1 first so the knowledge rows are laid out when list looks
        // for them.
        ListView list = list(screen, 1);
        String shown = Screens.show(screen);
        assertTrue(shown, shown.contains("孕期如何数胎动"));
        assertFalse(shown.contains("妊娠期糖尿病筛查"));

        shadowOf(list).performItemClick(list.getPositionForView(row(list, "孕早期为什么要补充叶酸")));
        PregKnowledgeDetailActivity detail = Screens.next(PregKnowledgeDetailActivity.class, 5000);
        // The summary reaches the detail as an intent extra keyed by the summary string resource,
        // not by a fixed key.
        assertEquals("叶酸能预防胎儿神经管缺陷，建议孕前三个月", detail.getIntent().getStringExtra(app.getString(R.string.summary)));
        ListView attachments = detail.findViewById(R.id.lv_attchs);
        // The attachment list turns visible once attachments have loaded; the check stops at the
        // opening parenthesis so it holds whatever follows the file name.
        Screens.waitFor(() -> attachments.getVisibility() == View.VISIBLE, 10000);
        assertTrue(Screens.show(detail).contains("叶酸补充指南.pdf("));

        // iv_collect toggles: the first click adds a collections record for 901 and the second
        // removes it, each awaited through its toast.
        detail.findViewById(R.id.iv_collect).performClick();
        Screens.waitFor(() -> "添加收藏成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNotNull(Backend.find("collections", "recordId", "901"));
        detail.findViewById(R.id.iv_collect).performClick();
        Screens.waitFor(() -> "取消收藏成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNull(Backend.find("collections", "recordId", "901"));
    }

    /** An article collected in 就诊 → 我的孕期 is listed by its subject and date in 我的 → 我的收藏 → 知识. */
    @Test
    public void collectedKnowledgeIsListedByItsSubject() throws Exception {
        MainActivity main = Screens.signIn();
        // Opened from the home page of the signed-in MainActivity by the module's name, so the 我的
        // tab of the same main screen can be used afterwards; the cast holds only while that
        // module opens PregnancyActivity.
        PregnancyActivity screen = (PregnancyActivity) HospitalHomeTest.openModule(main, "我的孕期");
        ((ViewPager) screen.findViewById(R.id.vp)).setCurrentItem(1);
        // The condition covers both cases of null: list gives null until some row is laid out, and
        // row gives null until that title is among them.
        Screens.waitFor(() -> list(screen, 1) != null && row(list(screen, 1), "孕早期为什么要补充叶酸") != null, 10000);
        ListView list = list(screen, 1);
        shadowOf(list).performItemClick(list.getPositionForView(row(list, "孕早期为什么要补充叶酸")));
        PregKnowledgeDetailActivity detail = Screens.next(PregKnowledgeDetailActivity.class, 5000);
        Screens.waitFor(() -> detail.findViewById(R.id.lv_attchs).getVisibility() == View.VISIBLE, 10000);
        detail.findViewById(R.id.iv_collect).performClick();
        Screens.waitFor(() -> "添加收藏成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // Both the article just collected and an earlier collection are expected in the 知识 tab,
        // each as a date line followed by its title.
        MyCollectActivity collect = (MyCollectActivity) Screens.mine(main, R.id.mine_collect);
        collect.findViewById(R.id.tvMycollectKnow).performClick();
        Screens.waitFor(() -> Screens.show(collect).contains("2026-01-05\n孕早期为什么要补充叶酸"), 10000);
        assertTrue(Screens.show(collect).contains("2026-01-08\n孕期如何数胎动"));
    }

    /**
     * Stores isFirstEnter as false with a mobile and pwd, starts SplashActivity, then waits up to
     * 20 seconds each for CommonUtil's login info and for Screens.main.
     */
    private void signIn() throws Exception {
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
        SPUtils.put(app, "mobile", "13800138000");
        SPUtils.put(app, "pwd", "123456");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.waitFor(() -> CommonUtil.getLoginInfo() != null, 20000);
        Screens.main(20000);
    }

    /** Opens the module with the extras that HospitalHomeFragment's module "6" sends. */
    private PregnancyActivity openModule() throws Exception {
        // moduleName is keyed by a string resource; waiting for page 0's list means every caller
        // starts with lecture rows laid out.
        Intent intent = new Intent(app, PregnancyActivity.class);
        intent.putExtra(app.getString(R.string.moduleName), "我的孕期");
        intent.putExtra("hospitalId", "1");
        PregnancyActivity screen = Robolectric.buildActivity(PregnancyActivity.class, intent).setup().get();
        Screens.waitFor(() -> list(screen, 0) != null, 10000);
        return screen;
    }

    /** The list of the pager's page (0 lectures, 1 knowledge), once it holds rows. */
    private static ListView list(PregnancyActivity screen, int page) {
        ViewPager pager = screen.findViewById(R.id.vp);
        // Pages are told apart by what their rows hold, not by the pager's child index: lecture
        // rows have baoming, knowledge rows tv_from, so a page with no laid-out rows is skipped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = find(pager.getChildAt(i), ListView.class);
            for (int j = 0; list != null && j < list.getChildCount(); j++) {
                if (list.getChildAt(j).findViewById(page == 0 ? R.id.baoming : R.id.tv_from) != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first: the view itself when it already has the type, otherwise the first match
        // among its descendants in child order, or null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible row that shows the title. */
    private static View row(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Lecture rows carry their title in title, knowledge rows in tv_head_title; the whole
            // text must be equal, so a partial title finds nothing.
            TextView first = row.findViewById(R.id.title) != null ? row.findViewById(R.id.title) : row.findViewById(R.id.tv_head_title);
            if (first != null && first.getText().toString().equals(title)) {
                return row;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        // A null row gives null, so callers can poll a row that is not laid out yet without a
        // NullPointerException.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static JsonObject appointment(String chairId, String userId) {
        // Every chairAppointments record is scanned; chairId and userId are compared as strings
        // and the first match is returned.
        for (com.google.gson.JsonElement e : Backend.list("chairAppointments")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("chairId").getAsString().equals(chairId) && a.get("userId").getAsString().equals(userId)) {
                return a;
            }
        }
        return null;
    }
}
