/*
 * Shows the delivery tracking of one prescription order. onCreate inflates the layout and binds
 * the view fields. initWeight reads the order id and the status code from the intent, requests the
 * tracking record when an order id is present, sets up the embedded WebView and turns the status
 * code into a label. The tracking reply fills in the carrier, the tracking number and the phone,
 * and loads the carrier's tracking page into the WebView. The back key steps through that page's
 * history before it closes the screen.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.bean.LogisticalInfoBean;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.PrescriptionResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.FinalActivity;

/**
 * 处方物流详情
 */
public class MedicLogisticDetailsActivity extends FinalActivity {

    /**
     * These fields stay null until ButterKnife.bind in onCreate assigns them.
     */
    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    @Bind(R.id.logistic_image)
    ImageView logisticImage;
    @Bind(R.id.logistic_state)
    TextView logisticState;
    @Bind(R.id.logistic_transporters)
    TextView logisticTransporters;
    @Bind(R.id.logistic_number)
    TextView logisticNumber;
    @Bind(R.id.logistic_tel)
    TextView logisticTel;
    @Bind(R.id.myOrderListItemLlay)
    RelativeLayout myOrderListItemLlay;
    @Bind(R.id.logistic_support_com)
    LinearLayout logisticSupportCom;
    @Bind(R.id.mwebview)
    WebView mWebView;
    private PrescriptionResultInfo mResultInfo;

    /**
     * Order id and status code, both read from the launching intent in initWeight.
     */
    String OrderId;
    String extend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medic_logistic_detail);
        // Binding has to follow setContentView, because the views are looked up in the layout that
        // was just inflated.
        ButterKnife.bind(this);

    }


    @Override
    public void initWeight() {
        OrderId = getIntent().getStringExtra(Constant.KEY_ORDER_ID);
        extend = getIntent().getStringExtra("extend");
        // Without an order id no tracking request is made, and the carrier fields keep their
        // layout text.
        if (!TextUtils.isEmpty(OrderId)) {
            getLogisticalInfo();
        }
        // JavaScript is enabled for the tracking page that is loaded later.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Every link the page opens is loaded back into this same WebView rather than handed off
        // elsewhere.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);
                return true;
            }
        });
        // A null status would make the String switch throw, so it is passed through nullToEmpty
        // first; any code other than 1 to 4, including none, shows the in-progress label.
        switch (CommonTool.nullToEmpty(extend)) {
            case "1":
                logisticState.setText("已提交");
                break;
            case "2":
                logisticState.setText("已收货");
                break;
            case "3":
                logisticState.setText("审方失败");
                break;
            case "4":
                logisticState.setText("交易失败");
                break;
            default:
                logisticState.setText("处理中");
                break;
        }
    }

    private void getLogisticalInfo() {
        ApiParams params = new ApiParams();
        // The order id travels as ext1 together with the user token.
        params.with("ext1", OrderId);
        params.with("token", CommonUtil.getToken());
        VolleyUtil.get1("http://www.hospital.example:8686/doctor/api/logisticsTrack/detail", params, this, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // Gson returns null for an empty body, and in that case nothing on screen changes.
                LogisticalInfoBean bean = getGson().fromJson(response, LogisticalInfoBean.class);
                if (bean != null) {
                    logisticTransporters.setText(bean.getLogisticsCompany());
                    logisticNumber.setText(bean.getLogisticsNo());
                    // An empty phone number shows a placeholder label instead.
                    logisticTel.setText(TextUtils.isEmpty(bean.getLogisticsMobile()) ? "暂无" : bean.getLogisticsMobile());
                    if (!TextUtils.isEmpty(bean.getLogisticsUrl())) {
                        mWebView.loadUrl(bean.getLogisticsUrl());
                    }

                }
            }

            // Failed requests are ignored, leaving the screen as initWeight set it up.
            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history, and it closes the screen only when there
        // is none; other keys return false and are left unhandled here.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }


        return false;
    }
}
