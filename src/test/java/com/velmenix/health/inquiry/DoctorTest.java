/*
 * Checks the doctor screens against the local test backend: the hospital's doctor and free-consult
 * lists, the doctor detail page with follow and unfollow, the signed-out redirect to phone entry,
 * an unknown doctor, and the follow lists. Helpers reach the lists as a user would: hospitalModule
 * switches the main screen's bottom tab and clicks a grid entry by module name. position() maps a
 * doctor's name to an adapter index, counting headers, for performItemClick. shows() polls the
 * whole activity's text for suffix matches, like the page helpers in the other tests.
 */
package com.velmenix.health.inquiry;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.InquiryDoctorAllCommentActivity;
import com.velmenix.health.activity.InquiryDoctorDetailActivity;
import com.velmenix.health.activity.InquiryDoctorListActivity;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.mine.AttentionDoctorActivity;
import com.velmenix.health.protocol.model.HospitalHomeGvItem;
import com.velmenix.health.protocol.model.InquiryDoctorListResult;
import com.velmenix.health.protocol.model.InquirySessionDoctorListResult;
import com.velmenix.health.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The doctor list of a hospital, a doctor's page, and following the doctor (刘洋: one the user has not consulted yet). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DoctorTest {

    /**
     * Set in setUp and used to build intents and to reach the application's shadow for started
     * activities.
     */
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
    }

    /** The hospital's 医生列表: its doctors; one opens to the page, which follows and unfollows. */
    @Test
    public void listToDetailFollowAndUnfollow() throws Exception {
        InquiryDoctorListActivity list = hospitalModule(Screens.signIn(), "医生列表");
        shows(list, "王芳", "陈刚", "刘洋");
        assertFalse(Screens.show(list).contains("赵丽"));
        ListView doctors = list.findViewById(R.id.InquiryDoctorXListView);
        // The adapter index includes any header rows, so it matches the position performItemClick
        // expects; getChildAt assumes the row is laid out, which the tall h2000dp screen helps
        // with.
        int row = position(doctors, "刘洋");
        doctors.performItemClick(doctors.getChildAt(row), row, 0);
        InquiryDoctorDetailActivity detail = Screens.next(InquiryDoctorDetailActivity.class, 5000);
        shows(detail, "刘洋", "主治医师", "小儿咳嗽、腹泻");
        TextView followers = detail.findViewById(R.id.AttentionCount_TV);
        // The count starts at 0. The first click must raise it to 1 and the second must bring it
        // back to 0, and each change is polled because it waits on the backend.
        assertEquals("0", followers.getText().toString());
        detail.findViewById(R.id.ComeAttention).performClick();
        Screens.waitFor(() -> "1".equals(followers.getText().toString()), 5000);
        detail.findViewById(R.id.ComeAttention).performClick();
        Screens.waitFor(() -> "0".equals(followers.getText().toString()), 5000);
    }

    /** The hospital's 免费咨询 holds only doctors who hold free clinics; the page shows the places left. */
    @Test
    public void freeClinicListAndPlacesLeft() throws Exception {
        InquiryDoctorListActivity list = hospitalModule(Screens.signIn(), "免费咨询");
        shows(list, "陈刚", "刘洋");
        // A doctor with no free clinic must be left out of the free-consult list.
        assertFalse(Screens.show(list).contains("王芳"));
        ListView doctors = list.findViewById(R.id.InquiryDoctorXListView);
        int row = position(doctors, "刘洋");
        doctors.performItemClick(doctors.getChildAt(row), row, 0);
        InquiryDoctorDetailActivity detail = Screens.next(InquiryDoctorDetailActivity.class, 5000);
        // The page must state that two places are left.
        shows(detail, "刘洋", "剩余名额2", "免费义诊");
    }

    /** The hospital's 医生列表 still lists a doctor whose free-clinic flag the backend leaves out (刘洋). */
    @Test
    public void doctorWithoutFreeClinicFlagIsListed() throws Exception {
        // Edits the backend's stored doctor record in place before the app asks for the list, so
        // the list arrives without that field.
        Backend.find("doctors", "doctorId", "31001").remove("freeClinic");
        shows(hospitalModule(Screens.signIn(), "医生列表"), "王芳", "陈刚", "刘洋");
    }

    /** A doctor who holds no free clinic today (王芳, from the 问诊 tab): the page says so; its comments lead to all of them. */
    @Test
    public void doctorWithoutFreeClinic() throws Exception {
        InquiryDoctorDetailActivity detail = ConsultTest.doctorPage(Screens.signIn(), "王芳");
        shows(detail, "王芳", "医生暂未开放义诊", "20元/次", "回复很及时", "查看更多");
        detail.findViewById(R.id.LookMoreWonderfulComment_TV).performClick();
        shows(Screens.next(InquiryDoctorAllCommentActivity.class, 5000), "回复很及时", "王医生非常耐心");
    }

    /** Signed out: choosing a doctor in the list, or following one on the page, asks for the phone number first. */
    @Test
    public void signedOutAsksToSignIn() throws Exception {
        // Built straight from an intent, with no sign-in, so the list loads for hospital "1" while
        // no user is signed in.
        InquiryDoctorListActivity list = Robolectric.buildActivity(InquiryDoctorListActivity.class,
                new Intent(app, InquiryDoctorListActivity.class).putExtra("hospitalId", "1")).setup().get();
        shows(list, "王芳");
        ListView doctors = list.findViewById(R.id.InquiryDoctorXListView);
        // Position 1 is clicked without looking up a name; any doctor row must lead to phone entry
        // while signed out.
        doctors.performItemClick(doctors.getChildAt(1), 1, 0);
        // The list starts phone entry as a plain activity start, so it is read from the
        // application's started-activity queue.
        assertEquals(InputPhoneActivity.class.getName(), shadowOf((Application) app).getNextStartedActivity().getComponent().getClassName());

        InquiryDoctorDetailActivity detail = Robolectric.buildActivity(InquiryDoctorDetailActivity.class,
                new Intent(app, InquiryDoctorDetailActivity.class).putExtra(Constant.KEY_DOCTOR_ID, "30001")).setup().get();
        shows(detail, "王芳");
        detail.findViewById(R.id.ComeAttention).performClick();
        // The detail page starts phone entry for a result, so it is read from the activity's
        // for-result queue instead.
        assertEquals(InputPhoneActivity.class.getName(), shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The seeded follow records stay at three, showing the signed-out follow click stored
        // nothing.
        assertEquals(3, Backend.list("doctorAttentions").size());
    }

    /** A followed doctor that the backend no longer knows: the page says so and closes. */
    @Test
    public void unknownDoctorClosesThePage() throws Exception {
        MainActivity main = Screens.signIn();
        // Checking the third radio button switches the main screen to the tab that holds the
        // follow list.
        main.mRadioGroup.check(main.mRadioGroup.getChildAt(2).getId());
        Screens.waitFor(() -> main.findViewById(R.id.inquiry_title_attention) != null, 5000);
        main.findViewById(R.id.inquiry_title_attention).performClick();
        ListView followed = main.findViewById(R.id.InquiryAttentionXListView);
        // Waits until both followed doctors are loaded before the backend record is removed.
        Screens.waitFor(() -> followed.getAdapter() != null && followed.getAdapter().getCount() == 2, 5000);
        // Removed only after the list has loaded, so the row is still shown but the detail page's
        // lookup of that doctor fails.
        Backend.list("doctors").remove(Backend.find("doctors", "doctorId", "30003"));
        int zhaoLi = position(followed, "赵丽");
        followed.performItemClick(followed.getChildAt(zhaoLi), zhaoLi, 0);
        InquiryDoctorDetailActivity detail = Screens.next(InquiryDoctorDetailActivity.class, 5000);
        // The detail page must close itself and leave a failure toast.
        Screens.waitFor(detail::isFinishing, 5000);
        assertEquals("获取医生信息失败", ShadowToast.getTextOfLatestToast());
    }

    /** The 问诊 tab: a doctor of the user's consultations, and a followed doctor, open the doctor's page. */
    @Test
    public void inquiryTabOpensTheDoctor() throws Exception {
        MainActivity main = Screens.signIn();
        // The opened page must carry doctor id 30002 in its intent.
        assertEquals("30002", ConsultTest.doctorPage(main, "陈刚").getIntent().getStringExtra(Constant.KEY_DOCTOR_ID));

        main.findViewById(R.id.inquiry_title_attention).performClick();
        ListView followed = main.findViewById(R.id.InquiryAttentionXListView);
        Screens.waitFor(() -> followed.getAdapter() != null && followed.getAdapter().getCount() == 2, 5000);
        int zhaoLi = position(followed, "赵丽");
        followed.performItemClick(followed.getChildAt(zhaoLi), zhaoLi, 0);
        InquiryDoctorDetailActivity detail = Screens.next(InquiryDoctorDetailActivity.class, 5000);
        shows(detail, "赵丽", "月经不调");
    }

    /** The hospital tab's service (医生列表, 免费咨询) as a user opens it. */
    static InquiryDoctorListActivity hospitalModule(MainActivity main, String name) throws Exception {
        // The second radio button is the hospital tab.
        main.mRadioGroup.check(main.mRadioGroup.getChildAt(1).getId());
        // module() returns -1 while the grid or its adapter is missing, so the wait holds until
        // the named entry is loaded.
        Screens.waitFor(() -> module(main.findViewById(R.id.hospitalHomeGridview1), name) >= 0, 10000);
        GridView grid = main.findViewById(R.id.hospitalHomeGridview1);
        // A null view is enough, because the grid's click is handled by position.
        grid.performItemClick(null, module(grid, name), 0);
        return Screens.next(InquiryDoctorListActivity.class, 5000);
    }

    private static int module(GridView grid, String name) {
        // The null checks sit in the loop condition, so a grid that is missing or not filled yet
        // gives -1 rather than an index.
        for (int i = 0; grid != null && grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((HospitalHomeGvItem) grid.getItemAtPosition(i)).moduleName)) {
                return i;
            }
        }
        return -1;
    }

    /** 我的 → 关注的医生: the doctors the user follows; one opens to the doctor's page. */
    @Test
    public void followedDoctorsOpenTheDoctor() throws Exception {
        Activity followed = Screens.mine(Screens.signIn(), R.id.mine_attention_doctor);
        assertEquals(AttentionDoctorActivity.class, followed.getClass());
        shows(followed, "王芳", "赵丽");
        ListView doctors = followed.findViewById(R.id.InquiryAttentionXListView);
        int zhaoLi = position(doctors, "赵丽");
        doctors.performItemClick(doctors.getChildAt(zhaoLi), zhaoLi, 0);
        shows(Screens.next(InquiryDoctorDetailActivity.class, 5000), "赵丽", "月经不调");
    }

    /** The list position (headers counted) of the doctor's row. */
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Items of the hospital list and of the follow list use different classes; any other
            // item, such as a header, gives null and never matches.
            String shown = item instanceof InquiryDoctorListResult.DoctorInfo ? ((InquiryDoctorListResult.DoctorInfo) item).doctorName
                    : item instanceof InquirySessionDoctorListResult.SessionDoctorInfo ? ((InquirySessionDoctorListResult.SessionDoctorInfo) item).doctorName : null;
            if (name.equals(shown)) {
                return i;
            }
        }
        // -1 when no row shows the name.
        return -1;
    }

    private static void shows(Activity activity, String... texts) throws Exception {
        Screens.waitFor(() -> {
            String shown = Screens.show(activity);
            for (String text : texts) {
                // Same suffix rule as the other helpers: each expected text must end some
                // TextView's text.
                if (!shown.contains(text + "\n")) {
                    return false;
                }
            }
            return true;
        }, 10000);
    }
}
