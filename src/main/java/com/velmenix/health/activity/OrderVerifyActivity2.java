/*
 * Lets the user confirm a device rental and pay for it. The launch extras decide whether this is a
 * new lease or a renewal (relet). The screen loads the price tiers and the deposit from the server
 * and shows the chosen tier's price plus the deposit as the total. The user picks a delivery mode
 * (mail-out or hospital), a payment method and the protocol checkbox. pay checks the form and then
 * either pays an existing recordId directly or saves an order first and pays the order id it
 * returns. A PayCallBack event on the EventBus then opens the details screen. Fields such as
 * isRelet, deposit, cashPledge and fromActivity are rewritten by the network callbacks, so later
 * steps read whatever the last response set.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.velmenix.device.activity.DeviceActivity;
import com.velmenix.device.util.NoticeDialog;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.OrderVerify2ListvAdapter;
import com.velmenix.health.bean.MyDevInfoBean;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.protocol.model.OrderSaveBean;
import com.velmenix.health.protocol.model.OrderVerify2ListvItem;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.widget.WebActivity;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.health.widget.basetools.ListviewForScrollView;
import com.velmenix.health.widget.basetools.PayTool;
import com.velmenix.health.widget.basetools.dialogs.CommonDialogListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 完善订单信息
 */

public class OrderVerifyActivity2 extends FinalActivity {
    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    @Bind(R.id.orderVerify2ChooseHosTv)
    TextView orderVerify2ChooseHosTv;
    @Bind(R.id.orderVerify2PhoneEt)
    EditText orderVerify2PhoneEt;
    @Bind(R.id.orderVerify2WechatChtv1)
    CheckedTextView orderVerify2WechatChtv1;
    @Bind(R.id.orderVerify2AlipayChtv2)
    CheckedTextView orderVerify2AlipayChtv2;
    @Bind(R.id.orderVerify2ProtocolChtv3)
    CheckedTextView orderVerify2ProtocolChtv3;
    @Bind(R.id.orderVerify2PayMoneyTv)
    TextView orderVerify2PayMoneyTv;
    @Bind(R.id.orderVerify2DepositTv)
    TextView orderVerify2DepositTv;
    @Bind(R.id.orderVerify2Listv)
    ListviewForScrollView orderVerify2Listv;
    @Bind(R.id.orderVerify2Rb1)
    RadioButton orderVerify2Rb1;
    @Bind(R.id.radio_btn_online)
    RadioButton radioBtnOnline;
    @Bind(R.id.radio_btn_inhos)
    RadioButton radioBtnInhos;
    @Bind(R.id.mradio_group)
    RadioGroup mradioGroup;
    @Bind(R.id.orderVerify2editName)
    EditText orderVerify2editName;
    @Bind(R.id.orderVerify2adrEdt)
    EditText orderVerify2adrEdt;
    @Bind(R.id.orderVerify2ChooseAdress)
    LinearLayout orderVerify2ChooseAdress;
    @Bind(R.id.orderVerify2ChooseHosLlay)
    LinearLayout orderVerify2ChooseHosLlay;
    @Bind(R.id.lin_detail_info)
    LinearLayout linDetailInfo;
    @Bind(R.id.orderVerify2DepositLlay)
    LinearLayout orderVerify2DepositLlay;
    @Bind(R.id.orderVerify2WriteLlay)
    LinearLayout orderVerify2WriteLlay;
    @Bind(R.id.orderVerify2RentLlay)
    LinearLayout orderVerify2RentLlay;

    private String recordId;
    private String module;
    private String currency;
    private String description;
    /**
     * Sent as the order's item quantity. It comes from the extras with 1 as the default and is not
     * changed anywhere else here.
     */
    private int count = 1;//数量
    /**
     * amount is the total that is shown and charged. It starts from the extras and is replaced by
     * tier price plus cashPledge when a tier is picked. orderItems0_price holds only the picked
     * tier's price.
     */
    private double amount, orderItems0_price;//合计费用
    /**
     * Numeric form of deposit that is added to the tier price. It is rebuilt from deposit in
     * initWeight, in the renewal branch of getMyDevInfos and in the deposit response.
     */
    private BigDecimal cashPledge;//押金
    private OrderVerify2ListvAdapter listvAdapter;
    /**
     * The adapter holds this same list, so the price callbacks clear and refill it in place and
     * then notify the adapter.
     */
    private List<OrderVerify2ListvItem.DataEntity> listvDatas = new ArrayList<>();
    /**
     * Set only from the hospital chooser's result. Until then it is null, and the price request
     * for hospital delivery leaves hospitalId out.
     */
    private String hospitalId;
    /**
     * The last order-save response. updataList reads its orderId whenever fromActivity is not -1.
     */
    private OrderSaveBean saveBean;
    /**
     * -1 means the existing recordId is paid directly. Any other value means an order is saved
     * first. getMyDevInfos sets this to 1 for a new lease and 2 for a renewal.
     */
    private int fromActivity = -1;//来自于哪个Activity ，1 不是从我的设备过来的
    private String deposit = "1000";//押金
    private boolean isRelet = false;//是否是续租进来的
    private boolean isChooseDay = false;//是否选择了租赁时间
    private boolean isChooseHos = false;//是否选择了医院
    private Bundle bundle;
    private String deposit_state = "";//设备押金状态
    private String type_state = "";//设备状态
    /**
     * Reset at the start of every price load and set only when the deposit call returns status
     * "200". pay refuses fromActivity 1 until it is set.
     */
    private boolean isgetDeposit = false;//租金押金是否获取到
    private boolean isFromHome = false;//是否从首页进入

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_verify2);
        // Registers for the PayCallBack event handled in updataList. onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen drops the tier choice, so a tier has to be picked again before
        // paying.
        isChooseDay = false;
        // Launched from the home screen with a token, the device status decides the flow before
        // prices load. Otherwise prices load at once, on every resume.
        if ((CommonUtil.getToken() != null) && isFromHome) {
            getMyDevInfos();
        } else {
            method_ZJPriceList(true);
        }
    }

    @Override
    public void initWeight() {
        // Falls back to an empty Bundle, so every getter below returns its default when no extras
        // were passed.
        bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        fromActivity = bundle.getInt(getString(R.string.fromActivity), -1);
        recordId = bundle.getString(getString(R.string.orderItems0_recordId), "");
        count = bundle.getInt(getString(R.string.orderItems0_quantity), 1);
        module = bundle.getString(getString(R.string.module), "610");
        currency = bundle.getString(getString(R.string.currency), "RMB");
        description = bundle.getString(getString(R.string.description), "互联网医院胎监");
        amount = bundle.getDouble(getString(R.string.amount), 0);
        isFromHome = bundle.getBoolean("isFromHome", false);
        String valId = bundle.getString(OrderVerifyActivity2.class.getSimpleName() + "_valId", "");
        deposit_state = bundle.getString(getString(R.string.deposit_state), "");
        type_state = bundle.getString(getString(R.string.type_state), "");

        // A non-empty valId marks a renewal. The deposit becomes zero, the deposit and write-in
        // rows are hidden, only the renewal radio is shown, and valId replaces recordId as the
        // parent order.
        isRelet = !TextUtils.isEmpty(valId);
        if (isRelet) {
            deposit = "0";
            orderVerify2DepositLlay.setVisibility(View.GONE);
            orderVerify2WriteLlay.setVisibility(View.GONE);
            orderVerify2Rb1.setVisibility(View.VISIBLE);
            orderVerify2Rb1.setChecked(true);
            radioBtnOnline.setVisibility(View.GONE);
            radioBtnInhos.setVisibility(View.GONE);
            recordId = valId;
            method_ZJPriceList(true);
        } else {
            radioBtnOnline.setChecked(true);
            if (fromActivity == -1) {
                // With fromActivity -1 the amount from the extras is shown as it is, because pay
                // then needs no tier pick.
                orderVerify2PayMoneyTv.setText("￥" + amount);
            }
        }
        // A deposit_state of "0" turns the deposit into "0.00", whether or not this is a renewal.
        if (TextUtils.equals("0", deposit_state)) {
            deposit = "0.00";
        }
        orderVerify2DepositTv.setText(deposit + "元");
        // Kept in step with deposit, so tier totals add the same value that is displayed.
        cashPledge = new BigDecimal(deposit);

        MothersResultInfo motherInfo = (MothersResultInfo) SystemConfig.getObject("mother_info");
        if (motherInfo != null && motherInfo.getMothersData() != null) {
            MothersResultInfo.MothersData mothersData = CommonTool.notNullBean(motherInfo.getMothersData());
            orderVerify2PhoneEt.setText(mothersData.phone);
            orderVerify2editName.setText(mothersData.getMotherName());
        }
        // The detail block is shown only when an order has to be saved first, that is when
        // fromActivity is not -1.
        if (fromActivity == -1) {
            linDetailInfo.setVisibility(View.GONE);
        } else {
            linDetailInfo.setVisibility(View.VISIBLE);
        }
        listvAdapter = new OrderVerify2ListvAdapter(this, listvDatas, isRelet, new CommonDialogListener() {//点击了选择的回调
            @Override
            public void onCommonComplete(int dialogId) {
                // dialogId is used as the row index. Example: a price of "299" with cashPledge
                // 1000 gives amount 1299.0. On a renewal, renewPrice is used and cashPledge is 0,
                // so a renewPrice of "199" gives 199.0. An empty price counts as "0.00".
                String s = TextUtils.isEmpty(listvDatas.get(dialogId).renewPrice) ? "0.00" : listvDatas.get(dialogId).renewPrice;
                BigDecimal price = new BigDecimal(isRelet ? s : (TextUtils.isEmpty(listvDatas.get(dialogId).price) ? "0.00" : listvDatas.get(dialogId).price));
                orderItems0_price = price.doubleValue();
                amount = price.add(cashPledge).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                orderVerify2PayMoneyTv.setText("￥" + amount);
                isChooseDay = true;
            }
        });
        orderVerify2Listv.setAdapter(listvAdapter);
        // WeChat payment starts selected. The pay flow treats an unchecked WeChat box as Alipay.
        orderVerify2WechatChtv1.setChecked(true);
    }

    /**
     * 获取我的设备信息
     */
    private void getMyDevInfos() {
        ApiParams params = new ApiParams();
        // The token is added only when one is stored.
        if (CommonUtil.getToken() != null) {
            params.with("token", getToken());
        }
        String url = "http://api.hospital.example:8686/mom/api/fhr/myDeviceInfo";
        getRequest1(VolleyUtil.buildGetUrl(url, params), new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.d("chen", "onResponse: url" + response);
                // An empty response or a null bean leaves the screen unchanged and starts no price
                // load.
                if (!TextUtils.isEmpty(response)) {
                    MyDevInfoBean devbean = getGson().fromJson(response, MyDevInfoBean.class);
                    if (devbean != null) {
                        // Status "-1" and any status not listed continue as a new lease
                        // (fromActivity 1). "1" opens the device screen and closes this one. "0"
                        // with a lease id switches to renewing that lease.
                        if (TextUtils.equals("-1", devbean.getStatus())) {//暂无设备,继续租赁
                            fromActivity = 1;
                            method_ZJPriceList(true);
                        } else if (TextUtils.equals("1", devbean.getStatus())) {//设备已租赁
                            Bundle bundletutel = new Bundle();
                            bundletutel.putString("type", "1");
                            launchActivity(DeviceActivity.class, bundletutel);
                            finish();
                        } else if (TextUtils.equals("0", devbean.getStatus()) && !TextUtils.isEmpty(devbean.getFhrLeaseId())) {//续租
                            // Repeats the renewal setup from initWeight. cashPledge is rebuilt
                            // here too, because initWeight already computed it from the earlier
                            // deposit.
                            fromActivity = 2;
                            isRelet = true;
                            deposit = "0";
                            cashPledge = new BigDecimal(deposit);
                            orderVerify2DepositLlay.setVisibility(View.GONE);
                            orderVerify2WriteLlay.setVisibility(View.GONE);
                            orderVerify2Rb1.setVisibility(View.VISIBLE);
                            orderVerify2Rb1.setChecked(true);
                            radioBtnOnline.setVisibility(View.GONE);
                            radioBtnInhos.setVisibility(View.GONE);
                            recordId = devbean.getFhrLeaseId();
                            method_ZJPriceList(true);
                        } else {//默认继续租赁
                            fromActivity = 1;
                            method_ZJPriceList(true);
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // Without the device info the flow cannot be chosen, so the screen closes.
                showToast("请求设备信息失败");
                finish();
            }
        });
    }

    @Override
    @OnClick({R.id.orderVerify2ChooseHosLlay, R.id.orderVerify2WechatPayLlay1, R.id.orderVerify2AlipayPayLlay2, R.id.orderVerify2ProtocolLlay2, R.id.orderVerify2PayBtn, R.id.orderVerify2ProtocolLlay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.orderVerify2ChooseHosLlay://选择医院
                // Request code 0x10 is matched in onActivityResult.
                launchActivityForResult(ChooseHosForOrder2Activity.class, 0x10);
                break;
            case R.id.orderVerify2WechatPayLlay1://微信支付
                // The two payment rows work as a pair: choosing one unchecks the other.
                orderVerify2WechatChtv1.setChecked(true);
                orderVerify2AlipayChtv2.setChecked(false);
                break;
            case R.id.orderVerify2AlipayPayLlay2://支付宝支付
                orderVerify2WechatChtv1.setChecked(false);
                orderVerify2AlipayChtv2.setChecked(true);
                break;
            case R.id.orderVerify2ProtocolLlay://查看租赁协议
                method_GetProtocol();
                break;
            case R.id.orderVerify2ProtocolLlay2://勾选租赁协议
                // Tapping this row toggles acceptance. pay refuses to go on while it is unchecked.
                orderVerify2ProtocolChtv3.setChecked(!orderVerify2ProtocolChtv3.isChecked());
                break;
            case R.id.orderVerify2PayBtn://去支付
                // Payment needs a login token. Without one the tap does nothing.
                if (getToken() != null) {
                    pay();
                }
                break;
        }
    }

    @OnCheckedChanged({R.id.radio_btn_online, R.id.radio_btn_inhos})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uncheck events are ignored, so each switch within the group is handled once, through the
        // button that became checked.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.radio_btn_online:
                    orderVerify2ChooseHosLlay.setVisibility(View.GONE);
                    orderVerify2ChooseAdress.setVisibility(View.VISIBLE);
                    method_ZJPriceList(true);
                    break;
                case R.id.radio_btn_inhos:
                    if (getToken() != null) {
                        orderVerify2ChooseHosLlay.setVisibility(View.VISIBLE);
                        orderVerify2ChooseAdress.setVisibility(View.GONE);
                        // Before a hospital is chosen the request still runs, but isUpdata is
                        // false, so the tier list is left empty.
                        method_ZJPriceList(!TextUtils.isEmpty(hospitalId));
                    } else {
                        // Without a token the choice goes back to mail-out, which runs this
                        // handler again for radioBtnOnline.
                        radioBtnOnline.setChecked(true);
                    }
                    break;
            }
            // Any change of delivery mode discards the tier choice, because the prices may differ.
            isChooseDay = false;
        }
    }

    /**
     * 获取租赁协议
     */
    private void method_GetProtocol() {
        getRequest1(UrlConfig.GET_ZuLinProtocol, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
                if (!CommonTool.isEmpty(response)) {
                    // The response is turned into HTML and shown in WebActivity as rich text, with
                    // sharing off. Failures are only logged.
                    String htmlData = CommonTool.getHtmlData(response);
                    Bundle bundle = new Bundle();
                    bundle.putString(getString(R.string.weburl), htmlData);
                    bundle.putBoolean(getString(R.string.isShowShare), false);
                    bundle.putBoolean(getString(R.string.isRTF), true);
                    launchActivity(WebActivity.class, bundle);
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                LogUtils.e(url);
                LogUtils.e(error.getMessage());
            }
        });
    }

    /*去支付*/
    private void pay() {
        if (!orderVerify2ProtocolChtv3.isChecked()) {
            showToast("请查看协议后勾选!");
        } else {
            // Only fromActivity 1 gets the form checks below. The tier check after the switch
            // applies to every value except -1.
            switch (fromActivity) {//不是从我的设备过来
                case 1:
                    if (radioBtnInhos.isChecked() && !isChooseHos) {
                        showToast("请选择租赁医院");
                        return;
                    }
                    if (orderVerify2editName.getText().length() == 0) {
                        showToast("请输入姓名");
                        return;
                    }
                    // The phone must be 11 digits: a 1, then one of 3, 5, 7, 8 or 4, then nine
                    // more digits.
                    if (!CommonTool.getInstance().checkeText(orderVerify2PhoneEt, "手机号码", "^1(3|5|7|8|4)\\d{9}$")) {
                        return;
                    }
                    if (radioBtnOnline.isChecked() && orderVerify2adrEdt.getText().length() == 0) {
                        showToast("请输入邮寄地址");
                        return;
                    }
                    // Blocks payment until the deposit call of the latest price load has
                    // succeeded.
                    if (!isgetDeposit) {
                        showToast("租赁押金获取失败");
                        return;
                    }

                    break;
            }

            // A tier must have been picked since the last reset, and the adapter must still hold a
            // current order.
            if ((fromActivity != -1) && (!isChooseDay || listvAdapter.getCurOrder() == null)) {
                if (isRelet) {
                    showToast("请选择续租天数");
                } else {
                    showToast("请选择租赁时间");
                }
            } else if (orderVerify2WechatChtv1.isChecked()) {//微信支付
                // Goes ahead only when the installed WeChat reports a supported API level of at
                // least this value.
                if (WishCloudApplication.getInstance().getApi().getWXAppSupportAPI() >= 0x22000001) {
                    // -1 pays recordId directly. Any other value saves an order first and pays
                    // with the id it returns.
                    if (fromActivity == -1) {//从我的设备过来-创建在线订单
                        PayTool.getInstance().method_WeChatPay(this, recordId, "互联网医院远程胎监仪租赁");
                    } else {
                        method_OrderSave(1);
                    }
                } else {
                    showToast("您未有安装微信或当前微信版本不支持支付");
                }
            } else {//支付宝支付
                if (fromActivity == -1) {//从我的设备过来-创建在线订单
                    // The amount is passed as text, for example 1299.0 becomes "1299.0".
                    PayTool.getInstance().alipay(this, recordId, "互联网医院远程胎监仪租赁", CommonTool.nullToEmpty(description), "" + amount);
                } else {
                    method_OrderSave(2);
                }

            }
        }
    }

    /**
     * type 1 pays through WeChat and type 2 through Alipay, once the server returns an order id.
     */
    private void method_OrderSave(final int type) {
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        params.with(getString(R.string.orderItems0_quantity), count);//数量
        params.with(getString(R.string.remoteFhrLease_phone), orderVerify2PhoneEt.getText().toString());//预留电话
        params.with(getString(R.string.orderItems0_price), orderItems0_price);//单价
        params.with(getString(R.string.amount), amount);
        params.with(getString(R.string.module), module);
        params.with(getString(R.string.currency), currency);
        // Hospital delivery sends the chosen hospital's id and name. Mail-out sends a fixed
        // hospital id instead.
        if (radioBtnInhos.isChecked()) {
            params.with("remoteFhrLease.hospitalId", hospitalId);
            params.with("remoteFhrLease.ext2", orderVerify2ChooseHosTv.getText().toString());
        } else {
            params.with("remoteFhrLease.hospitalId", "123");
        }
        // getCurOrder is non-null here, because pay checked it before calling this method.
        params.with("remoteFhrLease.leaseDays", listvAdapter.getCurOrder().description);//租期
        //租赁价格
        if (isRelet) {//续租用渲染价格回调的续租价格
            params.with("remoteFhrLease.leasePrice", listvAdapter.getCurOrder().renewPrice);
        } else {
            params.with("remoteFhrLease.leasePrice", listvAdapter.getCurOrder().price);
        }
        if (radioBtnOnline.isChecked()) {
            params.with("remoteFhrLease.configureAddr", orderVerify2adrEdt.getText().toString());
        }
        params.with("remoteFhrLease.userName", orderVerify2editName.getText().toString());
        params.with("deposit", deposit);//押金
        //续租
        if (orderVerify2Rb1.isChecked()) {
            params.with("parentId", recordId);//父订单ID
        }
        postRequest("http://api.hospital.example:8686/doctor/api/order/save", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response + response);
                saveBean = getGson().fromJson(response, OrderSaveBean.class);
                // When saving fails, the server's message, if there is one, appears in a
                // one-button notice. Otherwise a toast is shown.
                if (saveBean != null && saveBean.isResponseOk()) {
                    switch (type) {
                        case 1://微信支付
                            PayTool.getInstance().method_WeChatPay(OrderVerifyActivity2.this, saveBean.data.orderId, "互联网医院远程胎监仪租赁");
                            break;
                        case 2://支付宝支付
                            PayTool.getInstance().alipay(OrderVerifyActivity2.this, saveBean.data.orderId, "互联网医院远程胎监仪租赁", CommonTool.nullToEmpty(description), amount + "");
                            break;
                    }
                } else if (saveBean != null && !TextUtils.isEmpty(saveBean.msg)) {
                    NoticeDialog noticeDialog2 = new NoticeDialog(OrderVerifyActivity2.this).setMessage(saveBean.msg);
                    noticeDialog2.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
                        @Override
                        public void cancle(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void enter(AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    noticeDialog2.show();
                    noticeDialog2.setClickCanclevisiable(View.GONE);
                    noticeDialog2.setTitlevisiable(View.GONE);
                } else {
                    showToast("订单创建失败，请重试");
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                LogUtils.e(url);
                LogUtils.e(error.getMessage());
                showToast("订单创建失败，请重试");
            }
        });
    }

    /*请求渲染价格列表*/
    private void method_ZJPriceList(final boolean isUpdata) {
        // Cleared first, so pay waits for this load's deposit response.
        isgetDeposit = false;
        ApiParams params = new ApiParams();
        if (CommonUtil.getToken() != null) {
            params.with("token", getToken());
        }
        // Mail-out uses a fixed hospitalId. Hospital delivery sends the chosen id, or none if no
        // hospital is chosen.
        if (radioBtnOnline.isChecked()) {
            params.with("hospitalId", "123");
        } else {
            if (!CommonTool.isEmpty(hospitalId)) {
                params.with("hospitalId", hospitalId);
            }
        }
        getRequest3(VolleyUtil.buildGetUrl(UrlConfig.ZJPriceList, params), new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(response);
                OrderVerify2ListvItem bean = getGson().fromJson(response, OrderVerify2ListvItem.class);
                if (bean != null) {
                    if (bean.isResponseOk() && bean.data != null) {
                        listvDatas.clear();
                        // With isUpdata false the list has just been cleared and stays empty.
                        if (isUpdata) {
                            List<OrderVerify2ListvItem.DataEntity> templistdata = new ArrayList<>();
                            // On a renewal, tiers without a renewPrice are dropped, because the
                            // renewal total is computed from renewPrice.
                            if (isRelet) {
                                for (OrderVerify2ListvItem.DataEntity data : CommonTool.notNullListBean(bean.data)) {//去除 续租价格为null的
                                    if (data != null) {
                                        if (!TextUtils.isEmpty(data.renewPrice)) {
                                            templistdata.add(data);
                                        }
                                    }
                                }
                            } else {
                                templistdata = CommonTool.notNullListBean(bean.data);
                            }
                            listvDatas.addAll(templistdata);
                            // Clears the adapter's pick, since the old index may now point to a
                            // different tier.
                            listvAdapter.resetChoose();
                            orderVerify2RentLlay.setVisibility(View.VISIBLE);
                        }
                        listvAdapter.notifyDataSetChanged();
                    } else {
                        // A rejected response clears the hospital name, both totals and the list,
                        // so no stale tier can be paid.
                        showToast(CommonTool.isEmpty(bean.msg) ? "设备租借档位配置不正确" : bean.msg);
                        orderVerify2ChooseHosTv.setText("");
                        orderItems0_price = 0;
                        amount = 0;
                        orderVerify2PayMoneyTv.setText("");
                        listvDatas.clear();
                        listvAdapter.resetChoose();
                        listvAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToast("选取失败");
                orderVerify2ChooseHosTv.setText("");
                orderVerify2PayMoneyTv.setText("");
                listvDatas.clear();
                if (listvAdapter != null) {
                    listvAdapter.resetChoose();
                    listvAdapter.notifyDataSetChanged();
                }
            }
        });
        // Renewals keep a zero deposit, so the deposit is fetched only for new leases, with the
        // same parameters.
        if (!isRelet) {
            getRequest3(VolleyUtil.buildGetUrl(UrlConfig.TaijianZlDeposit, params), new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (TextUtils.equals(jsonObject.getString("status"), "200")) {
                            Object jObj = jsonObject.get("data");
                            if (TextUtils.equals("0", jObj.toString())) {
                                deposit = "0.00";
                            }
                            // Only status "200" marks the deposit as loaded. Parse errors and
                            // failed requests leave it unloaded.
                            isgetDeposit = true;
                            deposit = jObj.toString();
                            orderVerify2DepositTv.setText(deposit + "元");
                            cashPledge = new BigDecimal(deposit);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {
                }
            });
        }
    }

    /**
     * 支付成功
     */
    @Subscriber(tag = "PayCallBack")
    public void updataList(String newItem) {
        // Returns RESULT_OK with the original intent to whoever started this screen, before moving
        // on.
        setResult(RESULT_OK, getIntent());
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.orderStatusStr), "已付款");
        // Type code: mail-out gives 2 and hospital gives 3. A type_state of "3" forces 3, and a
        // renewal or a deposit_state of "0" overrides both with 1. Example: a new mail-out lease
        // with deposit_state "1" and type_state "" sends 2.
        int i = -1;
        if (radioBtnOnline.isChecked()) {
            i = 2;
            bundle.putString(getString(R.string.configureAddr), orderVerify2adrEdt.getText().toString());
        } else if (radioBtnInhos.isChecked()) {
            i = 3;
        }
        if (TextUtils.equals("3", type_state)) {
            i = 3;
        }
        String s = TjZulinDetailsActivity.class.getSimpleName() + "_type";
        if (isRelet) {
            i = 1;
        } else if (TextUtils.equals("0", deposit_state)) {
            i = 1;
        }
        bundle.putInt(s, i);
        // Uses the existing record id when it was paid directly, otherwise the order id from the
        // save.
        if (fromActivity == -1) {
            bundle.putString(getString(R.string.recordId), recordId);
        } else {
            bundle.putString(getString(R.string.recordId), saveBean.data.orderId);
        }
        // The deposit is sent rounded to two places, so 1000 becomes 1000.0.
        bundle.putDouble(getString(R.string.deposit_price), cashPledge.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        launchActivity(TjZulinDetailsActivity.class, bundle);
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 选择医院回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0x10:
                switch (resultCode) {
                    // Only result code 0x05 with data applies the chosen hospital. Any other
                    // result keeps the previous choice.
                    case 0x05:
                        if (data != null) {
                            hospitalId = data.getStringExtra(getString(R.string.clickHospitalId));
                            orderVerify2ChooseHosTv.setText(data.getStringExtra(getString(R.string.clickHospitalName)));
                            // Refreshes the prices for the new hospital, then marks a hospital as
                            // chosen for the check in pay.
                            method_ZJPriceList(true);//选择医院后刷新价格
                            isChooseHos = true;
                        }
                        break;
                }
                break;
            default:
                // Other request codes are only logged.
                Log.d("chen", "onActivityResult: loginback");
                break;
        }
    }

}
