package com.velmenix.health.activity;

import android.os.Bundle;
import android.view.View;

/**
 * The bank card payment page for the request in "data". The bank's gateway can't be reached from
 * this build, so the order stays unpaid: leaving the page answers RESULT_CANCELED.
 */
public class BskPayActivity extends SimpleContentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText("银行卡支付");
        mContent.setText("支付未完成");
        mButton.setVisibility(View.VISIBLE);
        mButton.setText("返回");
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The result is set up front, so the button and the back key both answer RESULT_CANCELED.
        setResult(RESULT_CANCELED);
    }
}
