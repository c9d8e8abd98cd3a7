package com.velmenix.health.circle;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.ADActivity;
import com.velmenix.health.activity.GroupDetailActivity;
import com.velmenix.health.activity.GroupHotWordsSearchActivity;
import com.velmenix.health.activity.GroupLetterSearchActivity;
import com.velmenix.health.activity.GroupSearchActivity;
import com.velmenix.health.activity.circle.AddLetterThreeActivity;
import com.velmenix.health.activity.circle.AddLetterTwoActivity;
import com.velmenix.health.activity.LetterReplyActivity;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.OhterPersonalCenterActivity;
import com.velmenix.health.activity.OtherLetterDetailActivity;
import com.velmenix.health.activity.OtherPersonPublishLetterActivity;
import com.velmenix.health.activity.PatientLetterDetailActivity;
import com.velmenix.health.activity.RecommendGroupActivity;
import com.velmenix.health.activity.SplashActivity;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.htmledittext.HtmlEditText;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.Backend;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /**
     * Signs in through the stored login and follows the app's start to the main screen that
     * the advertisement opens (signed in, the splash opens the main screen and then the advertisement).
     */
    private MainActivity signedInMain() throws Exception {
        SPUtils.put(app, "mobile", "13800138000");
        SPUtils.put(app, "pwd", "123456");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.waitFor(() -> CommonUtil.getLoginInfo() != null, 20000);
        boolean ad = false;
        Activity next;
        while (!((next = Screens.next(20000)) instanceof MainActivity && ad)) {
            ad |= next instanceof ADActivity;
        }
        return (MainActivity) next;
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
        // the post's own reply button, not a floor's (their items use the same id)
        ViewGroup page = (ViewGroup) detail.findViewById(R.id.lv_letter).getParent();
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getId() == R.id.tv_reply) {
                page.getChildAt(i).performClick();
            }
        }
        LetterReplyActivity reply = Screens.next(LetterReplyActivity.class, 5000);
        ((EditText) reply.findViewById(R.id.et_content)).setText("我家也是这样");
        reply.findViewById(R.id.bt_send).performClick();
        Screens.waitFor(reply::isFinishing, 10000);
        waitShows(detail, "我家也是这样", "3楼");
        assertEquals("", Backend.find("comments", "answerContent", "我家也是这样").get("refId").getAsString());
    }

    /** The circles page lists the circles of the first class, and those of another class when it is chosen. */
    @Test
    public void circleClasses() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_title2).performClick();
        View circles = main.findViewById(R.id.fgroupClassMemberList);
        View classes = main.findViewById(R.id.fgroupClassList);
        Screens.waitFor(() -> texts(classes).contains("育儿") && texts(circles).contains("备孕交流") && texts(circles).contains("孕期妈妈"), 10000);
        assertFalse(texts(circles).contains("宝宝成长"));
        click(main, "育儿");
        Screens.waitFor(() -> texts(circles).contains("宝宝成长") && !texts(circles).contains("备孕交流"), 10000);
    }

    /** The texts of a view and the views in it. */
    private static String texts(View v) {
        String out = v instanceof TextView ? ((TextView) v).getText() + "\n" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out += texts(((ViewGroup) v).getChildAt(i));
        }
        return out;
    }

    /** A subscribed circle of the tab opens with its posts; its button leaves the circle and joins it again. */
    @Test
    public void leaveAndJoinCircle() throws Exception {
        MainActivity main = signedInMain();
        waitShows(main, "孕期妈妈");
        click(main, "孕期妈妈");
        GroupDetailActivity circle = Screens.next(GroupDetailActivity.class, 5000);
        waitShows(circle, "孕期的点点滴滴", "圈规：发帖前请先看这里", "2026-01-10 09:30");
        circle.findViewById(R.id.ib_add_circle).performClick();
        Screens.waitFor(() -> app.getString(R.string.prompt_quit_circle_success).equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertNull(Backend.find("circleMembers", "userId", "10001"));
        circle.findViewById(R.id.ib_add_circle).performClick();
        Screens.waitFor(() -> app.getString(R.string.prompt_add_circle_success).equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("2", Backend.find("circleMembers", "userId", "10001").get("snsId").getAsString());
    }

    /** Tapped on the cream tab of a circle that has no cream post, the circle's header row opens nothing. */
    @Test
    public void headerTapOnEmptyCreamTabOpensNothing() throws Exception {
        Backend.find("posts", "postId", "501").addProperty("essence", false);
        MainActivity main = signedInMain();
        waitShows(main, "孕期妈妈");
        click(main, "孕期妈妈");
        GroupDetailActivity circle = Screens.next(GroupDetailActivity.class, 5000);
        waitShows(circle, "孕期的点点滴滴");
        circle.findViewById(R.id.rb_cream).performClick();
        Screens.answered(10000);
        ListView cream = circle.findViewById(R.id.lv_letter_great);
        cream.performItemClick(cream.getChildAt(1), 1, 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * A post written in a circle, with a picture from the album, is published there; the circle opens again with it.
     * A title left unpublished comes back to the next 发帖.
     */
    @Test
    public void publishPostInCircle() throws Exception {
        MainActivity main = signedInMain();
        waitShows(main, "孕期妈妈");
        click(main, "孕期妈妈");
        GroupDetailActivity circle = Screens.next(GroupDetailActivity.class, 5000);
        waitShows(circle, "孕期的点点滴滴");
        circle.findViewById(R.id.ib_add_letter).performClick();
        AddLetterTwoActivity left = Screens.next(AddLetterTwoActivity.class, 5000);
        ((EditText) left.findViewById(R.id.et_title)).setText("孕20周大排畸");
        Screens.controller.pause().stop().destroy();
        circle.findViewById(R.id.ib_add_letter).performClick();
        AddLetterTwoActivity write = Screens.next(AddLetterTwoActivity.class, 5000);
        assertEquals("孕20周大排畸", ((EditText) write.findViewById(R.id.et_title)).getText().toString());
        ((HtmlEditText) write.findViewById(R.id.et_content)).getEditText().setText("明天去做大排畸，有点紧张。");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        write.findViewById(R.id.bt_add_image).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "手机图库").performClick();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "post.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        Screens.answered(10000);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        write.findViewById(R.id.bt_save).performClick();
        GroupDetailActivity again = Screens.next(GroupDetailActivity.class, 10000);
        assertEquals("2", again.getIntent().getStringExtra("text"));
        JsonObject post = Backend.find("posts", "postSubject", "孕20周大排畸");
        JsonArray uploaded = Backend.list("attachments");
        String picked = uploaded.get(uploaded.size() - 1).getAsJsonObject().get("url").getAsString();
        assertEquals("\n<img src=\"" + picked + "\"/>\n明天去做大排畸，有点紧张。", post.get("content").getAsString());
        assertEquals("10001", post.get("posterId").getAsString());
        assertEquals("1", post.get("imageTotal").getAsString());
        // the list lays a subject out a character a view
        waitShows(again, String.join("\n", "孕20周大排畸".split("")));
    }

    /** The search of the tab finds the posts whose subject or content holds the typed words. */
    @Test
    public void searchPosts() throws Exception {
        MainActivity main = signedInMain();
        waitShows(main, "宝宝夜里总醒怎么办");
        main.findViewById(R.id.rightImage1).performClick();
        GroupHotWordsSearchActivity search = Screens.next(GroupHotWordsSearchActivity.class, 5000);
        waitShows(search, "叶酸", "产检");
        ((EditText) search.findViewById(R.id.etGroupSearch)).setText("一晚");
        search.findViewById(R.id.search).performClick();
        GroupLetterSearchActivity found = Screens.next(GroupLetterSearchActivity.class, 5000);
        waitShows(found, "一晚", "宝宝夜里总醒怎么办");
        assertFalse(Screens.show(found).contains("备孕要补叶酸吗"));
    }

    /** The search of the tab's circles page finds the circles by a part of their name and opens one. */
    @Test
    public void searchCircles() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_title2).performClick();
        main.findViewById(R.id.rightImage1).performClick();
        GroupSearchActivity search = Screens.next(GroupSearchActivity.class, 5000);
        ((EditText) search.findViewById(R.id.etGroupSearch)).setText("孕期");
        search.findViewById(R.id.search).performClick();
        waitShows(search, "孕期妈妈", "孕期的点点滴滴");
        assertFalse(Screens.show(search).contains("备孕交流"));
        click(search, "孕期妈妈");
        assertEquals("2", Screens.next(GroupDetailActivity.class, 5000).getIntent().getStringExtra("text"));
    }

    /** Clicks the clickable view that holds the text. */
    private static void click(android.app.Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The tab's writing button: the circle picker lists the circle classes, the circle is chosen
     * through its search, and the post goes to that circle, which opens.
     */
    @Test
    public void publishPostFromTab() throws Exception {
        MainActivity main = signedInMain();
        main.findViewById(R.id.ib_add_letter).performClick();
        AddLetterThreeActivity write = Screens.next(AddLetterThreeActivity.class, 5000);
        write.findViewById(R.id.look_more).performClick();
        RecommendGroupActivity picker = Screens.next(RecommendGroupActivity.class, 5000);
        // the circle classes that the tab loaded, and the circles of the first
        waitShows(picker, "育儿", "孕期妈妈");
        ((BaseTitle) picker.findViewById(R.id.baseTitle)).getRightImageBtn().performClick();
        GroupSearchActivity search = Screens.next(GroupSearchActivity.class, 5000);
        ((EditText) search.findViewById(R.id.etGroupSearch)).setText("备孕");
        search.findViewById(R.id.search).performClick();
        waitShows(search, "备孕交流");
        ListView found = search.findViewById(R.id.groupSearchXListView);
        found.performItemClick(null, 1, 0);
        returnResult(search, picker);
        returnResult(picker, write);
        waitShows(write, "备孕交流");
        ((EditText) write.findViewById(R.id.et_title)).setText("备孕三个月了");
        ((HtmlEditText) write.findViewById(R.id.et_content)).getEditText().setText("每天都在吃叶酸。");
        write.findViewById(R.id.bt_save).performClick();
        assertEquals("1", Screens.next(GroupDetailActivity.class, 10000).getIntent().getStringExtra("text"));
        assertEquals("1", Backend.find("posts", "postSubject", "备孕三个月了").get("snsId").getAsString());
    }

    /** Hands the result of a finished screen to the screen that started it for a result. */
    private static void returnResult(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** A post is kept among the user's favourites, and shows so when it opens again; a second tap drops it. */
    @Test
    public void collectPost() throws Exception {
        PatientLetterDetailActivity detail = openPost();
        detail.findViewById(R.id.iv_collect).performClick();
        Screens.waitFor(() -> "添加收藏成功！".equals(ShadowToast.getTextOfLatestToast()), 5000);
        PatientLetterDetailActivity again = Robolectric.buildActivity(PatientLetterDetailActivity.class,
                detail.getIntent()).setup().get();
        waitShows(again, "宝宝夜里总醒怎么办");
        again.findViewById(R.id.iv_collect).performClick();
        Screens.waitFor(() -> "取消收藏成功！".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertNull(Backend.find("collections", "recordId", "503"));
    }

    /** The post's author opens her page, and its first entry her posts; the second, the posts she replied to,
     * one of which opens. */
    @Test
    public void authorsPageAndPosts() throws Exception {
        PatientLetterDetailActivity detail = openPost();
        detail.findViewById(R.id.eniv1).performClick();
        OhterPersonalCenterActivity page = Screens.next(OhterPersonalCenterActivity.class, 5000);
        waitShows(page, "小雨", "成都市妇女儿童中心医院", "她发表的帖子", "她回复的帖子");
        ListView entries = page.findViewById(R.id.listView);
        entries.performItemClick(null, 0, 0);
        OtherPersonPublishLetterActivity posts = Screens.next(OtherPersonPublishLetterActivity.class, 5000);
        waitShows(posts, "她发表的帖子", "备孕要补叶酸吗", "宝宝夜里总醒怎么办");
        assertFalse(Screens.show(posts).contains("孕12周第一次产检"));
        entries.performItemClick(null, 1, 0);
        OtherPersonPublishLetterActivity replies = Screens.next(OtherPersonPublishLetterActivity.class, 5000);
        waitShows(replies, "她回复的帖子", "宝宝夜里总醒怎么办");
        assertFalse(Screens.show(replies).contains("备孕要补叶酸吗"));
        click(replies, "宝宝夜里总醒怎么办");
        waitShows(Screens.next(OtherLetterDetailActivity.class, 5000), "六个月的宝宝，一晚醒三四次。", "谢谢，今晚就试试。");
    }

    /** The post's author is reported from her page with a reason. */
    @Test
    public void reportPoster() throws Exception {
        PatientLetterDetailActivity detail = openPost();
        detail.findViewById(R.id.eniv1).performClick();
        OhterPersonalCenterActivity page = Screens.next(OhterPersonalCenterActivity.class, 5000);
        waitShows(page, "小雨");
        page.findViewById(R.id.bt_save).performClick();
        // the dialog comes on the screen before it is typed in, as a user sees it
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_dialog_edit_3)).setText("发广告");
        dialog.findViewById(R.id.dialog_enter).performClick();
        Screens.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        JsonObject inform = Backend.find("informs", "targetId", "10003");
        assertEquals("发广告", inform.get("informReason").getAsString());
        assertEquals("10001", inform.get("userId").getAsString());
    }

    /** Signs in, opens the circle tab and the most read post of its list. */
    private PatientLetterDetailActivity openPost() throws Exception {
        MainActivity main = signedInMain();
        waitShows(main, "宝宝夜里总醒怎么办");
        ListView list = main.findViewById(R.id.hotLetterListView);
        list.performItemClick(null, 3, 0);
        PatientLetterDetailActivity detail = Screens.next(PatientLetterDetailActivity.class, 5000);
        waitShows(detail, "宝宝夜里总醒怎么办");
        return detail;
    }
}
