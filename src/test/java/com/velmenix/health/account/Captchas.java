package com.velmenix.health.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.velmenix.health.R;
import com.velmenix.health.Screens;

import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the picture code a screen shows, typed into its popup, and the SMS code the phone then gets. */
final class Captchas {

    /**
     * The backend files the picture code under this uuid. The app's request has to carry the same
     * value for popup and sms to find it.
     */
    static final String DEVICE = "device-1";

    private Captchas() {
    }

    /** Opens the screen's picture-code popup (its "获取验证码" button) and waits for the picture. */
    static View popup(Activity screen) throws Exception {
        screen.findViewById(R.id.bt_get_verify_number).performClick();
        // The popup is taken right after the click, before the picture has arrived.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The backend record appears once the app has asked for the picture.
        Screens.waitFor(() -> Backend.find("pictureCaptchas", "uuid", DEVICE) != null, 10000);
        return popup.getContentView();
    }

    /** Types the picture code in the popup and returns the SMS code that reaches the phone. */
    static String sms(Activity screen, String phone) throws Exception {
        View popup = popup(screen);
        ((EditText) popup.findViewById(R.id.et_Input_Code)).setText(Backend.find("pictureCaptchas", "uuid", DEVICE).get("code").getAsString());
        popup.findViewById(R.id.btn_sure).performClick();
        // The SMS code is recorded under the phone only after the backend accepts the picture
        // code.
        Screens.waitFor(() -> Backend.find("smsCaptchas", "phone", phone) != null, 10000);
        return Backend.find("smsCaptchas", "phone", phone).get("code").getAsString();
    }
}
