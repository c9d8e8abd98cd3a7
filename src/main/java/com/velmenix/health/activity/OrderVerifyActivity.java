/*
 * Shows an order confirmation screen with the title and amount taken from the launching Intent,
 * lists the payment channels the server returns, and starts payment through WeChat, Alipay,
 * UnionPay or the 一网通 channel. When fromActivity is -1 the existing recordId is paid directly;
 * otherwise method_OrderSave first creates an order and the orderId from the server is paid.
 * Success is reported in one of three ways: an Alipay result message on mHandler, a pay_result
 * extra in onActivityResult, or an EventBus "PayCallBack" post. updataList handles that post and
 * sends the user on according to module. EventBus registration in onCreate is paired with
 * unregistration in onDestroy, and onResume polls the order status whenever a 一网通 OrderId has been
 * stored.
 */
package com.velmenix.health.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.PayMethodAdapter;
import com.velmenix.health.alipay.PayResult;
import com.velmenix.health.bean.AliPayBean;
import com.velmenix.health.bean.AliPayParam;
import com.velmenix.health.bean.BskReqBean;
import com.velmenix.health.bean.BskResultBean;
import com.velmenix.health.bean.GetPayBean;
import com.velmenix.health.bean.UnionBean;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.InquiryDoctorOrderDetailResult;
import com.velmenix.health.protocol.model.InquirySessionDoctorMessageResult;
import com.velmenix.health.protocol.model.OrderSaveBean;
import com.velmenix.health.retrofit.Interface.AliPayInterface;
import com.velmenix.health.retrofit.Interface.BskOrderInterface;
import com.velmenix.health.retrofit.Interface.GetPayInterface;
import com.velmenix.health.retrofit.Interface.UnionPayInterface;
import com.velmenix.health.utils.ActivityManager;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.Utils;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.SimpleDividerDecoration;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.health.widget.basetools.PayTool;
import com.unionpay.UPPayAssistEx;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Extends FinalActivity, overriding initWeight and onClick; showToast, postRequest, getRequest,
 * launchActivity, launchActivityForResult and getGson are not declared here, so they come from the
 * superclass chain.
 */
public class OrderVerifyActivity extends FinalActivity {

    /**
     * Butter Knife-bound views. The four CheckedTextViews (WeChat, Alipay, 一网通 and UnionPay)
     * together hold the chosen channel: none is checked at first, and every selection handler
     * leaves exactly one checked.
     */
    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    @Bind(R.id.orderVerifyAlipayPayLlay2)
    LinearLayout orderVerifyAlipayPayLlay2;
    @Bind(R.id.orderVerifyAlipayChtv2)
    CheckedTextView orderVerifyAlipayChtv2;
    @Bind(R.id.orderVerifyWechatPayLlay1)
    LinearLayout orderVerifyWechatPayLlay1;
    @Bind(R.id.orderVerifyWechatChtv1)
    CheckedTextView orderVerifyWechatChtv1;
    @Bind(R.id.orderVerifyPayBtn)
    Button orderVerifyPayBtn;
    @Bind(R.id.orderVerifyPayMoneyTv)
    TextView orderVerifyPayMoneyTv;
    @Bind(R.id.orderVerifyPayTitleTv)
    TextView orderVerifyPayTitleTv;
    @Bind(R.id.orderVerifyBskPay)
    LinearLayout llBskPay;
    @Bind(R.id.orderVerifyBskCtv)
    CheckedTextView ctvBskPay;
    /**
     * Starts at 1, but initWeight overwrites it with the quantity extra, which defaults to 0 when
     * a bundle exists without that key.
     */
    private int count = 1;
    private String recordId;
    /**
     * Line-item price and total amount from the Intent; both are sent unchanged by
     * method_OrderSave, and amount is also shown on screen.
     */
    private double orderItems0_price;
    private double amount;
    private String module;
    private String currency;
    private String description;
    private Bundle bundle;
    private OrderSaveBean saveBean;
    private String subject;
    private String ext;
    /**
     * Set only on the 一网通 path in method_OrderSave; once it is non-empty, every onResume polls
     * this order's status.
     */
    private String OrderId;
    /**
     * -1 means pay recordId as it stands; any other value sent by the caller makes the pay button
     * save a new order first.
     */
    private int fromActivity = -1;
    private String doctorID = "";
    private String name = "";
    /**
     * Used as msg.what when the Alipay worker thread hands its result to mHandler.
     */
    private static final int SDK_ALIPAY_FLAG = 1;
    private static final int SDK_WXPAY_FLAG = 2;
    /**
     * getPays holds the raw array from the server, and getPayList is the mutable copy given to the
     * adapter and read by mHandler's case 0.
     */
    private GetPayBean getPays[];
    private ArrayList<GetPayBean> getPayList = new ArrayList<>();
    private PayMethodAdapter payMethodAdapter;

    @ViewBindHelper.ViewID(R.id.list)
    RecyclerView PayList;
    @ViewBindHelper.ViewID(R.id.orderVerifyUnionPay)
    private LinearLayout llUnionPay;
    @ViewBindHelper.ViewID(R.id.orderVerifyUnionCtv)
    private CheckedTextView ctvUnionPay;
    @ViewBindHelper.ViewID(R.id.tv_wx_tips)
    private TextView tvWxTips;
    @ViewBindHelper.ViewID(R.id.tv_ali_tips)
    private TextView tvAliTips;
    @ViewBindHelper.ViewID(R.id.tv_bsk_tips)
    private TextView tvBskTips;
    @ViewBindHelper.ViewID(R.id.tv_union_tips)
    private TextView tvUnionTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_verify);
        // Pushes this activity onto the app's ActivityManager stack.
        ActivityManager.getActivityManager().pushActivity(this);
        // Required so updataList receives "PayCallBack" posts; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        // Asynchronous; the channel list appears only when the server responds.
        getPay();
        // The UnionPay row is not in the @OnClick id list, so it is wired by hand; its clicks
        // reach onClick's orderVerifyUnionPay case.
        llUnionPay.setOnClickListener(this);
    }

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs on
     * the main thread and the Alipay worker thread can reach the UI only through it.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // what 0 reveals a row and its tip for each channel name in getPayList;
            // SDK_ALIPAY_FLAG interprets the Alipay result string.
            switch (msg.what) {
                case 0:
                    if (getPayList != null && getPayList.size() > 0) {
                        for (GetPayBean bean : getPayList) {
                            // Channels are matched by exact display name; names not listed here
                            // are skipped, and a null type name would throw.
                            if (bean.getTypeName().equals("微信")) {
                                //微信
                                orderVerifyWechatPayLlay1.setVisibility(View.VISIBLE);
                                // The tip is replaced only when the server sends non-empty info,
                                // so the layout's default text stays otherwise.
                                if (!TextUtils.isEmpty(bean.getInfo())) {
                                    tvWxTips.setText(bean.getInfo());
                                }
                            } else if (bean.getTypeName().equals("支付宝")) {
                                //支付宝
                                orderVerifyAlipayPayLlay2.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(bean.getInfo())) {
                                    tvAliTips.setText(bean.getInfo());
                                }
                            } else if (bean.getTypeName().equals("一网通")) {
                                //一网通
                                llBskPay.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(bean.getInfo())) {
                                    tvBskTips.setText(bean.getInfo());
                                }
                            } else if (bean.getTypeName().equals("银联支付")) {
                                //银联
                                llUnionPay.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(bean.getInfo())) {
                                    tvUnionTips.setText(bean.getInfo());
                                }
                            }
                        }
                    }
                    break;
                case SDK_ALIPAY_FLAG: {
                    // msg.obj is the raw string returned by PayTask.pay in aliPayNew.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(OrderVerifyActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // The empty payload is ignored; the tag alone makes updataList route the
                        // user onward.
                        EventBus.getDefault().post("", "PayCallBack");
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000"为支付结果确认中，最终是否支付成功，要以订单查询接口查询结果为准
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(OrderVerifyActivity.this, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，由于用户取消了支付等原因。
                            Toast.makeText(OrderVerifyActivity.this, "已取消",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Builds the RecyclerView of channels. The click listener captures the list passed in, so
     * positions always index that list even if the field is later replaced.
     */
    private void payList(final ArrayList<GetPayBean> getPayList) {
        payMethodAdapter = new PayMethodAdapter(this, getPayList);
        PayList.setLayoutManager(new LinearLayoutManager(this));
        // Each call adds another divider decoration; payList runs once per successful getPay
        // response.
        PayList.addItemDecoration(new SimpleDividerDecoration(this));
        PayList.setAdapter(payMethodAdapter);
        payMethodAdapter.setOnItemClickListener(new PayMethodAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Switching on a String throws on a null type name, and an unknown name changes
                // nothing. For example, tapping a row named 支付宝 checks only
                // orderVerifyAlipayChtv2, so the pay button later takes the Alipay branch.
                switch (getPayList.get(position).getTypeName()) {
                    case "支付宝":
                        orderVerifyWechatChtv1.setChecked(false);
                        orderVerifyAlipayChtv2.setChecked(true);
                        ctvBskPay.setChecked(false);
                        ctvUnionPay.setChecked(false);
                        break;
                    case "微信":
                        orderVerifyWechatChtv1.setChecked(true);
                        orderVerifyAlipayChtv2.setChecked(false);
                        ctvBskPay.setChecked(false);
                        ctvUnionPay.setChecked(false);
                        break;
                    case "一网通":
                        orderVerifyWechatChtv1.setChecked(false);
                        orderVerifyAlipayChtv2.setChecked(false);
                        ctvBskPay.setChecked(true);
                        ctvUnionPay.setChecked(false);
                        break;
                    case "银联支付":
                        orderVerifyWechatChtv1.setChecked(false);
                        orderVerifyAlipayChtv2.setChecked(false);
                        ctvBskPay.setChecked(false);
                        ctvUnionPay.setChecked(true);
                        break;
                }
                // Redraws the rows so the adapter can show the new selection.
                payMethodAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 银联支付
     *
     * @param orderId
     */
    private void UnionPay(String orderId) {
        // Builds a new Retrofit instance on the client from Utils.getClient for each payment call;
        // Retrofit requires the base URL to end in a slash.
        OkHttpClient client = Utils.getClient(this);
        Retrofit retrofit = new Retrofit.Builder().client(client).baseUrl("http://www.hospital.example:8686/hlwyy-new/api/sales_order/action/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        UnionPayInterface unionPayInterface = retrofit.create(UnionPayInterface.class);
        AliPayParam aliPayParam = new AliPayParam();
        aliPayParam.setOrderId(orderId);
        // The pay type string tells the shared sales_order action endpoint which channel to
        // prepare.
        aliPayParam.setPayType("UNIONPAY");
        retrofit2.Call<UnionBean> call = unionPayInterface.getCall(aliPayParam);
        call.enqueue(new retrofit2.Callback<UnionBean>() {
            @Override
            public void onResponse(retrofit2.Call<UnionBean> call, Response<UnionBean> response) {
                // Only an exact 200 counts as success; every other code, including other 2xx
                // codes, goes to the error-body branch.
                if (response.code() == 200) {
                    UnionBean unionBean = response.body();
                    if (unionBean != null) {
                        // Passes the server's transaction number to the UnionPay plugin; its
                        // outcome comes back through onActivityResult as a pay_result extra.
                        UPPayAssistEx.startPay(OrderVerifyActivity.this, null, null, unionBean.getTn(), "00");
                    }
                } else {
                    try {
                        // The error body is expected to be JSON with a "message" field. If it is
                        // not JSON or lacks that key, JSONException is only logged and the user
                        // sees nothing.
                        String error = response.errorBody().string().toString();
                        if (!TextUtils.isEmpty(error)) {
                            JSONObject json = new JSONObject(error);
                            if (json != null) {
                                String msg = json.getString("message");
                                if (!TextUtils.isEmpty(msg)) {
                                    showToast(msg);
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Network failures are ignored, so the pay button simply appears to do nothing.
            @Override
            public void onFailure(retrofit2.Call<UnionBean> call, Throwable t) {

            }
        });
    }


    /**
     * 获取支付渠道
     */
    private void getPay() {
        OkHttpClient client = Utils.getClient(this);
        Retrofit retrofit = new Retrofit.Builder().client(client).baseUrl("http://www.hospital.example:8686/hlwyy-new/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        GetPayInterface getPayInterface = retrofit.create(GetPayInterface.class);
        retrofit2.Call<GetPayBean[]> call = getPayInterface.getCallNoDis(true, 1, 100);
        call.enqueue(new retrofit2.Callback<GetPayBean[]>() {
            @Override
            public void onResponse(retrofit2.Call<GetPayBean[]> call, Response<GetPayBean[]> response) {
                // Retrofit gives a null body for non-2xx responses, which is why the else branch
                // reads errorBody instead.
                getPays = response.body();
                if (getPays != null) {
                    // Copies the array into a new ArrayList, replacing the field that mHandler's
                    // case 0 reads.
                    getPayList = new ArrayList<GetPayBean>(Arrays.asList(getPays));
                    payList(getPayList);
                } else {
                    try {
                        String error = response.errorBody().string().toString();
                        if (!TextUtils.isEmpty(error)) {
                            JSONObject json = new JSONObject(error);
                            if (json != null) {
                                String msg = json.getString("message");
                                if (!TextUtils.isEmpty(msg)) {
                                    showToast(msg);
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<GetPayBean[]> call, Throwable t) {

            }
        });
    }


    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void initWeight() {
        // Without extras every order field keeps its default; with extras each value falls back to
        // 0 or "" when its key is missing.
        bundle = getIntent().getExtras();
        orderVerifyAlipayChtv2.setChecked(false);
        if (null != bundle) {
            // Most keys are string resources, so the launching screen must put its extras under
            // the same resource strings.
            fromActivity = bundle.getInt(getString(R.string.fromActivity), -1);
            count = bundle.getInt(getString(R.string.orderItems0_quantity), 0);
            recordId = bundle.getString(getString(R.string.orderItems0_recordId), "");
            orderItems0_price = bundle.getDouble(getString(R.string.orderItems0_price), 0);
            amount = bundle.getDouble(getString(R.string.amount), 0);
            module = bundle.getString(getString(R.string.module), "");
            currency = bundle.getString(getString(R.string.currency), "");
            subject = bundle.getString(getString(R.string.subject), "");
            // These use literal keys and no default, so they are null when absent; they are later
            // passed to the chat and subscribe screens.
            doctorID = bundle.getString("doctorid");
            name = bundle.getString("name");
            String titile;
            if (!TextUtils.isEmpty(subject)) {
                // Maps module to a title: "200" 专家互动, "300" 免费义诊, "320" 网络门诊, "330" 私人医生, and
                // anything else 免费义诊. A non-empty subject is appended in parentheses, so module
                // "320" with subject "A" gives "网络门诊(A)".
                titile = (module.equals("200") ? "专家互动" : (module.equals("300") ? "免费义诊" : (module.equals("320") ? "网络门诊" : (module.equals("330") ? "私人医生" : "免费义诊")))) + "(" + subject + ")";
            } else {
                titile = module.equals("200") ? "专家互动" : (module.equals("300") ? "免费义诊" : (module.equals("320") ? "网络门诊" : (module.equals("330") ? "私人医生" : "免费义诊")));
            }
            description = bundle.getString(getString(R.string.description));
            orderVerifyPayTitleTv.setText(titile);
            // Modules "350" and "353" replace the computed title entirely and drop the subject.
            if (module.equals("350")) {
                orderVerifyPayTitleTv.setText("药品在线配送");
            }
            if (module.equals("353")) {
                orderVerifyPayTitleTv.setText("药店取药");
            }
            // Relies on Double's string form, so 12.5 shows as "¥12.5" and 30 shows as "¥30.0".
            orderVerifyPayMoneyTv.setText("¥" + amount);
            // Cuts the money text to its first 9 characters, ¥ included. For example,
            // "¥1234567.25" has 11 characters and becomes "¥1234567.", so the button reads
            // 确认支付¥1234567.元; shorter texts are used whole.
            orderVerifyPayBtn.setText("确认支付" + (orderVerifyPayMoneyTv.length() >= 9 ? orderVerifyPayMoneyTv.getText().subSequence(0, 9) : orderVerifyPayMoneyTv.getText()) + "元");
            ext = bundle.getString("ext");
            orderVerifyWechatChtv1.setChecked(false);
        }
    }

    /**
     * The selection cases keep the four check boxes mutually exclusive; the pay button case
     * dispatches on whichever one is checked.
     */
    @Override
    @OnClick({R.id.orderVerifyWechatPayLlay1, R.id.orderVerifyAlipayPayLlay2, R.id.orderVerifyBskPay, R.id.orderVerifyPayBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.orderVerifyWechatPayLlay1:
                orderVerifyWechatChtv1.setChecked(true);
                orderVerifyAlipayChtv2.setChecked(false);
                ctvBskPay.setChecked(false);
                ctvUnionPay.setChecked(false);
                break;
            case R.id.orderVerifyAlipayPayLlay2:
                orderVerifyWechatChtv1.setChecked(false);
                orderVerifyAlipayChtv2.setChecked(true);
                ctvBskPay.setChecked(false);
                ctvUnionPay.setChecked(false);
                break;
            case R.id.orderVerifyBskPay:
                orderVerifyWechatChtv1.setChecked(false);
                orderVerifyAlipayChtv2.setChecked(false);
                ctvBskPay.setChecked(true);
                ctvUnionPay.setChecked(false);
                break;
            case R.id.orderVerifyUnionPay:
                orderVerifyWechatChtv1.setChecked(false);
                orderVerifyAlipayChtv2.setChecked(false);
                ctvBskPay.setChecked(false);
                ctvUnionPay.setChecked(true);
                break;
            case R.id.orderVerifyPayBtn:
                if (!orderVerifyWechatChtv1.isChecked() && !orderVerifyAlipayChtv2.isChecked() && !ctvBskPay.isChecked() && !ctvUnionPay.isChecked()) {
                    showToast("请选择支付方式");
                } else {
                    // Checked in a fixed order (WeChat, Alipay, UnionPay), with the final else
                    // taken as 一网通, which only ctvBskPay can reach.
                    if (orderVerifyWechatChtv1.isChecked()) {
                        // Payment goes ahead only when the WeChat API support value from the
                        // application's API object is at least this constant; any lower value, for
                        // example when WeChat is absent, shows the toast.
                        int wxSdkVersion = WishCloudApplication.getInstance().getApi().getWXAppSupportAPI();
                        if (wxSdkVersion >= 0x22000001) {
                            if (fromActivity == -1) {
                                PayTool.getInstance().method_WeChatPay(OrderVerifyActivity.this, recordId);
                            } else {
                                // The type codes (1 WeChat, 2 Alipay, 3 一网通, 4 UnionPay) must
                                // match the switch in method_OrderSave's response handler.
                                method_OrderSave(1);
                            }
                        } else {
                            showToast("您未有安装微信或当前微信版本不支持支付");
                        }
                    } else if (orderVerifyAlipayChtv2.isChecked()) {
                        if (fromActivity == -1) {
                            aliPay(recordId);
                        } else {
                            method_OrderSave(2);
                        }

                    } else if (ctvUnionPay.isChecked()) {
                        if (fromActivity == -1) {
                            UnionPay(recordId);
                        } else {
                            method_OrderSave(4);
                        }
                    } else {
                        //一网通支付
                        if (fromActivity == -1) {
                            bskPay(recordId);
                        } else {
                            method_OrderSave(3);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Handles any result that carries a pay_result extra, whatever the requestCode. The value is
     * compared case-insensitively against success, fail and cancel; any other value, or a missing
     * extra, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null || data.getExtras() == null) {
            return;
        }
        String str = data.getExtras().getString("pay_result");

        if (!TextUtils.isEmpty(str)) {
            if (str.equalsIgnoreCase("success")) {
                showToast("支付成功");
                // Takes the same success path as Alipay's result code 9000, leading to updataList.
                EventBus.getDefault().post("", "PayCallBack");
            } else if (str.equalsIgnoreCase("fail")) {
                showToast("支付失败");

            } else if (str.equalsIgnoreCase("cancel")) {
                showToast("你已取消了本次订单的支付");
            }
        }
    }


    /**
     * Posts the token and the line-item fields read in initWeight to create an order, then pays
     * the orderId from the response through the channel chosen by type.
     */
    private void method_OrderSave(final int type) {
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        params.with(getString(R.string.orderItems0_quantity), count);
        params.with(getString(R.string.orderItems0_recordId), recordId);
        params.with(getString(R.string.orderItems0_price), orderItems0_price);
        params.with(getString(R.string.amount), amount);
        params.with(getString(R.string.module), module);
        params.with(getString(R.string.currency), currency);
        postRequest("http://www.hospital.example:8686/doctor/api/order/save"
                , params
                , new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        LogUtils.e(url);
                        LogUtils.e(response);
                        // The parsed bean is kept in saveBean; a response with no data is treated
                        // as a failed save.
                        saveBean = getGson().fromJson(response, OrderSaveBean.class);
                        if (saveBean != null && saveBean.data != null) {
                            switch (type) {
                                case 1:
                                    PayTool.getInstance().method_WeChatPay(OrderVerifyActivity.this, saveBean.data.orderId);
                                    break;
                                case 2:
                                    aliPay(saveBean.data.orderId);
                                    break;
                                case 3:
                                    // Only the 一网通 branch stores the id, because its result is
                                    // checked by the onResume poll rather than by a callback.
                                    OrderId = saveBean.data.orderId;
                                    bskPay(OrderId);
                                    break;
                                case 4:
                                    UnionPay(saveBean.data.orderId);
                                    break;
                            }

                        } else {
                            // An unknown type with valid data does nothing; only missing data
                            // shows this toast.
                            showToast("订单创建失败,请重试");
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        LogUtils.e(url);
                        LogUtils.e(error.getMessage());
                        showToast("订单创建失败,请重试");
                    }
                });
    }

    /**
     * 支付宝支付业务
     */
    private void aliPay(String orderId) {
        // Follows the same request pattern as UnionPay but with the ALIPAY type, handing the
        // returned pay parameters to aliPayNew.
        OkHttpClient client = Utils.getClient(this);
        Retrofit retrofit = new Retrofit.Builder().client(client).baseUrl("http://www.hospital.example:8686/hlwyy-new/api/sales_order/action/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        AliPayInterface aliPayInterface = retrofit.create(AliPayInterface.class);
        AliPayParam aliPayParam = new AliPayParam();
        aliPayParam.setOrderId(orderId);
        aliPayParam.setPayType("ALIPAY");
        retrofit2.Call<AliPayBean> call = aliPayInterface.getCall(aliPayParam);
        call.enqueue(new retrofit2.Callback<AliPayBean>() {
            @Override
            public void onResponse(retrofit2.Call<AliPayBean> call, Response<AliPayBean> response) {
                if (response.code() == 200) {
                    AliPayBean aliPayBean = response.body();
                    if (aliPayBean != null) {
                        aliPayNew(aliPayBean.getPayParams());
                    }
                } else {
                    try {
                        String error = response.errorBody().string().toString();
                        if (!TextUtils.isEmpty(error)) {
                            JSONObject json = new JSONObject(error);
                            if (json != null) {
                                String msg = json.getString("message");
                                if (!TextUtils.isEmpty(msg)) {
                                    showToast(msg);
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<AliPayBean> call, Throwable t) {

            }
        });
    }

    /**
     * 支付宝支付业务
     */
    public void aliPayNew(final String payInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread instead of the
        // main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderVerifyActivity.this);
                String result = alipay.pay(payInfo, true);
                // The result string goes back through mHandler because the worker thread must not
                // touch views.
                Message msg = new Message();
                msg.what = SDK_ALIPAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Runs on every resume, including the return from BskPayActivity, so it serves as the
     * completion check for 一网通 payments. It only opens the chat when the order status is "1".
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(OrderId)) {
            ApiParams params = new ApiParams();
            params.with("orderId", OrderId);
            params.with("token", CommonUtil.getToken());
            getRequest("http://www.hospital.example:8686/doctor/api/order/findById", params, new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {

                    // isResponseOk and data gate the result; any other outcome leaves the user on
                    // this screen.
                    InquiryDoctorOrderDetailResult result = new JsonParser(response).parse(InquiryDoctorOrderDetailResult.class);
                    if (result.isResponseOk()) {
                        if (result.data != null) {
                            if (result.data.status.equals("1")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("yuyueStatus", "");
                                bundle.putString("title", name);
                                bundle.putString("yyId", OrderId);
                                bundle.putString("targert", doctorID);
                                // Opens a private RongIM conversation with the doctor id and name
                                // from the Intent, then finishes this screen so going back skips
                                // it.
                                RongIM.getInstance().startConversation(OrderVerifyActivity.this, Conversation.ConversationType.PRIVATE, doctorID,
                                        name, bundle);
                                finish();
                            }
                        }
                    }

                }

                // Errors are ignored, and the next resume simply polls again.
                @Override
                public void onErrorResponse(String url, VolleyError error) {

                }
            });
        }
    }

    /**
     * 一网通支付
     *
     * @param orderID
     */
    private void bskPay(String orderID) {
        // Same request pattern as the other channels with the CMB pay type; on success it hands
        // the payment data to BskPayActivity.
        OkHttpClient client = Utils.getClient(this);
        Retrofit retrofit = new Retrofit.Builder().client(client).baseUrl("http://www.hospital.example:8686/hlwyy-new/api/sales_order/action/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        BskOrderInterface orderInterface = retrofit.create(BskOrderInterface.class);
        BskReqBean bskReqBean = new BskReqBean();
        bskReqBean.setOrderId(orderID);
        bskReqBean.setPayType("CMB");
        retrofit2.Call<BskResultBean> call = orderInterface.getCall(bskReqBean);
        call.enqueue(new retrofit2.Callback<BskResultBean>() {
            @Override
            public void onResponse(retrofit2.Call<BskResultBean> call, Response<BskResultBean> response) {
                if (response.code() == 200) {
                    BskResultBean bskResultBean = new BskResultBean();
                    bskResultBean = response.body();
                    Gson gson = new Gson();
                    if (bskResultBean != null) {
                        // Re-serializes the response bean with Gson and prefixes it with
                        // "jsonRequestData=" for BskPayActivity's "data" extra.
                        String str = gson.toJson(bskResultBean);
                        Bundle bundle = new Bundle();
                        bundle.putString("data", "jsonRequestData=" + str);
                        // Request code 100 is not checked in onActivityResult; the outcome is read
                        // from a pay_result extra or from the onResume poll.
                        launchActivityForResult(BskPayActivity.class, bundle, 100);
                    }
                } else {
                    try {
                        String error = response.errorBody().string().toString();
                        if (!TextUtils.isEmpty(error)) {
                            JSONObject json = new JSONObject(error);
                            if (json != null) {
                                String msg = json.getString("message");
                                if (!TextUtils.isEmpty(msg)) {
                                    showToast(msg);
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<BskResultBean> call, Throwable t) {

            }
        });
    }


    /**
     * EventBus subscriber for "PayCallBack"; the payload is unused. It marks the result as
     * RESULT_OK, then routes by module: "300" opens the session after 1 s, "330" opens the
     * private-doctor chat without finishing, "320" opens SubscribeSuccessActivity after 0.5 s, and
     * any other module finishes at once.
     */
    @Subscriber(tag = "PayCallBack")
    public void updataList(String newItem) {
        // Hands the caller back the same Intent it launched with, so the caller sees RESULT_OK.
        setResult(RESULT_OK, getIntent());
        // The 320 runnable captures this local Bundle and fills it only when it fires.
        Bundle bundle = new Bundle();
        if (module.equals("300")) {
            // postDelayed on a view runs the runnable on the main thread once the delay has
            // passed.
            baseTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getZXSessionStatues();
                }
            }, 1000);
        } else if (module.equals("330")) {
            Bundle bundlePrivateDoctor = new Bundle();
            bundlePrivateDoctor.putBoolean("key_is_private_doctor", true);
            launchActivity(InquirySessionChartActivity.class, bundlePrivateDoctor);
        } else if (module.equals("320")) {
            baseTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bundle.putString("ext", ext);
                    bundle.putString(Constant.KEY_ORDER_ID, recordId);
                    bundle.putString("doctorid", doctorID);
                    bundle.putString("name", name);
                    Log.d("NewMsg", "doctorid:" + doctorID + "mDoctorName:");
                    launchActivity(SubscribeSuccessActivity.class, bundle);
                    finish();
                }
            }, 500);
        } else {
            finish();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops PayCallBack delivery to an activity that is being destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Looks up the consultation session for recordId, not for a newly saved orderId. When data is
     * returned, it opens InquirySessionChartActivity with the room, doctor, patient and session
     * details and finishes; on a network error it shows a toast.
     */
    private void getZXSessionStatues() {
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        params.with("orderId", recordId);
        getRequest("http://www.hospital.example:8686/doctor/api/zxSession/status", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", url);
                Log.v("link", response);
                InquirySessionDoctorMessageResult result = new JsonParser(response).parse(InquirySessionDoctorMessageResult.class);
                if (result.isResponseOk()) {
                    if (result.data != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.KEY_INQUIRY_CHART_ROOM_ID, result.data.roomId);
                        bundle.putString(Constant.KEY_DOCTOR_ID, result.data.doctorId);
                        bundle.putString(Constant.KEY_DOCTOR_NAME, result.data.doctorName);
                        bundle.putString(Constant.KEY_SESSION_END, result.data.sessionStatus);
                        bundle.putString(Constant.KEY_PATIENT_NAME, result.data.patientName);
                        bundle.putString(Constant.KEY_ORDER_ID, result.data.orderId);
                        bundle.putString(Constant.KEY_SESSION_ID, result.data.sessionId);
                        bundle.putString("doctor", result.data.doctorId);
                        launchActivity(InquirySessionChartActivity.class, bundle);
                        finish();
                    }
                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToast("网络异常");
            }
        });
    }
}
