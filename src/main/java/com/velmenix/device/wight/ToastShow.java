package com.velmenix.device.wight;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one toast at a time; a new message replaces the one on screen.
 */
public class ToastShow {
    private Context mContext;
    private Toast mToast;

    public ToastShow(Context context) {
        mContext = context;
    }

    public void toastShow(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        } else {
            // Reusing the one toast swaps its text in place instead of queuing another toast
            // behind it.
            mToast.setText(msg);
        }
        mToast.show();
    }
}
