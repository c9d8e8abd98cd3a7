/*
 * Click callback that receives the clicked view and its position.
 */
package com.velmenix.health.protocol;

import android.view.View;

/**
 * 通用的点击事件回调
 */
public interface MyCallback {
    public void handEvent(View v, int position);
}
