package com.velmenix.health.circle;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;

import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.MyfirendsActivity;
import com.velmenix.health.activity.OhterPersonalCenterActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertNull;

/** The 我的 tab's circle rows: friends, the user's posts and replies, favourites, questions and answers. */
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
}
