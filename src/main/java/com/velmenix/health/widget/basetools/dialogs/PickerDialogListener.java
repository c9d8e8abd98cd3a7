/*
 * Callback reporting a chosen id with any number of string values.
 */
package com.velmenix.health.widget.basetools.dialogs;

public interface PickerDialogListener {

    void onCommonComplete(int id, String... params);
}
