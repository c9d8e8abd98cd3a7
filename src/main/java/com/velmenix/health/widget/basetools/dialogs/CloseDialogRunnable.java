/*
 * Closes a dialog later, when a Handler runs it, unless it has been disarmed. It acts only while
 * the dialog is showing and its fragment is resumed. killRunnable is one-way, because nothing
 * resets the flag.
 */
package com.velmenix.health.widget.basetools.dialogs;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;

import com.apkfuns.logutils.LogUtils;

public class CloseDialogRunnable implements Runnable {
    private Dialog dialog;
    private DialogFragment fragment;
    private boolean killCloseActivityRunnable = false;

    public CloseDialogRunnable(DialogFragment fragment, Dialog dialog) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    public void killRunnable() {
        killCloseActivityRunnable = true;
    }

    @Override
    public void run() {
        if (!killCloseActivityRunnable && dialog != null && dialog.isShowing() && fragment.isResumed()) {
            try {
                // If the window has already left the window manager, the resulting
                // IllegalArgumentException is only logged.
                dialog.dismiss();
            } catch (IllegalArgumentException iae) {
                LogUtils.e("Error dismissing");
            }
        }
    }
}
