/*
 * Starts an Alipay payment for an order number. The signed order string is fetched on an AsyncTask
 * and then passed to PayDaoClass.startPay, which posts the raw result to the handler with what =
 * 1. A failed request shows a toast and sends nothing to the handler.
 */
package com.velmenix.guahao.apipay;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.velmenix.guahao.beans.JsonBean;
import com.velmenix.guahao.util.ServiceApi;

/**
 * 支付宝支付：按订单号向服务器取签好的订单串，再交给支付宝，结果以 what = 1 发回 handler
 */
public class PayZfClass {

	public void doStartZfbPayPlugin(final Activity activity, String pono, final Handler handler) {
		new AsyncTask<String, String, JsonBean>() {
			@Override
			protected JsonBean doInBackground(String... params) {
				return new ServiceApi(activity).apiAlipayInfo(params[0]);
			}

			@Override
			protected void onPostExecute(JsonBean result) {
				// Only error code "00" proceeds; any other code toasts the message from
				// result.getMsg.
				if (result != null && "00".equals(result.getErrorcode())) {
					PayDaoClass.startPay(activity, handler, result.getResponse());
				} else {
					Toast.makeText(activity, result == null ? "支付信息获取失败" : result.getMsg(activity),
							Toast.LENGTH_SHORT).show();
				}
			}
		}.execute(pono);
	}
}
