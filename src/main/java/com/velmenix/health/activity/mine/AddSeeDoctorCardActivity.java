/*
 * Binds a hospital visit card to the patient whose id arrives in the launching intent. On start it
 * fetches that patient's name and ID number into fields. The user then picks a hospital through a
 * chooser screen and types a card number. Tapping bind checks both values and posts them, together
 * with the fetched name and ID number and the session token, to the save-card endpoint. A separate
 * online card-creation screen can be opened instead, and this activity closes as soon as that
 * screen returns.
 */
package com.velmenix.health.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.activity.ChooseHospitalTwoActivity;
import com.velmenix.health.bean.PatientBean;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;

public class AddSeeDoctorCardActivity extends BaseActivity {

    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mBack;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTitle;
    @ViewBindHelper.ViewID(R.id.bind_see_doctor_card_tv)
    private TextView bind_see_doctor_card_tv;
    @ViewBindHelper.ViewID(R.id.card_number_et)
    private EditText card_number_et;
    @ViewBindHelper.ViewID(R.id.chooseHospital_tv)
    private TextView chooseHospital_tv;
    @ViewBindHelper.ViewID(R.id.at_line_tv)
    private TextView mAtLine;

    private String mHospitalId;
    /**
     * Holds the whole patient-info response. mName_et and mIdentity_et are copied from it and stay
     * null until a status-200 reply arrives, so registerCard sends whatever they hold at the
     * moment of the tap.
     */
    private PatientBean mPatienBean;
    private String mPatientId;
    private String mName_et;
    private String mIdentity_et;
    /**
     * Request code for the online card-creation screen, kept apart from the hospital chooser's
     * code 5 so onActivityResult can tell the two returns apart.
     */
    private  static final int AT_LINE_CREATE_CARD = 500;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_see_doctor_card);
        mPatientId = getIntent().getStringExtra("patientId");
        // The fetch runs asynchronously; the screen is built and clickable before the patient data
        // arrives.
        initData();
        initView();

        initEvent();

    }


    private void initData() {
        ApiParams params = new ApiParams();
        params.with("patientsId",mPatientId);
        getRequest("http://www.hospital.example:8686/doctor/api/patients/info", params,
                new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        mPatienBean = WishCloudApplication.getInstance().getGson().fromJson(response,PatientBean.class);
                        // The status is compared as the string "200" with the constant first, so a
                        // missing status takes the false branch instead of throwing.
                        if ("200".equals(mPatienBean.getStatus())){
                            mName_et = mPatienBean.getData().getPatientName();
                            mIdentity_et = mPatienBean.getData().getPatientIdNumber();
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {

                    }
                });
    }


    private void initView() {
        setCommonBackListener(mBack);

        mTitle.setText("添加就诊卡");
    }

    private void initEvent() {
        chooseHospital_tv.setOnClickListener(this);
        mAtLine.setOnClickListener(this);
        bind_see_doctor_card_tv.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A new bundle is built on every click but only the hospital-chooser case fills and passes
        // it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.bind_see_doctor_card_tv:

                if (checkMustChoose()){
                 registerCard();
                }
                break;
            case R.id.chooseHospital_tv:
                bundle.putBoolean(Constant.KEY_MOULDE,true);
                launchActivityForResult(ChooseHospitalTwoActivity.class,bundle,5);

                break;
            case R.id.at_line_tv:
                launchActivityForResult(AtLineCreateCardActivity.class,AT_LINE_CREATE_CARD);

                break;
            default:
                break;
        }

    }


    /**
     * 操作结果回执
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent are checked, not resultCode. For example, a
        // chooser return carrying hospital_id and hospital_title sets mHospitalId and shows the
        // title on the button, while a return with no data leaves the earlier choice in place.
        if (requestCode == 5 && data != null) {
            mHospitalId = data.getStringExtra("hospital_id");
            String patientHospitalName = data.getStringExtra("hospital_title");
            chooseHospital_tv.setText(patientHospitalName);
        }else if (requestCode==AT_LINE_CREATE_CARD){
            // Any return from the card-creation screen closes this one, including a cancelled
            // return or one without data.
            finish();
        }
    }


    // 注册按钮检验
    private boolean checkMustChoose() {
        // The hospital is checked before the card number, so at most one toast appears per tap and
        // the first missing value wins. A card number of only spaces counts as empty because it is
        // trimmed.
        if (TextUtils.isEmpty(mHospitalId)) {
            showToast("医院不能为空");
            return false;
        }else if (TextUtils.isEmpty(card_number_et.getText().toString().trim())){
            showToast("就诊卡号不能为空");
            return false;
        }else {
            return  true;
        }

    }


    //注册就诊卡
    public  void  registerCard(){
        ApiParams params = new ApiParams();
        params.with("hospitalId", mHospitalId);
        params.with("token", CommonUtil.getToken());
        // ext2 carries the hospital name as shown on the chooser button, which is the
        // hospital_title the chooser returned. ext1 is always sent as "0".
        params.with("ext2",chooseHospital_tv.getText().toString().trim());
        params.with("ext1","0");
        params.with("patientId",mPatientId);
        params.with("identity",mIdentity_et);
        params.with("patientName",mName_et);
        params.with("cardNo",card_number_et.getText().toString().trim());
        postRequest("http://www.hospital.example:8686/mom/api/medicalCard/saveCard", params,
                new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        Log.v("link", response);
                        JsonParser jp = new JsonParser(response);
                        ResultInfo retInfo = jp.parse(ResultInfo.class);
                        // On success the activity closes right after the toast; on failure it
                        // stays open and shows the server's own message so the user can correct
                        // the input and retry.
                        if (retInfo.isResponseOk()) {
                            showToast("添加成功");
                            finish();
                        } else {
                            showToast(retInfo.getMessage());
                        }

                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {

                    }
                });

    }
}
