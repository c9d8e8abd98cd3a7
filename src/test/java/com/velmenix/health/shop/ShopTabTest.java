package com.velmenix.health.shop;

import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.MainActivity;
import com.youzan.sdk.web.plugin.YouzanBrowser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 商城 tab: the Youzan shop's page, to which the app signs its user in. */
@RunWith(RobolectricTestRunner.class)
public class ShopTabTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Screens.freshStart();
    }

    /** The shop's page asks for a sign-in; the app signs the user in to the shop, and the page greets her. */
    @Test
    public void shopTabSignsTheUserIn() throws Exception {
        String page = greetingPage(Screens.signIn());
        assertTrue(page, page.contains("母婴优选商城") && page.contains("欢迎，"));
        assertEquals(1, Backend.list("shopSessions").size());
        assertEquals("10001", Backend.list("shopSessions").get(0).getAsJsonObject().get("openUserId").getAsString());
    }

    /** Opens the 商城 tab and waits for the shop's page to greet the user; returns the page. */
    public static String greetingPage(MainActivity main) throws Exception {
        main.mRadioGroup.getChildAt(3).performClick();
        Screens.waitFor(() -> main.findViewById(R.id.browser) != null, 5000);
        YouzanBrowser browser = main.findViewById(R.id.browser);
        Screens.waitFor(() -> {
            ShadowWebView.LoadDataWithBaseURL page = shadowOf(browser).getLastLoadDataWithBaseURL();
            return page != null && page.data.contains("欢迎，");
        }, 10000);
        return shadowOf(browser).getLastLoadDataWithBaseURL().data;
    }
}
