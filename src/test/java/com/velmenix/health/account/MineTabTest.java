/*
 * Checks the 我的 tab of MainActivity in three setups. Signed in, each listed row must open its own
 * screen and the header shows the nickname. Signed in with unread counts stored through SPUtils,
 * those counts show on their rows. Signed out, rows that need a user lead to the phone sign-in
 * screen. SignedIn.start gives a signed-in MainActivity, and Screens.mine returns the activity a
 * row opens. The h2000dp qualifier gives a 2000dp-tall screen.
 */
package com.velmenix.health.account;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.FeedbackAndHelpListActivity;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.activity.InquiryHealthFileManagementActivity;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.MessageCenterActivity;
import com.velmenix.health.activity.MineMyTopicsActiivty;
import com.velmenix.health.activity.MyCollectActivity;
import com.velmenix.health.activity.MyInquiryNewActivity;
import com.velmenix.health.activity.MyOrderActivity;
import com.velmenix.health.activity.MyQuestionActivity;
import com.velmenix.health.activity.MyReservationClass;
import com.velmenix.health.activity.MyfirendsActivity;
import com.velmenix.health.activity.PersonalDataActivity;
import com.velmenix.health.activity.SettingActivity;
import com.velmenix.health.activity.VideoForMeListActitiviy;
import com.velmenix.health.activity.YaoQingHaoYouActivity;
import com.velmenix.health.activity.lss.InteractiveForMeListActitiviy;
import com.velmenix.health.activity.mine.AboutusActivity;
import com.velmenix.health.activity.mine.AttentionDoctorActivity;
import com.velmenix.health.activity.mine.MyOdersActivity;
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

import static org.junit.Assert.assertEquals;

/** The 我的 tab: the user's name or a way to sign in, one row a screen, and the unread counts the app keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MineTabTest {

    @BeforeClass
    public static void backend() throws Exception {
        // The backend starts once for the class; the reset in setUp clears what the previous test
        // stored.
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        Backend.reset();
    }

    /** Signed in: the tab shows the user's nickname, and each row opens its screen. */
    @Test
    public void everyRowOpensItsScreen() throws Exception {
        MainActivity main = SignedIn.start();
        // Each pair is a row id and the activity class expected after clicking it, eighteen rows
        // in all.
        Object[][] rows = {{R.id.mine_personal_data, PersonalDataActivity.class}, {R.id.mine_message, MessageCenterActivity.class},
                {R.id.mine_inquiry, MyInquiryNewActivity.class}, {R.id.mine_health_file, InquiryHealthFileManagementActivity.class},
                {R.id.mine_attention_doctor, AttentionDoctorActivity.class}, {R.id.mine_orders, MyOdersActivity.class},
                {R.id.mine_order_list, MyOrderActivity.class}, {R.id.mine_collect, MyCollectActivity.class},
                {R.id.mine_topics, MineMyTopicsActiivty.class}, {R.id.mine_question, MyQuestionActivity.class},
                {R.id.mine_friends, MyfirendsActivity.class}, {R.id.mine_video, VideoForMeListActitiviy.class},
                {R.id.mine_interactive, InteractiveForMeListActitiviy.class}, {R.id.mine_reservation, MyReservationClass.class},
                {R.id.mine_feedback, FeedbackAndHelpListActivity.class}, {R.id.mine_invite, YaoQingHaoYouActivity.class},
                {R.id.mine_about, AboutusActivity.class}, {R.id.mine_setting, SettingActivity.class}};
        for (Object[] row : rows) {
            Activity screen = Screens.mine(main, (Integer) row[0]);
            assertEquals(row[1], screen.getClass());
            // Finishing each screen returns to the tab before the next row is clicked, so screens
            // do not stack up.
            screen.finish();
        }
        assertEquals("梅子", ((TextView) main.findViewById(R.id.mine_name)).getText().toString());
        for (int row : new int[]{R.id.mine_video, R.id.mine_interactive}) { // the row's label is its screen's title
            TextView title = Screens.mine(main, row).findViewById(R.id.tv_title);
            assertEquals(((TextView) main.findViewById(row)).getText().toString(), title.getText().toString());
        }
    }

    /** The unread counts that the app keeps show on their rows; a row with none shows no count. */
    @Test
    public void unreadCountsShowOnTheirRows() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = SignedIn.start();
        // The feedback count is stored as a number, while the two letter lists are stored as
        // bracketed lists of ids.
        SPUtils.put(app, Constant.SP_FEEDBACK_NUM, 2);
        SPUtils.put(app, "SP_PUBLIC_LETTER", "[7]");
        SPUtils.put(app, "SP_REPLY_LETTER", "[8, 9]");
        // Opening and closing a screen after the values are stored brings the tab back into view
        // before its rows are read.
        Screens.mine(main, R.id.mine_about).finish();
        assertEquals("2", ((TextView) main.findViewById(R.id.mine_feedback_num)).getText().toString());
        // The 3 matches one id in [7] plus two in [8, 9].
        assertEquals("3", ((TextView) main.findViewById(R.id.mine_topics_num)).getText().toString());
        // No friend count was stored, so that badge is hidden (GONE) rather than shown as 0.
        assertEquals(View.GONE, main.findViewById(R.id.mine_friends_num).getVisibility());
    }

    /** Signed out: the header and the rows that need a user ask to sign in; about us opens as it is. */
    @Test
    public void signedOutRowsAskToSignIn() throws Exception {
        // freshStart without SignedIn leaves the app signed out before MainActivity is built.
        Screens.freshStart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A row that needs a user, such as inquiry, opens InputPhoneActivity instead of its own
        // screen.
        assertEquals(InputPhoneActivity.class, Screens.mine(main, R.id.mine_inquiry).getClass());
        assertEquals("登录/注册", ((TextView) main.findViewById(R.id.mine_name)).getText().toString());
        assertEquals(InputPhoneActivity.class, Screens.mine(main, R.id.mine_header).getClass());
        // About us needs no account and opens the same screen as when signed in.
        assertEquals(AboutusActivity.class, Screens.mine(main, R.id.mine_about).getClass());
    }
}
