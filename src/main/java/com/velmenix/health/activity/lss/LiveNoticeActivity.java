/*
 * Shows the live-broadcast notice screen, which only inflates a static layout and adds no
 * behaviour of its own.
 */
package com.velmenix.health.activity.lss;

import android.os.Bundle;

import com.velmenix.health.R;
import com.velmenix.health.activity.BaseActivity;

/**
 * 名称：直播须知界面
 */

public class LiveNoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_notice);
    }
}
