package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.velmenix.health.Constant;

/**
 * Before a consultation is ordered: shows the doctor and time chosen (Constant.KEY_DOCTOR_NAME,
 * KEY_HOSPITAL_NAME, KEY_START_TIME, KEY_PRICE) and takes the description of the illness, which
 * goes back with the given extras (RESULT_OK, "illness").
 */
public class InquiryMedicalInformationActivity extends SimpleContentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        mTitle.setText("填写病情资料");
        mContent.setText(extras.getString(Constant.KEY_DOCTOR_NAME, "") + " " + extras.getString(Constant.KEY_HOSPITAL_NAME, "")
                + "\n" + extras.getString(Constant.KEY_START_TIME, "") + "\n￥" + extras.getString(Constant.KEY_PRICE, ""));
        mInput.setVisibility(View.VISIBLE);
        mInput.setHint("请描述病情");
        mButton.setVisibility(View.VISIBLE);
        mButton.setText("提交");
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String illness = mInput.getText().toString().trim();
                if (TextUtils.isEmpty(illness)) {
                    showToast("请描述病情");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtras(extras).putExtra("illness", illness));
                finish();
            }
        });
    }
}
