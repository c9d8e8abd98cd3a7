/*
 * Checks the information pages against the content the backend serves. The backend is started once
 * per class and reset before each test. Web pages are read from what each screen loaded into its
 * web view, as Robolectric records it. The invitation's QR image is decoded back to text with
 * ZXing, so the tests compare content, not pixels or layout.
 */
package com.velmenix.health.account;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.LoginActivity;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.ProtocolActivity;
import com.velmenix.health.activity.YaoQingHaoYouActivity;
import com.velmenix.health.activity.mine.AboutusActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The information pages: the service agreement (from sign-in), and about us and the invitation code from the 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        Backend.reset();
    }

    /** Sign-in's "用户协议" opens the agreement, and about us shows its page, both as the backend holds them. */
    @Test
    public void agreementAndAboutUsShowTheirPages() throws Exception {
        Screens.freshStart();
        // The sign-in screen is built straight after a fresh start, so the agreement is reached
        // without a session.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_user_protocol).performClick();
        ProtocolActivity protocol = Screens.next(ProtocolActivity.class, 2000);
        assertEquals("<h3>用户服务协议</h3><p>注册即表示您同意本协议的全部条款。</p>", page(protocol.findViewById(R.id.tv_protocol)));

        // A new main screen is built for about us, which is reached without signing in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AboutusActivity about = (AboutusActivity) Screens.mine(main, R.id.mine_about);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("<h3>关于我们</h3><p>互联网医院为孕产妇提供挂号、问诊与孕期管理服务。</p>", page(about.findViewById(R.id.wb_about_us)));
    }

    /** Signed in, the invitation shows a code of the user's own link; with the session gone, there is nothing to share. */
    @Test
    public void invitationCodeCarriesTheUser() throws Exception {
        // The wait lasts until the generated code image has been set as a bitmap.
        YaoQingHaoYouActivity invite = (YaoQingHaoYouActivity) Screens.mine(SignedIn.start(), R.id.mine_invite);
        ImageView code = invite.findViewById(R.id.iv_erwei_ma);
        Screens.waitFor(() -> code.getDrawable() instanceof BitmapDrawable, 10000);
        // The decoded link must name the signed-in user's id, 10001, as the inviter.
        assertEquals("http://weixin.hospital-app.example/weixin/personalCenter/register?inviter=10001",
                decode(((BitmapDrawable) code.getDrawable()).getBitmap()));

        // After the reset there is no session, so the invitation screen built next has nothing to
        // share.
        Backend.reset();
        YaoQingHaoYouActivity signedOut = Robolectric.buildActivity(YaoQingHaoYouActivity.class).setup().get();
        // waitFor serves as a fixed pause here. Its condition turns true one second on, within the
        // two-second limit, which gives the screen's request time to answer before share is
        // pressed.
        long answered = System.currentTimeMillis() + 1000;
        Screens.waitFor(() -> System.currentTimeMillis() > answered, 2000);
        signedOut.findViewById(R.id.yaoqing_btn_share).performClick();
        assertEquals("未获取到分享内容", ShadowToast.getTextOfLatestToast());
    }

    /** The page that a web view shows, once the backend's answer has come. */
    private static String page(View web) throws Exception {
        // The page is the data the web view last received through loadDataWithBaseURL. The wait
        // lasts until such a load has happened.
        Screens.waitFor(() -> shadowOf((WebView) web).getLastLoadDataWithBaseURL() != null, 5000);
        return shadowOf((WebView) web).getLastLoadDataWithBaseURL().data;
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // Copies the bitmap's pixels row by row, with stride w, into one array. ZXing turns that
        // array into luminance, binarizes it and reads it as a QR code, throwing if no code is
        // found.
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}
