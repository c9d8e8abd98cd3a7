/*
 * Drives the hospital tab's 妈妈课堂 video screens under Robolectric against the in-process Backend,
 * which is started once per class and reset before each test. videoList signs in, switches the
 * main screen to its second tab and clicks the grid entry found by module name. It also stores the
 * signed-in main screen in the main field, which videoPageBuysAndPlays later uses to reach 我的视频.
 * Videos are found by their item id through row, not by a fixed position, so the order of the
 * backend's reply does not matter. Payment ends at the payment step's "已取消" toast, so to reach the
 * bought state the test edits the stored order's status itself.
 */
package com.velmenix.health.inquiry;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.OrderVerifyActivity;
import com.velmenix.health.activity.VideoListActivity;
import com.velmenix.health.activity.VideoOnDemandDetailsActivity;
import com.velmenix.health.activity.VideoSearchActivity;
import com.velmenix.health.protocol.model.HospitalHomeGvItem;
import com.velmenix.health.protocol.model.VideoAttrInfo;
import com.velmenix.health.protocol.model.VideoRecommendResult;
import com.velmenix.health.shop.DrugOrderTest;
import com.velmenix.health.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hospital's 妈妈课堂: a video's page (notes, comments), buying it (left unpaid), playing it once bought; searching videos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class VideoDetailTest {

    /**
     * Runs once for the class; each test resets the backend's data in setUp rather than starting
     * it again.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        // Resetting before every test keeps one test's stored orders from shifting the order
        // indexes read by another.
        Backend.reset();
        Screens.freshStart();
        Context app = RuntimeEnvironment.getApplication();
        // Stores the isFirstEnter flag as false, so start-up does not take the first-entry path.
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
    }

    /** 802 (￥20): its notes, attachment and comments show; buying stores an unpaid order and the page still offers to buy; once paid it plays, and 我的视频 holds it. */
    @Test
    public void videoPageBuysAndPlays() throws Exception {
        VideoListActivity videos = videoList();
        ListView list = videos.findViewById(R.id.VideoXListView);
        // Polls for up to 10 s until the list's load brings in video 802; until then row returns
        // -1.
        Screens.waitFor(() -> row(list, "802") >= 0, 10000);
        // Builds 802's row view from the adapter and clicks its videoItem child, which opens the
        // video's page.
        list.getAdapter().getView(row(list, "802"), null, list).findViewById(R.id.videoItem).performClick();
        VideoOnDemandDetailsActivity video = Screens.next(VideoOnDemandDetailsActivity.class, 5000);
        // The detail page gets the video id as the "id" extra.
        assertEquals("802", video.getIntent().getStringExtra("id"));
        ConsultTest.shows(video, "分娩镇痛知多少", "￥20", "购买", "镇痛不影响宝宝。");
        ListView notes = video.findViewById(R.id.mListView);
        // The notes list's first adapter item is the attachment model, so its file name is read
        // without any layout.
        assertEquals("分娩镇痛讲义.pdf", ((VideoAttrInfo) notes.getAdapter().getItem(0)).attFileName);
        // The comment text is not shown until the comments tab is picked.
        assertFalse(Screens.show(video).contains("讲得很清楚"));
        video.findViewById(R.id.video_tab_comments).performClick();
        ConsultTest.shows(video, "讲得很清楚");

        video.findViewById(R.id.video_buy).performClick();
        OrderVerifyActivity verify = Screens.next(OrderVerifyActivity.class, 5000);
        ConsultTest.shows(verify, "¥20.0");
        // Waits for the payment channel list to fill before a channel can be picked.
        RecyclerView channels = DrugOrderTest.rows(verify.getWindow().getDecorView(), R.id.list);
        // Picks the second channel (index 1); idling the main looper lets the pick take effect
        // before the pay button is pressed.
        DrugOrderTest.row(channels, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Counted just before paying, so the order stored by the pay click sits at exactly this
        // index afterwards; with n orders stored before, the new one is at n.
        int orders = Backend.list("orders").size();
        verify.findViewById(R.id.orderVerifyPayBtn).performClick();
        Screens.waitFor(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()), 10000);
        JsonObject order = Backend.list("orders").get(orders).getAsJsonObject();
        assertEquals("100", order.get("module").getAsString());
        assertEquals("0", order.get("status").getAsString());
        // Closing the verify screen and resuming the video page makes the page show its state
        // again, and the order is still unpaid, so it still offers to buy.
        back(verify, video);
        ConsultTest.shows(video, "￥20", "购买");

        // Marks the stored order as paid by changing the object read from Backend.list; the pause
        // and resume that follow make the page show its state again.
        order.addProperty("status", "1"); // the payment, made
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(video);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(video);
        ConsultTest.shows(video, "已购买", "播放");
        // Once bought, the buy button is removed from the layout, not just disabled.
        assertEquals(View.GONE, video.findViewById(R.id.video_buy).getVisibility());
        video.findViewById(R.id.video_play).performClick();
        // Playing is detected by the pause button's drawable switching to the pause icon resource,
        // polled for up to 5 s.
        Screens.waitFor(() -> R.mipmap.ic_pause_circle_filled_white_24dp == shadowOf(((android.widget.ImageView) video.findViewById(R.id.btn_pause)).getDrawable()).getCreatedFromResId(), 5000);

        // Reuses the main screen that videoList signed in with, to open 我的视频 from the 我的 tab.
        Activity mine = Screens.mine(main, R.id.mine_video); // 我的视频: the video bought opens again
        ListView bought = mine.findViewById(R.id.mXListView);
        // The adapter counts the list's header rows too, so the first video sits at
        // getHeaderViewsCount() and more than one item is awaited.
        Screens.waitFor(() -> bought.getAdapter() != null && bought.getAdapter().getCount() > 1, 10000);
        ConsultTest.shows(mine, "分娩镇痛知多少");
        bought.getAdapter().getView(bought.getHeaderViewsCount(), null, bought).findViewById(R.id.videoItem).performClick();
        assertEquals("802", Screens.next(VideoOnDemandDetailsActivity.class, 5000).getIntent().getStringExtra("id"));
    }

    /** The list's search: a keyword finds only the videos whose subject holds it. */
    @Test
    public void searchFindsByKeyword() throws Exception {
        VideoListActivity videos = videoList();
        videos.findViewById(R.id.iv_search).performClick();
        VideoSearchActivity search = Screens.next(VideoSearchActivity.class, 5000);
        ((EditText) search.findViewById(R.id.etGroupSearch)).setText("分娩");
        // Runs the search for the typed keyword.
        search.findViewById(R.id.search).performClick();
        ListView found = search.findViewById(R.id.VideoSearchXListView);
        Screens.waitFor(() -> row(found, "802") >= 0, 10000);
        // 801 is a seeded video whose subject lacks the keyword; -1 shows it was left out of the
        // results.
        assertEquals(-1, row(found, "801"));
        assertTrue(Screens.show(search).contains("分娩镇痛知多少"));
    }

    /** The user leaves the screen: it closes and the one below comes back. */
    private static void back(Activity top, Activity below) {
        // finish only closes the top screen; the one below is resumed by hand so that its onResume
        // runs again.
        top.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(below);
    }

    /**
     * Set by videoList and read afterwards to open the 我的 screens; null until videoList has run.
     */
    private MainActivity main;

    private VideoListActivity videoList() throws Exception {
        main = Screens.signIn();
        // Checks the radio group's second child, the tab whose grid holds the 妈妈课堂 entry.
        main.mRadioGroup.check(main.mRadioGroup.getChildAt(1).getId());
        // Looks the grid up again on each poll because it may not exist yet; position returns -1
        // for a null grid or adapter.
        Screens.waitFor(() -> position(main.findViewById(R.id.hospitalHomeGridview1), "妈妈课堂") >= 0, 10000);
        GridView grid = main.findViewById(R.id.hospitalHomeGridview1);
        // Clicks by adapter position with a null view, which still fires the grid's item click
        // listener.
        grid.performItemClick(null, position(grid, "妈妈课堂"), 0);
        return Screens.next(VideoListActivity.class, 10000);
    }

    private static int position(GridView grid, String name) {
        // Linear scan of the grid's items; each one is cast to HospitalHomeGvItem and compared by
        // moduleName.
        for (int i = 0; grid != null && grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((HospitalHomeGvItem) grid.getItemAtPosition(i)).moduleName)) {
                return i;
            }
        }
        return -1;
    }

    private static int row(ListView list, String id) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Items that are not VideoInfo are skipped; the first item whose id matches gives the
            // position, otherwise -1 is returned.
            if (item instanceof VideoRecommendResult.VideoInfo && id.equals(((VideoRecommendResult.VideoInfo) item).id)) {
                return i;
            }
        }
        return -1;
    }
}
