/*
 * Presenter holding a BaseView and an AddImageModel that its constructor creates. Its lifecycle
 * hooks do nothing, and getViewOrThrowErro returns the view or throws IllegalStateException.
 */
package com.velmenix.health.presenter;

import com.velmenix.health.bean.AddImageModel;
import com.velmenix.health.contract.AddImageContract;
import com.velmenix.health.view.BaseView;

public class AddImagePresenter implements AddImageContract.Presenter {

    BaseView kuaiSuHuiFuView;
    AddImageContract.Model kuaiSuHuiFuModel;

    public AddImagePresenter(BaseView kuaiSuHuiFuView) {
        this.kuaiSuHuiFuView = kuaiSuHuiFuView;
        kuaiSuHuiFuModel = new AddImageModel();
    }

    @Override
    public void onPresenterStart() {

    }

    @Override
    public void onPresenterResume() {

    }

    @Override
    public void onPresenterDestroy() {

    }

    @Override
    public BaseView getViewOrThrowErro() {
        // Only the constructor sets the view, so this throws only when the constructor was given
        // null.
        if (kuaiSuHuiFuView == null){
            throw new IllegalStateException("view not attached");
        }
        return kuaiSuHuiFuView;
    }

}
