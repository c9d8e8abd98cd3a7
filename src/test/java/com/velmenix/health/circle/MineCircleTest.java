package com.velmenix.health.circle;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonObject;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.MineMyTopicsActiivty;
import com.velmenix.health.activity.MyCollectActivity;
import com.velmenix.health.activity.MyQuestionActivity;
import com.velmenix.health.activity.MyfirendsActivity;
import com.velmenix.health.activity.OhterPersonalCenterActivity;
import com.velmenix.health.activity.PreAnswerDetailActivity;
import com.velmenix.health.activity.PreAnswerReplyActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab's rows of the circle and the shop: friends, the user's posts and replies, favourites, questions and answers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MineCircleTest {

    private MainActivity main;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Screens.freshStart();
        main = Screens.signIn();
    }

    /** Waits until the screen shows every text. */
    static void waitShows(Activity a, String... texts) throws Exception {
        try {
            Screens.waitFor(() -> {
                String shown = Screens.show(a);
                for (String text : texts) {
                    if (!shown.contains(text)) {
                        return false;
                    }
                }
                return true;
            }, 10000);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", the screen shows:\n" + Screens.show(a));
        }
    }

    /** The friends list shows the friend, whose page opens from it; a long press removes her. */
    @Test
    public void friends() throws Exception {
        MyfirendsActivity friends = (MyfirendsActivity) Screens.mine(main, R.id.mine_friends);
        waitShows(friends, "我的好友", "小雨");
        ListView list = friends.findViewById(R.id.InquirySessionsListView);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        waitShows(Screens.next(OhterPersonalCenterActivity.class, 5000), "小雨", "她发表的帖子");
        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getHeaderViewsCount(), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertNull(Backend.find("friends", "friendId", "801"));
    }

    /** With a second friend listed before her, the name typed in the search box leaves only 小雨, whose page opens from her row. */
    @Test
    public void searchedFriendOpens() throws Exception {
        JsonObject lan = Backend.find("mothers", "motherId", "10003").deepCopy();
        lan.addProperty("userId", "10004");
        lan.addProperty("motherId", "10004");
        lan.addProperty("userName", "13600136001");
        lan.addProperty("motherName", "钱兰");
        lan.addProperty("nickName", "阿兰");
        Backend.add("mothers", lan);
        JsonObject friend = Backend.find("friends", "friendId", "801").deepCopy();
        friend.addProperty("friendId", "802");
        friend.addProperty("sourceId", "10004");
        Backend.add("friends", friend);
        MyfirendsActivity friends = (MyfirendsActivity) Screens.mine(main, R.id.mine_friends);
        waitShows(friends, "阿兰", "小雨");
        friends.findViewById(R.id.tv_search).performClick();
        ((EditText) friends.findViewById(R.id.edit_search)).setText("小雨");
        ListView list = friends.findViewById(R.id.InquirySessionsListView);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        waitShows(Screens.next(OhterPersonalCenterActivity.class, 5000), "小雨", "她发表的帖子");
    }

    /** My posts lists the posts that the user wrote; my replies, those that she replied to. */
    @Test
    public void myPostsAndReplies() throws Exception {
        MineMyTopicsActiivty topics = (MineMyTopicsActiivty) Screens.mine(main, R.id.mine_topics);
        waitShows(topics, "孕12周第一次产检", "圈规：发帖前请先看这里");
        assertFalse(Screens.show(topics).contains("宝宝夜里总醒怎么办"));
        topics.findViewById(R.id.rb_right).performClick();
        waitShows(topics, "宝宝夜里总醒怎么办");
    }

    /** Favourites: a tab a kind; the knowledge tab lists the kept articles, the video tab the kept videos. */
    @Test
    public void favourites() throws Exception {
        MyCollectActivity collect = (MyCollectActivity) Screens.mine(main, R.id.mine_collect);
        ViewPager pages = collect.findViewById(R.id.vp_my_collect);
        collect.findViewById(R.id.tvMycollectKnow).performClick();
        assertEquals(1, pages.getCurrentItem());
        waitShows(collect, "孕早期的饮食要点");
        collect.findViewById(R.id.tvMycollectVideo).performClick();
        assertEquals(5, pages.getCurrentItem());
        waitShows(collect, "孕期营养讲座", "主讲人:王医生");
    }

    /** My Q&A lists the questions that the user asked; one opens with its answers. */
    @Test
    public void myQuestions() throws Exception {
        MyQuestionActivity questions = (MyQuestionActivity) Screens.mine(main, R.id.mine_question);
        waitShows(questions, "我的问答", "孕早期可以喝咖啡吗？");
        assertFalse(Screens.show(questions).contains("宝宝几个月可以加辅食？"));
        waitShows(open(questions), "孕早期可以喝咖啡吗？", "少量可以，每天不超过一杯。");
    }

    /** A question of my Q&A is kept as a favourite from its 收藏; 我的收藏 lists it under 问答, and it opens from there. */
    @Test
    public void questionIsCollected() throws Exception {
        PreAnswerDetailActivity question = open((MyQuestionActivity) Screens.mine(main, R.id.mine_question));
        waitShows(question, "孕早期可以喝咖啡吗？", "少量可以，每天不超过一杯。");
        question.findViewById(R.id.iv_save).performClick();
        Screens.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("question", Backend.find("collections", "recordId", "q1", "10001").get("module").getAsString());

        MyCollectActivity collect = (MyCollectActivity) Screens.mine(main, R.id.mine_collect);
        waitShows(collect, "孕早期可以喝咖啡吗？");
        ListView list = collect.findViewById(R.id.lv_mycollect_cardlist);
        ((View) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.mycollectRlay).getParent()).performClick();
        waitShows(Screens.next(PreAnswerDetailActivity.class, 5000), "孕早期可以喝咖啡吗？", "少量可以，每天不超过一杯。");
    }

    /** A question of my Q&A is answered from its 回答; opened again, it shows the answer, which its 删除 takes back. */
    @Test
    public void questionIsAnswered() throws Exception {
        MyQuestionActivity questions = (MyQuestionActivity) Screens.mine(main, R.id.mine_question);
        // the page's own 回答 (its list's header, a copy of the page's layout, holds another)
        ((View) ReflectionHelpers.getField(open(questions), "tv_reply")).performClick();
        PreAnswerReplyActivity reply = Screens.next(PreAnswerReplyActivity.class, 5000);
        ((EditText) reply.findViewById(R.id.simple_input)).setText("可以喝低因咖啡。");
        reply.findViewById(R.id.simple_button).performClick();
        Screens.waitFor(reply::isFinishing, 10000);
        PreAnswerDetailActivity again = open(questions);
        waitShows(again, "少量可以，每天不超过一杯。", "可以喝低因咖啡。");
        ListView answers = again.findViewById(R.id.lv);
        // the asker adopts 小雨's answer; the page comes back with the question above its answers
        int adopted = answers.getHeaderViewsCount();
        while (!"少量可以，每天不超过一杯。".contentEquals(((TextView) answers.getChildAt(adopted).findViewById(R.id.tv_content)).getText())) {
            adopted++;
        }
        answers.getChildAt(adopted).findViewById(R.id.rl_1).performClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Screens.waitFor(() -> "采纳成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(Backend.find("answers", "answerId", "a11").get("adopt").getAsBoolean());
        waitShows(again, "孕早期可以喝咖啡吗？", "少量可以，每天不超过一杯。", "可以喝低因咖啡。");
        View del = null;
        for (int row = 0; del == null || !del.isShown(); row++) {
            del = answers.getChildAt(row).findViewById(R.id.tv_del);
        }
        del.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.waitFor(() -> !Screens.show(again).contains("可以喝低因咖啡。"), 10000);
        assertNull(Backend.find("answers", "content", "可以喝低因咖啡。"));
    }

    /** Opens the first question of my Q&A, once listed. */
    private static PreAnswerDetailActivity open(MyQuestionActivity questions) throws Exception {
        ListView list = questions.findViewById(R.id.lv);
        Screens.waitFor(() -> list.getChildCount() > list.getHeaderViewsCount(), 10000);
        View item = list.getChildAt(list.getHeaderViewsCount());
        ((View) item.findViewById(R.id.tv_title).getParent().getParent()).performClick();
        return Screens.next(PreAnswerDetailActivity.class, 5000);
    }
}
