package com.velmenix.health.account;

import android.content.Context;
import android.widget.EditText;

import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.activity.LoginActivity;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Signing in: the phone entry, then the password on the sign-in screen, to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private Context app;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        SystemConfig.clear();
        app = RuntimeEnvironment.getApplication();
    }

    /** A known phone goes to the sign-in screen; the right password signs in and opens the main screen. */
    @Test
    public void passwordSignsInToTheMainScreen() throws Exception {
        LoginActivity login = enterPhone("138 0013 8000");
        assertEquals("13800138000", ((android.widget.TextView) login.findViewById(R.id.et_mobile)).getText().toString());
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        Screens.waitFor(() -> login.findViewById(R.id.bt_login).isClickable(), 2000);
        login.findViewById(R.id.bt_login).performClick();
        Screens.next(MainActivity.class, 20000);
        assertEquals("李梅", CommonUtil.getLoginInfo().getName());
        assertEquals("13800138000", SPUtils.get(app, "mobile", ""));
        assertEquals("123456", SPUtils.get(app, "pwd", ""));
        assertTrue(CommonUtil.getToken().length() > 0);
    }

    static LoginActivity enterPhone(String phone) throws Exception {
        InputPhoneActivity input = Robolectric.buildActivity(InputPhoneActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.et_input_phone)).setText(phone);
        input.findViewById(R.id.bt_input_phone_next).performClick();
        return Screens.next(LoginActivity.class, 10000);
    }
}
