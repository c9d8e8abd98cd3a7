/*
 * Base for fragments that load through refresh, which runs after super.onActivityCreated so the
 * base setup is done first; subclasses that load nothing need not override it.
 */
package com.velmenix.health.fragment;

import android.os.Bundle;

import com.velmenix.health.utils.Refreshable;

/**
 * 视图建好、activity创建完成后调用refresh加载内容的fragment
 */
public abstract class RefreshFragment extends BaseFragment implements Refreshable {

    /**
     * 默认无布局，自己创建视图的子类不必覆写
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refresh();
    }

    /**
     * 重新加载内容，子类覆写
     */
    @Override
    public void refresh() {
    }
}
