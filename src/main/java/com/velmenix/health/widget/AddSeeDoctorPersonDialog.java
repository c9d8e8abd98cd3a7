/*
 * Dialog that collects details of a person seeing a doctor and hands the outcome to an
 * AddPersonListener. onCreate inflates the layout, binds the fields and then wires the two
 * buttons, in that order, since each step needs the views from the step before. Confirming checks
 * name, phone and birth date and shows a toast for the first one that is empty; the listener
 * receives no values and the dialog does not dismiss itself.
 */
package com.velmenix.health.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.velmenix.health.R;
import com.velmenix.health.utils.Toaster;

public class AddSeeDoctorPersonDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    public AddPersonListener mListener;
    private EditText mSeeDoctorName_ET;
    private EditText mSeeDoctorPhoneNumber_ET;
    private EditText mSeeDoctorBirth_ET;
    private EditText mSeeDoctorIdentityNumber_ET;
    private EditText mSeeDoctorMedicalCardNumber_ET;
    private EditText mSeeDoctorLiveAddress_ET;
    private Button mCancel;
    private Button mAcknowledgement;
    private CheckedTextView mMan;
    private CheckedTextView mWoman;

    /**
     * The listener must not be null, since both buttons call it directly.
     */
    public AddSeeDoctorPersonDialog(Context context, int theme, AddPersonListener listener) {
        super(context, theme);
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_see_doctor_person);
        initView();
        initEvent();
    }

    private void initView() {
        mSeeDoctorName_ET = (EditText) findViewById(R.id.SeeDoctorName_ET);
        mSeeDoctorPhoneNumber_ET = (EditText) findViewById(R.id.SeeDoctorPhoneNumber_ET);
        mSeeDoctorBirth_ET = (EditText) findViewById(R.id.SeeDoctorBirth_ET);
        mSeeDoctorIdentityNumber_ET = (EditText) findViewById(R.id.SeeDoctorIdentityNumber_ET);
        mSeeDoctorMedicalCardNumber_ET = (EditText) findViewById(R.id.SeeDoctorMedicalCardNumber_ET);
        mSeeDoctorLiveAddress_ET = (EditText) findViewById(R.id.SeeDoctorLiveAddress_ET);
        mCancel = (Button) findViewById(R.id.cancel);
        mAcknowledgement = (Button) findViewById(R.id.Acknowledgement);
    }

    private void initEvent() {
        mCancel.setOnClickListener(this);
        mAcknowledgement.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // The dialog stays open; the listener decides whether to dismiss it.
                mListener.cancel();
                break;
            case R.id.Acknowledgement:
                // Each value is trimmed first, so input of only spaces counts as empty; ID, card
                // number and address are neither read nor checked.
                String seeDoctorName = mSeeDoctorName_ET.getText().toString().trim();
                String seeDoctorPhoneNumber = mSeeDoctorPhoneNumber_ET.getText().toString().trim();
                String seeDoctorBirth = mSeeDoctorBirth_ET.getText().toString().trim();
                if (seeDoctorName.equals("")) {
                    Toaster.show(mContext, "姓名不能为空");
                    return;
                } else if (seeDoctorPhoneNumber.equals("")) {
                    Toaster.show(mContext, "电话号码不能为空");
                    return;
                } else if (seeDoctorBirth.equals("")) {
                    Toaster.show(mContext, "出生日期不能为空");
                    return;
                }
                // Reached only when all three required fields are filled; closing the dialog is
                // again left to the listener.
                mListener.acknowledgement();
                break;
            default:
                break;
        }
    }


    public interface AddPersonListener {
        void cancel();

        void acknowledgement();
    }
}
