package com.velmenix.health.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.utils.CommonUtil;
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

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's four tabs, each switched to and read with the backend's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainTabsTest {

    private Context app;
    private MainActivity main;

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

    /** Signed out: hot posts, the hospitals to choose from, empty inquiry pages, the shop page. */
    @Test
    public void signedOutTabs() throws Exception {
        // The intent names tab 0, so the page starts on it.
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra(Constant.KEY_BOTTOM_BAR_ID, 0)).setup().get();
        shows(0, "宝宝夜里总醒怎么办", "孕12周第一次产检", "热门 [x]", "发现更多圈子");
        shows(1, "选择医院", "成都市妇女儿童中心医院", "绵阳市妇幼保健院");
        shows(2, "我的问诊 [x]", "暂无问诊记录");
        tab(3);
        // The shop tab is a web page. Its browser view exists only after the switch, and the check
        // reads the address it loaded.
        Screens.waitFor(() -> main.findViewById(R.id.browser) != null, 5000);
        assertTrue(shadowOf((WebView) main.findViewById(R.id.browser)).getLastLoadedUrl().contains("youzan"));
    }

    /** Signed in through the stored login: subscribed circles, the user's sessions and followed doctors; a login that names no hospital is offered the hospitals. */
    @Test
    public void signedInTabs() throws Exception {
        SPUtils.put(app, "mobile", "13800138000");
        SPUtils.put(app, "pwd", "123456");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The main screen is built only after the splash's sign-in with the stored mobile and
        // password has finished, so it opens signed in.
        Screens.waitFor(() -> CommonUtil.getLoginInfo() != null, 20000);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shows(0, "备孕交流", "孕期妈妈", "宝宝夜里总醒怎么办");
        shows(2, "王芳", "陈刚", "赵丽", "擅长:新生儿黄疸、小儿发热");
        // The hospital tab is read last. The login names no hospital, so the tab still offers the
        // choice.
        shows(1, "选择医院");
    }

    private void tab(int index) {
        // Checks the tab's radio button by its id, as a tap would. The index counts the group's
        // children.
        main.mRadioGroup.check(main.mRadioGroup.getChildAt(index).getId());
    }

    /** Switches to the tab and waits until its page shows every text. */
    private void shows(int index, String... texts) throws Exception {
        tab(index);
        Screens.waitFor(() -> {
            String shown = Screens.show(main);
            for (String text : texts) {
                // The trailing newline ties a text to the end of a shown line, so a longer text
                // that begins with it does not match.
                if (!shown.contains(text + "\n")) {
                    return false;
                }
            }
            return true;
        }, 10000);
    }
}
