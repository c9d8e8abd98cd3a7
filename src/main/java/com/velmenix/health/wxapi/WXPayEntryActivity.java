/*
 * Receives WeChat SDK callbacks and reports the payment outcome. onCreate and onNewIntent pass the
 * current intent to the IWXAPI, which calls back onReq or onResp on this activity. For pay
 * responses, onResp maps the error code to a toast message. On success it also posts events on the
 * default EventBus, and for any pay response it then closes the activity.
 */
package com.velmenix.health.wxapi;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;

import com.apkfuns.logutils.LogUtils;
import com.velmenix.health.R;
import com.velmenix.health.activity.OrderVerifyActivity3;
import com.velmenix.health.eventbus.WXPaySucEvent;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

public class WXPayEntryActivity extends FinalActivity implements IWXAPIEventHandler {
    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechatpay_callback);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void initWeight() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest delivery when the running activity
        // receives a later callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        showToast("onReq, openId = " + baseReq.openId);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.e("onPayFinish, errCode = " + baseResp.errCode);
        LogUtils.e(baseResp.errStr);
        LogUtils.e(baseResp);
        // Only pay responses are handled; any other response type leaves the activity open.
        if(baseResp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX){
            String result = null;
            switch (baseResp.errCode){
                case -2:
                    result = "取消";
                    break;
                case -1:
                    result = "失败或已支付";
                    break;
                case 0:
                    // When the stored value equals OrderVerifyActivity3's simple name, the
                    // device-pickup message is shown and the key is removed, so later payments get
                    // the plain success message.
                    String clazz = SystemConfig.getString(getString(R.string.OrderVerifyActivity3), "");
                    if (clazz.equals(OrderVerifyActivity3.class.getSimpleName())){
                        result = "成功，请到您选择的医院胎监室凭租赁的订单详情页（我-我的订单）领取设备！";
                        SystemConfig.remove(getString(R.string.OrderVerifyActivity3));
                    }else {
                        result = "成功";
                    }
                    EventBus.getDefault().post(new WXPaySucEvent());
                    EventBus.getDefault().post("", "PayCallBack");
                    break;
            }
            // Codes other than -2, -1 and 0 leave result null, so no toast appears, but the
            // activity still finishes.
            if(result != null){
                showToast("微信支付"+result);
            }
            finish();
        }
    }
}
