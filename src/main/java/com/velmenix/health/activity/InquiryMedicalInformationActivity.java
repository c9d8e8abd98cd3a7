/*
 * Collects the illness description before ordering a consultation. The doctor, hospital, start
 * time and price come from the extras and are shown at the top. Submitting posts one order item
 * whose record is the doctor id, whose extra text is the illness and whose price is also the
 * amount; the module is read from the extras. On success the page returns RESULT_OK with all the
 * extras it got plus "illness" and the new order id, then closes. Failures only show a toast and
 * leave the page open for another try.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.OrderSaveBean;
import com.velmenix.health.utils.CommonUtil;

/**
 * Before a consultation is ordered: shows the doctor and time chosen (Constant.KEY_DOCTOR_NAME,
 * KEY_HOSPITAL_NAME, KEY_START_TIME, KEY_PRICE) and takes the description of the illness; the
 * consultation ("module", KEY_DOCTOR_ID) is ordered with it, and its order id goes back with the
 * given extras (RESULT_OK, Constant.KEY_ORDER_ID, "illness").
 */
public class InquiryMedicalInformationActivity extends SimpleContentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty Bundle stands in for missing extras, so every getString call below falls back
        // to its default instead of throwing.
        final Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        mTitle.setText("填写病情资料");
        // Missing values show as empty text, e.g. the price line becomes just "￥".
        mContent.setText(extras.getString(Constant.KEY_DOCTOR_NAME, "") + " " + extras.getString(Constant.KEY_HOSPITAL_NAME, "")
                + "\n" + extras.getString(Constant.KEY_START_TIME, "") + "\n￥" + extras.getString(Constant.KEY_PRICE, ""));
        mInput.setVisibility(View.VISIBLE);
        mInput.setHint("请描述病情");
        mButton.setVisibility(View.VISIBLE);
        mButton.setText("提交");
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of spaces counts as empty and is refused.
                final String illness = mInput.getText().toString().trim();
                if (TextUtils.isEmpty(illness)) {
                    showToast("请描述病情");
                    return;
                }
                // The price string is sent as it is, for both the item price and the amount; "0"
                // is used when no price was passed.
                String price = extras.getString(Constant.KEY_PRICE, "0");
                ApiParams params = new ApiParams();
                params.with("token", CommonUtil.getToken());
                params.with(getString(R.string.orderItems0_quantity), 1);
                // The ordered record is the doctor; a missing id is sent as null.
                params.with(getString(R.string.orderItems0_recordId), extras.getString(Constant.KEY_DOCTOR_ID));
                params.with(getString(R.string.orderItems0_price), price);
                // The illness text travels as the item's extra data.
                params.with(getString(R.string.orderItems0_ext), illness);
                params.with(getString(R.string.amount), price);
                // The module comes from whoever opened this page; this page sets no module of its
                // own.
                params.with(getString(R.string.module), extras.getString("module"));
                params.with(getString(R.string.currency), "RMB");
                postRequest(UrlConfig.OrderSave, params, new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        OrderSaveBean saveBean = WishCloudApplication.getInstance().getGson().fromJson(response, OrderSaveBean.class);
                        if (saveBean != null && saveBean.isResponseOk() && saveBean.data != null) {
                            // Returns the caller's own extras together with the illness and the
                            // order id, so the caller gets back what it sent plus the new values.
                            setResult(RESULT_OK, new Intent().putExtras(extras).putExtra("illness", illness)
                                    .putExtra(Constant.KEY_ORDER_ID, saveBean.data.orderId));
                            finish();
                        } else {
                            // Shows the server's msg when there is one, otherwise a generic
                            // failure message.
                            showToast(saveBean == null || saveBean.msg == null ? "订单创建失败,请重试" : saveBean.msg);
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                        // A failed request leaves the page open with the input kept, so the user
                        // can submit again.
                        showToast("网络异常");
                    }
                });
            }
        });
    }
}
