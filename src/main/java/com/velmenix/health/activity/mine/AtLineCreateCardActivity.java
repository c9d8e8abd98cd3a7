/*
 * Collects a patient's details on one screen and submits them to register a medical card at a
 * hospital that another activity picks. Every click goes through onClick. The hospital row opens
 * ChooseHospitalTwoActivity for a result, while the ethnicity, occupation, relation and birthday
 * rows open popups tied to their TextViews, and the gender rows toggle two check marks. On submit,
 * checkMustChoose validates the fields in a fixed order and, along the way, fills patientMobile
 * and contractPerson, which registerCard then reads to build the POST parameters. A successful
 * reply sets result code AT_LINE_CREATE_SUCCESS and closes the screen.
 */
package com.velmenix.health.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.activity.ChooseHospitalTwoActivity;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.PreFilingEditFactory;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.popupwindow.PopupWindow3;
import com.velmenix.health.widget.popupwindow.mPopupWindow2;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AtLineCreateCardActivity extends BaseActivity {

    /**
     * 返回码
     */
    public static final int AT_LINE_CREATE_SUCCESS=200;
    // 返回按钮
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mBack;
    // 标题 
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView tv_title;

    // 选择医院
    @ViewBindHelper.ViewID(R.id.chooseHospital_tv)
    private TextView chooseHospital_tv;

    // 民族
    @ViewBindHelper.ViewID(R.id.tv_native)
    private TextView mNativeTv;

    // 性别选择-男
    @ViewBindHelper.ViewID(R.id.ChooseMan_LL)
    private LinearLayout ChooseMan_LL;
    // 性别选择-女
    @ViewBindHelper.ViewID(R.id.ChooseWoman_LL)
    private LinearLayout ChooseWoman_LL;
    // 性别-男-对号
    @ViewBindHelper.ViewID(R.id.ManChecked)
    private CheckedTextView ManChecked;
    // 性别-女-对号
    @ViewBindHelper.ViewID(R.id.WomanChecked)
    private CheckedTextView WomanChecked;
    // 出生日期
    @ViewBindHelper.ViewID(R.id.barth_day_tv)
    private TextView barth_day_tv;
    
    // 选择职业
    @ViewBindHelper.ViewID(R.id.choice_do_work_tv)
    private TextView choice_do_work_tv;
    
    // 与本人关系
    @ViewBindHelper.ViewID(R.id.guan_xi_tv)
    private TextView guan_xi_tv;
    
    // 手机号
    @ViewBindHelper.ViewID(R.id.id_phone_number_et)
    private EditText phone_number_et;
    
    // 联系地址
    @ViewBindHelper.ViewID(R.id.contract_address_et)
    private EditText contract_address_et;
    // 身份证
    @ViewBindHelper.ViewID(R.id.identity_et)
    private EditText identity_et;
    // 注册就诊卡
    @ViewBindHelper.ViewID(R.id.register_tv)
    private TextView register_tv;
    //联系人
    @ViewBindHelper.ViewID(R.id.contract_person_et)
    private EditText contract_person_et;
    //患者姓名
    @ViewBindHelper.ViewID(R.id.patientName_et)
    private EditText patientName_et;
    
    /**
     * Only the gender rows assign this, always to "1" or "2", so the emptiness check in
     * checkMustChoose cannot fail, and without a tap the request sends "2".
     */
    private String gender = "2";   //性别   1：男 2：女
    private String patientMobile = "";  //手机号
    /**
     * Stays null until onActivityResult receives a hospital, and validation refuses to submit
     * while it is empty.
     */
    private String mHospitalId; //用户选择的医院ID 

    private PopupWindow3 popup3; // 选择弹窗
    private ArrayList<String> nativeList; // 民族集合
    /**
     * Written by checkMustChoose, not by registerCard, so it holds a value only after validation
     * has reached the contact step.
     */
    private String contractPerson;  //联系人
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_line_create_card);
        setCommonBackListener(mBack);
        tv_title.setText("在线建卡");
        initEvent();
    }
    
    private void initEvent() {
        chooseHospital_tv.setOnClickListener(this);
        mNativeTv.setOnClickListener(this);
        ChooseMan_LL.setOnClickListener(this);
        ChooseWoman_LL.setOnClickListener(this);
        barth_day_tv.setOnClickListener(this);
        choice_do_work_tv.setOnClickListener(this);
        guan_xi_tv.setOnClickListener(this);
        register_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Bundle bundle=new Bundle();
        switch (v.getId()) {
        
        // 选择医院
        case R.id.chooseHospital_tv:
            bundle.putBoolean(Constant.KEY_MOULDE, true);
            // Request code 5 must match the check in onActivityResult, which is where the chosen
            // hospital id and name arrive.
            launchActivityForResult(ChooseHospitalTwoActivity.class,bundle, 5);
            break;
        
        //注册
        case R.id.register_tv:
            // Validation must run first because, besides gating the request, it stores the trimmed
            // phone number and contact name that registerCard sends.
            if (checkMustChoose()) {
                //发送注册请求
                registerCard();
            }
            break;
        
        // 民族选择
        case R.id.tv_native:
            // The ethnicity list is built once and reused on later taps, while the occupation and
            // relation lists below are rebuilt on every tap.
            if (nativeList == null) {
                nativeList = PreFilingEditFactory.getInstance().initRaceData();
            }
            // Each popup is given the TextView it is anchored to, and popup3 is reassigned each
            // time, so it refers only to the most recently opened popup.
            popup3 = new PopupWindow3(v.getContext(), mNativeTv, "民族",nativeList, "0");
            popup3.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            break;
        
        //性别-男  女
        case R.id.ChooseMan_LL:
            // The two check marks stay mutually exclusive and the gender code moves with them,
            // e.g. tapping the male row leaves ManChecked on, WomanChecked off and gender "1".
            ManChecked.setChecked(true);
            WomanChecked.setChecked(false);
            gender = "1";
            break;
        case R.id.ChooseWoman_LL:
            ManChecked.setChecked(false);
            WomanChecked.setChecked(true);
            gender = "2";
            break;
        
        // 生日日期
        case R.id.barth_day_tv:
            // The birthday popup is tied to barth_day_tv, whose text validation later compares
            // with its prompt and registerCard sends as bornDate.
            mPopupWindow2 popupWindo=new mPopupWindow2(this, barth_day_tv, "选择生日");
            popupWindo.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            break;
        // 职业选择
        case R.id.choice_do_work_tv:
            popup3 = new PopupWindow3(v.getContext(),choice_do_work_tv, "职业选择",PreFilingEditFactory.getInstance().initCareer(), "0");
            popup3.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            break;
        // 选择关系
        case R.id.guan_xi_tv:
            popup3 = new PopupWindow3(v.getContext(),guan_xi_tv, "关系选择",PreFilingEditFactory.getInstance().initGuanXi(), "0");
            popup3.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            break;
        default:
            break;
        }
    }
    
    

    /**
     * 检测必须选项
     * 
     * @return 结果
     */
    private boolean checkMustChoose() {
        // Checks stop at the first failure, so the user sees exactly one toast naming the earliest
        // missing field, and result becomes true only when every branch passes.
        boolean result = false;
        // 检测医院
        if (TextUtils.isEmpty(mHospitalId)) {
            showToast("医院不能为空");
        }
        // 检测性别
        else if (TextUtils.isEmpty(gender)) {
            showToast("性别不能为空");
        }
        // 检测姓名
        else if (TextUtils.isEmpty(patientName_et.getText().toString().trim())) {
            showToast("姓名不能为空");
        }
        // 检测民族
        else if (TextUtils.equals("请选择民族", mNativeTv.getText().toString().trim())) {
            // Ethnicity, birthday, occupation and relation count as chosen when the label text
            // differs from the prompt text, so these strings must match the layout's prompts
            // exactly or an unchosen field passes.
            showToast("民族不能为空");
        }
        // 检测生日
        else if (TextUtils.equals("选择出生日期", barth_day_tv.getText().toString().trim())) {
            showToast("生日不能为空");
        }
        // 检测手机号
        else {
            // Stored in the field here so registerCard sends the same trimmed number that was
            // validated.
            patientMobile = phone_number_et.getText().toString().trim();
            // An empty phone falls to the final else, while a non-empty one must have length 11
            // and satisfy isMobileNO before the remaining fields are checked.
            if (!TextUtils.isEmpty(patientMobile)) {
                // 检测手机号格式
                if (patientMobile.length() != 11 || !isMobileNO(patientMobile)) {
                    showToast("手机号格式不对");
                }
                // 检测联系地址
                else if (TextUtils.isEmpty(contract_address_et.getText().toString().trim())) {
                    showToast("联系地址不能为空");
                } else if (TextUtils.isEmpty(identity_et.getText().toString().trim())) {
                    showToast("身份证不能为空");
                }
                // 检测职业
                else if (TextUtils.equals("请选择职业", choice_do_work_tv.getText().toString().trim())) {
                    showToast("请选择职业");
                }
                // 检测联系人
                else {
                    // Stored for registerCard, which sends it as contactsName without reading the
                    // EditText again.
                    contractPerson = contract_person_et.getText().toString().trim();
                    if (TextUtils.isEmpty(contractPerson)) {
                        showToast("联系人不能为空");
                    }
                    // 检测关系
                    else if (TextUtils.equals("请选择", guan_xi_tv.getText().toString().trim())) {
                        showToast("与患者关系不能为空");
                    } else {
                        result = true;
                    }
                }
            } else {
                showToast("手机号不能为空");
            }
        }
        return result;
    }

    /**
     * 检测手机格式
     */
    public static boolean isMobileNO(String mobiles) {
        // Requires a leading 1 followed by exactly ten digits, so "13800138000" matches while
        // "23800138000" or a twelve-digit string does not. The pattern is compiled anew on every
        // call.
        Pattern p = Pattern.compile("^1\\d{10}$"); // 验证手机号
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
    
    /**
     * 注册就诊卡
     */
    public void registerCard(){
        String nativeName = mNativeTv.getText().toString().trim();       // 民族名称
        // The displayed ethnicity name is mapped back to an id string, which the next line parses
        // and offsets.
        String nativeId = PreFilingEditFactory.getInstance().switchIdentifyToNationId(nativeName);   // 根据民族名称获取民族id
        // The id string is parsed as an int and then offset by 219, and a non-numeric string makes
        // parseInt throw NumberFormatException before any request is built.
        int patientNativeId = Integer.parseInt(nativeId) + 219;  // 民族
        ApiParams params=new ApiParams();
        params.with("hospitalId", mHospitalId);
        params.with("token", CommonUtil.getToken());
        // ext2 carries the hospital name shown on screen, which onActivityResult set from
        // hospital_title.
        params.with("ext2", chooseHospital_tv.getText().toString().trim());
        params.with("ext1","1");
        params.with("relation", guan_xi_tv.getText().toString().trim());
        params.with("contactsName",contractPerson);
        params.with("profession", choice_do_work_tv.getText().toString().trim());
        params.with("address", contract_address_et.getText().toString().trim());
        params.with("phone",patientMobile);
        params.with("bornDate", barth_day_tv.getText().toString().trim());
        params.with("nationId", patientNativeId);
        params.with("nation", mNativeTv.getText().toString().trim());
        params.with("gender", gender);
        params.with("identity", identity_et.getText().toString().trim());
        params.with("patientName", patientName_et.getText().toString().trim());
        // The text of every field is read again at send time, so edits made after validation but
        // before this call would go out unvalidated only if they happened in between, which a
        // single click prevents.
        postRequest("http://api.hospital.example:8686/mom/api/medicalCard/saveCard", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", response);
                // The raw body is parsed into ResultInfo, and isResponseOk alone decides between
                // closing the screen and showing the server's message.
                ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
                if (info.isResponseOk()) {
                    // The calling activity receives result code 200 because setResult runs before
                    // finish closes this one.
                    setResult(AT_LINE_CREATE_SUCCESS);
                    finish();
                } else {
                    showToast(info.getMessage());
                }
            }
            @Override
            public void onErrorResponse(String url, VolleyError error) {
            }
        });
    }
    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回用户选择的医院信息
        if (requestCode == 5 && data != null) {
            // Any non-null intent returned under request code 5 replaces the hospital id and
            // label, whatever the result code, while a null intent keeps the earlier choice.
            mHospitalId = data.getStringExtra("hospital_id");
            String patientHospitalName = data.getStringExtra("hospital_title");
            chooseHospital_tv.setText(patientHospitalName);
        }
    }
}
