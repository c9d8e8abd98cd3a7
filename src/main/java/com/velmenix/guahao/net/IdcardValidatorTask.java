/*
 * Checks an ID number in the background while a cancellable loading dialog is shown. It calls
 * ServiceApi.realNameAuthentication with the first two execute arguments, then closes the dialog
 * and gives the JsonBean to the optional listener.
 */
package com.velmenix.guahao.net;

import android.content.Context;
import android.os.AsyncTask;

import com.velmenix.guahao.beans.JsonBean;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.view.LoadingView;

public class IdcardValidatorTask extends AsyncTask<String, String, JsonBean> {

    private Context context;
    private LoadingView pDialog;
    private OnResultLisenter onResultLisenter;


    public IdcardValidatorTask(Context context, OnResultLisenter onResultLisenter) {
        this.context = context;
        this.onResultLisenter = onResultLisenter;

    }

    @Override
    protected void onPreExecute() {
        pDialog = new LoadingView(context, "验证身份证号中...", new LoadingView.OnCancelListener() {

            @Override
            public void onCancel() {
                // cancel(true) makes AsyncTask skip onPostExecute, so after a cancel the listener
                // is not called.
                IdcardValidatorTask.this.cancel(true);
            }

        });
        pDialog.setShow(true);
        pDialog.showDalog();
    }


    @Override
    protected JsonBean doInBackground(String... params) {
        ServiceApi sa = new ServiceApi(context);
        // execute must get at least two strings, or params[1] throws.
        return sa.realNameAuthentication(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(JsonBean result) {
        pDialog.missDalog();

        if (onResultLisenter != null) {
            onResultLisenter.onResult(result);
        }
    }

    public interface OnResultLisenter {

        public void onResult(JsonBean result);
    }
}
