/*
 * Checks the mother-class video module: the hospital's video list with its recommended header,
 * sorting from the left bar's drop-down and category filtering from the right one. ids() reduces
 * the whole screen to one space-separated id string, with the recommended header first and the
 * main list after it, so order and content can be asserted together. choose() opens a bar's popup,
 * which is retried until it shows, and clicks the entry whose condition name matches.
 */
package com.velmenix.health.hospital;

import android.content.Context;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.VideoListActivity;
import com.velmenix.health.protocol.model.VideoRecommendResult;
import com.velmenix.health.protocol.model.VideoSelectortCondationResult;
import com.velmenix.health.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

import static com.velmenix.health.hospital.HospitalHomeTest.openModule;
import static com.velmenix.health.Screens.signIn;
import static com.velmenix.health.hospital.HospitalHomeTest.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The hospital home's 妈妈课堂 (module 16): the hospital's videos, the recommended ones on top; sorting and filtering. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class VideoListTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Screens.freshStart();
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
    }

    /** The hospital's videos with their speaker, length and price (free, yuan, points; none bought). */
    @Test
    public void hospitalVideos() throws Exception {
        VideoListActivity videos = (VideoListActivity) openModule(signIn(), "妈妈课堂");
        waitShows(videos, "视频", "孕期营养讲座", "主讲人:王芳 主任医师", "成都市妇女儿童中心医院 产科", "12:30", "免费",
                "分娩镇痛知多少", "￥20", "新生儿沐浴与抚触", "icon 30");
        assertFalse(Screens.show(videos).contains("绵阳孕妇学校第一课"));
        // Id 801 appears twice: once in the recommended header and once in the main list.
        assertEquals("801 801 802 803", ids(videos));
    }

    /** Sorting by plays drops the recommended header; a category shows its videos alone. */
    @Test
    public void sortAndFilter() throws Exception {
        VideoListActivity videos = (VideoListActivity) openModule(signIn(), "妈妈课堂");
        waitShows(videos, "新生儿沐浴与抚触");
        choose(videos, R.id.leftLinearLayout, "播放次数");
        // Sorting by plays must drop the header from ids(), so the string starts directly with the
        // main list, most played first.
        Screens.waitFor(() -> "803 801 802".equals(ids(videos)), 10000);
        waitShows(videos, "播放次数");

        choose(videos, R.id.rightLinearLayout, "分娩");
        // Only video 802 remains once the category is chosen; the header is not part of this
        // string either.
        Screens.waitFor(() -> "802".equals(ids(videos)), 10000);
        waitShows(videos, "分娩", "分娩镇痛知多少");
    }

    /** Opens the bar's drop-down and picks the entry. */
    private static void choose(VideoListActivity videos, int bar, String entry) throws Exception {
        // The bar is clicked again on each poll until the latest popup window is showing, so a
        // click that opens nothing is simply retried.
        Screens.waitFor(() -> {
            videos.findViewById(bar).performClick();
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown != null && shown.isShowing();
        }, 10000);
        // Reads the same latest popup that the wait just saw showing.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = pop.getContentView().findViewById(R.id.listView);
        int i = 0;
        // Walks the popup's items until one whose name equals the entry; the items must be
        // VideoSelectortCondationResult.SCdata.
        while (!entry.equals(((VideoSelectortCondationResult.SCdata) list.getItemAtPosition(i)).name)) {
            i++;
        }
        // A null view and id 0 are enough, because the click is handled by position through the
        // list's item-click listener.
        list.performItemClick(null, i, 0);
    }

    /** The ids of the videos the list holds, the recommended header's first. */
    private static String ids(VideoListActivity videos) {
        StringBuilder out = new StringBuilder();
        ListView list = videos.findViewById(R.id.VideoXListView);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Only VideoInfo items are counted, so header or footer positions of another type add
            // nothing.
            if (item instanceof VideoRecommendResult.VideoInfo) {
                // A space is placed before every id except the first.
                out.append(out.length() > 0 ? " " : "").append(((VideoRecommendResult.VideoInfo) item).id);
            }
        }
        ListView top = videos.findViewById(R.id.recommendListView);
        // The header counts only while it is shown and has an adapter; once sorting hides it,
        // ids() returns the main list alone.
        if (top != null && top.isShown() && top.getAdapter() != null) {
            StringBuilder head = new StringBuilder();
            for (int i = 0; i < top.getCount(); i++) {
                // Each header id is followed by a space, so joining it with the main list gives
                // single spaces, as in "801 801 802 803".
                head.append(((VideoRecommendResult.VideoInfo) top.getItemAtPosition(i)).id).append(' ');
            }
            return head + out.toString();
        }
        return out.toString();
    }
}
