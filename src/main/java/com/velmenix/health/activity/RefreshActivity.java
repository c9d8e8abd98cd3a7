/*
 * Makes an activity reload its content each time it becomes visible, and lets it act as its own
 * Context wherever a Refreshable is expected.
 */
package com.velmenix.health.activity;

import android.content.Context;

import com.velmenix.health.utils.Refreshable;

/**
 * 每次回到前台（onStart）时调用refresh重新加载内容的activity
 */
public abstract class RefreshActivity extends BaseActivity implements Refreshable {

    @Override
    protected void onStart() {
        super.onStart();
        refresh();
    }

    /**
     * 重新加载页面内容，子类覆写
     */
    @Override
    public void refresh() {
    }

    @Override
    public Context getContext() {
        return this;
    }
}
