/*
 * Shows an error page: the text of the intent's "hint" extra appears under a fixed title, with the
 * shared back-button handling.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.utils.ViewBindHelper;

/**
 * 错误提示页面
 */
public class ErrorActivity extends BaseActivity {

    @ViewBindHelper.ViewID(R.id.leftImage)
    ImageView mBack;
    @ViewBindHelper.ViewID(R.id.tv_title)
    TextView mTitle;
    @ViewBindHelper.ViewID(R.id.error_hint)
    TextView error_hint;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        mTitle.setText("错误提示");
        setCommonBackListener(mBack);
        Intent intent = getIntent();
        // If the "hint" extra is absent this is null, and TextView shows null as empty text.
        String hint = intent.getStringExtra("hint");
        error_hint.setText(hint);
    }
}
