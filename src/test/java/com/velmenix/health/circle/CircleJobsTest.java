package com.velmenix.health.circle;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.LetterReplyActivity;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.PatientLetterDetailActivity;
import com.velmenix.health.activity.SplashActivity;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

/** The circle tab's jobs, from the main screen as the app joins them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CircleJobsTest {

    private Context app;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
        Screens.freshStart();
    }

    private MainActivity signedInMain() throws Exception {
        SPUtils.put(app, "mobile", "13800138000");
        SPUtils.put(app, "pwd", "123456");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.waitFor(() -> CommonUtil.getLoginInfo() != null, 20000);
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra(Constant.KEY_BOTTOM_BAR_ID, 0)).setup().get();
    }

    private static void waitShows(android.app.Activity a, String... texts) throws Exception {
        try {
            shows(a, texts);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", the screen shows:\n" + Screens.show(a));
        }
    }

    private static void shows(android.app.Activity a, String... texts) throws Exception {
        Screens.waitFor(() -> {
            String shown = Screens.show(a);
            for (String text : texts) {
                if (!shown.contains(text)) {
                    return false;
                }
            }
            return true;
        }, 10000);
    }

    /** A post of the list opens with its content and its comments, the quoted floor above a reply. */
    @Test
    public void openPostShowsComments() throws Exception {
        PatientLetterDetailActivity detail = openPost();
        waitShows(detail, "六个月的宝宝，一晚醒三四次。", "睡前少喂一点，试试固定作息。", "谢谢，今晚就试试。", "1楼", "2楼");
    }

    /** A reply to the post is sent and shows on the next floor when the post reloads. */
    @Test
    public void replyToPost() throws Exception {
        PatientLetterDetailActivity detail = openPost();
        waitShows(detail, "谢谢，今晚就试试。");
        detail.findViewById(R.id.tv_reply).performClick();
        LetterReplyActivity reply = Screens.next(LetterReplyActivity.class, 5000);
        ((EditText) reply.findViewById(R.id.et_content)).setText("我家也是这样");
        reply.findViewById(R.id.bt_send).performClick();
        Screens.waitFor(reply::isFinishing, 10000);
        waitShows(detail, "我家也是这样", "3楼");
    }

    /** Signs in, opens the circle tab and the most read post of its list. */
    private PatientLetterDetailActivity openPost() throws Exception {
        MainActivity main = signedInMain();
        waitShows(main, "宝宝夜里总醒怎么办");
        ListView list = (ListView) main.findViewById(R.id.hotLetterListView);
        list.performItemClick(null, 3, 0);
        PatientLetterDetailActivity detail = Screens.next(PatientLetterDetailActivity.class, 5000);
        waitShows(detail, "宝宝夜里总醒怎么办");
        return detail;
    }
}
