/*
 * Order confirmation screen where the user picks WeChat or Alipay and then pays. initWeight fills
 * the order fields from intent extras. pay() either pays an existing record id directly
 * (fromActivity -1) or first creates an order on the server through method_OrderSave. A
 * "PayCallBack" event, delivered because onCreate registers with EventBus and onDestroy
 * unregisters, finishes the flow. For -1 it submits consultation data parsed from orderItems0_ext
 * and opens the details page; otherwise it returns the new order id to the caller. Failed
 * submissions show a dialog that sends the user to the report page.
 */
package com.velmenix.health.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.velmenix.device.activity.ReportActivity;
import com.velmenix.device.util.NoticeDialog;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.DurationDateBean;
import com.velmenix.health.protocol.model.HomeZhuanjiaInteractBean;
import com.velmenix.health.protocol.model.OrderSaveBean;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.health.widget.basetools.PayTool;
import com.velmenix.health.widget.basetools.RoundImageView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 订单确认页 类似胎监咨询医生解读之类，支付完成之后
 */
public class OrderVerifyActivity3 extends FinalActivity {

	@Bind(R.id.baseTitle)
	BaseTitle baseTitle;
	@Bind(R.id.myOrderListItemContentRiv)
	RoundImageView myOrderListItemContentRiv;
	@Bind(R.id.orderVerifyPayTitleTv)
	TextView orderVerifyPayTitleTv;
	@Bind(R.id.orderVerifyPayMoneyTv)
	TextView orderVerifyPayMoneyTv;
	@Bind(R.id.orderVerifyPayBtn)
	TextView orderVerifyPayBtn;
	@Bind(R.id.orderVerifyWechatChtv1)
	CheckedTextView orderVerifyWechatChtv1;
	@Bind(R.id.orderVerifyWechatPayLlay1)
	LinearLayout orderVerifyWechatPayLlay1;
	@Bind(R.id.orderVerifyAlipayChtv2)
	CheckedTextView orderVerifyAlipayChtv2;
	@Bind(R.id.orderVerifyAlipayPayLlay2)
	LinearLayout orderVerifyAlipayPayLlay2;

	@BindString(R.string.taijianzixun)
	String taijianzixun;
	private static final int SDK_ALIPAY_FLAG = 1;

	private static final int SDK_WXPAY_FLAG = 2;
	private int count = 1;
	private double orderItems0_price;
	private double amount;
	private String module;
	private String currency;
	private String description;
	private String orderItems0_ext;
	/**
	 * -1 means the caller passed no fromActivity extra. It selects direct payment in pay() and the
	 * consultation-submit branch in updataList; any other value selects order creation and
	 * returning the order id.
	 */
	private int fromActivity = -1;
	private String fhrId;
	private String createDate;
	private Bundle bundle;
	private String recordId;
	private String orderNum;
	/**
	 * Set only by a successful order-save response and read later in updataList, so it is null on
	 * the fromActivity -1 path.
	 */
	private OrderSaveBean saveBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_verify3);
		// Registration lets updataList receive the "PayCallBack" event; it is paired with the
		// unregister in onDestroy.
		EventBus.getDefault().register(this);

	}

	@TargetApi(12)
	@Override
	public void initWeight() {
		// A missing extras bundle is replaced by an empty one, so each get below falls back to its
		// default instead of failing.
		bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();

		// Keys are string resources, so the launching screen must build its extras with the same
		// resource strings.
		fromActivity = bundle.getInt(getString(R.string.fromActivity), -1);
		orderItems0_ext = bundle.getString(getString(R.string.orderItems0_ext), "");
		// 待支付的订单，recordId
		recordId = bundle.getString(getString(R.string.orderItems0_recordId), "");
		orderItems0_price = bundle.getDouble(getString(R.string.orderItems0_price), 0);
		amount = bundle.getDouble(getString(R.string.amount), 0);
		createDate = bundle.getString(getString(R.string.createDate), "");
		orderNum = bundle.getString(getString(R.string.orderNum), "");
		count = bundle.getInt(getString(R.string.orderItems0_quantity), 1);

		module = bundle.getString(getString(R.string.module), "600");// 服务种类
		currency = bundle.getString(getString(R.string.currency), "RMB");// 币种
		// Falls back to the bound taijianzixun string, so this depends on view and string binding
		// having already run.
		description = bundle.getString(getString(R.string.description), taijianzixun);
		// The double is concatenated directly, so 30 shows as "￥30.0" and 12.5 as "￥12.5".
		orderVerifyPayMoneyTv.setText("￥" + amount);

		fhrId = bundle.getString(getString(R.string.stringFhrid), "");

		Log.d("params", "tjZxParams=: \n orderItems0_ext =" + orderItems0_ext);
		// Pre-checking WeChat makes it the default, because pay() only tests this box.
		orderVerifyWechatChtv1.setChecked(true);
	}

	@OnClick({R.id.orderVerifyPayBtn, R.id.orderVerifyWechatPayLlay1, R.id.orderVerifyAlipayPayLlay2})
	@Override
	public void onClick(View view) {
		// The two row clicks keep exactly one box checked. Anything other than WeChat being
		// checked pays via Alipay.
		switch (view.getId()) {
			case R.id.orderVerifyPayBtn://确认支付
				pay();
				break;
			case R.id.orderVerifyWechatPayLlay1:// 微信
				orderVerifyWechatChtv1.setChecked(true);// 微信支付
				orderVerifyAlipayChtv2.setChecked(false);// 支付宝
				break;
			case R.id.orderVerifyAlipayPayLlay2://  支付宝
				orderVerifyWechatChtv1.setChecked(false);// 微信支付
				orderVerifyAlipayChtv2.setChecked(true);// 支付宝
				break;
			default:
				break;
		}
	}

	// 按选中的方式支付
	private void pay() {
		if (orderVerifyWechatChtv1.isChecked()) {// 微信支付
			// The installed client's supported API level is compared against a fixed threshold.
			// Below it, nothing is paid or saved and only a toast is shown.
			if (WishCloudApplication.getInstance().getApi().getWXAppSupportAPI() >= 570425345) {// 判断微信版本是否支持支付
				if (fromActivity == -1) {
					PayTool.getInstance().method_WeChatPay(OrderVerifyActivity3.this, recordId);
				} else{
					method_OrderSave(1);
				}
			} else {
				showToast("您未有安装微信或当前微信版本不支持支付");
			}
		} else {// 支付宝
			if (fromActivity == -1) {
				// The amount is sent as text made from the double, e.g. 12.5 becomes "12.5".
				PayTool.getInstance().alipay(this, recordId, "互联网医院远程胎监租赁", CommonTool.nullToEmpty(description), "" + amount);
			} else {
				method_OrderSave(2);
			}

		}
	}

	/**
	 * type 1 pays by WeChat and 2 by Alipay, matching the branch pay() took. The saved order's
	 * orderId, not recordId, is then what gets paid.
	 */
	private void method_OrderSave(final int type) {
		ApiParams params = new ApiParams();
		params.with("token", CommonUtil.getToken());
		params.with(getString(R.string.orderItems0_recordId), recordId);// 订单项-服务项目ID
		params.with(getString(R.string.orderItems0_quantity), count);// 订单项-数量
		params.with(getString(R.string.orderItems0_price), orderItems0_price);// 订单项-单价
		params.with(getString(R.string.amount), amount);// 实付金额
		params.with(getString(R.string.module), module);// 服务种类
		params.with(getString(R.string.currency), currency);// 币种
		params.with(getString(R.string.orderItems0_ext), orderItems0_ext);// 订单项-扩展信息

		LogUtils.e(params);
		// The callback runs asynchronously. On a network error, or when the parsed response lacks
		// data, only a toast appears and no payment starts.
		postRequest("http://www.api.example:8686/doctor/api/order/save", params, new VolleyUtil.HttpCallback() {
			@Override
			public void onErrorResponse(String url, VolleyError error) {
				LogUtils.e(url);
				LogUtils.e(error.getMessage());
				showToast("订单创建失败,请重试");
			}

			@Override
			public void onResponse(String url, String response) {
				LogUtils.e(url);
				LogUtils.e(response);
				// Kept in a field because updataList later reads saveBean.data.orderId when the
				// payment callback arrives.
				saveBean = getGson().fromJson(response, OrderSaveBean.class);
				if (saveBean != null && saveBean.data != null) {
					// Any type other than 1 or 2 saves the order but starts no payment.
					switch (type) {
						case 1:
							PayTool.getInstance().method_WeChatPay(OrderVerifyActivity3.this, saveBean.data.orderId);
							break;
						case 2:
							PayTool.getInstance().alipay(OrderVerifyActivity3.this, saveBean.data.orderId, "互联网医院胎监咨询", CommonTool.nullToEmpty(description), "" + amount);
							break;
					}
				} else {
					showToast("订单创建失败,请重试");
				}
			}
		});

	}

	@Subscriber(tag = "PayCallBack")
	public void updataList(String newItem) {
		switch (fromActivity) {
			case -1:// 从胎监咨询页面传值，支付成功之后需要把咨询信息提交
				// RESULT_OK is set before the submit request, so the caller sees success even if
				// the notice dialog follows.
				setResult(RESULT_OK, getIntent());
				if (!TextUtils.isEmpty(orderItems0_ext)) {
					// If the JSON parses to null, the user is sent to the dialog, just as with an
					// empty extension string.
					DurationDateBean parems = getGson().fromJson(orderItems0_ext, DurationDateBean.class);
					if (parems == null) {
						ShowNoticeDialog();
						break;
					}
					ApiParams tjZxParams = new ApiParams();
					tjZxParams.with("name", parems.name);
					tjZxParams.with("age", parems.age);
					tjZxParams.with("phone", parems.phone);
					tjZxParams.with("gestationalAge", parems.gestationalAge);
					tjZxParams.with("ask", parems.ask);
					tjZxParams.with("fhrId", parems.fhrId);

					// ext1、ext2 都有值时才提交
					if (parems.ext1 != null && parems.ext2 != null) {
						tjZxParams.with("ext1", parems.ext1);
						tjZxParams.with("ext2", parems.ext2);
					}


					tjZxParams.with("token", getToken());
					postRequest(UrlConfig.URL_POST_TAIJIAN_ZX_INFO, tjZxParams, new VolleyUtil.HttpCallback() {
						@Override
						public void onResponse(String url, String response) {
							// The page only moves on when the response text contains "200";
							// otherwise the user is asked to resubmit from the report page.
							if (response.contains("200")) {
								showToast("胎监咨询提交成功");
								Bundle bundle = new Bundle();
								bundle.putString(getString(R.string.orderStatusStr), "已付款");
								bundle.putString(getString(R.string.createDate), createDate);

								HomeZhuanjiaInteractBean entity = new HomeZhuanjiaInteractBean();
								if (fromActivity == -1) {
									entity.recordId = recordId;
									bundle.putString(getString(R.string.orderNum), orderNum);
								} else {
									entity.recordId = saveBean.data.orderId;
									bundle.putString(getString(R.string.orderNum), saveBean.data.orderNum);
								}

								// The price is sent as text from the double, e.g. 25 becomes
								// "25.0".
								entity.ext = orderItems0_ext;
								entity.price = String.valueOf(orderItems0_price);

								// The entity is posted as a sticky event after the launch, so the
								// details page can still receive it when it subscribes under that
								// tag.
								launchActivity(TjZixunDetailsActivity.class, bundle);
								EventBus.getDefault().postSticky(entity, "TjZixunDetailsActivity");
								finish();
							} else {
								ShowNoticeDialog();
							}
						}

						@Override
						public void onErrorResponse(String url, VolleyError error) {
							ShowNoticeDialog();
						}
					});
				} else {
					ShowNoticeDialog();
				}


				break;
			default:
				Intent intent = new Intent();
				// The key is the class's simple name plus a suffix, giving
				// "OrderVerifyActivity3_orderId".
				intent.putExtra(OrderVerifyActivity3.class.getSimpleName() + "_orderId", saveBean.data.orderId);
				setResult(RESULT_OK, intent);
				finish();
				break;
		}
	}

	/**
	 * 胎监咨询支付成功，但没有提交数据
	 */
	private void ShowNoticeDialog() {
		// Confirming opens ReportActivity with this screen's fhrId and finishes. Cancelling only
		// dismisses, leaving this screen open.
		NoticeDialog noticeDialog = new NoticeDialog(this).setTitle("温馨提示").setMessage("您的胎监咨询已支付成功，请在胎监报告详情页重新提交一次咨询，谢谢");
		noticeDialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
			@Override
			public void cancle(AlertDialog dialog) {
				dialog.dismiss();
			}

			@Override
			public void enter(AlertDialog dialog) {
				dialog.dismiss();
				startActivity(new Intent(OrderVerifyActivity3.this, ReportActivity.class).putExtra("fhrId", fhrId));
				finish();
			}
		});
		noticeDialog.show();
		// Called after show(), this hides the cancel button so confirming is the only visible
		// choice.
		noticeDialog.setCancleVisiable(View.GONE);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops EventBus from delivering further "PayCallBack" events to a destroyed
		// activity.
		EventBus.getDefault().unregister(this);
	}
}
