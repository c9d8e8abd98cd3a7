/*
 * Groups empty View, Presenter and Model interfaces that bind one screen to the BaseView and
 * BasePresenter types.
 */
package com.velmenix.health.contract;

import com.velmenix.health.presenter.BasePresenter;
import com.velmenix.health.view.BaseView;

public interface AddImageContract {
    interface View extends BaseView<BasePresenter> {

    }

    interface Presenter extends BasePresenter<BaseView> {

    }

    interface Model {

    }
}
