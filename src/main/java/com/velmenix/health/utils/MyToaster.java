package com.velmenix.health.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Toast that shows a caller-built view in the middle of the screen.
 */
public class MyToaster {

    /**
     * duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG. The toast is centred with no offset.
     */
    public static void showToaster(View view, int duration) {
        Toast toast = new Toast(view.getContext());
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }
}
