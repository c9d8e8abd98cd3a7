/*
 * Robolectric tests that drive the sign-in flows against a local backend and check what each flow
 * leaves behind: the signed-in user, stored preferences and backend records. Each test starts from
 * a reset backend and fresh screens, with the device id set before any screen is built. Most tests
 * go through enterPhone to reach the sign-in screen. Each then types into its fields, clicks a
 * button, and waits with Screens.next for the screen that should follow. Fixed waits of two to
 * twenty seconds bound each step.
 */
package com.velmenix.health.account;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.ForgetPwdActivity;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.activity.LoginActivity;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.RegistActivity;
import com.velmenix.health.shop.ShopTabTest;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in: the phone entry, then the password on the sign-in screen, to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Application context, set in setUp; used to write the device id and to read values back
     * through SPUtils.
     */
    private Context app;

    /**
     * The backend is started once for the whole class, while setUp resets it before every test.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        // Resetting first keeps tests independent: the user registered or the password changed in
        // one test must not show up in another.
        Backend.reset();
        Screens.freshStart();
        app = RuntimeEnvironment.getApplication();
        // Written before any activity is built, so whatever reads ANDROID_ID during a test sees
        // Captchas.DEVICE.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, Captchas.DEVICE);
    }

    /** A known phone goes to the sign-in screen; the right password signs in and opens the main screen. */
    @Test
    public void passwordSignsInToTheMainScreen() throws Exception {
        // The phone is typed with spaces; the next assertion expects the sign-in screen to show it
        // as the plain 11 digits "13800138000".
        LoginActivity login = enterPhone("138 0013 8000");
        assertEquals("13800138000", ((android.widget.TextView) login.findViewById(R.id.et_mobile)).getText().toString());
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        // Waits up to 2 seconds for the screen to make the button clickable after the password is
        // typed, as a user could only tap it then.
        Screens.waitFor(() -> login.findViewById(R.id.bt_login).isClickable(), 2000);
        login.findViewById(R.id.bt_login).performClick();
        Screens.next(MainActivity.class, 20000);
        // The seeded user for this phone has the name 李梅, and signing in also stores the mobile,
        // the password and a non-empty token.
        assertEquals("李梅", CommonUtil.getLoginInfo().getName());
        assertEquals("13800138000", SPUtils.get(app, "mobile", ""));
        assertEquals("123456", SPUtils.get(app, "pwd", ""));
        assertTrue(CommonUtil.getToken().length() > 0);
    }

    /** An unknown phone goes to registration; the SMS code and a password add the user, who is then signed in. */
    @Test
    public void registeringSignsTheNewUserIn() throws Exception {
        InputPhoneActivity input = Robolectric.buildActivity(InputPhoneActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.et_input_phone)).setText("13900139000");
        input.findViewById(R.id.bt_input_phone_next).performClick();
        // The phone 13900139000 is not seeded, so the next button leads to registration rather
        // than to the sign-in screen.
        RegistActivity regist = Screens.next(RegistActivity.class, 10000);
        assertEquals("13900139000", ((TextView) regist.findViewById(R.id.et_mobile)).getText().toString());
        ((EditText) regist.findViewById(R.id.et_code)).setText(Captchas.sms(regist, "13900139000"));
        ((EditText) regist.findViewById(R.id.et_password)).setText("abc123");
        Screens.waitFor(() -> regist.findViewById(R.id.bt_regist).isClickable(), 2000);
        regist.findViewById(R.id.bt_regist).performClick();
        // Registration passes through the sign-in screen before the main screen, so both are
        // awaited in turn.
        Screens.next(LoginActivity.class, 10000);
        Screens.next(MainActivity.class, 20000);
        assertEquals("13900139000", CommonUtil.getLoginInfo().getMobile());
        assertEquals("abc123", SPUtils.get(app, "pwd", ""));
    }

    /** "验证码登录" turns the screen to the SMS code; the code the phone gets signs in, to the shop too. */
    @Test
    public void smsCodeSignsIn() throws Exception {
        LoginActivity login = enterPhone("13800138000");
        TextView mode = login.findViewById(R.id.tv_login);
        // Tapping the mode label switches to code sign-in, and the label then offers "账号密码登录" to
        // switch back.
        mode.performClick();
        assertEquals("账号密码登录", mode.getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_code).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_pwd).getVisibility());
        ((EditText) login.findViewById(R.id.et_code)).setText(Captchas.sms(login, "13800138000"));
        login.findViewById(R.id.bt_login).performClick();
        MainActivity main = Screens.next(MainActivity.class, 20000);
        assertEquals("李梅", CommonUtil.getLoginInfo().getName());
        // The shop tab's greeting must also carry the signed-in name.
        String page = ShopTabTest.greetingPage(main);
        assertTrue(page, page.contains("欢迎，李梅"));
    }

    /** "忘记密码": the SMS code and a new password reset it; the new password then signs in. */
    @Test
    public void forgottenPasswordIsReset() throws Exception {
        LoginActivity login = enterPhone("13800138000");
        login.findViewById(R.id.tv_forget_password).performClick();
        // The forgotten-password screen must arrive with the phone already filled in from the
        // sign-in screen.
        ForgetPwdActivity forget = Screens.next(ForgetPwdActivity.class, 2000);
        assertEquals("13800138000", ((TextView) forget.findViewById(R.id.et_phone_number)).getText().toString());
        ((EditText) forget.findViewById(R.id.et_verify_number)).setText(Captchas.sms(forget, "13800138000"));
        ((EditText) forget.findViewById(R.id.et_newpwd)).setText("654321");
        ((EditText) forget.findViewById(R.id.et_confirmpwd)).setText("654321");
        forget.findViewById(R.id.bt_forgetpwd_submit).performClick();
        // The screen finishes on success; the exact result code it sets is then checked.
        Screens.waitFor(forget::isFinishing, 10000);
        assertEquals(120, shadowOf(forget).getResultCode());
        ((EditText) login.findViewById(R.id.et_password)).setText("654321");
        login.findViewById(R.id.bt_login).performClick();
        Screens.next(MainActivity.class, 20000);
        assertEquals("654321", SPUtils.get(app, "pwd", ""));
    }

    /** Refusals: a wrong password, a wrong picture code, a wrong SMS code, a taken phone. */
    @Test
    public void wrongCodesAndPasswordsAreRefused() throws Exception {
        LoginActivity login = enterPhone("13800138000");
        ((EditText) login.findViewById(R.id.et_password)).setText("bad");
        login.findViewById(R.id.bt_login).performClick();
        Screens.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // A refused password must leave no signed-in user.
        assertNull(CommonUtil.getLoginInfo());

        View popup = Captchas.popup(login);
        ((EditText) popup.findViewById(R.id.et_Input_Code)).setText("x");
        popup.findViewById(R.id.btn_sure).performClick();
        Screens.waitFor(() -> popup.findViewById(R.id.tv_code_error_tips).getVisibility() == View.VISIBLE, 10000);
        // A wrong picture code must stop any SMS code from being sent: no smsCaptchas record
        // exists for the phone.
        assertNull(Backend.find("smsCaptchas", "phone", "13800138000"));

        // Registration is opened directly with the phone in the "phonenum" extra, which skips the
        // phone entry step.
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class,
                new Intent(app, RegistActivity.class).putExtra("phonenum", "13900139000")).setup().get();
        // Adding "1" to the real code makes it wrong, for example 1234 becomes 12341; the user
        // must then not be created.
        String code = Captchas.sms(regist, "13900139000");
        ((EditText) regist.findViewById(R.id.et_code)).setText(code + "1");
        ((EditText) regist.findViewById(R.id.et_password)).setText("abc123");
        regist.findViewById(R.id.bt_regist).performClick();
        Screens.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNull(Backend.find("users", "mobile", "13900139000"));

        // 13800138000 is already a seeded user, so registering it again is refused with a toast.
        RegistActivity taken = Robolectric.buildActivity(RegistActivity.class,
                new Intent(app, RegistActivity.class).putExtra("phonenum", "13800138000")).setup().get();
        ((EditText) taken.findViewById(R.id.et_code)).setText(Captchas.sms(taken, "13800138000"));
        ((EditText) taken.findViewById(R.id.et_password)).setText("abc123");
        taken.findViewById(R.id.bt_regist).performClick();
        Screens.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /**
     * Types the phone, taps next and returns the sign-in screen once it starts, waiting at most 10
     * seconds; it fails if that phone leads anywhere else.
     */
    static LoginActivity enterPhone(String phone) throws Exception {
        InputPhoneActivity input = Robolectric.buildActivity(InputPhoneActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.et_input_phone)).setText(phone);
        input.findViewById(R.id.bt_input_phone_next).performClick();
        return Screens.next(LoginActivity.class, 10000);
    }
}
