/*
 * Sends an order to the server, which returns signed payment parameters, and passes them to the
 * WeChat or Alipay app. On the WeChat path, the data object in the reply becomes a PayReq, and the
 * application's API object sends it. This class never sees the WeChat result. On the Alipay path,
 * the signed string goes to PayTask on a worker thread. The outcome then comes back on the UI
 * thread as a toast, and a paid result also posts an empty event tagged "PayCallBack". Each call
 * stands alone, and the singleton keeps no per-order state.
 */
package com.velmenix.health.widget.basetools;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.alipay.PayResult;
import com.velmenix.health.bean.AliPayBean;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.OrderVerifyWeChatBean;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SystemConfig;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Starts a WeChat or Alipay payment for an order: the server signs the order, the payment app is
 * called, and a paid result is posted on the bus under "PayCallBack".
 */
public class PayTool {

    /**
     * Created on the first getInstance call. The method is synchronized so that concurrent first
     * calls still get one object.
     */
    private static PayTool instance;

    public static synchronized PayTool getInstance() {
        if (instance == null) {
            instance = new PayTool();
        }
        return instance;
    }

    /**
     * Same as the three-argument form with a null body, so the request carries no "body" parameter
     * at all.
     */
    public void method_WeChatPay(Activity activity, String orderId) {
        method_WeChatPay(activity, orderId, null);
    }

    /**
     * The activity mark is written before the request is sent, so it stays set even when signing
     * fails.
     */
    public void method_WeChatPay(final Activity activity, String orderId, String body) {
        // WXPayEntryActivity reads this mark to word its success message.
        SystemConfig.putObject(activity.getString(R.string.OrderVerifyActivity3), activity.getClass().getSimpleName());
        ApiParams params = new ApiParams().with("orderId", orderId).with("token", CommonUtil.getToken());
        // Only null is left out; an empty string is still sent as a body.
        if (body != null) {
            params.with("body", body);
        }
        VolleyUtil.post(UrlConfig.WeChatCallbackUrl + "pay", params, null, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // If "data" is missing, optJSONObject gives null and toString throws. That
                    // exception, like any Gson mapping error, ends in the catch below and shows
                    // the failure toast.
                    OrderVerifyWeChatBean bean = new Gson().fromJson(json.optJSONObject("data").toString(), OrderVerifyWeChatBean.class);
                    PayReq req = new PayReq();
                    req.appId = bean.appid;
                    req.partnerId = bean.partnerid;
                    req.prepayId = bean.prepayid;
                    req.nonceStr = bean.nonce_str;
                    // PayReq takes the timestamp as a string, so the numeric field is converted
                    // here.
                    req.timeStamp = String.valueOf(bean.timestamp);
                    req.packageValue = bean.packageX;
                    req.sign = bean.sign;
                    // sendReq only hands the request to the payment app. This method reports
                    // nothing more after this point.
                    WishCloudApplication.getInstance().getApi().sendReq(req);
                } catch (Exception e) {
                    Toast.makeText(activity, "微信支付下单失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Toast.makeText(activity, "微信支付下单失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Unlike the WeChat path, no token is sent here, and the amount goes to the server exactly as
     * the caller formatted it.
     */
    public void alipay(final Activity activity, String orderId, String subject, String body, String amount) {
        ApiParams params = new ApiParams().with("orderId", orderId).with("payType", "ALIPAY")
                .with("subject", subject).with("body", body).with("amount", amount);
        VolleyUtil.post(UrlConfig.ALI_PAY + "pay", params, null, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // Gson returns null for an empty body, which the null check below turns into the
                // failure toast instead of a crash.
                AliPayBean bean = new Gson().fromJson(response, AliPayBean.class);
                final String payInfo = bean == null ? null : bean.getPayParams();
                if (TextUtils.isEmpty(payInfo)) {
                    Toast.makeText(activity, "支付宝下单失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // PayTask.pay waits for the user to finish in the payment app, so it runs on its
                // own thread rather than inside the network callback.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final PayResult payResult = new PayResult(new PayTask(activity).pay(payInfo, true));
                        // Toasts and the bus post are switched back to the UI thread of the
                        // calling activity.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only status "9000" counts as paid and fires "PayCallBack".
                                // Status "8000" shows only a pending toast and posts no event, and
                                // every other status shows the failure toast.
                                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                                    EventBus.getDefault().post("", "PayCallBack");
                                } else if (TextUtils.equals(payResult.getResultStatus(), "8000")) {
                                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Toast.makeText(activity, "支付宝下单失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
