package com.velmenix.health.view;

/**
 * view的基本方法
 *
 */

public interface BaseView<T> {
    /**
     * 设置mPresenter
     */
    void setPresenter();
}
