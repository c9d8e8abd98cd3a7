/*
 * Shows one check report by reading a barcode, hospital id and title from the launching intent,
 * fetching the report over HTTP, filling the patient text fields and feeding the report items to a
 * list adapter. An icon toggles the patient-details table between a short and a full height. The
 * title-bar right button starts an interpretation flow: it fetches the user's score, compares it
 * with a locally cached score rule, and if the score is high enough submits the report and opens
 * ReportUnscrambleActivity with the returned ids. Page start and end are reported to MobclickAgent
 * on resume and pause.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.CheckReportDetailsAdapter;
import com.velmenix.health.bean.ChecksReadBean;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.CheckReportDetails;
import com.velmenix.health.protocol.model.ExpInfoResult;
import com.velmenix.health.protocol.model.JifenRule;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查报告详情
 */
public class CheckReportDetailsActivity extends FinalActivity {

    /**
     * Fields here are assigned by the generated ViewBinder, which is why they are package-private;
     * they become null again after unbind.
     */
    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    @Bind(R.id.checkRepotDetailsListView)
    ListView checkRepotDetailsListView;
    @Bind(R.id.checkReportDetailsTvName)
    TextView checkReportDetailsTvName;
    @Bind(R.id.checkReportDetailsTvSex)
    TextView checkReportDetailsTvSex;
    @Bind(R.id.checkReportDetailsTvAge)
    TextView checkReportDetailsTvAge;
    @Bind(R.id.checkReportDetailsTvDiagnoses)
    TextView checkReportDetailsTvDiagnoses;
    @Bind(R.id.checkReportDetailsTvDepartment)
    TextView checkReportDetailsTvDepartment;
    @Bind(R.id.checkReportDetailsTvPatientId)
    TextView checkReportDetailsTvPatientId;
    @Bind(R.id.checkReportDetailsTvCardNo)
    TextView checkReportDetailsTvCardNo;
    @Bind(R.id.checkReportDetailsTvSpecimen)
    TextView checkReportDetailsTvSpecimen;
    @Bind(R.id.checkReportDetailsTvDoctor)
    TextView checkReportDetailsTvDoctor;

    /**
     * Page key passed to MobclickAgent in both onResume and onPause, so the start and end events
     * pair up.
     */
    private String pageName = CheckReportDetailsActivity.class.getName();


    @Bind(R.id.checkReportDetailsTlayUserDetails)
    TableLayout checkReportDetailsTlayUserDetails;
    @Bind(R.id.isShowUser)
    ImageView isShowUser;
    private ViewGroup.LayoutParams params;

    private CheckReportDetailsAdapter adapter;
    private CheckReportDetails details;

    private ArrayList<CheckReportDetails.CheckReportDetailItemsEntity> data = new ArrayList<>();

    private String barcode;//检查ID
    private String hospitalId;//医院ID

    private Bundle bundle = new Bundle();

    /**
     * Holds the state the next toggle will apply, not the current one: changeShowUser applies the
     * value and then flips it.
     */
    private boolean isShowUserDetails = true;

    /**
     * Cached score rule read in initWeight, or an empty JifenRule when nothing is stored.
     * checkScore reads the interpretation cost from it.
     */
    private JifenRule info;//积分规则对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_report_details);
    }

    /**
     * Uses baseTitle and isShowUser, so the views must already be bound when this runs. Without an
     * intent nothing is fetched and the title stays unset.
     */
    @Override
    public void initWeight() {

        // 取积分规则 用于判断用户的积分是否足够
        info = SPHelper.getObjDefault(this, JifenRule.class) == null ? new JifenRule() :
                SPHelper.getObjDefault(this, JifenRule.class);

        Intent intent = getIntent();
        if (intent != null) {
            barcode = intent.getStringExtra("barcode");
            hospitalId = intent.getStringExtra(getString(R.string.hospitalId));
            baseTitle.getTitleTv().setText(intent.getStringExtra("title"));
            method_CheckReportDetails();
        }
        // Two toggles run back to back. With the flag true, the first call sets a 15dp height and
        // flips the flag to false. performClick then goes through onClick into changeShowUser
        // again, which sets WRAP_CONTENT with closed_button and flips the flag back to true. The
        // screen therefore opens with the table at full height.
        changeShowUser();
        isShowUser.performClick();
    }

    /**
     * 检查报告详情
     */
    private void method_CheckReportDetails() {
        // The token is always sent. barcode and hospitalId are added only when the intent supplied
        // them; a missing one is left out of the query.
        ApiParams apiParams = new ApiParams();
        apiParams.with("token", CommonUtil.getToken());
        if (barcode != null) {
            apiParams.with("barcode", new StringBuffer(barcode));
        }
        if (hospitalId != null) {
            apiParams.with(getString(R.string.hospitalId), hospitalId);
        }
        getRequest1(VolleyUtil.buildGetUrl("http://www.hospital.example:8686/mom/api/checkReport/getDetail", apiParams), new AbshttpCallback(mToaster) {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
                details = null;
                // Gson maps the body to CheckReportDetails. A null result, for example from an
                // empty body, leaves the screen unchanged.
                details = getGson().fromJson(response, CheckReportDetails.class);
                if (details != null) {
                    checkReportDetailsTvName.setText(details.name);
                    checkReportDetailsTvSex.setText(details.sex);
                    checkReportDetailsTvAge.setText(details.age);
                    checkReportDetailsTvDiagnoses.setText(details.diagnoses);
                    checkReportDetailsTvDepartment.setText(details.department);
                    checkReportDetailsTvPatientId.setText(details.patientId);
                    checkReportDetailsTvCardNo.setText(details.cardNo);
                    checkReportDetailsTvSpecimen.setText(details.specimen);
                    checkReportDetailsTvDoctor.setText(details.doctor);
                    setListAdapter(details.checkReportDetailItems);
                    LogUtils.e(details);
                }
            }
        });
    }

    /**
     * 检查报告内容ListView适配器
     *
     * @param checkReportDetailItems
     */
    private void setListAdapter(List<CheckReportDetails.CheckReportDetailItemsEntity> checkReportDetailItems) {
        // A null or empty item list shows the notData toast and leaves any existing adapter as it
        // is.
        if (checkReportDetailItems != null && checkReportDetailItems.size() > 0) {
            // The adapter is built only once. On later calls only notifyDataSetChanged runs, and
            // the passed items are not copied into data.
            if (adapter == null) {
                data.clear();
                data.addAll(checkReportDetailItems);
                adapter = new CheckReportDetailsAdapter(CheckReportDetailsActivity.this, data);
                checkRepotDetailsListView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        } else {
            showToast(getString(R.string.notData));
        }
    }

    private void changeShowUser() {
        if (isShowUserDetails) {
            isShowUser.setImageResource(R.drawable.an_button);
        } else {
            isShowUser.setImageResource(R.drawable.closed_button);
        }
        // With the flag true the height becomes dip2px(15) and the icon an_button; with it false
        // the height becomes WRAP_CONTENT and the icon closed_button. Passing the params back
        // through setLayoutParams makes the table lay out again.
        params = checkReportDetailsTlayUserDetails.getLayoutParams();
        params.height = isShowUserDetails ? CommonUtil.dip2px(15, CheckReportDetailsActivity.this)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        checkReportDetailsTlayUserDetails.setLayoutParams(params);
        isShowUserDetails = !isShowUserDetails;
    }

    @Override
    @OnClick({R.id.rightBtn, R.id.isShowUser})
    public void onClick(View v) {
        // Both the isShowUser icon and the title-bar rightBtn arrive here through the binder; any
        // other id is ignored.
        switch (v.getId()) {
            case R.id.isShowUser:
                changeShowUser();
                break;
            case R.id.rightBtn:
                checkScore();
                break;
            default:
                break;
        }
    }

    private void checkScore() {
        // 首先去获取用户当前积分
        if (CommonUtil.getToken() != null) {

            getRequest("http://www.hospital.example:8686/UserPlatform/api/integral?token=" + CommonUtil.getToken(), new VolleyUtil.HttpCallback() {

                @Override
                public void onResponse(String url, String response) {
                    if (response != null) {
                        ExpInfoResult expInfoResult = new JsonParser(response)
                                .parse(ExpInfoResult.class);
                        if (expInfoResult.isResponseOk()) {
                            // Only the integer part of the score string counts: "120.75" splits on
                            // the dot into "120" and gives 120.
                            int mscore = Integer.parseInt(expInfoResult.data.score
                                    .split("\\.")[0]);
                            try {
                                // The rule's score is taken as a magnitude, so "-10" and "10" both
                                // cost 10. The comparison is strict: with 10 points against a cost
                                // of 10, the dialog appears and nothing is submitted.
                                int jieduReportScore = Math.abs(Integer
                                        .parseInt(info.data.getJIEDUREPORT().score));
                                if (mscore > jieduReportScore) {
                                    method_ReportCommit();
                                } else {
                                    DialogUtil.showDialogCon(CheckReportDetailsActivity.this,
                                            "温馨提示", "您的金币不足，是否需要了解如何赚取金币",
                                            "取消", "去了解", mscore);
                                }
                            } catch (NumberFormatException e) {
                                // A rule score that is not a number, or a missing rule object,
                                // ends here with a log line only and no message to the user.
                                LogUtils.e("解读报告积分规则获取失败");
                                e.printStackTrace();
                            } catch (NullPointerException e) {
                                LogUtils.e("解读报告积分规则获取失败");
                                e.printStackTrace();
                            }

                        }
                    }

                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {

                }
            });
        }
    }

    /**
     * 提交检查报告，并获取报告的ID
     */
    private void method_ReportCommit() {
        // questionText is the current title text, and the intent's barcode is sent as
        // checkReportDetailId.
        ApiParams params = new ApiParams()
                .with("token", CommonUtil.getToken())
                .with("questionText", baseTitle.getTitleTv().getText().toString())
                .with("checkReportDetailId", barcode)
                .with("hospitalId", hospitalId);

        postRequest(UrlConfig.ReportCommit, params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {

                ChecksReadBean bean = getGson().fromJson(response, ChecksReadBean.class);
                if (bean != null) {
                    Bundle temp = new Bundle();
                    // Statuses "200" and "100" take identical paths. Any other status, or a null
                    // bean, ends without feedback.
                    if (TextUtils.equals(bean.status, "200")) {
                        temp.putString(getString(R.string.analyzeReportId), bean.data.getAnalyzeReportId());
                        //处理阅览数量
                        if (!bean.data.getReadState()) {
                            // The read counter under key_read_look_num drops by one only when the
                            // report was not yet read. From the default 0 it becomes -1.
                            int num = (Integer) SPUtils.get(WishCloudApplication.application, "key_read_look_num", 0);
                            num--;
                            SPUtils.put(WishCloudApplication.application, "key_read_look_num", (num));
                        }

                        temp.putString(getString(R.string.moduleName), getString(R.string.report_unscramble));
                        temp.putString(getString(R.string.fmTag), "ReportListDetailsFragment4");
                        temp.putBoolean(getString(R.string.isCheckReport), true);
                        temp.putString(getString(R.string.hospitalId), hospitalId);
                        // The id passed on is the checkReportDetailId returned by the server, not
                        // the local barcode.
                        temp.putString(getString(R.string.checkReportDetailId), bean.data.getCheckReportDetailId());
                        launchActivity(ReportUnscrambleActivity.class, temp);
                    } else if (TextUtils.equals(bean.status, "100")) {
                        temp.putString(getString(R.string.analyzeReportId), bean.data.getAnalyzeReportId());
                        //处理阅览数量
                        if (!bean.data.getReadState()) {
                            int num = (Integer) SPUtils.get(WishCloudApplication.application, "key_read_look_num", 0);
                            num--;
                            SPUtils.put(WishCloudApplication.application, "key_read_look_num", (num));
                        }

                        temp.putString(getString(R.string.moduleName), getString(R.string.report_unscramble));
                        temp.putString(getString(R.string.fmTag), "ReportListDetailsFragment4");
                        temp.putBoolean(getString(R.string.isCheckReport), true);
                        temp.putString(getString(R.string.hospitalId), hospitalId);
                        temp.putString(getString(R.string.checkReportDetailId), bean.data.getCheckReportDetailId());
                        launchActivity(ReportUnscrambleActivity.class, temp);
                    }
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    @OnItemClick(R.id.checkRepotDetailsListView)
    public void onItemClick(int position) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }
}
