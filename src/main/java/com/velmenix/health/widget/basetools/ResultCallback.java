/*
 * Callback pair for activity results, each taking an Integer code and the returned Intent.
 */
package com.velmenix.health.widget.basetools;

import android.content.Intent;

/**
 * Activity跳转回调
 */
public interface ResultCallback {
    // requestCode,data
    void onSuccess(Integer requestCode, Intent data);

    void invoke(Integer resultCode, Intent data);
}
