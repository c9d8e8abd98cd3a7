/*
 * Defines the model, presenter and view roles for an add request. The presenter is bound to a view
 * and then passes ApiParams to the model, which reports back through one callback that carries an
 * untyped Object.
 */
package com.velmenix.health.newaddasmvp.contract;

import android.support.v4.app.FragmentActivity;

import com.velmenix.health.protocol.data.ApiParams;

public interface AddJiuZhenRenZiLiaoContract {
    interface Model {
        void addJiuZhenRen(CallBack callBack, ApiParams apiParams, FragmentActivity fragmentActivity);

        interface CallBack {
            void callBack(Object result);
        }
    }

    interface Presenter {
        void bindingView(View mView);

        void getAddResult(ApiParams apiParams);
    }

    interface View {

    }
}
