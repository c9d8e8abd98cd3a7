/*
 * Fetches a UnionPay transaction number from the backend off the main thread and hands it to the
 * UnionPay plugin to start payment. Each public entry point stores the calling activity and
 * launches one of two AsyncTasks. The two tasks differ only in which ServiceApi call they make,
 * and they share the activity and a lazily created loading dialog held in fields. Each task shows
 * the dialog before its request, then either starts the plugin or shows a toast, and finally
 * dismisses the dialog.
 */
package com.velmenix.guahao.yl;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.velmenix.guahao.beans.JsonBean;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.view.LoadingView;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

public class ComUtilYl {

    /*****************************************************************
     * mMode参数说明： * 00-代表正式环境，01-代表测试商户环境 *
     *********************************************************************/

    private final String mMode = "00";

    /**
     * Created by the first task to run and reused by later tasks on this instance; its cancel
     * listener cancels the task that created it.
     */
    private LoadingView loadDialog;
    /**
     * Overwritten by each entry-point call and read by whichever task runs, including in its
     * background step.
     */
    private Activity activity;

    /**
     * Must be called on the UI thread, as AsyncTask.execute requires; order id and amount reach
     * the task as params[0] and params[1].
     */
    public void doStartUnionPayPlugin(Activity activity, String orderId,String ordAmt) {
        this.activity = activity;
        new UpdateAsyn().execute(orderId, ordAmt);

    }
    public void doStartUnionPayPlugin(Activity activity, String pono) {
        this.activity = activity;
        new apiBskyUnionPay().execute(pono);

    }

    class apiBskyUnionPay extends AsyncTask<String, String, JsonBean> {
        protected JsonBean doInBackground(String... params) {
            ServiceApi sa = new ServiceApi(activity);
            return sa.apiBskyUnionPay(params[0]);

        }
        protected void onPreExecute() {
            if (loadDialog == null) {
                loadDialog = new LoadingView(activity, "正在获取数据，请稍等 …",
                        new LoadingView.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                apiBskyUnionPay.this.cancel(true);
                            }
                        });
            }
            loadDialog.showDalog();
        }

        protected void onPostExecute(JsonBean result) {

            // An error code of "00" signals success; any other code shows the result's message
            // instead of paying.
            if ("00".equals(result.getErrorcode())) {

                try {
                    JSONObject JO = new JSONObject(result.getResponse());
                    // The response must be a JSON object with a "tn" field; a malformed body or a
                    // missing field falls into the catch below.
                    UPPayAssistEx.startPay(activity, null, null, JO
                            .getString("tn"), mMode);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(activity,
                            "json解析错误 ：" + result.getMsg(activity),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity, result.getMsg(activity),
                        Toast.LENGTH_LONG).show();
            }
            // Reached after both the success and the error branch, so the dialog closes whichever
            // way the result went.
            loadDialog.missDalog();
        }
    }

    class UpdateAsyn extends AsyncTask<String, String, JsonBean> {
        protected JsonBean doInBackground(String... params) {
            ServiceApi sa = new ServiceApi(activity);
            return sa.apiUnionpay(params[0],params[1]);

        }

        protected void onPreExecute() {
            if (loadDialog == null) {
                loadDialog = new LoadingView(activity, "正在获取数据，请稍等 …",
                        new LoadingView.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                UpdateAsyn.this.cancel(true);
                            }
                        });
            }
            loadDialog.showDalog();
        }

        protected void onPostExecute(JsonBean result) {

            if ("00".equals(result.getErrorcode())) {

                try {
                    JSONObject JO = new JSONObject(result.getResponse());
                    UPPayAssistEx.startPay(activity, null, null, JO
                            .getString("tn"), mMode);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(activity,
                            "json解析错误 ：" + result.getMsg(activity),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity, result.getMsg(activity),
                        Toast.LENGTH_LONG).show();
            }
            loadDialog.missDalog();
        }

    }

}
