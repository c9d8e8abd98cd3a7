/*
 * Robolectric tests that drive the circle screens against the in-process Backend and check what
 * those screens refuse or where they send a signed-out user. Each test resets the backend and the
 * stored first-enter flag, then either signs in through the splash with a stored login or stays
 * signed out. The helpers build a post or circle screen directly from the intent extras its lists
 * use. The shows and nextStarted helpers poll through Screens.waitFor because answers from the
 * backend arrive asynchronously. Assertions then read the Backend records to prove that a refused
 * action changed nothing and an accepted one changed the data exactly once.
 */
package com.velmenix.health.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.ADActivity;
import com.velmenix.health.activity.GroupDetailActivity;
import com.velmenix.health.activity.GroupLetterSearchActivity;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.activity.LetterReplyActivity;
import com.velmenix.health.activity.OtherPersonPublishLetterActivity;
import com.velmenix.health.activity.PatientLetterDetailActivity;
import com.velmenix.health.activity.SplashActivity;
import com.velmenix.health.activity.circle.AddLetterThreeActivity;
import com.velmenix.health.activity.circle.AddLetterTwoActivity;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.widget.htmledittext.HtmlEditText;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The rules that the circle's screens keep: what they refuse, and what a signed-out user is sent to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CircleRulesTest {

    /**
     * The application context, used to read string resources, build intents and store the login.
     */
    private Context app;

    /**
     * The backend is started once for the class and reset before each test, so every test begins
     * from the same seed data.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        // The asserted counts rely on this reset, such as 12 comments on post 503 and 21 blessings
        // after one blessing.
        Backend.reset();
        app = RuntimeEnvironment.getApplication();
        // With the first-enter flag false, the splash opens the advertisement; signIn waits for
        // that advertisement.
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
        Screens.freshStart();
    }

    /** An empty reply is refused on the spot; nothing reaches the post. */
    @Test
    public void emptyReplyIsRefused() throws Exception {
        // Signed in, the reply button opens the reply screen; signed out, it opens the phone
        // sign-in instead, as signedOutIsSentToSignIn shows.
        signIn();
        PatientLetterDetailActivity detail = post("503");
        detail.findViewById(R.id.tv_reply).performClick();
        LetterReplyActivity reply = Screens.next(LetterReplyActivity.class, 5000);
        ((EditText) reply.findViewById(R.id.et_content)).setText("");
        reply.findViewById(R.id.bt_send).performClick();
        // The toast is read right after the click, with no wait, so the empty text is refused on
        // the spot before any request goes out.
        assertEquals(app.getString(R.string.prompt_reply_content_not_null), ShadowToast.getTextOfLatestToast());
        assertFalse(reply.isFinishing());
        // The comment count is still the seeded 12, so nothing reached the post.
        assertEquals(12, Backend.find("posts", "postId", "503").get("commentCount").getAsInt());
    }

    /** Another person's replies, when she has replied to nothing, are said to be none. */
    @Test
    public void noRepliesAreSaidSo() throws Exception {
        // No user is signed in here; the "text" extra is the same label that picks the replies
        // entry on a person's page, and user 10002 has no replies in the seed data.
        Robolectric.buildActivity(OtherPersonPublishLetterActivity.class, new Intent(app, OtherPersonPublishLetterActivity.class)
                .putExtra("motherId", "10002").putExtra("text", "她回复的帖子")).setup();
        Screens.waitFor(() -> "没该用户暂未回复帖子".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** A post is blessed once a user: the count goes up once, the second time is refused. */
    @Test
    public void blessingCountsOnce() throws Exception {
        signIn();
        PatientLetterDetailActivity detail = post("503");
        detail.findViewById(R.id.ll_dianzan).performClick();
        shows(detail, "21");
        // Clearing the toasts means the next wait can only match a toast raised by the second tap.
        ShadowToast.reset();
        detail.findViewById(R.id.ll_dianzan).performClick();
        Screens.waitFor(() -> "您已经祝福过了".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The stored count stays at 21 after two taps, so the second tap did not add a blessing.
        assertEquals(21, Backend.find("posts", "postId", "503").get("supportCount").getAsInt());
    }

    /** Publishing needs a chosen circle, a title and a content; a refused post is not sent. */
    @Test
    public void publishingNeedsCircleTitleAndContent() throws Exception {
        signIn();
        // The number of posts before either attempt, compared at the end.
        int posts = Backend.list("posts").size();
        // The tab's writing screen is opened with a token but no chosen circle, so only the
        // missing circle can refuse it.
        AddLetterThreeActivity fromTab = Robolectric.buildActivity(AddLetterThreeActivity.class,
                new Intent(app, AddLetterThreeActivity.class).putExtra("token", CommonUtil.getToken())).setup().get();
        ((EditText) fromTab.findViewById(R.id.et_title)).setText("标题");
        ((HtmlEditText) fromTab.findViewById(R.id.et_content)).getEditText().setText("内容");
        fromTab.findViewById(R.id.bt_save).performClick();
        assertEquals("请选择要发布的圈子", ShadowToast.getTextOfLatestToast());
        // The in-circle screen is given circle 2 and a title, so only the empty content can refuse
        // it.
        AddLetterTwoActivity inCircle = Robolectric.buildActivity(AddLetterTwoActivity.class,
                new Intent(app, AddLetterTwoActivity.class).putExtra("text", "2").putExtra("token", CommonUtil.getToken()))
                .setup().get();
        ((EditText) inCircle.findViewById(R.id.et_title)).setText("标题");
        ((HtmlEditText) inCircle.findViewById(R.id.et_content)).getEditText().setText("");
        inCircle.findViewById(R.id.bt_save).performClick();
        assertEquals(app.getString(R.string.prompt_title_or_content_not_null), ShadowToast.getTextOfLatestToast());
        Screens.waitFor(() -> true, 500);
        // An unchanged count shows that neither refused post was sent.
        assertEquals(posts, Backend.list("posts").size());
    }

    /** Signed out, replying to a post and joining a circle open the sign-in; the circle hides "mine". */
    @Test
    public void signedOutIsSentToSignIn() throws Exception {
        // No signIn call is made here, so the screens below see a signed-out user.
        PatientLetterDetailActivity detail = post("503");
        detail.findViewById(R.id.tv_reply).performClick();
        assertEquals(InputPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
        GroupDetailActivity circle = circle("2");
        shows(circle, "孕期的点点滴滴");
        // The "mine" tab is present in the layout but not shown to a signed-out user.
        assertFalse(((RadioButton) circle.findViewById(R.id.rb_mine)).isShown());
        circle.findViewById(R.id.ib_add_circle).performClick();
        assertEquals(InputPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Comments come ten a page: the second page holds the eleventh floor. */
    @Test
    public void commentsComeTenAPage() throws Exception {
        // Comment 702 serves as a template for floors 3 to 11, with ids "83" to "811". Together
        // with the two seeded floors that makes 11 comments, which at ten a page gives "1/2页" and
        // puts floor 11 on page 2.
        for (int floor = 3; floor <= 11; floor++) {
            // deepCopy keeps the stored comment 702 unchanged while the copy's fields are
            // overwritten.
            JsonObject c = Backend.find("comments", "commentId", "702").deepCopy();
            c.addProperty("commentId", "8" + floor);
            c.addProperty("floor", floor);
            c.addProperty("answerContent", "第" + floor + "条回复");
            Backend.add("comments", c);
        }
        PatientLetterDetailActivity detail = post("503");
        shows(detail, "1/2页");
        assertFalse(Screens.show(detail).contains("第11条回复"));
        detail.findViewById(R.id.tv_next_page).performClick();
        shows(detail, "第11条回复");
        shows(detail, "2/2页");
    }

    /** A circle's "cream" tab lists its essence posts only; "mine" lists the posts the user wrote. */
    @Test
    public void circleTabsFilterPosts() throws Exception {
        signIn();
        GroupDetailActivity circle = circle("2");
        // The 08:00 post is in circle 2 but is not an essence post, so the cream tab must hide it
        // while still showing the 09:30 post.
        shows(circle, "2025-12-01 08:00");
        ((RadioButton) circle.findViewById(R.id.rb_cream)).setChecked(true);
        shows(circle, "2026-01-10 09:30");
        assertFalse(Screens.show(circle).contains("2025-12-01 08:00"));
        // A second screen is opened so that the "mine" tab starts from an unfiltered list; both
        // posts show there because the signed-in user wrote both.
        GroupDetailActivity other = circle("2");
        ((RadioButton) other.findViewById(R.id.rb_mine)).setChecked(true);
        shows(other, "2026-01-10 09:30");
        shows(other, "2025-12-01 08:00");
    }

    /** A search that matches nothing says so and lists nothing. */
    @Test
    public void searchWithoutMatch() throws Exception {
        // The keyword is passed under keys read from string resources, the same ones the search
        // screen uses.
        GroupLetterSearchActivity found = Robolectric.buildActivity(GroupLetterSearchActivity.class,
                new Intent(app, GroupLetterSearchActivity.class).putExtra(app.getString(R.string.keywords), "双胞胎")
                        .putExtra(app.getString(R.string.my_name), "双胞胎").putExtra("isHotWord", true)).setup().get();
        Screens.waitFor(() -> app.getString(R.string.serach_keywords).equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(Screens.show(found).contains("宝宝夜里总醒怎么办"));
    }

    /**
     * Signs in through the stored login; the splash then opens the main screen and the
     * advertisement, which are dropped here, unstarted.
     */
    private void signIn() throws Exception {
        SPUtils.put(app, "mobile", "13800138000");
        SPUtils.put(app, "pwd", "123456");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.waitFor(() -> CommonUtil.getLoginInfo() != null, 20000);
        // Each nextStarted call takes one started intent, so the empty loop drops every intent up
        // to and including the advertisement.
        while (!ADActivity.class.getName().equals(nextStarted().getComponent().getClassName())) {
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the main screen, where the advertisement came first
    }

    /** The post's screen as the circle's lists open it. */
    private PatientLetterDetailActivity post(String postId) throws Exception {
        PatientLetterDetailActivity detail = Robolectric.buildActivity(PatientLetterDetailActivity.class,
                new Intent(app, PatientLetterDetailActivity.class).putExtra("post_id", postId)).setup().get();
        shows(detail, "宝宝夜里总醒怎么办");
        return detail;
    }

    /** A circle's screen as the circle lists open it. */
    private GroupDetailActivity circle(String snsId) {
        return Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent(app, GroupDetailActivity.class).putExtra("text", snsId)).setup().get();
    }

    private Intent nextStarted() throws Exception {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda store the intent that ended the wait, since a
        // plain local captured by a lambda must be effectively final.
        Screens.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 20000);
        return started[0];
    }

    private static void shows(Activity a, String text) throws Exception {
        // Appending a line break means the text must be directly followed by a line break in the
        // shown text, not just appear somewhere inside a longer line.
        Screens.waitFor(() -> Screens.show(a).contains(text + "\n"), 10000);
    }
}
