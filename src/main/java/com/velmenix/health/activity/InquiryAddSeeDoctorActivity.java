/*
 * Collects a new patient's details and posts them to the patients/save endpoint. Gender comes from
 * two mutually exclusive rows, and the hospital id comes back from ChooseHospitalTwoActivity under
 * request code 5. The text fields are copied into the string fields only when the add button is
 * pressed. After that, checkMustChoose must pass before addSeeDoctor builds the request. A
 * successful reply closes the screen. About one second after creation, a timer task asks the input
 * method to show the keyboard on the name field.
 */
package com.velmenix.health.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.popupwindow.mPopupWindow2;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InquiryAddSeeDoctorActivity extends BaseActivity {
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mLeftImage;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTitle;
    @ViewBindHelper.ViewID(R.id.SeeDoctorName_ET)
    private EditText mSeeDoctorName_ET;//就诊人姓名
    @ViewBindHelper.ViewID(R.id.ManChecked)
    private CheckedTextView mManChecked;//男
    @ViewBindHelper.ViewID(R.id.WomanChecked)
    private CheckedTextView mWomanChecked;// 女
    @ViewBindHelper.ViewID(R.id.ChooseMan_LL)
    private LinearLayout mChooseMan_LL;
    @ViewBindHelper.ViewID(R.id.ChooseWoman_LL)
    private LinearLayout mChooseWoman_LL;
    @ViewBindHelper.ViewID(R.id.SeeDoctorPhoneNumber_ET)
    private EditText mSeeDoctorPhoneNumber_ET;//就诊人电话
    @ViewBindHelper.ViewID(R.id.SeeDoctorBirth_ET)
    private TextView mSeeDoctorBirth_TV;//出生日期
    @ViewBindHelper.ViewID(R.id.SeeDoctorIdentityNumber_ET)
    private EditText mSeeDoctorIdentityNumber_ET;//身份证号码
    @ViewBindHelper.ViewID(R.id.SeeDoctorMedicalCardNumber_ET)
    private EditText mSeeDoctorMedicalCardNumber_ET;// 病历卡号
    @ViewBindHelper.ViewID(R.id.SeeDoctorLiveAddress_ET)
    private EditText mSeeDoctorLiveAddress_ET;//住址
    @ViewBindHelper.ViewID(R.id.AddPerson_TV)
    private TextView mAddPerson_TV;//添加就诊人
    @ViewBindHelper.ViewID(R.id.SeeDoctorChooseHospital_TV)
    private TextView mSeeDoctorChooseHospital_TV;//选择医院
    /**
     * These hold the submitted values. Gender and hospital id are set by taps and results, and the
     * rest are copied from the views on submit.
     */
    String patientName = "";//就诊人姓名
    /**
     * Stays "" until a gender row is tapped, which is how validation detects that no gender was
     * chosen.
     */
    String patientGender = "";//性别
    String patientMobile = "";//电话
    /**
     * Starts as null, but the submit path overwrites it with the view's text, which is never null.
     */
    String patientBirthday = null;//出生日
    String patientIdNumber = "";//身份证号码
    String patientMedicalNumber = "";//病历卡号
    String patientLiveAddress = "";//就诊人住址
    String patientHospitalId = "";//医院id
    private InputMethodManager inputManager;
    mPopupWindow2 DataPW;
    public static boolean isMobileNO(String mobiles) {
        /**
         * 手机号：1 开头，共 11 位
         */
        Pattern p = Pattern.compile("^1\\d{10}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_add_see_doctor);
        setCommonBackListener(mLeftImage);
        mTitle.setText("添加就诊人");
        initEvent();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer's background thread after 998 ms, so inputManager is null
                // until then.
                inputManager = (InputMethodManager) mSeeDoctorName_ET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mSeeDoctorName_ET, 0);
            }
        }, 998);
        // Both gender boxes start unchecked, which agrees with the empty patientGender.
        setDefaultChecked();
    }

    private void initEvent() {
        // Every registered view routes its clicks to onClick below.
        mSeeDoctorChooseHospital_TV.setOnClickListener(this);
        mChooseMan_LL.setOnClickListener(this);
        mChooseWoman_LL.setOnClickListener(this);
        mAddPerson_TV.setOnClickListener(this);
        mSeeDoctorBirth_TV.setOnClickListener(this);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ChooseMan_LL:
                // Both boxes are cleared before one is checked, so at most one gender is ever
                // shown as selected.
                setDefaultChecked();
                mManChecked.setChecked(true);
                patientGender = "male";
                break;
            case R.id.ChooseWoman_LL:
                setDefaultChecked();
                mWomanChecked.setChecked(true);
                patientGender = "female";
                break;
            case R.id.SeeDoctorBirth_ET:
                // A new popup is built on each tap and given the birthday text view; submit later
                // reads the date from that view.
                DataPW = new mPopupWindow2(InquiryAddSeeDoctorActivity.this, mSeeDoctorBirth_TV,"选择生日");
                DataPW.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                // the input manager is only set once the delayed keyboard task has run
                if (inputManager != null)
                    inputManager.hideSoftInputFromWindow(mSeeDoctorName_ET.getWindowToken(), 0);
                break;

            case R.id.SeeDoctorChooseHospital_TV:
                launchActivityForResult(ChooseHospitalTwoActivity.class, 5);
                break;

            case R.id.AddPerson_TV:
                // The values are read at the moment of submit. Edits made after a failed
                // validation are picked up on the next press.
                patientName = mSeeDoctorName_ET.getText().toString();
                patientMobile = mSeeDoctorPhoneNumber_ET.getText().toString();
                patientBirthday = mSeeDoctorBirth_TV.getText().toString();
                patientIdNumber = mSeeDoctorIdentityNumber_ET.getText().toString();
                patientMedicalNumber = mSeeDoctorMedicalCardNumber_ET.getText().toString();
                patientLiveAddress = mSeeDoctorLiveAddress_ET.getText().toString();
                if (checkMustChoose())
                    addSeeDoctor();
                break;

        }
    }

    private boolean checkMustChoose() {
        // Checks run in order, and only the first failure is shown. Phone is optional: an empty
        // number passes, but a non-empty one must be 11 characters and match isMobileNO. ID
        // number, medical card, address and hospital are not checked.
        boolean isMustChoose = false;
        if (TextUtils.isEmpty(patientName)) {
            isMustChoose = false;
            showToast("姓名不能为空！");
        } else if (TextUtils.isEmpty(patientGender)) {
            isMustChoose = false;
            showToast("请选择性别！");
        } else if (TextUtils.isEmpty(patientBirthday)) {
            isMustChoose = false;
            showToast("生日不能为空！");
        } else if (!TextUtils.isEmpty(patientMobile) && (patientMobile.length() != 11 || !isMobileNO(patientMobile))) {
            isMustChoose = false;
            showToast("手机号格式不对！");
        } else {
            isMustChoose = true;
        }
        return isMustChoose;
    }

    private void setDefaultChecked() {
        mManChecked.setChecked(false);
        mWomanChecked.setChecked(false);
    }

    private void addSeeDoctor() {
        ApiParams params = new ApiParams();
        params.with("patientName", patientName);
        params.with("patientGender", patientGender);
        params.with("patientMobile", patientMobile);
        // On the submit path, checkMustChoose has already rejected an empty birthday, so this
        // guard passes there.
        if (patientBirthday != null && !"".equals(patientBirthday))
            params.with("patientBirthday", patientBirthday);
        params.with("patientIdNumber", patientIdNumber);
        params.with("patientMedicalNumber", patientMedicalNumber);
        params.with("patientLiveAdress", patientLiveAddress);
        params.with("patientHospitalId", patientHospitalId);
        // The session token from CommonUtil is sent with the form.
        params.with("token", CommonUtil.getToken());
        postRequest("http://api.hospital.example:8686/doctor/api/patients/save", params, Callback);
    }

    VolleyUtil.HttpCallback Callback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            Log.v("link", url);
            Log.v("link", response);
            ResultInfo info = (ResultInfo) new JsonParser(response).parse(ResultInfo.class);
            // Only an ok result closes the form. Any other result leaves it open with the entered
            // data and shows no message.
            if (info.isResponseOk()) {
                finish();
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast("网络异常");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used when the hospital chooser is launched. resultCode is not
        // checked, so any returned intent counts. The display text colour is changed once a name
        // is filled in.
        if (requestCode == 5 && data != null) {
            patientHospitalId = data.getStringExtra("hospital_id");
            String patientHospitalName = data.getStringExtra("hospital_title");
            mSeeDoctorChooseHospital_TV.setText(patientHospitalName);
            mSeeDoctorChooseHospital_TV.setTextColor(getResources().getColor(R.color.tvColor323232));
        }
    }
}
