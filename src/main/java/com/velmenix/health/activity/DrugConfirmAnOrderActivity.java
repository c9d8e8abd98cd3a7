package com.velmenix.health.activity;

import android.os.Bundle;

import com.velmenix.health.Constant;

/**
 * Confirms a prescription order at the chosen pharmacy: the pharmacy ("pharmacyName",
 * "pharmacyPhone") and the prescribed medicines (Constant.KEY_RESPONSE).
 */
public class DrugConfirmAnOrderActivity extends SimpleContentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        mTitle.setText("确认订单");
        mContent.setText(extras.getString("pharmacyName") + "\n" + extras.getString("pharmacyPhone")
                + "\n" + ShopConfirmAnOrderActivity.medicines(extras.getString(Constant.KEY_RESPONSE)));
    }
}
