/*
 * Passes pay requests from an attached IPayView to a PayModel. attachView must come before pay,
 * which reads the pay type and parameters from the view and hands the view itself to createOrder.
 * After detachView, pay does nothing.
 */
package com.velmenix.health.presenter;

import com.velmenix.health.model.IPayModel;
import com.velmenix.health.model.PayModel;
import com.velmenix.health.view.IPayView;

public class PayPresenter {
    private IPayView iPayView;
    private IPayModel iPayModel = new PayModel();
    public void attachView(IPayView view) {
        iPayView = view;
    }

    public void detachView() {
        iPayView = null;
    }

    public boolean isViewAttached() {
        return iPayView != null;
    }
    public void pay(){
        if (isViewAttached()){
            iPayModel.createOrder(iPayView.getPayType(),iPayView.getParams_2(),iPayView);
        }
    }
}
