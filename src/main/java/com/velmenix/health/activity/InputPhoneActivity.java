/*
 * Entry to login: the number typed in is checked against the server, and the user is sent to
 * LoginActivity if it is registered or RegistActivity if it is not. Every extra this page got is
 * passed on together with "phonenum". The result is forwarded, so the next page answers whoever
 * opened this one. The title acts as cancel and closes every page on the ActivityManager stack.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.bean.CheckResultBean;
import com.velmenix.health.retrofit.Interface.CheckPhoneInterface;
import com.velmenix.health.utils.ActivityManager;
import com.velmenix.health.utils.ViewBindHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 登录入口：输入手机号，已注册的去登录页，未注册的去注册页；带来的参数（邀请码、医院、证件号）原样转交，
 * 登录结果转回打开本页的页面
 */
public class InputPhoneActivity extends BaseActivity {

    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTv_title;
    @ViewBindHelper.ViewID(R.id.et_input_phone)
    private EditText mEt_phone;
    @ViewBindHelper.ViewID(R.id.bt_input_phone_next)
    private Button mBt_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_phone);
        // Registers this page in the ActivityManager stack, so popAllActivity closes it with the
        // others.
        ActivityManager.getActivityManager().pushActivity(this);
        // The title view is used as the cancel button.
        mTv_title.setText("取消");
        mTv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.getActivityManager().popAllActivity();
            }
        });
        mBt_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_input_phone_next) {
            // Spaces are removed before checking, e.g. "12 34" becomes "1234"; no other format
            // check is made before the request.
            String phone = mEt_phone.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号");
            } else {
                checkPhone(phone);
            }
        }
    }

    private void checkPhone(final String phone) {
        // A new Retrofit client with a fixed base URL and a Gson converter is built for each
        // check.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://www.hospital.example:8686/hlwyy-new/api/account/action/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        CheckPhoneInterface checkPhone = retrofit.create(CheckPhoneInterface.class);
        checkPhone.getCall(phone).enqueue(new Callback<CheckResultBean>() {
            @Override
            public void onResponse(Call<CheckResultBean> call, Response<CheckResultBean> response) {
                CheckResultBean bean = response.body();
                // Any non-200 code or empty body is treated as a network error; result true means
                // registered.
                if (response.code() == 200 && bean != null) {
                    Intent intent = new Intent(InputPhoneActivity.this, bean.result ? LoginActivity.class : RegistActivity.class);
                    // Carries on the extras this page was opened with (invite code, hospital, ID
                    // number).
                    if (getIntent().getExtras() != null) {
                        intent.putExtras(getIntent().getExtras());
                    }
                    intent.putExtra("phonenum", phone);
                    // Combined with finish, the result of the login or registration page goes to
                    // the page that opened this one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    finish();
                } else {
                    showToast(R.string.prompt_net_exception);
                }
            }

            @Override
            public void onFailure(Call<CheckResultBean> call, Throwable t) {
                showToast(R.string.prompt_net_exception);
            }
        });
    }
}
