/*
 * Drives the feedback screens of the 我的 tab under Robolectric against the local backend, which is
 * started once per class and reset before each test. Each test begins from the feedback list
 * opened by a signed-in user and keeps that list's controller, so a test can pause and resume it
 * to make the list fetch again. Rows are read by asking the list's adapter for a row view, and
 * clicks on that view reach the listeners the adapter binds to it. Results are checked on the
 * screens, on toasts and dialogs, and in the backend's stored collections.
 */
package com.velmenix.health.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.FeedbackAndHelpActivity;
import com.velmenix.health.activity.FeedbackReplyActivity;
import com.velmenix.health.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Feedback and help from the 我的 tab: the signed-in user's feedback list, a new feedback, and the replies to one. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Controller of the feedback list, taken from Screens.controller right after Screens.mine
     * opens the list. Pausing and resuming it is what reloads the rows.
     */
    private ActivityController<? extends Activity> list;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        // Reset comes before the screens open, so every test starts from the same stored data.
        // That data holds one feedback and one reply, as the size checks in emptyContentIsRefused
        // show.
        Backend.reset();
        Screens.mine(SignedIn.start(), R.id.mine_feedback);
        list = Screens.controller;
    }

    /** "反馈" from the list: the feedback is stored for the user and heads the list when it shows again. */
    @Test
    public void submittedFeedbackHeadsTheList() throws Exception {
        // Before anything is submitted, the seeded feedback is the only row, so it sits at
        // position 0.
        assertEquals("挂号后收不到短信提醒", text(row(0), R.id.feedbackContent));
        list.get().findViewById(R.id.feedback).performClick();
        FeedbackAndHelpActivity write = Screens.next(FeedbackAndHelpActivity.class, 2000);
        ((EditText) write.findViewById(R.id.et_feedback)).setText("希望增加夜间问诊");
        write.findViewById(R.id.bt_save).performClick();
        // Saving is answered with a dialog, and its positive button is what finishes the writing
        // screen.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(write.isFinishing());
        // The seeded feedback is at index 0 of the collection, so the new one is at index 1. It is
        // stored under the signed-in user's id, 10001.
        assertEquals("10001", Backend.list("feedbacks").get(1).getAsJsonObject().get("userId").getAsString());

        // Pausing and resuming makes the list fetch again. The wait ends once both feedbacks are
        // there, and the newest is expected first.
        list.pause().resume();
        Screens.waitFor(() -> adapter().getCount() == 2, 10000);
        assertEquals("希望增加夜间问诊", text(row(0), R.id.feedbackContent));
        assertEquals("挂号后收不到短信提醒", text(row(1), R.id.feedbackContent));
    }

    /** Opening a feedback shows the service's reply; answering it adds the user's reply to the thread. */
    @Test
    public void readsAndAnswersAReply() throws Exception {
        View row = row(0);
        row.findViewById(R.id.parentLayout).performClick();
        // The replies list is inside the same row view that was clicked. Its adapter is set only
        // after the replies come back, so the test waits for it.
        ListView replies = row.findViewById(R.id.replayListView);
        Screens.waitFor(() -> replies.getAdapter() != null, 10000);
        View reply = replies.getAdapter().getView(0, null, replies);
        assertEquals("客服小林", text(reply, R.id.name));
        assertEquals("您好，短信通道已修复，请再试一次。", text(reply, R.id.feedbackContent));

        row.findViewById(R.id.feedbackAnswer).performClick();
        FeedbackReplyActivity answer = Screens.next(FeedbackReplyActivity.class, 2000);
        ((EditText) answer.findViewById(R.id.et_content)).setText("已收到，谢谢");
        answer.findViewById(R.id.bt_send).performClick();
        Screens.waitFor(answer::isFinishing, 10000);
        // The seeded reply is at index 0, so the answer is at index 1. Its replier name is the
        // signed-in user's.
        assertEquals("已收到，谢谢", Backend.list("feedbackReplies").get(1).getAsJsonObject().get("content").getAsString());
        assertEquals("李梅", Backend.list("feedbackReplies").get(1).getAsJsonObject().get("replayerName").getAsString());
    }

    /** Opening and closing an unread feedback counts it read once: of two unread, one is left. */
    @Test
    public void anUnreadFeedbackIsCountedReadOnce() throws Exception {
        // Two unread feedbacks are put in shared preferences before the row is touched.
        SPUtils.put(list.get(), Constant.SP_FEEDBACK_NUM, 2);
        View row = row(0);
        // The first click opens the row and the second closes it. The count must fall by one only,
        // from 2 to 1, not once per click.
        row.findViewById(R.id.parentLayout).performClick();
        row.findViewById(R.id.parentLayout).performClick();
        assertEquals(1, SPUtils.getSP().getInt(Constant.SP_FEEDBACK_NUM, 0));
    }

    /** Nothing is sent without content. */
    @Test
    public void emptyContentIsRefused() throws Exception {
        // The writing screen is built directly, not through the list, and saved with its content
        // field left empty.
        FeedbackAndHelpActivity write = Robolectric.buildActivity(FeedbackAndHelpActivity.class).setup().get();
        write.findViewById(R.id.bt_save).performClick();
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        row(0).findViewById(R.id.feedbackAnswer).performClick();
        FeedbackReplyActivity answer = Screens.next(FeedbackReplyActivity.class, 2000);
        // The reply screen is opened from the first row and also sent empty.
        answer.findViewById(R.id.bt_send).performClick();
        assertEquals(answer.getString(R.string.prompt_reply_content_not_null), ShadowToast.getTextOfLatestToast());
        // Both collections still hold only their seeded item, so neither refusal reached the
        // backend.
        assertEquals(1, Backend.list("feedbacks").size());
        assertEquals(1, Backend.list("feedbackReplies").size());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The list may wrap its adapter to add header or footer rows. The wrapped adapter counts only
     * feedback rows, so position 0 is the first feedback.
     */
    private ListAdapter adapter() {
        ListAdapter a = ((ListView) list.get().findViewById(R.id.feedbackExpandXListView)).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The list's row, once the list has come. */
    private View row(int position) throws Exception {
        // The row comes from the adapter's getView with no view to reuse, not from the list's
        // laid-out children. Callers keep the returned view to see what its clicks change.
        Screens.waitFor(() -> adapter() != null && adapter().getCount() > position, 10000);
        ListView view = list.get().findViewById(R.id.feedbackExpandXListView);
        return adapter().getView(position, null, view);
    }
}
