/*
 * Base for HTTP callbacks: subclasses handle successful responses, and errors by default show a
 * network-error toast through an optional Toaster.
 */
package com.velmenix.health.protocol;

import com.android.volley.VolleyError;
import com.velmenix.health.R;
import com.velmenix.health.utils.Toaster;

/**
 * 继承HttpCallback，默认显示网络异常的Toast
 */
public abstract class AbshttpCallback implements VolleyUtil.HttpCallback {
    private Toaster mToaster;

    public AbshttpCallback() {
    }

    public AbshttpCallback(Toaster toaster) {
        mToaster = toaster;
    }

    public void setToaster(Toaster toaster) {
        mToaster = toaster;
    }

    @Override
    public abstract void onResponse(String url, String result);

    @Override
    public void onErrorResponse(String url, VolleyError error) {
        // With no Toaster, from the no-argument constructor and no setToaster call, errors are
        // dropped without any message.
        if (mToaster != null) {
            mToaster.show(R.string.prompt_net_error);
        }
    }
}
