/*
 * Turns the shared simple-content layout into a reply form by making the input and send button
 * visible. A tap posts the trimmed text together with the token and the question id from the
 * intent. On success the screen shows a toast and closes. On a server error it stays open with the
 * server's message, so the typed answer is not lost.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;

/**
 * Writes an answer to the question "pre_question_id" and sends it.
 */
public class PreAnswerReplyActivity extends SimpleContentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText("回答");
        mInput.setVisibility(View.VISIBLE);
        mInput.setHint("请输入您的回答");
        mButton.setVisibility(View.VISIBLE);
        mButton.setText("发送");
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means text made only of spaces counts as empty and is rejected before
                // any request is sent.
                String content = mInput.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入内容");
                    return;
                }
                // The question id is read from the intent at send time, not cached at creation.
                ApiParams params = new ApiParams().with("token", CommonUtil.getToken())
                        .with("questionId", getIntent().getStringExtra("pre_question_id"))
                        .with("content", content);
                postRequest(UrlConfig.getPreAnswerReply(), params, new AbshttpCallback(mToaster) {
                    @Override
                    public void onResponse(String url, String response) {
                        ResultInfo result = new JsonParser(response).parse(ResultInfo.class);
                        // finish() runs only after the server confirms, so a failed send leaves
                        // the answer in the field for another try.
                        if (result.isResponseOk()) {
                            showToast("回答成功");
                            finish();
                        } else {
                            showToast(result.msg);
                        }
                    }
                });
            }
        });
    }
}
