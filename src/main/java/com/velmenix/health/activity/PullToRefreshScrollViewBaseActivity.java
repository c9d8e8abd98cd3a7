/*
 * Base for screens built around a pull-to-refresh scroll view: a subclass hands the view in
 * through the setter, and onCreate enables pulling from both ends and routes refresh events to
 * onRefresh, which is empty here and can be overridden.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public abstract class PullToRefreshScrollViewBaseActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    private PullToRefreshScrollView psv;

    protected void setPullToRefreshScrollView(PullToRefreshScrollView psv) {
        this.psv = psv;
    }

    public PullToRefreshScrollView getPullToRefreshScrollView() {
        return psv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // psv must already be set when super.onCreate returns, otherwise this line throws a
        // NullPointerException.
        psv.setMode(PullToRefreshBase.Mode.BOTH);
        psv.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
