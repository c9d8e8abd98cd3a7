/*
 * Collects a visit card number, name, ID number and optional phone number, fills them from the
 * cached mother record, and checks them with the server before binding the card. onCreate reads
 * the module name, hospital id and module id from the launch extras, fills the fields through
 * putCardNumData, and builds the scan/search popup unless the stored state is "2" or "3". Confirm
 * runs checkData and then processData, which posts a validation request whose reply goes to
 * checkCardcallback. On an accepted reply, saveCardNumInfo posts an archive update on a background
 * task, and the screen either opens a module screen or the edit-info screen and then closes.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.ThreadManager;
import com.velmenix.health.bean.PreFilingNewInfo;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.CheckReportDetails;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.TiaomaDialog;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.zxing.MipcaActivityCapture;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 绑卡界面
 */
public class PreFilingBindCardNumActivity extends BaseActivity {
    /**
     * 页面名称
     */
    private String pageName = PreFilingBindCardNumActivity.class.getName();
    /**
     * 退出界面ImageView
     */
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView ivBack;
    /**
     * 标题
     */
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView tvTitle;

    /**
     * Card number field; processData sends it only when its text parses as a long.
     */
    @ViewBindHelper.ViewID(R.id.et_card_num)
    private EditText et_card_num;
    @ViewBindHelper.ViewID(R.id.et_name)
    private EditText et_name;
    @ViewBindHelper.ViewID(R.id.et_id)
    private EditText et_id;
    @ViewBindHelper.ViewBindInfo(methodName = "methodOnClick", viewId = R.id.btn_confirm)
    private Button btn_confirm;
    @ViewBindHelper.ViewBindInfo(methodName = "methodOnClick", viewId = R.id.rightImage)
    private ImageView rightImage;
    /**
     * 手机号
     */
    @ViewBindHelper.ViewID(R.id.phone_number_id)
    private EditText phone_number_id;

    /**
     * Read from the launch extras; switchToActivity chooses the next screen from it ("4" opens
     * reports, "5" opens the doctor screen).
     */
    private String moduleId;
    private String hId;
    private String titleName;
    protected static final int TO_HOSPITAL = 1;
    /**
     * hospitalId
     */
    private String hospitalId;
    /**
     * Built only by initPopup; methodOnClick shows it under the right image, which is made visible
     * only on the same branch that calls initPopup.
     */
    private PopupWindow popupView;
    /**
     * Popup title
     */
    private String[] popupTitles;
    /**
     * Popup item data
     */
    private HashMap<String, Object> popupItemData;
    private TiaomaDialog mDialog;
    /**
     * Replaced by the launch extras in onCreate when they exist, and later keys such as module
     * name, hospitalId and barcode are added to this same object, so every launched screen also
     * gets the original extras plus keys added by earlier actions.
     */
    private Bundle bundle = new Bundle();
    /**
     * One map per popup row, with "text" and "image" keys that match the from-keys given to the
     * SimpleAdapter.
     */
    private ArrayList<HashMap<String, Object>> popupData = new ArrayList<HashMap<String, Object>>();
    /**
     * Icons are indexed like the popup titles: row 0 is scan and row 1 is search, matching the
     * positions handled in onItemClick.
     */
    private int[] popupIcons = {R.drawable.scanning, R.drawable.search,};
    /**
     * When true, a successful check goes through switchToActivity instead of the edit-info screen.
     */
    private boolean checkNotice = false;
    /**
     * Card number as parsed when the request was sent, or null if the field was not numeric; the
     * reply handler saves this value, while name and ID are read again from the fields when the
     * reply arrives.
     */
    private Long checkedIc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before the layout is set, and onDestroy unregisters it inside
        // a try block.
        IntentFilter mFilter2 = new IntentFilter();
        mFilter2.addAction("action_finsih_activity");
        registerReceiver(mFinishactivityReceiver, mFilter2);
        String action = getIntent().getAction();
        if ("action_is_bind_card".equals(action)) {
            checkNotice = true;
        }
        setContentView(R.layout.activity_pre_filing_bind_card_num);
        // If the annotated binding has not filled ivBack, the view is looked up directly; either
        // way the back arrow only finishes this screen.
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {//返回关闭当前界面

                @Override
                public void onClick(View v) {
                    finishCurrentactivity();
                }
            });
        } else {
            ivBack = (ImageView) findViewById(R.id.leftImage);
            if (ivBack != null) {
                ivBack.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finishCurrentactivity();
                    }
                });
            }
        }
        tvTitle.setText(R.string.prebindcardnumtitle);
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
            if (bundle != null) {
                // Bundle.getString with a default value exists only from API 12, so older devices
                // use the one-argument form and can get null instead of "".
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
                    titleName = bundle.getString(getString(R.string.moduleName));
                    hId = bundle.getString("hospitalId");
                    moduleId = bundle.getString("moduleId");
                } else {
                    titleName = bundle.getString(getString(R.string.moduleName), "");
                    hId = bundle.getString("hospitalId", "");
                    moduleId = bundle.getString("moduleId", "");
                }
            }
        }
        putCardNumData();
        // The state is read from the in-memory SystemConfig first and from shared preferences when
        // that is empty; it passes through nullToEmpty because a switch on a null String throws.
        String stateStr = (String) SystemConfig.getObject("key_babe_state");
        if (TextUtils.isEmpty(stateStr))
            stateStr = SPUtils.getSP().getString("key_babe_state", "");
        switch (CommonTool.nullToEmpty(stateStr)) {
            case "2":
            case "3":
                break;
            default:
                initPopup();
                rightImage.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Checks card, name and ID in that order and shows only the first failure; the phone number is
     * optional, but if present it must be exactly 11 characters after trimming, so a 10-digit
     * entry is rejected.
     */
    private boolean checkData() {
        boolean result = false;
        if (TextUtils.isEmpty(this.et_card_num.getText())) {
            Toaster.show(this, "输入就诊卡号不能为空");
        } else if (TextUtils.isEmpty(this.et_name.getText())) {
            Toaster.show(this, "输入就诊姓名不能为空");
        } else if (TextUtils.isEmpty(this.et_id.getText())) {
            Toaster.show(this, "输入就证件号不能为空");
        } else {
            String hphone = phone_number_id.getText().toString().trim();
            if (!TextUtils.isEmpty(hphone) && hphone.length() != 11) {
                Toaster.show(this, "手机号长度不对");
            } else {
                result = true;
            }
        }
        return result;
    }
    /**
     * 绑定刷新数据
     */

    private void putCardNumData() {
        // Runs only when a token exists; it copies the cached mother record's ic, identity and
        // name into preferences even when they are null, then fills each field only with usable
        // values.
        String token = getToken();

        if (token != null) {
            if (CommonUtil.getUserInfo() != null && CommonUtil.getUserInfo().getMothersData() != null) {
                String ic = CommonUtil.getUserInfo().getMothersData().getIc();
                SPHelper.putString(PreFilingBindCardNumActivity.this, "ic", ic);

                String id = CommonUtil.getUserInfo().getMothersData().getIdentity();
                SPHelper.putString(PreFilingBindCardNumActivity.this, "identity", id);

                String fullName = CommonUtil.getUserInfo().getMothersData().getMotherName();
                SPHelper.putString(PreFilingBindCardNumActivity.this, "fullName", fullName);
                Log.v("link", String.valueOf(ic));
                //判断第一次查询卡号返回NULL是状态

                if (ic != null && !"null".equals(ic)) {
                    et_card_num.setText(ic);
                }
                if (fullName != null && !"null".equals(fullName)) {
                    et_name.setText(fullName);
                }
                if (id != null && !"null".equals(id)) {
                    et_id.setText(id);
                }

            } else {
                Toaster.show(this, "亲，孕妇档案信息未成功获取，请联系客服!");
            }
        }
    }

    /**
     * 卡号输入数据处理获取信息刷新数据
     */
    @Override
    protected void refreshActivity() {
        // Refills the fields from the cached mother record each time the screen refreshes.
        putCardNumData();
    }

    /**
     * The token is always sent; ic is sent only if it parses as a long, and the original text is
     * sent, so "00123" goes as "00123". Phone, name, identity and hospital id are sent only when
     * non-empty. The reply goes to checkCardcallback.
     */
    protected void processData() {
        final String ic = et_card_num.getText().toString();
        final String fullName = et_name.getText().toString();
        final String identity = et_id.getText().toString();
        String phoneNumer = phone_number_id.getText().toString();
        ApiParams params = new ApiParams().with("token", getToken());
        Long icLong = null;
        if (ic != null) {
            try {
                // Used only as a numeric test: "12A" throws, the exception is caught, ic is left
                // out, and checkedIc becomes null.
                icLong = Long.parseLong(ic);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (icLong != null) {
                params.with("ic", ic);
            }
        }
        if (!TextUtils.isEmpty(phoneNumer)) {
            params.with("phone", phoneNumer);
        }
        if (fullName != null && !"".equals(fullName)) {
            params.with("fullName", fullName);
        }
        if (identity != null && !"".equals(identity)) {
            params.with("identity", identity);
        }
        if (hId != null && !"".equals(hId)) {
            params.with("hospitalId", hId);
        }
        Log.e("param", ":fullName" + fullName + ":identity" + identity + ":hospitalId" + hospitalId);

        // Kept for the reply handler, which passes it to saveCardNumInfo.
        checkedIc = icLong;
        DialogUtil.showProgressDialog(this, "", "正在验证建档卡号，请稍候哒!", PreFilingBindCardNumActivity.this);
        postRequest("http://www.hospital-service.example:8686/mom/api/mother/archive/huaxi/valid", params, checkCardcallback);
    }

    /**
     * Sends the name, ic and identity (under the key remoteUser.remoteExtUser.idCard) to the
     * archive update on a long-task thread. Only a successful reply updates the cached user, login
     * name and preferences; a failed request leaves them unchanged.
     */
    private void saveCardNumInfo(final Long ic, final String fullName, final String identity) {
        final ApiParams params = new ApiParams().with("token", getToken());
        if (fullName != null && !"null".equals(fullName)) {
            params.with("motherName", fullName);
        }
        if (ic != null && !"null".equals(ic)) {
            params.with("ic", ic);
        }
        if (identity != null && !"null".equals(identity)) {
            params.with("remoteUser.remoteExtUser.idCard", identity);
        }

        final Runnable detailRunnable = new Runnable() {
            @Override
            public void run() {
                postRequest("http://www.hospital-service.example:8686/mom/api/mother/archive/update", params, new VolleyUtil.HttpCallback() {//异步回调
                    @Override
                    public void onResponse(String requestUrl, String string) {
                        ResultInfo resultInfo = new JsonParser(string).parse(ResultInfo.class);
                        if (resultInfo.isResponseOk()) {
                            if (CommonUtil.getUserInfo() != null && CommonUtil.getUserInfo().getMothersData() != null) {
                                // "" + ic turns a null ic into "null", which putCardNumData later
                                // skips when it fills the fields.
                                CommonUtil.getUserInfo().getMothersData().setIc("" + ic);
                                CommonUtil.getUserInfo().getMothersData().setMotherName(fullName);
                                CommonUtil.getLoginInfo().setName(fullName);
                                CommonUtil.getUserInfo().getMothersData().setIdentity(identity);
                            }
                            SPHelper.putString(PreFilingBindCardNumActivity.this, "ic", "" + ic);
                            SPHelper.putString(PreFilingBindCardNumActivity.this, "fullName", fullName);
                            SPHelper.putString(PreFilingBindCardNumActivity.this, "identity", identity);
                        }
                    }

                    @Override
                    public void onErrorResponse(String requestUrl, VolleyError volleyError) {

                    }
                });
            }
        };
        ThreadManager.getInstance().executeLongTask(detailRunnable);//异步回调
    }

    /**
     * Handles the validation reply: the outer status must be "200", and the inner data status then
     * decides the next screen.
     */
    VolleyUtil.HttpCallback checkCardcallback = new VolleyUtil.HttpCallback() {

        @Override
        public void onErrorResponse(String requestUrl, VolleyError volleyError) {
        }

        @Override
        public void onResponse(String requestUrl, String response) {
            // Dismisses the progress dialog shown by processData before any parsing, so a parse
            // exception still removes it.
            DialogUtil.dismiss();
            if (response != null && !"null".equals(response)) {
                Log.e("response2", response);
                try {
                    PreFilingNewInfo info = new JsonParser(response).parse(PreFilingNewInfo.class);
                    // A non-"200" outer status shows the server message and leaves the screen open
                    // for another try.
                    if (!"200".equals(info.status)) {
                        Toaster.show(PreFilingBindCardNumActivity.this, "验证失败，错误信息:" + info.message);
                    } else {
                        processData(info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showInnerError();
            }
        }

        // Stores the entered ID number first, even when data is missing. Inner status "100" opens
        // the edit screen with flag false; "200", the text "null" or null opens it with flag true;
        // both save the card first. Any other status shows data.msg. With checkNotice set, the
        // module screen opens instead.
        private void processData(PreFilingNewInfo info) {
            SPUtils.put(PreFilingBindCardNumActivity.this, "identity", et_id.getText().toString());

            if (info.data == null) {
                showInnerError();
                return;
            }
            if ("100".equals(info.data.status)) {
                saveCardNumInfo(checkedIc, et_name.getText().toString(), et_id.getText().toString());
                if (checkNotice) {
                    switchToActivity();
                    finish();
                } else {
                    Intent intent = new Intent(PreFilingBindCardNumActivity.this, PreFilingEditInfoTwoActivity.class);
                    Bundle data = new Bundle();
                    // The edit screen gets the server's field list under "model" and its message
                    // under "msg".
                    data.putParcelableArrayList("model", info.data.fieldMap);
                    intent.putExtras(data);
                    intent.putExtra("flag", false);
                    intent.putExtra("msg", info.data.msg);
                    startActivity(intent);
                    finish();
                }

            } else if ("200".equals(info.data.status) || "null".equals(info.data.status) || info.data.status == null) {
                saveCardNumInfo(checkedIc, et_name.getText().toString(), et_id.getText().toString());
                if (checkNotice) {
                    switchToActivity();
                    finish();
                } else {
                    Intent intent = new Intent(PreFilingBindCardNumActivity.this, PreFilingEditInfoTwoActivity.class);
                    Bundle data = new Bundle();
                    data.putParcelableArrayList("model", info.data.fieldMap);
                    intent.putExtras(data);
                    intent.putExtra("flag", true);
                    intent.putExtra("msg", info.data.msg);
                    startActivity(intent);
                    finish();
                }
            } else {
                Toaster.show(PreFilingBindCardNumActivity.this, "验证失败，错误信息:" + info.data.msg);
            }
        }
    };

    @Override
    protected void finishCurrentactivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mFinishactivityReceiver != null) {
                unregisterReceiver(mFinishactivityReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels every pending request and closes any progress dialog so no reply arrives after
     * leaving.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelAllNet(null);
        DialogUtil.dismiss();
    }

    /**
     * Adds the module name to the shared bundle; "4" also adds the hospital id for the report
     * list, "5" opens the doctor screen, and any other id launches nothing, although the caller
     * still finishes.
     */
    private void switchToActivity() {
        bundle.putString(getString(R.string.moduleName), titleName);
        switch (moduleId) {
            case "4"://跳转到查看报告
                bundle.putString("hospitalId", hId);
                launchActivity(CheckTheReportActivity.class, bundle);
                break;
            case "5"://跳转到主任面对面
                launchActivity(DoctorFindByIcActivity.class, bundle);
                break;
        }
    }

    /**
     * Page start here is paired with page end in onPause so analytics time only the visible
     * period.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    /**
     * The search dialog gets the hospital id and a callback that parses the reply into
     * CheckReportDetails and opens the report details with barcode, hospital id and title. Rows
     * are built from every title except the last, so three titles give two rows.
     */
    private void initPopup() {
        mDialog = new TiaomaDialog(PreFilingBindCardNumActivity.this, R.style.MyDialog2, hId, new AbshttpCallback() {
            @Override
            public void onResponse(String s, String s1) {
                LogUtils.e(s);
                LogUtils.e(s1);
                CheckReportDetails checkReport = new Gson().fromJson(s1, CheckReportDetails.class);
                if (checkReport != null) {
                    bundle.putString("barcode", checkReport.barCode);
                    bundle.putString(getString(R.string.hospitalId), checkReport.hospitalId);
                    bundle.putString("title", checkReport.orderName);
                    launchActivity(CheckReportDetailsActivity.class, bundle);
                }
            }
        });
        popupTitles = getResources().getStringArray(R.array.CheckTheReportPopup);
        for (int i = 0; i < popupTitles.length - 1; i++) {
            popupItemData = new HashMap<>();
            popupItemData.put("text", popupTitles[i]);
            popupItemData.put("image", popupIcons[i]);
            popupData.add(popupItemData);
        }
        SimpleAdapter adapter = new SimpleAdapter(PreFilingBindCardNumActivity.this, popupData, R.layout.popupview_listi_item, new String[]{"text", "image"}, new int[]{R.id.popupview_list_item_tv, R.id.popupview_list_item_iv});
        // The popup width is 120 dp converted to pixels.
        popupView = DialogUtil.popup1(this, CommonUtil.dip2px(120, this), R.color.theme_red, adapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:// 扫一扫
                        bundle.putString("hospitalId", hId);
                        launchActivity(MipcaActivityCapture.class, bundle);
                        break;
                    case 1://搜索
                        mDialog.show();
                        break;
                }
                // The popup closes after either choice, including positions that launch nothing.
                popupView.dismiss();
            }
        });
    }

    /**
     * Bound by the ViewBindInfo annotations on btn_confirm and rightImage; confirm sends the
     * request only after checkData passes.
     */
    public void methodOnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm: // 确定按钮
                if (checkData()) {
                    processData();
                }
                break;
            case R.id.rightImage:
                popupView.showAsDropDown(v);
                break;
        }
    }
}
