package com.velmenix.health.activity;

import android.os.Bundle;

import com.velmenix.health.Constant;
import com.velmenix.health.protocol.model.InquiryDoctorListResult;

/**
 * Order confirmation of a private doctor: the doctor chosen (Constant.KEY_DOCTOR_INFO), or,
 * opened from the private-doctor page ("hospitalId") or an ended session, none yet.
 */
public class InquiryPrivateDoctorOrderConfirmationActivity extends SimpleContentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText("私人医生订单确认");
        InquiryDoctorListResult.DoctorInfo info = getIntent().getParcelableExtra(Constant.KEY_DOCTOR_INFO);
        if (info != null) {
            mContent.setText(info.doctorName + "\n" + info.hospitalName + " " + info.office);
        } else {
            mContent.setText("请选择私人医生");
        }
    }
}
