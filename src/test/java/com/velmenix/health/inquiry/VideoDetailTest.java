package com.velmenix.health.inquiry;

import android.app.Activity;
import android.content.Context;
import android.widget.GridView;
import android.widget.ListView;

import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.VideoListActivity;
import com.velmenix.health.activity.VideoOnDemandDetailsActivity;
import com.velmenix.health.protocol.model.HospitalHomeGvItem;
import com.velmenix.health.protocol.model.VideoRecommendResult;
import com.velmenix.health.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/** A video of the hospital's 妈妈课堂 opens to its details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class VideoDetailTest {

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

    /** The video list's row opens the video's page: its subject and price. */
    @Test
    public void videoOpensToItsDetails() throws Exception {
        MainActivity main = Screens.signIn();
        main.mRadioGroup.check(main.mRadioGroup.getChildAt(1).getId());
        Screens.waitFor(() -> position(main.findViewById(R.id.hospitalHomeGridview1), "妈妈课堂") >= 0, 10000);
        GridView grid = main.findViewById(R.id.hospitalHomeGridview1);
        grid.performItemClick(null, position(grid, "妈妈课堂"), 0);
        VideoListActivity videos = Screens.next(VideoListActivity.class, 10000);
        ListView list = videos.findViewById(R.id.VideoXListView);
        Screens.waitFor(() -> row(list, "802") >= 0, 10000);
        list.getAdapter().getView(row(list, "802"), null, list).findViewById(R.id.videoItem).performClick();
        VideoOnDemandDetailsActivity video = Screens.next(VideoOnDemandDetailsActivity.class, 5000);
        shows(video, "分娩镇痛知多少", "￥20");
        assertEquals("802", video.getIntent().getStringExtra("id"));
    }

    private static int position(GridView grid, String name) {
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
            if (item instanceof VideoRecommendResult.VideoInfo && id.equals(((VideoRecommendResult.VideoInfo) item).id)) {
                return i;
            }
        }
        return -1;
    }

    private static void shows(Activity activity, String... texts) throws Exception {
        Screens.waitFor(() -> {
            String shown = Screens.show(activity);
            for (String text : texts) {
                if (!shown.contains(text)) {
                    return false;
                }
            }
            return true;
        }, 10000);
    }
}
