package com.velmenix.device.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Waiting dialog; the progress shows as a percentage or as a status text.
 */
public class ProDialog extends ProgressDialog {

    public ProDialog(Context context) {
        super(context);
        // Touches outside do not close it, but back still can.
        setCanceledOnTouchOutside(false);
    }

    public void setProsess(int progress) {
        // E.g. 45 shows as "已完成45%".
        setMessage("已完成" + progress + "%");
    }

    public void setProsess(String status) {
        setMessage(status);
    }
}
