/*
 * List form of RefreshFragment: refresh runs after super.onActivityCreated, so BaseListFragment's
 * own setup has finished before the first load.
 */
package com.velmenix.health.fragment;

import android.os.Bundle;

import com.velmenix.health.utils.Refreshable;

/**
 * 下拉刷新列表fragment：列表建好后调用refresh加载第一页
 */
public abstract class RefreshListFragment extends BaseListFragment implements Refreshable {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refresh();
    }

    /**
     * 重新加载列表，子类覆写
     */
    @Override
    public void refresh() {
    }
}
