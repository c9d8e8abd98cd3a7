/*
 * Opens the message centre from the 我的 tab and checks its 通知 tab. The backend is started once per
 * class and reset before each test, and every test runs with a screen height of 2000dp. Signed in,
 * the tab lists the user's notices, and the backend then marks only that user's letters read.
 * After a fresh start, the tab sends the user to the phone entry screen instead.
 */
package com.velmenix.health.account;

import android.widget.ListView;

import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.MessageCenterActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 我的 → 我的消息: the message centre's notices, read once shown; signed out, the notices ask to sign in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MessageCenterTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        Backend.reset();
    }

    /** The 通知 tab lists the user's own notices and marks them read. */
    @Test
    public void noticesShowTheUsersNotices() throws Exception {
        MessageCenterActivity center = (MessageCenterActivity) Screens.mine(SignedIn.start(), R.id.mine_message);
        // The notice list exists only after the 通知 tab is chosen, so the wait checks for the view
        // before checking its adapter.
        center.findViewById(R.id.rb_two).performClick();
        Screens.waitFor(() -> center.findViewById(R.id.id_notice_list_view) != null
                && ((ListView) center.findViewById(R.id.id_notice_list_view)).getAdapter() != null, 10000);
        ListView notices = center.findViewById(R.id.id_notice_list_view);
        assertEquals(1, notices.getAdapter().getCount());
        // The adapter's item is the notice text itself.
        assertEquals("您预约的孕检将于明天上午9点开始，请按时到院。", notices.getAdapter().getItem(0));
        // Letters are marked read in the backend only after they are shown, so this is waited for.
        // The other user's letter, under 10002, must stay unread.
        Screens.waitFor(() -> Backend.find("privateLetters", "userId", "10001").get("read").getAsBoolean(), 10000);
        assertTrue(!Backend.find("privateLetters", "userId", "10002").get("read").getAsBoolean());
    }

    /** Signed out, the 通知 tab sends the user to sign in. */
    @Test
    public void signedOutNoticesAskToSignIn() throws Exception {
        Screens.freshStart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageCenterActivity center = (MessageCenterActivity) Screens.mine(main, R.id.mine_message);
        center.findViewById(R.id.rb_two).performClick();
        // Choosing 通知 without a session opens the phone entry screen, where sign-in begins.
        Screens.next(InputPhoneActivity.class, 2000);
    }
}
