/*
 * Starts a WeChat payment for an order number. payWx runs a background task that asks ServiceApi
 * for the payment parameters while a loading view is shown. On error code "00" those parameters
 * are copied into a PayReq and sent through the IWXAPI created in the constructor; any other reply
 * shows the server's message or a generic error toast.
 */
package com.velmenix.guahao.wxpay;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.velmenix.guahao.beans.WeChatPayInfo;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.health.utils.NetWorkUtils;
import com.velmenix.guahao.view.LoadingView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WxPayClass {
	private Activity activity;
	private LoadingView loadDialog;
	// 微信支付
	private IWXAPI api;
	/**
	 * The app id passed to WXAPIFactory when the IWXAPI instance is created.
	 */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID"; // 微信开放平台的appid

	public WxPayClass(Activity activity) {
		this.activity = activity;
		api = WXAPIFactory.createWXAPI(activity, APP_ID);
	}

	/**
	 * params are, in order, the order number, a type value and the device IP, as passed by payWx.
	 */
	class apiWeChatPayInfo extends AsyncTask<String, String, WeChatPayInfo> {

		@Override
		protected WeChatPayInfo doInBackground(String... params) {
			ServiceApi sa = new ServiceApi(activity);
			return sa.apiWeChatPayInfo(params[0], params[1], params[2]);
		}

		@Override
		protected void onPreExecute() {
			// The loading view is a field of the outer class, so it is created once and reused by
			// later payments from the same instance; cancelling it cancels this task with
			// interruption.
			if (loadDialog == null) {
				loadDialog = new LoadingView(activity, "正在获取数据，请稍等 …",
						new LoadingView.OnCancelListener() {
							@Override
							public void onCancel() {
								apiWeChatPayInfo.this.cancel(true);
							}
						});
			}
			loadDialog.setShow(true);
			loadDialog.showDalog();
		}

		@Override
		protected void onPostExecute(WeChatPayInfo result) {

			// "00" is the only error code treated as success; any other reply that still has a
			// JSON bean shows its message.
			if (result != null && result.getJsonBean() != null
					&& "00".equals(result.getJsonBean().getErrorcode())) {
				try {
					putStr(result);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(activity,
							"json解析错误 ：" + result.getJsonBean().getMsg(activity),
							Toast.LENGTH_LONG).show();
				}
			} else if (result != null && result.getJsonBean() != null) {
				Toast.makeText(activity,
						result.getJsonBean().getMsg(activity),
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity, "访问出错", Toast.LENGTH_LONG).show();
			}
			// Runs on all three outcomes, so the loading view is closed whether the request
			// succeeded or failed.
			loadDialog.missDalog();
		}
	}

	public void payWx(Context context, String Pono) {

		// The second argument is always "1"; the device's local IP is read on the calling thread
		// before the task starts.
		new apiWeChatPayInfo().execute(Pono, "1",
				NetWorkUtils.getLocalIpAddress(activity));

	}

	/**
	 * Copies the server-signed fields one to one into the request; any exception while building or
	 * sending it is logged under PAY_GET and shown as a short toast.
	 */
	public void putStr(WeChatPayInfo content) {
		try {
			PayReq req = new PayReq();
			req.appId = content.getAppid();
			req.partnerId = content.getPartnerid();
			req.prepayId = content.getPrepayid();
			req.nonceStr = content.getNoncestr();
			req.timeStamp = content.getTimestamp();
			req.packageValue = content.getWxPackage();
			req.sign = content.getSign();
			req.extData = "app data"; // optional
			api.sendReq(req);
		} catch (Exception e) {
			Log.e("PAY_GET", "异常：" + e.getMessage());
			Toast.makeText(activity, "异常：" + e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}
}
