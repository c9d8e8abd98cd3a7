/*
 * Confirms a paid drug order and offers two exits: the order's details or the prescription list.
 * The order id and address arrive as intent extras and are forwarded to the details screen. Each
 * exit finishes this activity so it does not stay in the back stack.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.utils.ViewBindHelper;

public class DrugOrderCommitSuccessActivity extends BaseActivity {

    @ViewBindHelper.ViewID(R.id.tv_title)
    TextView mTitle;
    @ViewBindHelper.ViewID(R.id.leftImage)
    ImageView mBack;
    @ViewBindHelper.ViewID(R.id.id_look_order_detail_tv)
    TextView mLookOrderDetail;
    @ViewBindHelper.ViewID(R.id.id_dispatching_data)
    TextView mDispatchingData;
    private String orderId;
    private String orderNumber;
    private String adress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_order_commit_success);
        orderId = getIntent().getStringExtra(Constant.KEY_ORDER_ID);
        orderNumber = getIntent().getStringExtra(Constant.KEY_ORDER_NUM);
        adress = getIntent().getStringExtra("address");
        initView();
    }

    private void initView() {
        // The title-bar back button opens InquiryPrescriptionActivity rather than only closing,
        // the same as system back.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(InquiryPrescriptionActivity.class);
                finish();
            }
        });
        mTitle.setText("支付成功");
        mLookOrderDetail.setOnClickListener(this);
    }

    /**
     * The activity itself is the click listener for the details link, and super.onClick runs first
     * for whatever handling BaseActivity does.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_look_order_detail_tv:
                Bundle bundle = new Bundle();
                bundle.putString(Constant.KEY_ORDER_ID, orderId);
                bundle.putString("address", adress);
                launchActivity(MedicSelfOrderDetailsActivity.class, bundle);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // System back also leads to the prescription screen, launched after the default back
        // handling.
        super.onBackPressed();
        launchActivity(InquiryPrescriptionActivity.class);
        finish();
    }
}
