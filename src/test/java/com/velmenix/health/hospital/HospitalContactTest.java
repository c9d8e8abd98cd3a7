/*
 * Checks the two entries of the hospital tab's "more" popup after sign-in, against a Backend that
 * is reset before each test. The shared more helper opens tab 1, waits for the hospital name and
 * 检验检查, pauses briefly, taps more, and returns the latest popup. hospitalQrCode reads the QR
 * view's private bitmap by reflection and decodes it with ZXing. hospitalPhones finds the phone
 * dialog fragment by its tag and reads its number fields.
 */
package com.velmenix.health.hospital;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.QRshowActivity;
import com.velmenix.health.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Collections;

import backend.Backend;

import static com.velmenix.health.Screens.signIn;
import static com.velmenix.health.hospital.HospitalHomeTest.tab;
import static com.velmenix.health.hospital.HospitalHomeTest.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hospital home's "more" menu: the hospital's QR code, and its phone numbers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HospitalContactTest {

    /**
     * The Backend is started once for the class, and setUp resets it before each test.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Screens.freshStart();
        Context app = RuntimeEnvironment.getApplication();
        // After freshStart, each test begins with the isFirstEnter preference set to false.
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
    }

    /** The QR code page names the bound hospital, and its code carries the hospital's id and name. */
    @Test
    public void hospitalQrCode() throws Exception {
        PopupWindow pop = more(signIn());
        pop.getContentView().findViewById(R.id.tv_ewm).performClick();
        // Tapping the entry also dismisses the popup before the next page opens.
        assertFalse(pop.isShowing());
        QRshowActivity qr = Screens.next(QRshowActivity.class, 10000);
        waitShows(qr, "二维码", "成都市妇女儿童中心医院");

        // getClass() gives the view's runtime class, and getDeclaredField finds QRbmap only if
        // that exact class declares it, not a superclass.
        Field field = qr.findViewById(R.id.mqrview).getClass().getDeclaredField("QRbmap");
        field.setAccessible(true);
        Bitmap code = (Bitmap) field.get(qr.findViewById(R.id.mqrview));
        // The buffer holds one int per pixel, and the stride equals the width, so the rows sit end
        // to end; a 200×200 code fills 40000 ints.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // PURE_BARCODE tells ZXing that the image holds only the code, which suits a generated
        // bitmap. If decoding fails, an exception ends the test.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        // The decoded text is passed as the failure message, so a mismatch shows what the code
        // actually carries.
        assertTrue(text, text.contains("\"hospitalId\":\"1\"") && text.contains("成都市妇女儿童中心医院"));
    }

    /** The phone entry shows the hospital's emergency and contact numbers; cancel closes it. */
    @Test
    public void hospitalPhones() throws Exception {
        MainActivity main = signIn();
        PopupWindow pop = more(main);
        pop.getContentView().findViewById(R.id.tv_phone).performClick();
        // The fragment is only looked up after it appears under this tag, so the cast that follows
        // never receives null.
        Screens.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("PhoneNumberDialogFragment") != null, 10000);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PhoneNumberDialogFragment");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("028-61866120", ((TextView) dialog.getDialog().findViewById(R.id.phoneDialogTv1)).getText().toString());
        assertEquals("028-61866000", ((TextView) dialog.getDialog().findViewById(R.id.phoneDialogTv2)).getText().toString());
        // The third entry is the cancel action, and getDialog() returning null shows that the
        // fragment has let go of its dialog.
        dialog.getDialog().findViewById(R.id.phoneDialogTv3).performClick();
        Screens.waitFor(() -> dialog.getDialog() == null, 10000);
    }

    /** Opens the 就诊 tab once the hospital's numbers are in, and its "more" menu. */
    private static PopupWindow more(MainActivity main) throws Exception {
        tab(main, 1);
        waitShows(main, "成都市妇女儿童中心医院", "检验检查");
        // This is a fixed half-second pause after the texts appear, written as a waitFor
        // condition; it ends well inside the 2000 ms limit.
        long settled = System.currentTimeMillis() + 500;
        Screens.waitFor(() -> System.currentTimeMillis() > settled, 2000);
        main.findViewById(R.id.more).performClick();
        // The shadow application records the popup that was shown last, and the check below
        // confirms it is still open.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop;
    }
}
