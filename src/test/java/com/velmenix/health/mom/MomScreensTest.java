/*
 * Robolectric tests that start the mother-and-baby screens one at a time against the in-process
 * Backend, each with the intent extras or stored preferences its activity reads, then check the
 * text on screen and the screen a click opens. Backend is started once for the class, and before
 * every test it is reset and Screens.freshStart is called, so no test sees data or a sign-in left
 * by another. Most tests poll with Screens.waitFor for one expected line before asserting on the
 * whole Screens.show text. The h2000dp qualifier gives a very tall window, so ListViews lay out
 * more rows as children for getChildAt to reach.
 */
package com.velmenix.health.mom;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.BultrasoundDetailActivity;
import com.velmenix.health.activity.ConfinementInChildbirthActivity;
import com.velmenix.health.activity.GrowthActivity;
import com.velmenix.health.activity.HotKnowledgeDetailActivity;
import com.velmenix.health.activity.HotKnowledgeListActivity;
import com.velmenix.health.activity.KnowledgeWikipediaActivity;
import com.velmenix.health.activity.LearnBultrasoundActivity;
import com.velmenix.health.activity.MyNoticeActivity;
import com.velmenix.health.activity.NoticePerWeekActivity;
import com.velmenix.health.activity.PatientLetterDetailActivity;
import com.velmenix.health.activity.PregnantReadDetailsActivity;
import com.velmenix.health.activity.RequiredDetailsToadyActivity;
import com.velmenix.health.activity.SpecialSubjectActivity;
import com.velmenix.health.fragment.BabyMilestoneListFragment;
import com.velmenix.health.protocol.model.HomepageNoticeResultInfo;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Mother-and-baby screens, each started as its own code expects: B-scans, hot knowledge, readings,
 * milestones, the encyclopedia, the weekly checklist, growth, a topic, notices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MomScreensTest {

    /**
     * Taken from Robolectric in setUp for each test; used to build intents and to write
     * preferences through SPUtils.
     */
    private Context app;

    @BeforeClass
    public static void backend() throws Exception {
        // Started once for the whole class; each test is kept apart by the Backend.reset in setUp
        // instead.
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        // The reset comes before Screens.freshStart and before the application is taken, so every
        // test starts from the same data.
        Backend.reset();
        Screens.freshStart();
        app = RuntimeEnvironment.getApplication();
    }

    /** The week's B-scan items with a reference value are listed, the others are buttons below; an item opens its details. */
    @Test
    public void bScansOfTheWeek() throws Exception {
        // The yunzhou extra is 12, matching the 孕12周 heading asserted below.
        Intent open = new Intent(app, LearnBultrasoundActivity.class).putExtra("yunzhou", 12);
        LearnBultrasoundActivity screen = Robolectric.buildActivity(LearnBultrasoundActivity.class, open).setup().get();
        Screens.waitFor(() -> Screens.show(screen).contains("胎心"), 10000);
        String shown = Screens.show(screen);
        // The shown text is the assertion message, so a failure prints the whole screen; each
        // newline expects a name and its reference range as adjacent texts.
        assertTrue(shown, shown.contains("孕12周") && shown.contains("NT值\n小于2.5mm") && shown.contains("头臀长\n45-84mm"));
        assertFalse(shown.contains("本周暂无B超数据"));

        ListView list = screen.findViewById(R.id.lv);
        // Header views take the first positions in a ListView, so the first data row is child
        // getHeaderViewsCount() at that same position; child index and position agree only while
        // the list is at its top.
        list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
        BultrasoundDetailActivity detail = Screens.next(BultrasoundDetailActivity.class, 2000);
        Screens.waitFor(() -> "颈项透明层厚度，用于早期筛查。".equals(((TextView) detail.findViewById(R.id.text_detail)).getText().toString()), 10000);
    }

    /** The hot knowledge of the baby's state (here pregnant) is listed; an entry opens its article. */
    @Test
    public void hotKnowledgeOfTheState() throws Exception {
        // A key_babe_state of 1 should give pregnancy entries only: the baby-care entry must be
        // absent.
        SPUtils.put(app, "key_babe_state", "1");
        Intent open = new Intent(app, HotKnowledgeListActivity.class).putExtra("title", "热门知识");
        HotKnowledgeListActivity screen = Robolectric.buildActivity(HotKnowledgeListActivity.class, open).setup().get();
        Screens.waitFor(() -> Screens.show(screen).contains("孕吐怎么缓解"), 10000);
        String shown = Screens.show(screen);
        assertTrue(shown, shown.contains("热门知识") && shown.contains("孕期能不能喝咖啡\n每天咖啡因不超过200毫克。"));
        assertFalse(shown.contains("宝宝湿疹怎么护理"));

        ListView list = screen.findViewById(R.id.hot_kenowledge_XlistView);
        // Child 1 is clicked at position 1, the same row only while the list shows its top; the
        // detail below is expected to be the coffee article.
        list.performItemClick(list.getChildAt(1), 1, 0);
        HotKnowledgeDetailActivity detail = Screens.next(HotKnowledgeDetailActivity.class, 2000);
        Screens.waitFor(() -> Screens.show(detail).contains("孕期能不能喝咖啡"), 10000);
    }

    /** A must-read of today shows its title and opens its column's list; a reading of the pregnancy without one is titled by its column. */
    @Test
    public void readingsShowTheirTitles() throws Exception {
        // ID picks the article and categoryId its column; the column list opened below must list
        // this article as well.
        Intent today = new Intent(app, RequiredDetailsToadyActivity.class).putExtra("ID", "t1").putExtra("categoryId", "1");
        RequiredDetailsToadyActivity must = Robolectric.buildActivity(RequiredDetailsToadyActivity.class, today).setup().get();
        Screens.waitFor(() -> "月子里可以洗头吗".equals(((TextView) must.findViewById(R.id.tv_title)).getText().toString()), 10000);
        assertEquals("查看坐月子专栏", ((TextView) must.findViewById(R.id.requiredTitle)).getText().toString());
        must.findViewById(R.id.llLookColumnList).performClick();
        ConfinementInChildbirthActivity column = Screens.next(ConfinementInChildbirthActivity.class, 2000);
        Screens.waitFor(() -> Screens.show(column).contains("产后第一周吃什么"), 10000);
        assertTrue(Screens.show(column).contains("月子里可以洗头吗"));

        // Article b1 in category 2 is expected to have no title of its own, so tv_title shows its
        // column name 宝宝发育.
        Intent breed = new Intent(app, PregnantReadDetailsActivity.class).putExtra("ID", "b1").putExtra("categoryId", "2");
        PregnantReadDetailsActivity read = Robolectric.buildActivity(PregnantReadDetailsActivity.class, breed).setup().get();
        Screens.waitFor(() -> "宝宝发育".equals(((TextView) read.findViewById(R.id.tv_title)).getText().toString()), 10000);
    }

    /** The milestones of a category, in a screen that hosts the list. */
    @Test
    public void milestonesOfTheCategory() throws Exception {
        // A bare support FragmentActivity is enough as host; the fragment goes into
        // android.R.id.content.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BabyMilestoneListFragment list = new BabyMilestoneListFragment();
        android.os.Bundle args = new android.os.Bundle();
        // The fragment gets categoryId from its arguments; category 1 should hold 第一次抬头 and 第一次翻身
        // but not 第一次说话.
        args.putString("categoryId", "1");
        list.setArguments(args);
        // commitNow attaches the fragment at once, so its views exist before the wait begins.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        Screens.waitFor(() -> Screens.show(host).contains("第一次翻身"), 10000);
        String shown = Screens.show(host);
        assertTrue(shown, shown.contains("第一次抬头\n满月后宝宝趴着时能短暂抬头。"));
        assertFalse(shown.contains("第一次说话"));
    }

    /** The encyclopedia's first category shows its groups and their topics; another category shows its own. */
    @Test
    public void encyclopediaByCategory() throws Exception {
        KnowledgeWikipediaActivity screen = Robolectric.buildActivity(KnowledgeWikipediaActivity.class).setup().get();
        Screens.waitFor(() -> Screens.show(screen).contains("孕早期"), 10000);
        ExpandableListView groups = screen.findViewById(R.id.kenowledge_class_listView);
        // Groups of an ExpandableListView start collapsed, so group 0 is expanded to put its
        // topics, such as 叶酸, into the view tree.
        groups.expandGroup(0);
        Screens.waitFor(() -> Screens.show(screen).contains("叶酸"), 2000);
        String shown = Screens.show(screen);
        assertTrue(shown, shown.contains("孕期") && shown.contains("育儿") && shown.contains("孕吐"));
        ListView categories = screen.findViewById(R.id.wikipedia_class_listView);
        // performClick on the row view, not performItemClick on the list, so the row's own click
        // handling is exercised; child 1 is the second category.
        categories.getChildAt(1).performClick();
        Screens.waitFor(() -> Screens.show(screen).contains("新生儿"), 2000);
        assertFalse(Screens.show(screen).contains("孕早期"));
    }

    /** The next week's checklist for a signed-in mother (in week 12): ticking an item is kept for her. */
    @Test
    public void checklistOfTheComingWeek() throws Exception {
        // The checklist screen is built only once mother_info is present in SystemConfig after
        // Screens.signIn.
        Screens.signIn();
        Screens.waitFor(() -> SystemConfig.getObject("mother_info") != null, 10000);
        NoticePerWeekActivity screen = Robolectric.buildActivity(NoticePerWeekActivity.class).setup().get();
        Screens.waitFor(() -> Screens.show(screen).contains("预约NT检查"), 10000);
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_mother_num)).getText().toString());
        ListView items = screen.findViewById(R.id.lv_list);
        // Ticking goes through lin_check of the first row; Backend should then hold an
        // eventSelections record for item e131, with 10001 as the fourth argument, the signed-in
        // user's id.
        items.getChildAt(0).findViewById(R.id.lin_check).performClick();
        Screens.waitFor(() -> Backend.find("eventSelections", "eventItemId", "e131", "10001") != null, 10000);
        // Item 0 of the adapter must also report isSelected, so the tick reaches the data model
        // and not only the view.
        Screens.waitFor(() -> ((HomepageNoticeResultInfo.HomepageNoticeData.NoticeItemData) ((ListView) screen.findViewById(R.id.lv_list))
                .getAdapter().getItem(0)).isSelected(), 10000);
        ((ListView) screen.findViewById(R.id.lv_list)).getChildAt(0).findViewById(R.id.lin_check).performClick();
        // A second tick on the same row must remove the record, so ticking toggles rather than
        // adding again.
        Screens.waitFor(() -> Backend.find("eventSelections", "eventItemId", "e131", "10001") == null, 10000);
    }

    /** The cards of the mother's day of pregnancy: the baby's growth, the mother's changes, the week's nutrition. */
    @Test
    public void growthOfTheDay() throws Exception {
        Screens.signIn();
        Screens.waitFor(() -> SystemConfig.getObject("mother_info") != null, 10000);
        SPUtils.put(app, "key_babe_state", "1");
        // title_id carries a string resource id; baby_growth, momos_transfer and nutrition_class
        // are each expected to show a different card.
        Intent open = new Intent(app, GrowthActivity.class).putExtra("title_id", R.string.baby_growth);
        GrowthActivity screen = Robolectric.buildActivity(GrowthActivity.class, open).setup().get();
        Screens.waitFor(() -> Screens.show(screen).contains("宝宝的手指和脚趾已经分开。"), 10000);
        String shown = Screens.show(screen);
        // Size and weight are checked as rendered strings with their units.
        assertTrue(shown, shown.contains("宝宝发育") && shown.contains("6.1cm") && shown.contains("14g"));

        // The same Intent is reused; putExtra replaces title_id, so the next screen asks for the
        // mother's changes.
        open.putExtra("title_id", R.string.momos_transfer);
        GrowthActivity changes = Robolectric.buildActivity(GrowthActivity.class, open).setup().get();
        Screens.waitFor(() -> Screens.show(changes).contains("早孕反应开始减轻。"), 10000);
        open.putExtra("title_id", R.string.nutrition_class);
        GrowthActivity nutrition = Robolectric.buildActivity(GrowthActivity.class, open).setup().get();
        Screens.waitFor(() -> Screens.show(nutrition).contains("多吃富含钙的食物。"), 10000);
    }

    /** Turned, the growth screen is made again and shows the day's card again. */
    @Test
    public void growthOfTheDayAfterATurn() throws Exception {
        Screens.signIn();
        Screens.waitFor(() -> SystemConfig.getObject("mother_info") != null, 10000);
        SPUtils.put(app, "key_babe_state", "1");
        Intent open = new Intent(app, GrowthActivity.class).putExtra("title_id", R.string.baby_growth);
        // The controller is kept, not only the activity, so recreate can be called on it.
        ActivityController<GrowthActivity> screen = Robolectric.buildActivity(GrowthActivity.class, open).setup();
        Screens.waitFor(() -> Screens.show(screen.get()).contains("宝宝的手指和脚趾已经分开。"), 10000);
        // Robolectric's recreate replaces the activity instance, so the wait below reads
        // screen.get() again instead of holding the old one.
        screen.recreate();
        Screens.waitFor(() -> Screens.show(screen.get()).contains("宝宝的手指和脚趾已经分开。"), 10000);
    }

    /** A topic shows its head and the circle's posts about it; a post opens. */
    @Test
    public void topicWithItsPosts() throws Exception {
        // The id extra names topic tp1, whose head and posts are expected.
        Intent open = new Intent(app, SpecialSubjectActivity.class).putExtra("id", "tp1");
        SpecialSubjectActivity screen = Robolectric.buildActivity(SpecialSubjectActivity.class, open).setup().get();
        Screens.waitFor(() -> Screens.show(screen).contains("小雨妈"), 10000);
        String shown = Screens.show(screen);
        assertTrue(shown, shown.contains("专题") && shown.contains("二胎妈妈\n大宝和二宝怎么相处"));
        assertFalse(shown.contains("梅子"));
        ListView posts = screen.findViewById(R.id.XListView);
        // Child 2 at position 2: child index and position agree only while the list is at its top.
        posts.performItemClick(posts.getChildAt(2), 2, 0);
        Screens.next(PatientLetterDetailActivity.class, 2000);
    }

    /** The notices the mother received are listed, and the unread ones counted for the 我的 tab. */
    @Test
    public void noticesReceived() throws Exception {
        Screens.signIn();
        // Opened after sign-in, since the notices listed are the signed-in mother's.
        MyNoticeActivity screen = Robolectric.buildActivity(MyNoticeActivity.class).setup().get();
        Screens.waitFor(() -> Screens.show(screen).contains("产检提醒：第二次产检"), 10000);
        // The unread count is read from the SPUtils preferences under key_notice_un_read_num; 0 is
        // the default when nothing was written, so 1 proves the screen stored it.
        assertEquals(1, SPUtils.getSP().getInt("key_notice_un_read_num", 0));
    }
}
