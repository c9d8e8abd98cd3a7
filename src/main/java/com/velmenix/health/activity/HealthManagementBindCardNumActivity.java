/*
 * Binds a hospital visit card number to the signed-in user's archive. Name and ID fields are
 * prefilled from the cached user profile, then card number, name, ID, phone and hospital id are
 * posted to a validation endpoint. Alongside each validation request, saveCardNumInfo posts the
 * same values to an archive-update endpoint; on success it writes them into the cached user info
 * and preferences. When validation passes at both response levels, the mother archive is fetched
 * again and its due date, gestation and stage are stored before the screen closes. The hospital id
 * read in onCreate is shared state that processData reads later.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.bean.PreFilingNewInfo;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.umeng.analytics.MobclickAgent;

/**
 * 健康管理 -》 绑定卡号
 *
 */
public class HealthManagementBindCardNumActivity extends BaseActivity {
    @ViewBindHelper.ViewID(R.id.baseTitle)
    BaseTitle baseTitle;
    @ViewBindHelper.ViewID(R.id.et_card_num)
    private EditText et_card_num;
    @ViewBindHelper.ViewID(R.id.et_name)
    private EditText et_name;
    @ViewBindHelper.ViewID(R.id.et_id)
    private EditText et_id;
    @ViewBindHelper.ViewID(R.id.et_phone)
    EditText etPhone;
    /**
     * Hospital id from the login info. It stays null when there is no login info, and processData
     * then leaves hospitalId out of the request.
     */
    private String hId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_management_bind_card_num);
        // hId has to be set before processData runs below, because processData reads it.
        LoginResultInfo info = CommonUtil.getLoginInfo();
        if (info != null) {
            hId = info.getHospitalId();
        }
        // The prefill runs first so the name and ID fields hold cached values when the request is
        // built. processData is called here without checkData, so a validation request goes out as
        // soon as the screen opens, using whatever the fields hold.
        putCardNumData();
        processData();
    }
    /**
     * Checks the four fields in screen order and toasts only the first empty one. Returns true
     * only when every field has text.
     */
    private boolean checkData() {

        if (TextUtils.isEmpty(et_card_num.getText())) {
            Toaster.show(HealthManagementBindCardNumActivity.this, "输入就诊卡号不能为空");
        }else if (TextUtils.isEmpty(et_name.getText())) {
            Toaster.show(HealthManagementBindCardNumActivity.this, "输入就诊姓名不能为空");
        }else if (TextUtils.isEmpty(et_id.getText())) {
            Toaster.show(HealthManagementBindCardNumActivity.this, "输入就证件号不能为空");
        } else if (TextUtils.isEmpty(etPhone.getText())) {
            Toaster.show(HealthManagementBindCardNumActivity.this, "输入手机号不能为空");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Copies identity and mother name from the cached profile into preferences and the form. A
     * null value or the literal text "null" is not put in the form. Without a token nothing
     * happens; with a token but no mothers data, only a re-login toast appears.
     */
    private void putCardNumData() {
        String token = getToken();
        if (token != null) {
            if (CommonUtil.getUserInfo() != null && CommonUtil.getUserInfo().getMothersData() != null) {
                String id = CommonUtil.getUserInfo().getMothersData().getIdentity();
                SPHelper.putString(this, "identity", id);
                String fullName = CommonUtil.getUserInfo().getMothersData().getMotherName();
                SPHelper.putString(this, "fullName", fullName);
                if (fullName != null && !"null".equals(fullName)){
                    et_name.setText(fullName);
                }
                if (id !=null && !"null".equals(id)) {
                    et_id.setText(id);
                }
            } else {
                Toaster.show(HealthManagementBindCardNumActivity.this, "亲，档案信息未成功获取，请重新登录!");
            }
        }
    }

    @Override
    protected void refreshActivity() {
        putCardNumData();
    }

    /**
     * Builds the validation params from the form. The card number is sent only if it parses as a
     * long, name and identity only if non-empty, and the hospital id only if set. Token and phone
     * are always added, even when phone is empty.
     */
    protected void processData() {
        String ic = et_card_num.getText().toString();
        final String fullName = et_name.getText().toString();
        final String identity = et_id.getText().toString();
        String phone = etPhone.getText().toString();
        ApiParams params = new ApiParams()
                .with("token", this.getToken());
        // A card text of "A12" or "" fails to parse and leaves icInteger null. "0012" parses to
        // 12, but the raw "0012" goes into params while saveCardNumInfo receives 12.
        Long icInteger = null;
        try {
            icInteger = Long.parseLong(ic);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (icInteger != null) {
            params.with("ic", ic);
        }
        if (!"".equals(fullName)) {
            params.with("fullName", fullName);
        }
        if (!"".equals(identity)) {
            params.with("identity", identity);
        }
        if (hId != null && !"".equals(hId)) {
            params.with("hospitalId", hId);
        }
        params.with("phone", phone);

        // The archive update is sent before the validation request and does not wait for it, so it
        // runs whatever the validation result is.
        saveCardNumInfo(icInteger, fullName, identity);
        // The dialog is dismissed in checkCardcallback.onResponse or by the back key.
        DialogUtil.showProgressDialog(this, "", "正在验证建档卡号，请稍候哒!", this);
        LogUtils.e(params);
        postRequest("http://www.mom-hospital.example:8686/mom/api/mother/archive/huaxi/valid", params, checkCardcallback);
    }

    /**
     * Accepts a result only when the outer status is "200" and the inner data.status is "100" or
     * "200"; only then is the mother archive reloaded.
     */
    VolleyUtil.HttpCallback checkCardcallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String func, String result) {
            DialogUtil.dismiss();
            // A null body or the text "null" is treated as an internal error and ends handling
            // here.
            if (result == null || "null".equals(result)) {
                HealthManagementBindCardNumActivity.this.showInnerError();
                return;
            }
            Log.e("response2", result);
            try {
                // A parse failure is only printed, so no toast is shown for a malformed body.
                PreFilingNewInfo data = new JsonParser(result).parse(PreFilingNewInfo.class);
                if ("200".equals(data.status)) {
                    processData(data);
                } else {
                    Toaster.show(HealthManagementBindCardNumActivity.this, "验证失败，错误信息:" + data.message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void processData(PreFilingNewInfo info) {
            if (info.data == null) {
                HealthManagementBindCardNumActivity.this.showInnerError();
            }

            if ("100".equals(info.data.status) || "200".equals(info.data.status)) {
                // Uses the global token from CommonUtil. The activity finishes after this request
                // returns, whether it succeeds or fails.
                getRequest(UrlConfig.getHpMotherInfoUrl(), new ApiParams().with("token", CommonUtil.getToken()), new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String func, String response) {
                        try {
                            MothersResultInfo mothersResultInfo = new JsonParser(response).parse(MothersResultInfo.class);
                            if (mothersResultInfo.getMothersData() != null && mothersResultInfo.isResponseOk()) {
                                showToast(R.string.prompt_action_had_done);
                                // "anttime" and "edc" both receive the same value, computed from
                                // edc by calculatePreDate.
                                SPHelper.putString(HealthManagementBindCardNumActivity.this, "anttime", CommonUtil.calculatePreDate(mothersResultInfo.getMothersData().getEdc()));
                                SPHelper.putString(HealthManagementBindCardNumActivity.this, "edc", CommonUtil.calculatePreDate(mothersResultInfo.getMothersData().getEdc()));
                                SystemConfig.putObject("mother_info", mothersResultInfo);
                                SystemConfig.putObject("preg_week", mothersResultInfo.getMothersData().getGestation());
                                // The stage is stored under the same key in both SPUtils
                                // preferences and SystemConfig.
                                SPUtils.put(HealthManagementBindCardNumActivity.this, "key_babe_state", mothersResultInfo.getMothersData().section);
                                SystemConfig.putObject("key_babe_state", mothersResultInfo.getMothersData().section);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // After the dialog is dismissed here, finish below still runs.
                            DialogUtil.dismiss();
                        }
                        finish();
                    }

                    @Override
                    public void onErrorResponse(String func, VolleyError error) {
                        // 获取失败后,预产期无法立即修改
                        showToast("获取孕妇档案信息失败,预产期修改失败!");
                        finish();
                    }
                });
            } else {
                Toaster.show(HealthManagementBindCardNumActivity.this, "验证失败，错误信息:" + info.data.msg);
            }
        }

        @Override
        public void onErrorResponse(String func, VolleyError error) {

        }
    };

    /**
     * Posts name, card number and identity to the archive update, leaving out any that are null or
     * the text "null". On an OK response it mirrors them into the cached mothers data, the login
     * name and the preferences "ic", "fullName" and "identity".
     */
    private void saveCardNumInfo(final Long ic, final String fullName, final String identity) {
        ApiParams params = new ApiParams();
        params.with("token", this.getToken());
        if (fullName != null && !"null".equals(fullName)) {
            params.with("motherName", fullName);
        }
        if (ic != null && !"null".equals("" + ic)) {
            params.with("ic", ic);
        }
        if (identity != null && !"null".equals(identity)) {
            // Identity is sent under the nested name remoteUser.remoteExtUser.idCard, not
            // "identity".
            params.with("remoteUser.remoteExtUser.idCard", identity);
        }
        postRequest("http://www.mom-hospital.example:8686/mom/api/mother/archive/update", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String func, String response) {
                ResultInfo resultInfo = new JsonParser(response).parse(ResultInfo.class);
                if (resultInfo.isResponseOk()) {
                    if (CommonUtil.getUserInfo() != null && CommonUtil.getUserInfo().getMothersData() != null) {
                        // With ic null, "" + ic is the text "null". An empty card field therefore
                        // stores "null" as the card number here and in the "ic" preference.
                        CommonUtil.getUserInfo().getMothersData().setIc("" + ic);
                        CommonUtil.getUserInfo().getMothersData().setMotherName(fullName);
                        LoginResultInfo infoMm = CommonUtil.getLoginInfo();
                        if (infoMm != null) {
                            infoMm.setName(fullName);
                        }
                        CommonUtil.getUserInfo().getMothersData().setIdentity(identity);
                    }
                    SPHelper.putString(HealthManagementBindCardNumActivity.this, "ic", ic + "");
                    SPHelper.putString(HealthManagementBindCardNumActivity.this, "fullName", fullName);
                    SPHelper.putString(HealthManagementBindCardNumActivity.this, "identity", identity);
                }
            }

            @Override
            public void onErrorResponse(String func, VolleyError error) {
            }
        });
    }

    @Override
    protected void finishCurrentactivity() {
        this.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch keeps onDestroy from failing in that case.
        try {
            unregisterReceiver(mFinishactivityReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, pending requests are cancelled and the progress dialog
        // is closed.
        super.onBackPressed();
        cancelAllNet(null);
        DialogUtil.dismiss();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // pageName is declared below but is assigned when the object is constructed, so it is
        // already set here.
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    private String pageName = HealthManagementBindCardNumActivity.class.getName();

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }


    /**
     * Only the confirm button is handled; it sends the request only when checkData passes.
     */
    public void methodOnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (checkData()){
                    processData();
                }
                break;
        }
    }

}
