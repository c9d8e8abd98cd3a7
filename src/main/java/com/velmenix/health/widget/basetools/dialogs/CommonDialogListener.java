/*
 * Callback that reports an integer status when a common dialog completes.
 */
package com.velmenix.health.widget.basetools.dialogs;

public interface CommonDialogListener {
    public void onCommonComplete(int statu);
}
