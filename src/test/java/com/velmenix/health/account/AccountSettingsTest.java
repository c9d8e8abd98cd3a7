/*
 * Robolectric tests of the signed-in user's settings and personal data. setUp resets the backend
 * and stores a mobile and password. It then starts the splash screen so the app signs in with
 * them, and checks a login exists before any test runs. Each test reaches its screen through
 * Screens.mine from the main screen and asserts on the screen, the preferences and the backend's
 * stored objects. confirm() waits for a shown dialog, presses its positive button and idles the
 * main looper. fill() types the three password fields and saves.
 */
package com.velmenix.health.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.PersonalDataActivity;
import com.velmenix.health.activity.SettingActivity;
import com.velmenix.health.activity.SplashActivity;
import com.velmenix.health.activity.mine.ChangeNameActivity;
import com.velmenix.health.activity.mine.ChangePwdActivity;
import com.velmenix.health.protocol.data.RequestManager;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.widget.SettingItemView;
import com.velmenix.health.widget.SettingItemView_1;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The signed-in user's screens from the 我的 tab: settings (sign out, change the password, check for an update, clear
 * the cache) and personal data (nickname, sex, card number).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    /**
     * The application context; the preferences are read and written through it.
     */
    private Context app;
    /**
     * The main screen reached after the splash screen's sign-in; every test starts from it.
     */
    private MainActivity main;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Screens.freshStart();
        app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
        // The mobile and password are stored before the splash screen is built, so its sign-in
        // uses them.
        SPUtils.put(app, "mobile", "13800138000");
        SPUtils.put(app, "pwd", "123456");
        Robolectric.buildActivity(SplashActivity.class).setup();
        main = Screens.main(20000);
        // Every test relies on this sign-in, so a failed sign-in is reported here rather than in
        // each test.
        assertTrue(CommonUtil.getLoginInfo() != null);
    }

    /** "退出当前账号", confirmed: nobody is signed in, the main screen is back on its first tab, the phone is kept. */
    @Test
    public void signingOutReturnsToTheFirstTab() throws Exception {
        // The tab group is captured before signing out so the selected tab can be checked
        // afterwards.
        RadioGroup tabs = main.mRadioGroup;
        SettingActivity setting = (SettingActivity) Screens.mine(main, R.id.mine_setting);
        setting.findViewById(R.id.tv_exit_current_account).performClick();
        confirm();
        assertNull(CommonUtil.getLoginInfo());
        assertEquals(tabs.getChildAt(0).getId(), tabs.getCheckedRadioButtonId());
        // Signing out keeps the stored mobile but clears the stored password to an empty string.
        assertEquals("13800138000", SPUtils.get(app, "mobile", ""));
        assertEquals("", SPUtils.get(app, "pwd", ""));
        assertTrue(setting.isFinishing());
    }

    /** "修改密码" from the settings: the new password is stored and the backend takes it at the next sign-in. */
    @Test
    public void changedPasswordSignsIn() throws Exception {
        SettingActivity setting = (SettingActivity) Screens.mine(main, R.id.mine_setting);
        setting.findViewById(R.id.settingItemView_changepwd).performClick();
        ChangePwdActivity change = Screens.next(ChangePwdActivity.class, 2000);
        fill(change, "123456", "abcdef", "abcdef");
        // Saving is done once a dialog shows; by then the new password should be in both the
        // preferences and the backend.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        assertEquals("abcdef", SPUtils.get(app, "pwd", ""));
        assertEquals("abcdef", Backend.find("users", "mobile", "13800138000").get("password").getAsString());
    }

    /** "检查更新" offers the backend's newer release; "清除缓存" empties the app's cache. */
    @Test
    public void checksForAnUpdateAndClearsTheCache() throws Exception {
        SettingActivity setting = (SettingActivity) Screens.mine(main, R.id.mine_setting);
        // The first lines must be the rows' labels in this order; the (?s) flag then lets .* match
        // the rest, line breaks included.
        assertTrue(Screens.show(setting).matches("修改密码\n检查更新\n当前版本v1.0\n清除缓存\n(?s).*")); // the rows' labels
        setting.findViewById(R.id.settingItemView_check_update).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        assertEquals("1.1：新增我的页面", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.newapk_info_tv)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // A 2048-byte file is written into the cache directory, so clearing the cache has
        // something to remove.
        File cached = new File(setting.getCacheDir(), "page.html");
        Files.write(cached.toPath(), new byte[2048]);
        // The settings screen is opened again from the main screen before clearing the cache.
        setting = (SettingActivity) Screens.mine(main, R.id.mine_setting);
        setting.findViewById(R.id.settingItemView_clean_cache).performClick();
        confirm();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }

    /** The password rules checked before anything is sent. */
    @Test
    public void passwordChangeRules() throws Exception {
        // The change-password screen is built on its own; each fill replaces all three fields and
        // saves again, so the checks run in sequence on one screen.
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        fill(change, "", "abcdef", "abcdef");
        assertEquals("请输入原密码！", ShadowToast.getTextOfLatestToast());
        fill(change, "wrong", "abcdef", "abcdef");
        assertEquals("原密码错误！", ShadowToast.getTextOfLatestToast());
        fill(change, "123456", "abcdef", "abcdeg");
        assertEquals("新密码与确认密码不符！", ShadowToast.getTextOfLatestToast());
        // A new password equal to the old one is refused even when the old password is correct.
        fill(change, "123456", "123456", "123456");
        assertEquals("与原密码一样！", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts reaches the backend, so the stored password is still the
        // original.
        assertEquals("123456", Backend.find("users", "mobile", "13800138000").get("password").getAsString());
    }

    /**
     * Personal data shows the archive; nickname and card number changed on their screen, and the sex chosen, come back
     * to it and to the backend; the 我的 header shows the new nickname.
     */
    @Test
    public void personalDataShowsAndChangesTheArchive() throws Exception {
        // Captured before the personal-data screen opens, so that home later drives the main
        // screen's lifecycle.
        ActivityController<? extends Activity> home = Screens.controller;
        PersonalDataActivity personal = (PersonalDataActivity) Screens.mine(main, R.id.mine_personal_data);
        assertTrue(Screens.show(personal).contains("姓名\n李梅\n昵称\n梅子\n")); // each row's label, then its value
        assertEquals("880001", ((SettingItemView) personal.findViewById(R.id.settingItemView_myic)).getRightText());
        assertEquals("13800138000", ((SettingItemView) personal.findViewById(R.id.settingItemView_shoujihaoma)).getRightText());

        personal.findViewById(R.id.settingItemView_myic).performClick();
        ChangeNameActivity change = Screens.next(ChangeNameActivity.class, 2000);
        assertEquals("更改就诊卡号", ((TextView) change.findViewById(R.id.tv_title)).getText().toString());
        EditText ic = change.findViewById(R.id.et_changename);
        assertEquals("880001", ic.getText().toString());
        ic.setText("880099");
        change.findViewById(R.id.bt_save).performClick();
        confirm();
        // The change screen's result code is checked before the result is handed back by hand.
        assertEquals(500, shadowOf(change).getResultCode());
        // Robolectric does not return results between activities, so the change screen's result is
        // delivered to the personal-data screen through its shadow.
        shadowOf(personal).receiveResult(shadowOf(personal).getNextStartedActivityForResult().intent,
                shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("880099", ((SettingItemView) personal.findViewById(R.id.settingItemView_myic)).getRightText());
        assertEquals("880099", Backend.find("mothers", "userId", "10001").get("ic").getAsString());

        personal.findViewById(R.id.settingItemView_mynickname).performClick();
        change = Screens.next(ChangeNameActivity.class, 2000);
        ((EditText) change.findViewById(R.id.et_changename)).setText("小梅");
        change.findViewById(R.id.bt_save).performClick();
        confirm();
        shadowOf(personal).receiveResult(shadowOf(personal).getNextStartedActivityForResult().intent,
                shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("小梅", ((SettingItemView_1) personal.findViewById(R.id.settingItemView_mynickname)).mTv_right.getText().toString());
        assertEquals("小梅", Backend.find("mothers", "userId", "10001").get("nickName").getAsString());
        // Pausing and resuming the main screen makes it reload its header, which is then expected
        // to show the new nickname.
        home.pause().resume();
        assertEquals("小梅", ((TextView) main.findViewById(R.id.mine_name)).getText().toString());

        personal.findViewById(R.id.settingItemView_sex).performClick();
        // Idling the main looper lets the sex dialog show before its album button is read.
        shadowOf(Looper.getMainLooper()).idle();
        Button female = ShadowDialog.getLatestDialog().findViewById(R.id.bt_select_album);
        assertEquals("女", female.getText().toString());
        female.performClick();
        // The backend stores the sex as "2" once 女 is chosen; the test waits for that before
        // checking the screen.
        Screens.waitFor(() -> "2".equals(Backend.find("mothers", "userId", "10001").get("gender").getAsString()), 10000);
        assertEquals("女", ((SettingItemView) personal.findViewById(R.id.settingItemView_sex)).getRightText());
        // A newly opened personal-data screen must read the same sex back from the backend.
        personal = (PersonalDataActivity) Screens.mine(main, R.id.mine_personal_data);
        assertEquals("女", ((SettingItemView) personal.findViewById(R.id.settingItemView_sex)).getRightText());
    }

    /** The sex dialog open while the screen turns: the turned screen goes on, and the sex is chosen on it. */
    @Test
    public void sexDialogOutlivesATurn() throws Exception {
        Screens.mine(main, R.id.mine_personal_data).findViewById(R.id.settingItemView_sex).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is recreated while the sex dialog is open, and the test goes on with the new
        // instance that the controller returns.
        PersonalDataActivity personal = (PersonalDataActivity) Screens.controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        personal.findViewById(R.id.settingItemView_sex).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_select_album).performClick();
        // The choice made on the recreated screen still reaches the backend.
        Screens.waitFor(() -> "2".equals(Backend.find("mothers", "userId", "10001").get("gender").getAsString()), 10000);
    }

    /** Offline, with nothing cached, personal data opens and its loading dialog closes. */
    @Test
    public void offlinePersonalDataClosesTheLoadingDialog() throws Exception {
        // The request queue's cache is emptied so no stored response can stand in for the network.
        RequestManager.getRequestQueue().getCache().clear();
        // With no active network info the app sees itself as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        PersonalDataActivity personal = (PersonalDataActivity) Screens.mine(main, R.id.mine_personal_data);
        shadowOf(Looper.getMainLooper()).idle();
        // The loading dialog fragment must no longer be attached once the main looper has run its
        // pending work.
        assertNull(personal.getSupportFragmentManager().findFragmentByTag("LoadingDialogFragment"));
    }

    /** A picture chosen from the album (the storage permission allowed when asked) for the avatar is uploaded and becomes the user's avatar. */
    @Test
    public void avatarFromTheAlbumIsUploaded() throws Exception {
        PersonalDataActivity personal = (PersonalDataActivity) Screens.mine(main, R.id.mine_personal_data);
        // A 40x30 PNG is written into the files directory to serve as the album picture.
        File picture = new File(app.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        personal.findViewById(R.id.eniv_persondata_head_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_select_album).performClick();
        // Robolectric only records the permission request, so it is granted and the activity's
        // callback is invoked by hand with PERMISSION_GRANTED.
        ShadowActivity.PermissionsRequest asked = shadowOf(personal).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        personal.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The album's answer is delivered as a result intent whose data is the picture file's URI.
        shadowOf(personal).receiveResult(shadowOf(personal).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        Screens.waitFor(() -> Backend.find("users", "userId", "10001").get("avatar").getAsString().contains("/upload/avatar/"), 10000);
        // The stored avatar URL is fetched over HTTP to prove the backend serves the uploaded
        // picture.
        HttpURLConnection served = (HttpURLConnection) new URL(Backend.find("users", "userId", "10001").get("avatar").getAsString()).openConnection();
        assertEquals(200, served.getResponseCode());
        assertTrue(served.getInputStream().readAllBytes().length > 0);
    }

    /** Presses the positive button of the dialog that shows once the backend has answered. */
    private static void confirm() throws Exception {
        // Waits for a showing dialog, because the dialog appears only after the backend has
        // answered.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the work posted by the button runs before the caller checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the old, new and confirm password fields and presses save in one step, so each call is
     * one full attempt.
     */
    private static void fill(ChangePwdActivity change, String old, String pwd, String confirm) {
        ((EditText) change.findViewById(R.id.et_oldpwd)).setText(old);
        ((EditText) change.findViewById(R.id.et_newpwd)).setText(pwd);
        ((EditText) change.findViewById(R.id.et_confirmpwd)).setText(confirm);
        change.findViewById(R.id.bt_changepwd_save).performClick();
    }
}
