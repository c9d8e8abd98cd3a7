/*
 * Screen where the user enters an identity number for a hospital chosen earlier and passed in
 * through the intent. A next-step click sends the hospital id and the typed identity as query
 * parameters to an account-check endpoint with caching disabled. It then parses the JSON reply and
 * opens InputPhoneActivity, adding the hospital id and identity as extras only when the reply's
 * result flag is true. Back and cancel both close the screen.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velmenix.health.R;
import com.velmenix.health.bean.ZhaoHaoLingQuBean;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.utils.ActivityManager;

public class CardInputActivity extends BaseActivity {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.et_input_card)
    EditText etInputCard;
    @Bind(R.id.iv_next_steep)
    ImageView ivNextSteep;
    @Bind(R.id.tv_input_hospital)
    TextView tvInputHospital;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    private String mHospitalId;
    private String mHospitalName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_card);
        ButterKnife.bind(this);
        ActivityManager.getActivityManager().pushActivity(this);
        // If either extra is absent the field stays null, and string concatenation then shows the
        // word null inside the quotes of the heading.
        mHospitalId = getIntent().getStringExtra("hospitalId");
        mHospitalName=getIntent().getStringExtra("hospitalName");
        tvInputHospital.setText("“"+mHospitalName+"”"+"已为您提供健康账户。");
    }


    @OnClick(R.id.iv_next_steep)
    public void onViewClicked() {
        checkCard();
    }

    public void checkCard() {
        ApiParams params = new ApiParams();
        params.with("hospitalId", mHospitalId);
        // The field is read again when the reply arrives instead of being captured here, so the
        // forwarded identity is whatever the field holds at that later moment.
        params.with("identity", etInputCard.getText());
        VolleyUtil.getByNoCache(VolleyUtil.buildGetUrl("http://api.hospital.example:8686/hlwyy-new/api/account/action/check_hospital_user_exist", params), this, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // An empty body is skipped entirely, leaving the user on this screen with nothing
                // launched.
                if (!"".equals(response)) {
                    ZhaoHaoLingQuBean zhaoHaoLingQuBean = new Gson().fromJson(response, ZhaoHaoLingQuBean.class);
                    if (zhaoHaoLingQuBean.isResult()) {//若为true就跳到输入手机号界面
                        Bundle bundle=new Bundle();;
                        bundle.putString("hospitalId",mHospitalId);
                        bundle.putString("identity",etInputCard.getText().toString());
                        launchActivity(InputPhoneActivity.class,bundle);
                    } else {
                        // A false result still opens the phone screen, but without the hospital id
                        // or identity extras.
                        launchActivity(InputPhoneActivity.class);
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                error.toString();
            }
        }, null);
    }


    @OnClick({R.id.tv_cancel, R.id.iv_back})
    public void onViewClicked(View view) {
        // Both ids lead to finish(); any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
