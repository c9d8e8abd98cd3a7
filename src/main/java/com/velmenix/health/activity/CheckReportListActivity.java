/*
 * Lists the user's check reports and decides what tapping one does. onCreate sets the title and
 * requests the whole list without paging; on a usable response the list gets an adapter and a
 * click listener that both use the same parsed bean. When the screen is opened with the
 * isComeFormChat flag, a tapped report goes back to the caller as JSON with result code 500.
 * Otherwise the tap opens CheckReportDetailsActivity or HandlerUploadCheckReportDetailsActivity.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.HealthManagerCheckReportAdapter;
import com.velmenix.health.bean.CheckReportBean;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;

/**
 * 检查报告列表
 */

public class CheckReportListActivity extends BaseActivity {

    /**
     * Filled through ViewBindHelper annotations. They are used right after setContentView, so they
     * must be populated by then.
     */
    @ViewBindHelper.ViewID(R.id.leftImage)
    ImageView leftImage;
    @ViewBindHelper.ViewID(R.id.tv_title)
    TextView title;
    @ViewBindHelper.ViewID(R.id.check_report_list_view)
    ListView check_report_list_view;

    boolean isComeFromChat = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_check_report_list);

        setCommonBackListener(leftImage);

        // The extra key is read exactly as spelled; a caller using any other spelling gets the
        // default false.
        isComeFromChat = getIntent().getBooleanExtra("isComeFormChat", false);

        title.setText("检查报告");
        getCheckReportData();
    }

    /**
     * 获取检查报告
     */
    private void getCheckReportData() {

        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        getRequest(UrlConfig.GetCheckReportFindListWithNotPage, params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", response);
                final CheckReportBean bean = WishCloudApplication.getInstance().getGson().fromJson(response, CheckReportBean.class);
                // A failed response or a null or empty data list leaves the list without an
                // adapter or click listener, and nothing is shown.
                if (bean.isResponseOk() && bean.data != null && bean.data.size() > 0) {
                    HealthManagerCheckReportAdapter mAdapter = new HealthManagerCheckReportAdapter(CheckReportListActivity.this, bean.data);
                    check_report_list_view.setAdapter(mAdapter);

                    check_report_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            final Bundle bundle = new Bundle();
                            // bean is captured as final, so the listener indexes the same list the
                            // adapter was built from.
                            CheckReportBean.CheckReportData data = bean.data.get(position);
                            if (isComeFromChat) { // 来自于聊天
                                // Only a missing reportId together with the not-issued state is
                                // refused. A missing reportId with any other state is handled like
                                // a present one.
                                if (data.reportId == null) { // 判断检查单是否出报告
                                    if ("未出报告".equals(data.state)) {
                                        showToast("未出报告,亲~");
                                    } else {
                                        // The login hospital id is written into the item before
                                        // serializing, so the caller's JSON carries it.
                                        data.hospitalId = CommonUtil.getLoginInfo().getHospitalId(); // 添加医院id
                                        String infoStr = WishCloudApplication.getInstance().getGson().toJson(data);
                                        Intent intent = new Intent();
                                        intent.putExtra("check_report_data", infoStr);
                                        // Result code 500 with the check_report_data extra is what
                                        // the calling screen has to read.
                                        setResult(500, intent);
                                        finish();
                                    }
                                } else {
                                    data.hospitalId = CommonUtil.getLoginInfo().getHospitalId(); // 添加医院id
                                    String infoStr = WishCloudApplication.getInstance().getGson().toJson(data);
                                    Intent intent = new Intent();
                                    intent.putExtra("check_report_data", infoStr);
                                    setResult(500, intent);
                                    finish();
                                }
                            } else {
                                if (data.reportId == null) {
                                    if ("未出报告".equals(data.state)) {
                                        showToast("未出报告,亲~");
                                    } else {
                                        // These keys match what CheckReportDetailsActivity reads:
                                        // barcode, the hospitalId string resource, and title,
                                        // which is filled from the item's order text.
                                        bundle.putString("barcode", data.barcode);
                                        bundle.putString(getString(R.string.hospitalId), CommonUtil.getLoginInfo().getHospitalId());
                                        bundle.putString("title", data.order);
                                        launchActivity(CheckReportDetailsActivity.class, bundle);
                                    }
                                } else {
                                    // 有成功的报告传参跳转
                                    bundle.putString("reportId", data.reportId);
                                    // A report that has a reportId goes to the upload-details
                                    // screen with only that id.
                                    launchActivity(HandlerUploadCheckReportDetailsActivity.class, bundle);
                                }
                            }
                        }
                    });
                }
            }


            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // On failure only the URL is logged and the list stays empty.
                Log.v("link", url);
            }
        });
    }

}
