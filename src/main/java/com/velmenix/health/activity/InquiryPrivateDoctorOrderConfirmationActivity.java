/*
 * Confirms the order for a private doctor. With a doctor in the Constant.KEY_DOCTOR_INFO extra, it
 * shows the doctor, hospital, office and price per session, and the confirm button sends the order
 * fields for module 330 to OrderVerifyActivity. Without that extra it only asks the user to choose
 * a doctor and shows no button.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.view.View;

import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.protocol.model.InquiryDoctorListResult;

/**
 * Order confirmation of a private doctor: the doctor chosen (Constant.KEY_DOCTOR_INFO) at the price
 * that the doctor's page shows, confirmed to the payment (OrderVerifyActivity, module 330), which
 * stores the order; or, opened from the private-doctor page ("hospitalId") or an ended session,
 * none yet.
 */
public class InquiryPrivateDoctorOrderConfirmationActivity extends SimpleContentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText("私人医生订单确认");
        final InquiryDoctorListResult.DoctorInfo info = getIntent().getParcelableExtra(Constant.KEY_DOCTOR_INFO);
        if (info != null) {
            // Takes the third ":"-separated piece and keeps the part before its first comma:
            // "x:y:80,z:w" gives "80,z" and then "80". A priceList with fewer than three pieces
            // throws here.
            final String price = info.priceList.split(":")[2].split(",")[0];
            mContent.setText(info.doctorName + "\n" + info.hospitalName + " " + info.office + "\n私人医生 ￥" + price + "元/次");
            mButton.setVisibility(View.VISIBLE);
            mButton.setText("确认订单");
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Tells OrderVerifyActivity that the caller is 2.
                    bundle.putInt(getString(R.string.fromActivity), 2);
                    bundle.putInt(getString(R.string.orderItems0_quantity), 1);
                    bundle.putString(getString(R.string.orderItems0_recordId), info.doctorId);
                    // The same price goes in as both the item price and the amount, for one
                    // session.
                    bundle.putDouble(getString(R.string.orderItems0_price), Double.parseDouble(price));
                    bundle.putDouble(getString(R.string.amount), Double.parseDouble(price));
                    bundle.putString(getString(R.string.module), "330");
                    bundle.putString(getString(R.string.currency), "RMB");
                    bundle.putString(getString(R.string.subject), info.doctorName);
                    bundle.putString("doctorid", info.doctorId);
                    bundle.putString("name", info.doctorName);
                    launchActivity(OrderVerifyActivity.class, bundle);
                }
            });
        } else {
            // Reached when no doctor was passed; the button keeps its layout visibility and no
            // listener is set.
            mContent.setText("请选择私人医生");
        }
    }
}
