package com.velmenix.guahao.apipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;

/**
 * 支付宝支付：拼好订单串，交给支付宝，结果串以 what = 1 发回 handler
 */
public class PayDaoClass {

	private Activity activity;
	private Handler handler;

	public PayDaoClass(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * @param subject 商品名
	 * @param body 商品描述
	 * @param price 金额（元）
	 * @param orderNo 订单号
	 * @param partner 合作者身份 id
	 * @param seller 收款账号
	 * @param notifyUrl 服务器异步通知地址
	 * @param rsaPrivate 商户私钥
	 */
	public void pay(String subject, String body, String price, String orderNo, String partner,
			String seller, String notifyUrl, String rsaPrivate) {
		// The field order and quoting here make up the exact bytes that get signed, and the same
		// string is sent along with the signature.
		String orderInfo = "partner=\"" + partner + "\"&seller_id=\"" + seller
				+ "\"&out_trade_no=\"" + orderNo + "\"&subject=\"" + subject
				+ "\"&body=\"" + body + "\"&total_fee=\"" + price
				+ "\"&notify_url=\"" + notifyUrl
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
		String sign = SignUtils.sign(orderInfo, rsaPrivate);
		try {
			// A failed signature becomes an empty sign rather than a crash. The signature is
			// URL-encoded because Base64 can contain +, / and =.
			sign = URLEncoder.encode(sign == null ? "" : sign, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		startPay(activity, handler, orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"");
	}

	/**
	 * Runs the Alipay call off the main thread and posts its raw answer on what = 1.
	 */
	static void startPay(final Activity activity, final Handler handler, final String payInfo) {
		// PayTask.pay blocks, so it runs on its own thread. The handler gets the raw result
		// string, which PayResult parses.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(payInfo, true);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}
}
