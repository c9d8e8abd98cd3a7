/*
 * Lets the user view and edit one existing patient's personal details. onCreate reads the patient
 * "id" from the launching intent and fetches the record, and DetailCallback fills the form and
 * sets patientGender. The gender rows, the birthday popup and the hospital picker (request code 5,
 * handled in onActivityResult) keep patientGender and patientHospitalId in fields. Save copies the
 * inputs into the patient* fields, checks them in checkMustChoose, and posts them with the same id
 * and the token. Callback closes the screen once the server accepts the save.
 */
package com.velmenix.health.activity;

import android.content.Context;
import android.content.Intent;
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
import com.velmenix.health.protocol.model.InquirySeeDoctorDetailsResult;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.popupwindow.mPopupWindow2;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 就诊人个人信息
 */
public class InquirySeeDoctorPersonDetailsActivity extends BaseActivity {
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mLeftImage;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTitle;
    @ViewBindHelper.ViewID(R.id.AddPerson_TV)
    private TextView mAddPerson_TV;
    @ViewBindHelper.ViewID(R.id.SeeDoctorName_ET)
    private EditText mSeeDoctorName_ET;
    @ViewBindHelper.ViewID(R.id.ChooseMan_LL)
    private LinearLayout mChooseMan_LL;
    @ViewBindHelper.ViewID(R.id.ChooseWoman_LL)
    private LinearLayout mChooseWoman_LL;
    @ViewBindHelper.ViewID(R.id.SeeDoctorBirth_ET)
    private TextView mSeeDoctorBirth_TV;
    @ViewBindHelper.ViewID(R.id.SeeDoctorPhoneNumber_ET)
    private EditText mSeeDoctorPhoneNumber_ET;
    @ViewBindHelper.ViewID(R.id.SeeDoctorIdentityNumber_ET)
    private EditText mSeeDoctorIdentityNumber_ET;
    @ViewBindHelper.ViewID(R.id.SeeDoctorLiveAddress_ET)
    private EditText mSeeDoctorLiveAddress_ET;
    @ViewBindHelper.ViewID(R.id.SeeDoctorMedicalCardNumber_ET)
    private EditText mSeeDoctorMedicalCardNumber_ET;
    @ViewBindHelper.ViewID(R.id.SeeDoctorChooseHospital_TV)
    private TextView mSeeDoctorChooseHospital_TV;
    @ViewBindHelper.ViewID(R.id.ManChecked)
    private CheckedTextView mManChecked;//选择男
    @ViewBindHelper.ViewID(R.id.WomanChecked)
    private CheckedTextView mWomanChecked;//选择女

    //ImputMode
    InputMethodManager inputManager;

    /**
     * Starts null and is set only by a gender tap or by DetailCallback, so checkMustChoose blocks
     * saving until one of them has run.
     */
    String patientGender;
    /**
     * These hold copies of the inputs taken when save is tapped, not live values.
     */
    String patientName = "";
    String patientMobile = "";
    String patientBirthday = "";
    String patientIdNumber = "";
    String patientMedicalNumber = "";
    String patientLiveAddress = "";
    /**
     * Set only in onActivityResult, so it stays empty unless a hospital is picked on this screen,
     * and addSeeDoctor then leaves it out.
     */
    String patientHospitalId = "";
    /**
     * Patient id from the intent extra "id": sent as patientsId when loading and as id when
     * saving; it is null if the extra is absent.
     */
    private String id;

    /**
     * Accepts exactly eleven digits starting with 1: "12345678901" matches, while "22345678901" or
     * the ten-digit "1234567890" do not.
     */
    public static boolean isMobileNO(String mobiles) {
        Pattern p = Pattern.compile("^1\\d{10}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initData, whose request depends on it.
        id  = getIntent().getStringExtra("id");
        setContentView(R.layout.activity_inquiry_add_see_doctor);
        setCommonBackListener(mLeftImage);
        mTitle.setText("个人信息");
        // The add-patient layout is reused, and its action button here becomes the save button.
        mAddPerson_TV.setText("保存");
        initEvent();
        initData();
        // The keyboard is requested on the name field after a delay of about one second, and
        // inputManager is assigned only inside this task, so it is null until the task has run.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                inputManager = (InputMethodManager) mSeeDoctorName_ET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mSeeDoctorName_ET, 0);
            }
        }, 998);
    }

    /**
     * Loads the stored record; DetailCallback fills the form from the reply.
     */
    private void initData() {
        ApiParams params = new ApiParams();
        params.with("patientsId", id);
        getRequest("http://www.hospital.example:8686/doctor/api/patients/info", params, DetailCallback);
    }


    private void initEvent() {
        mSeeDoctorChooseHospital_TV.setOnClickListener(this);
        mChooseMan_LL.setOnClickListener(this);
        mChooseWoman_LL.setOnClickListener(this);
        mAddPerson_TV.setOnClickListener(this);
        mSeeDoctorBirth_TV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both boxes are cleared before one is checked, so at most one gender shows as
            // selected.
            case R.id.ChooseMan_LL://选择男
                setDefaultChecked();
                mManChecked.setChecked(true);
                patientGender = "male";
                break;
            case R.id.ChooseWoman_LL://选择女
                setDefaultChecked();
                mWomanChecked.setChecked(true);
                patientGender = "female";
                break;
            case R.id.SeeDoctorBirth_ET://选择生日
                // The birthday TextView is passed to the popup, and save reads the date back from
                // that view.
                mPopupWindow2 popupWindow2 = new mPopupWindow2(this, mSeeDoctorBirth_TV, "选择生日");
                popupWindow2.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                // 输入法管理器在延时任务中才初始化
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(mSeeDoctorName_ET.getWindowToken(), 0);
                }
                break;
            case R.id.SeeDoctorChooseHospital_TV://选择医院
                // Request code 5 is the value onActivityResult matches.
                launchActivityForResult(ChooseHospitalTwoActivity.class, 5);
                break;
            case R.id.AddPerson_TV://保存
                // Text fields are read only now, while gender and hospital id come from the fields
                // set earlier.
                patientName = mSeeDoctorName_ET.getText().toString();
                patientMobile = mSeeDoctorPhoneNumber_ET.getText().toString();
                patientBirthday = mSeeDoctorBirth_TV.getText().toString();
                patientIdNumber = mSeeDoctorIdentityNumber_ET.getText().toString();
                patientMedicalNumber = mSeeDoctorMedicalCardNumber_ET.getText().toString();
                patientLiveAddress = mSeeDoctorLiveAddress_ET.getText().toString();
                if (checkMustChoose()) {
                    addSeeDoctor();
                }
                break;
        }
    }

    /**
     * Checks run in order and only the first failure is shown. Name, gender and birthday are
     * required. Mobile is optional: an empty value passes, but any other text must be 11
     * characters and match isMobileNO, so "1234" fails.
     */
    private boolean checkMustChoose() {
        boolean flag = false;
        if (TextUtils.isEmpty(patientName)) {
            showToast("姓名不能为空");
        } else if (TextUtils.isEmpty(patientGender)) {
            showToast("姓别不能为空");
        } else if (TextUtils.isEmpty(patientBirthday)) {
            showToast("生日不能为空");
        } else if (!TextUtils.isEmpty(patientMobile) && (patientMobile.length() != 11 || !isMobileNO(patientMobile))) {

            showToast("手机号格式不对");
        } else {
            flag = true;
        }
        return flag;
    }

    private void setDefaultChecked() {
        mManChecked.setChecked(false);
        mWomanChecked.setChecked(false);
    }

    /**
     * 保存就诊人信息API
     */
    private void addSeeDoctor() {
        // Birthday is already non-empty after checkMustChoose, but it is still sent only when
        // non-empty, and the hospital id only when one was picked. The address goes under the key
        // patientLiveAdress as written.
        ApiParams params = new ApiParams();
        params.with("patientName", patientName);
        params.with("patientGender", patientGender);
        params.with("patientMobile", patientMobile);
        if (patientBirthday != null && !"".equals(patientBirthday))
            params.with("patientBirthday", patientBirthday);
        params.with("patientIdNumber", patientIdNumber);
        params.with("patientMedicalNumber", patientMedicalNumber);
        params.with("patientLiveAdress", patientLiveAddress);
        if (!TextUtils.isEmpty(patientHospitalId))
            params.with("patientHospitalId", patientHospitalId);
        params.with("token", CommonUtil.getToken());
        params.with("id", id);
        postRequest("http://www.hospital.example:8686/doctor/api/patients/save", params, Callback);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any reply to request 5 that carries data replaces the
        // hospital id and shown name.
        if (requestCode == 5 && data != null) {
            patientHospitalId = data.getStringExtra("hospital_id");
            String patientHospitalName = data.getStringExtra("hospital_title");
            mSeeDoctorChooseHospital_TV.setText(patientHospitalName);
        }
    }

    VolleyUtil.HttpCallback Callback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            Log.v("link", url);
            Log.v("link", response);
            JsonParser parser = new JsonParser(response);
            ResultInfo info = parser.parse(ResultInfo.class);
            if (info.isResponseOk()) {
                showToast("修改成功");
                finish();
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast("网络异常");
        }
    };

    /**
     * 个人信息回显
     */
    VolleyUtil.HttpCallback DetailCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            Log.v("link", url);
            Log.v("link", response);
            JsonParser parser = new JsonParser(response);
            InquirySeeDoctorDetailsResult result = parser.parse(InquirySeeDoctorDetailsResult.class);
            // Empty or non-OK replies leave the form blank.
            if (result.isResponseOk() && result.data != null) {
                InquirySeeDoctorDetailsResult.SeeDoctorInfo info = result.data;
                mSeeDoctorName_ET.setText(info.patientName);
                // The literal text "null" counts as no value, so the field keeps its hint.
                if (!"null".equals(info.patientBirthday))
                    mSeeDoctorBirth_TV.setText(info.patientBirthday);
                // A null gender is mapped to "" so the string switch does not throw. Values other
                // than male and female leave both boxes unchecked and patientGender unchanged.
                switch (info.patientGender != null ? info.patientGender : "") {
                    case "male":
                        setDefaultChecked();
                        mManChecked.setChecked(true);
                        patientGender = "male";
                        break;

                    case "female":
                        setDefaultChecked();
                        mWomanChecked.setChecked(true);
                        patientGender = "female";
                        break;
                }
                if (info.patientMobile != null&&!"null".equals(info.patientMobile)) {
                    mSeeDoctorPhoneNumber_ET.setText(info.patientMobile);
                }
                if (info.patientIdNumber != null &&!"null".equals(info.patientIdNumber)) {
                    mSeeDoctorIdentityNumber_ET.setText(info.patientIdNumber);
                }
                if (!TextUtils.isEmpty(info.patientLiveAdress)&&!"null".equals(info.patientLiveAdress)) {
                    mSeeDoctorLiveAddress_ET.setText(info.patientLiveAdress);
                }
                if (!TextUtils.isEmpty(info.patientMedicalNumber)&&!"null".equals(info.patientMedicalNumber)) {
                    mSeeDoctorMedicalCardNumber_ET.setText(info.patientMedicalNumber);
                }
                // Only the name is shown here, and patientHospitalId stays empty unless a hospital
                // is picked again before saving.
                if (!TextUtils.isEmpty(info.patientHospitalName)&&!"null".equals(info.patientHospitalName)) {
                    mSeeDoctorChooseHospital_TV.setText(info.patientHospitalName);
                    mSeeDoctorChooseHospital_TV.setTextColor(getResources().getColor(R.color.tvColor323232));
                }


            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            // Load failures only show a toast, and the form stays editable.
            showToast("网络异常");
        }
    };


}
