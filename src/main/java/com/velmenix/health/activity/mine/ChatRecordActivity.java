/*
 * Shows one consultation's message history under the doctor's name as the title. A single request
 * with the token and order id asks for page 1 of up to 1000 messages. The body is parsed by the
 * application's Gson straight into a list of ChatRecordBean, with no result wrapper around it. A
 * non-null list becomes the adapter.
 */
package com.velmenix.health.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.adapter.ChatRecodrdRecycleViewAdapter;
import com.velmenix.health.bean.ChatRecordBean;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.utils.CommonUtil;

import java.util.List;

/**
 * The messages of a finished consultation ("orderID"), under the doctor's "name".
 */
public class ChatRecordActivity extends BaseActivity {
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_record);
        ((TextView) findViewById(R.id.chat_record_title)).setText(getIntent().getStringExtra("name"));
        mRecyclerView = (RecyclerView) findViewById(R.id.chat_record_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ApiParams apiParams = new ApiParams();
        apiParams.with("token", CommonUtil.getToken());
        apiParams.with("order_id", getIntent().getStringExtra("orderID"));
        apiParams.with("page_index", 1);
        // Only one page is requested, so a history longer than 1000 messages is cut at that size.
        apiParams.with("page_size", 1000);
        VolleyUtil.getParamsBody("http://hospital.example:8686/hlwyy-new/api/chat_message", apiParams, true, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // The anonymous TypeToken subclass keeps the generic list type, so Gson builds
                // ChatRecordBean elements rather than maps.
                List<ChatRecordBean> beans = WishCloudApplication.getInstance().getGson().fromJson(response, new TypeToken<List<ChatRecordBean>>() {
                }.getType());
                // Gson returns null for an empty body, and the list then stays without an adapter.
                if (beans != null) {
                    mRecyclerView.setAdapter(new ChatRecodrdRecycleViewAdapter(beans, ChatRecordActivity.this));
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // A network failure only shows a toast; the list stays empty.
                showToast("网络异常");
            }
        });
    }
}
