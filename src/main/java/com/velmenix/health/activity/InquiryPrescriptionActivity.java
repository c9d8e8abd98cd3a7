/*
 * Shows a prescription for one appointment id and lets the user go on to fetch the drugs, view an
 * existing order, or open hospital-card and inspection screens. Each onResume starts a chain of
 * four GET requests: recipe detail, inspection check, appointment detail, then logistics. Each
 * request starts only from the previous one's success callback, so one error ends the chain. The
 * callbacks fill shared fields (raw response, statuses, expiry flag, medicine list, order and
 * patient ids) that onClick and the two tab fragments read later. The fragments are built once, at
 * the end of the first full chain.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.bean.LogistiacalBean;
import com.velmenix.health.fragment.RefreshFragment;
import com.velmenix.health.fragment.inquiry.PrescriptionFragment;
import com.velmenix.health.fragment.inquiry.PrescriptionMingXiFragment;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.InspectionCheckResultInfo;
import com.velmenix.health.protocol.model.PrescriptionData;
import com.velmenix.health.protocol.model.PrescriptionPersonResultInfo;
import com.velmenix.health.protocol.model.PrescriptionResultInfo;
import com.velmenix.health.protocol.model.RecipeMedicinesData;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.DateFormatTool;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 处方详情
 */
public class InquiryPrescriptionActivity extends BaseActivity {
    @ViewBindHelper.ViewID(R.id.bind_card_hospital_name)
    private TextView bind_card_hospital_name;
    @ViewBindHelper.ViewID(R.id.goto_bind_card_tv)
    private TextView goto_bind_card;
    @ViewBindHelper.ViewID(R.id.goto_give_drug_tv)
    private TextView goto_give_drug;
    @ViewBindHelper.ViewID(R.id.at_line_pei_song)
    private TextView at_line_pei_song;


    /**
     * Read from the KEY_ORDER_ID extra; used as the path segment of three request URLs and as the
     * yyid parameter of the logistics request.
     */
    private String yyId;
    @ViewBindHelper.ViewID(R.id.left_image)
    private ImageView leftImage;
    @ViewBindHelper.ViewID(R.id.checkout_ui)
    private LinearLayout checkout_ui;
    @ViewBindHelper.ViewID(R.id.goto_to_drug_rl)
    private LinearLayout goto_to_drug_rl;
    private boolean atLineTring = false;
    /**
     * Tab index: 0 for the prescription tab, 1 for the detail tab. It comes from the intent extra
     * and then from the radio listener, and onResume uses it to decide whether the drug row shows.
     */
    private int cruFragment = 0;
    @ViewBindHelper.ViewID(R.id.radio_group)
    private RadioGroup mRadioGroup;
    @ViewBindHelper.ViewID(R.id.rb_one)
    private RadioButton mRbOne;
    @ViewBindHelper.ViewID(R.id.rb_two)
    private RadioButton mRbTwo;

    PrescriptionFragment mPF;
    PrescriptionMingXiFragment mPMXF;
    /**
     * Raw recipe-detail JSON, kept as-is to hand to both fragments and to DrugStoreActivity.
     */
    private String preResponse;
    PrescriptionPersonResultInfo mPersonInfo;
    private String payOrderStatus;

    /**
     * Whether the drug row may be shown. Each recipe response resets it to true and clears it when
     * there is no data or no prescription image; only the rb_one branch reads it.
     */
    private boolean goToNaYaoIsVisbale = true;
    /**
     * One "medicineId|quantity" entry per recipe medicine across all prescriptions, e.g. id 7 with
     * quantity 2 gives "7|2"; rebuilt on every appointment-detail response.
     */
    private ArrayList<String> medicineList = new ArrayList<>();

    private String mAuditStatus, mTakeStatus;

    private static final String AUDIT_STATUS_FAIL = "4";
    /**
     * orderId comes from the logistics response's data.ext1; mPatientsId comes from the
     * appointment detail and is sent to the card-binding screen.
     */
    private String orderId, mPatientsId;

    private List<PrescriptionData> mDataList;
    /**
     * Result of comparing the current time with the prescription date shifted by
     * CommonUtil.addDate. onClick only lets the user proceed when it is -1, so its initial 0
     * counts as expired until a recipe response arrives.
     */
    private int flag;
    PrescriptionResultInfo mResultInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_prescription);
        yyId = getIntent().getStringExtra(Constant.KEY_ORDER_ID);
        // The extra arrives as a string; a non-empty value that is not an integer would make
        // parseInt throw.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("cruFragment"))) {
            cruFragment = Integer.parseInt(getIntent().getStringExtra("cruFragment"));
            if (cruFragment == 1) {
            }
        }
        // Registers this activity as the click handler for the back arrow, the inspection row and
        // the drug row.
        initEvent();
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_one:
                        mRbOne.setTextColor(getResources().getColor(R.color.theme_red));
                        mRbTwo.setTextColor(getResources().getColor(R.color.white));
                        // mPF is null until the logistics response creates it, and
                        // replaceFragments ignores null, so switching tabs before loading leaves
                        // the container as it is.
                        replaceFragments(mPF);
                        cruFragment = 0;
                        // The drug row comes back on this tab only if the last recipe response
                        // allowed it.
                        if (goToNaYaoIsVisbale) {
                            goto_to_drug_rl.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.rb_two:
                        mRbTwo.setTextColor(getResources().getColor(R.color.theme_red));
                        mRbOne.setTextColor(getResources().getColor(R.color.white));
                        replaceFragments(mPMXF);
                        cruFragment = 1;
                        goto_to_drug_rl.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the row before any data arrives; the recipe callback may hide it again.
        switch (cruFragment) {
            case 0:
                goto_to_drug_rl.setVisibility(View.VISIBLE);
                break;
            case 1:
                goto_to_drug_rl.setVisibility(View.GONE);
                break;
        }
        // Runs on every resume, so coming back from a child screen refetches the whole chain and
        // refreshes labels and lists. The fragments are not rebuilt.
        initData();
    }

    //    获取处方
    private void initData() {
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        getRequest("http://www.hospital.example:8686/doctor/api/recipe/detail/" + yyId, params, new VolleyUtil.HttpCallback() {

            @Override
            public void onResponse(String url, String response) {
                Log.e(getClass().getName(), "onResponse: response==" + response);
                preResponse = response;
                // Reset first so a previous response that hid the row does not keep it hidden.
                goToNaYaoIsVisbale = true;
                mResultInfo = WishCloudApplication.getInstance().getGson()
                        .fromJson(response, PrescriptionResultInfo.class);
                if (mResultInfo == null) {
                    goto_to_drug_rl.setVisibility(View.GONE);
                    goToNaYaoIsVisbale = false;
                } else {
                    if (mResultInfo.data == null || mResultInfo.data.size() <= 0) {
                        goto_to_drug_rl.setVisibility(View.GONE);
                        goToNaYaoIsVisbale = false;
                    } else {
                        PrescriptionData mPD = mResultInfo.data.get(0);
                        // Besides an empty value, the literal text "null" is treated as missing,
                        // since the server may serialise a null that way.
                        if (TextUtils.isEmpty(mPD.imgData) || "null".equals(mPD.imgData)) {
                            //没有处方图片
                            goto_to_drug_rl.setVisibility(View.GONE);
                            goToNaYaoIsVisbale = false;
                        }
                        mAuditStatus = mPD.auditStatus;
                        mTakeStatus = mPD.takeStatus;
                        payOrderStatus = mPD.payOrderStatus;
                        // Only the first prescription's date decides the flag. The fixed pattern
                        // must match the format of both strings passed in.
                        String afterTwoDay = CommonUtil.addDate(mPD.createDate, 2);
                        flag = DateFormatTool.compareDate(CommonUtil.getCurrentDateHH(), afterTwoDay, "yyyy-MM-dd HH:mm:ss");
                    }
                }
                // Called even when the response parsed to nothing, so the chain still loads the
                // inspection and appointment data.
                getInspectionCheck();
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // Only logs; the later requests never start, so the fragments stay uncreated if
                // this is the first load.
                Log.v("link", url);
            }
        });

    }

    private void getYuYueDetails() {
        ApiParams params = new ApiParams();//获取预约详情
        params.with("token", CommonUtil.getToken());
        getRequest("http://www.hospital.example:8686/doctor/api/yuyue/detail/" + yyId, params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", response);
                mPersonInfo = WishCloudApplication.getInstance().getGson()
                        .fromJson(response, PrescriptionPersonResultInfo.class);
                // Without an OK response carrying data, the chain stops here: no card label, no
                // patient id, no logistics request and no fragments.
                if (mPersonInfo.isResponseOk() && mPersonInfo.data != null) {
                    mDataList = new ArrayList<>();
                    medicineList.clear();
                    // Copies the recipe data from the earlier response, which the chain order
                    // guarantees has already run.
                    if (mResultInfo != null && mResultInfo.data != null) {
                        mDataList.addAll(mResultInfo.data);
                    }
                    if (mDataList != null && mDataList.size() > 0) {
                        for (int i = 0; i < mDataList.size(); i++) {
                            PrescriptionData data = new PrescriptionData();
                            data = mDataList.get(i);
                            List<RecipeMedicinesData> recipes = new ArrayList<>();
                            recipes = data.recipeMedicines;
                            if (recipes != null && recipes.size() > 0) {
                                for (int j = 0; j < recipes.size(); j++) {
                                    RecipeMedicinesData recipeMedicinesData = new RecipeMedicinesData();
                                    recipeMedicinesData = recipes.get(j);
                                    String str = recipeMedicinesData.medicineId + "|" + recipeMedicinesData.quantity;
                                    medicineList.add(str);
                                }
                            }
                        }
                    }

                    // A non-empty ext1 other than the string "null" means a card is bound. Setting
                    // the label to "已绑卡" switches onClick to the doctor-info screen.
                    if (!TextUtils.isEmpty(mPersonInfo.data.ext1) && !TextUtils.equals("null", mPersonInfo.data.ext1)) {//已经绑卡
                        bind_card_hospital_name.setText("请到" + mPersonInfo.data.hospitalName + "检查");
                        goto_bind_card.setText("已绑卡");
                        goto_bind_card.setBackgroundColor(getResources().getColor(R.color.gray));
                    }

                    mPatientsId = mPersonInfo.data.patientsId;

                    // Only continues after the medicine list and patient id are set, because the
                    // fragments built there rely on mPersonInfo.data.
                    getLogisticalInfo();
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.v("link", url);
            }
        });


    }


    private void initEvent() {
        leftImage.setOnClickListener(this); //左上角返回上一级
        checkout_ui.setOnClickListener(this);
        goto_to_drug_rl.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One bundle is shared by all branches, and each branch fills only the keys its target
        // screen reads.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;

            case R.id.goto_to_drug_rl:
                MobclickAgent.onEvent(this, "goto_get_drug");
                // The label decides the action. getLogisticalInfo sets "订单详情" when a logistics
                // record exists; otherwise the button opens the drug store.
                if ("订单详情".equals(goto_give_drug.getText().toString())) {
                    // The order id is copied from logistics data and may be empty or the text
                    // "null"; in that case the user is asked to pay from the order page first.
                    if (!TextUtils.isEmpty(orderId) && !"null".equals(orderId)) {
                        bundle.putString(Constant.KEY_ORDER_ID, orderId);
                        launchActivity(MedicSelfOrderDetailsActivity.class, bundle);
                    } else {
                        Toaster.show(this, "请先到我的订单页面进行支付");
                    }
                } else {
                    // Any flag value other than -1, including the initial 0 before the recipe
                    // loads, shows the expired toast and stops.
                    if (flag != -1) {
                        showToast("该处方笺已过期");
                        break;
                    }
                    StringBuilder sb = new StringBuilder();
                    // Joins every medicine id across all prescriptions, each followed by a comma,
                    // e.g. ids 12 and 15 give "12,15,".
                    for (int i = 0; i < mResultInfo.data.size(); i++) {
                        PrescriptionData _data = mResultInfo.data.get(i);
                        for (int j = 0; _data.recipeMedicines != null && j < _data.recipeMedicines.size(); j++) {
                            RecipeMedicinesData rmData = _data.recipeMedicines.get(j);
                            sb.append(rmData.medicineId);
                            sb.append(",");
                        }
                    }

                    bundle.putString("key_medicine_id", sb.toString());
                    bundle.putString(Constant.KEY_RESPONSE, preResponse);
                    bundle.putStringArrayList("medicine", medicineList);
                    launchActivity(DrugStoreActivity.class, bundle);
                }

                break;
            case R.id.checkout_ui:
                // Branches on the button label. The "去绑卡" path needs the appointment detail, so it
                // returns quietly until that has loaded.
                if (goto_bind_card.getText().toString().equals("去绑卡")) {
                    if (mPersonInfo == null || mPersonInfo.data == null) {
                        return;
                    }
                    bundle.putString(Constant.KEY_SESSION_ID, yyId);
                    bundle.putString("patientId", mPatientsId);
                    bundle.putString("hospitalId", mPersonInfo.data.hospitalId);
                    bundle.putString("ext1", mPersonInfo.data.ext1);
                    launchActivity(SeeDoctorCardActivity.class, bundle);
                } else if (goto_bind_card.getText().toString().equals("已绑卡")) {
                    // The "已绑卡" label is only set inside getYuYueDetails after a response whose
                    // data was non-null.
                    bundle.putString("username", mPersonInfo.data.userName);
                    bundle.putString("sex", mPersonInfo.data.gender);
                    bundle.putString("age", mPersonInfo.data.age);
                    bundle.putString("department", mPersonInfo.data.department);
                    bundle.putString("hospitalName", mPersonInfo.data.hospitalName);
                    bundle.putString("yuyueDate", mPersonInfo.data.yuyueDate);
                    bundle.putString("ext1", mPersonInfo.data.ext1);
                    launchActivity(DoctorInfoActivity.class, bundle);
                }
                break;
        }
    }


    /**
     * A null fragment is ignored, so callers can pass mPF or mPMXF before they exist.
     */
    public void replaceFragments(RefreshFragment currentFragment) {
        if (currentFragment != null) {
            replaceFragment(R.id.container, currentFragment, false);
        }
    }

    /**
     * 检查是否有检查单，决定是否显示检查入口
     */
    private void getInspectionCheck() {
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        getRequest("http://www.hospital.example:8686/doctor/api/yuyue/findByYyid/" + yyId, params, new VolleyUtil.HttpCallback() {

            @Override
            public void onResponse(String url, String response) {
                Log.v("link", response);
                InspectionCheckResultInfo mInfo = WishCloudApplication.getInstance()
                        .getGson().fromJson(response, InspectionCheckResultInfo.class);
                // The inspection row is shown only for an OK response with at least one entry.
                if (mInfo.isResponseOk() && mInfo.data != null && mInfo.data.size() > 0) {
                    checkout_ui.setVisibility(View.VISIBLE);
                } else {
                    checkout_ui.setVisibility(View.GONE);
                }

                // Runs whether or not inspection entries exist. An error in this request ends the
                // chain without calling it.
                getYuYueDetails();

            }


            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    private void getLogisticalInfo() {
        ApiParams params = new ApiParams();
        // Unlike the other requests, this one sends the id as a query parameter instead of a path
        // segment.
        params.with("yyid", yyId);
        params.with("token", CommonUtil.getToken());
        getRequest("http://www.hospital.example:8686/doctor/api/logisticsTrack/detail", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {

                LogistiacalBean bean = WishCloudApplication.getInstance().getGson().fromJson(response, LogistiacalBean.class);
                // When the audit status is "4" the button keeps its drug-store label even if a
                // logistics record exists.
                if (bean.data != null && !TextUtils.equals("4", mAuditStatus)) {
                    goto_give_drug.setText("订单详情");
                    orderId = bean.data.ext1;
                }

                // Builds both fragments only once per activity instance. Later resumes refresh the
                // fields but not the fragment content; atLineTring is never changed here, so false
                // is always passed.
                if (mPF == null) {
                    mPF = PrescriptionFragment.newInstance(mPersonInfo.data, preResponse, atLineTring);
                    mPMXF = PrescriptionMingXiFragment.newInstance(preResponse, yyId);
                    // The prescription tab is shown first. mPMXF is only attached when rb_two is
                    // checked.
                    replaceFragments(mPF);

                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });


    }

}
