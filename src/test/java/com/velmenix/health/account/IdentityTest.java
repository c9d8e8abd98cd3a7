/*
 * Opens the identity screens by building each activity straight from an intent carrying the extras
 * it reads. The backend is started once for the class and reset before each test. The ID card
 * tests need a signed-in user from SignedIn.start, while the phone-code tests begin from
 * Screens.freshStart. ID card changes are checked in both the stored archive and the result handed
 * back. The countdowns are run by moving the main looper's clock with idleFor rather than by real
 * waiting.
 */
package com.velmenix.health.account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.ChangeIDCardActivity;
import com.velmenix.health.activity.LoginActivity;
import com.velmenix.health.activity.MobileVerificationActivity;
import com.velmenix.health.activity.mine.SetPhoneActivity;
import com.velmenix.health.utils.CommonUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The identity screens no screen of the first commit opens (their openers are missing): the ID card change, the new
 * phone's code timer, and the code check that registers a phone. They are opened with the extras their names take.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        Backend.reset();
    }

    /** A valid ID number and name are stored in the mother's archive and handed back to the opener. */
    @Test
    public void changedIdCardIsStored() throws Exception {
        // The ID card screen saves into the signed-in user's archive, so a session must exist
        // before the screen is built.
        SignedIn.start();
        ChangeIDCardActivity change = openIdCard();
        ((EditText) change.findViewById(R.id.et_changename)).setText("510104199203154321");
        ((EditText) change.findViewById(R.id.et_name)).setText("李梅");
        // A valid entry is answered with an alert dialog, and the result is set only after its
        // positive button is pressed.
        change.findViewById(R.id.bt_save_id).performClick();
        Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the dialog click posted to the main looper, so the finish and the result are
        // in place before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The opener receives result code 500. The new number comes back under the extra key name,
        // the same key openIdCard used to pass the old number in.
        assertEquals(500, shadowOf(change).getResultCode());
        assertEquals("510104199203154321", shadowOf(change).getResultIntent().getStringExtra("name"));
        // Both the backend's archive row and the user info cached in CommonUtil must hold the new
        // number.
        assertEquals("510104199203154321", Backend.find("mothers", "userId", "10001").get("identity").getAsString());
        assertEquals("510104199203154321", CommonUtil.getUserInfo().getMothersData().getIdentity());
    }

    /** Unchanged, empty and malformed entries are refused before anything is sent. */
    @Test
    public void idCardRules() throws Exception {
        SignedIn.start();
        ChangeIDCardActivity change = openIdCard();
        EditText id = change.findViewById(R.id.et_changename);
        EditText name = change.findViewById(R.id.et_name);
        // openIdCard fills the ID field with the stored number, so saving at once counts as
        // unchanged.
        change.findViewById(R.id.bt_save_id).performClick();
        assertEquals("未修改！", ShadowToast.getTextOfLatestToast());
        // The checks run in order: an empty ID first, then an empty name. The name field starts
        // empty, so the next save hits the name check.
        id.setText("");
        change.findViewById(R.id.bt_save_id).performClick();
        assertEquals("身份证不能为空", ShadowToast.getTextOfLatestToast());
        id.setText("510104199203154321");
        change.findViewById(R.id.bt_save_id).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("李梅");
        // This number differs from the accepted one in two digits only. The refusal therefore
        // comes from the number check, which shows a dialog rather than a toast.
        id.setText("510104199213154321");
        change.findViewById(R.id.bt_save_id).performClick();
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("请输入正确的身份证号码", ((TextView) error.findViewById(R.id.conten_tv)).getText().toString());
        // The archive still holds the number openIdCard passed in, so none of the four refusals
        // sent anything.
        assertEquals("510104199001011234", Backend.find("mothers", "userId", "10001").get("identity").getAsString());
    }

    /** The new phone's code button checks the number, then counts down and waits. */
    @Test
    public void newPhoneCodeTimer() throws Exception {
        SetPhoneActivity set = Robolectric.buildActivity(SetPhoneActivity.class).setup().get();
        Button code = set.findViewById(R.id.Btn_setPhoneCode);
        // The number is checked before any request: first no number, then ten digits, then a valid
        // eleven-digit number that starts the countdown.
        code.performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.Et_setNewPhone)).setText("1390000111");
        code.performClick();
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.Et_setNewPhone)).setText("13900001111");
        code.performClick();
        // After ten seconds the button is disabled and shows between 100 and 119 seconds left. For
        // example, a countdown started near 120 shows about 110, which the pattern 1[01] plus one
        // digit allows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(code.isClickable());
        assertTrue(code.getText().toString().matches("1[01]\\d s"));
        // 111 more seconds makes 121 in all, which is past the end of the countdown, so the button
        // text has been reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(111));
        assertEquals("重新获取验证码", code.getText().toString());
    }

    /** The code given with the phone registers it (a new user with an archive) and opens sign-in with the phone. */
    @Test
    public void verifiedPhoneRegisters() throws Exception {
        Screens.freshStart();
        // openVerification passes the phone, a password, a gender, a nickname, and the code the
        // screen checks the entry against.
        MobileVerificationActivity verify = openVerification("13900001111", "654321");
        assertEquals("验证手机号", ((TextView) verify.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) verify.findViewById(R.id.et_verify)).setText("000000");
        verify.findViewById(R.id.bt_verify_mobile).performClick();
        // A wrong code is refused with a toast, and no user is created for the phone.
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals(verify.getString(R.string.prompt_verify_code_incorrect), ShadowToast.getTextOfLatestToast());
        assertNull(Backend.find("users", "mobile", "13900001111"));

        ((EditText) verify.findViewById(R.id.et_verify)).setText("654321");
        verify.findViewById(R.id.bt_verify_mobile).performClick();
        // The right code creates the user from the extras. The password and nickname asserted
        // below come from openVerification, and an archive row is added under the phone.
        LoginActivity login = Screens.next(LoginActivity.class, 10000);
        assertEquals("注册成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("13900001111", login.getIntent().getStringExtra("phonenum"));
        assertEquals("abc123", Backend.find("users", "mobile", "13900001111").get("password").getAsString());
        assertEquals("小雨", Backend.find("users", "mobile", "13900001111").get("nickname").getAsString());
        assertEquals("13900001111", Backend.find("mothers", "phone", "13900001111").get("userName").getAsString());
    }

    /** "重发" once the timer has run out brings a new code, and that code then registers the phone. */
    @Test
    public void resentCodeReplacesTheOld() throws Exception {
        Screens.freshStart();
        MobileVerificationActivity verify = openVerification("13900002222", "654321");
        Button resend = verify.findViewById(R.id.bt_resend);
        // The resend button starts disabled while its own countdown runs. Sixty-one seconds later
        // it reads 重发.
        assertFalse(resend.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重发", resend.getText().toString());
        resend.performClick();
        Screens.answered(10000); // the screen has the new code
        // The code the backend now holds for this phone is read back so it can be typed in.
        String code = Backend.find("smsCaptchas", "phone", "13900002222").get("code").getAsString();
        ((EditText) verify.findViewById(R.id.et_verify)).setText("654321");
        // The code from the extras is now refused, because the resend replaced it on the screen.
        verify.findViewById(R.id.bt_verify_mobile).performClick();
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals(verify.getString(R.string.prompt_verify_code_incorrect), ShadowToast.getTextOfLatestToast());
        ((EditText) verify.findViewById(R.id.et_verify)).setText(code);
        // The resent code is accepted, and the screen goes on to sign-in.
        verify.findViewById(R.id.bt_verify_mobile).performClick();
        Screens.next(LoginActivity.class, 10000);
    }

    /**
     * Sets the extra index to 4 and passes the current ID number under the extra name. The screen
     * prefills its ID field from that extra.
     */
    private static ChangeIDCardActivity openIdCard() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeIDCardActivity.class)
                .putExtra("index", "4").putExtra("name", "510104199001011234");
        return Robolectric.buildActivity(ChangeIDCardActivity.class, intent).setup().get();
    }

    /**
     * The registration tests read the password and nickname back from the stored user, so these
     * extras must match those assertions.
     */
    private static MobileVerificationActivity openVerification(String phone, String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileVerificationActivity.class)
                .putExtra("key_user_name", phone).putExtra("key_user_pwd", "abc123").putExtra("key_user_verify", code)
                .putExtra("gender", "女").putExtra("nickName", "小雨");
        return Robolectric.buildActivity(MobileVerificationActivity.class, intent).setup().get();
    }
}
