/*
 * Shows the description of one examination item as HTML. initWeight reads testCode, hospitalId and
 * the display name from the launching intent's extras, puts the name in the title bar and starts
 * the request. method_ContlistDetails sends the token, project code and hospital id as GET
 * parameters. When the JSON parses to a ProjectDescription, it loads the projectDescription text
 * into the WebView. The three view fields are filled by the generated ViewBinder.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;

import com.apkfuns.logutils.LogUtils;
import com.velmenix.health.R;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ProjectDescription;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.health.widget.zxscrollview.UserDefineScrollView;

/**
 * 功能：富媒体介绍界面(图文混排)
 */
public class RichMediaActivity extends FinalActivity {
    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    @Bind(R.id.categoryContlistDetailsWeb)
    WebView categoryContlistDetailsWeb;
    @Bind(R.id.set_scrollview)
    UserDefineScrollView setScrollview;
    /**
     * 检查项目编号
     */
    private String testCode;
    /**
     * 医院编号
     */
    private String hospitalId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_news_details);
    }

    @Override
    public void initWeight() {
        // Gives the custom scroll view the inherited gestureDetector through its public field.
        setScrollview.gestureDetector=gestureDetector;
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            testCode = bundle.getString("testCode");
            hospitalId = bundle.getString("hospitalId");
            baseTitle.getTitleTv().setText(bundle.getString("testName"));
            method_ContlistDetails();
        }
    }

    /**
     * 获取详情数据
     */
    private void method_ContlistDetails() {
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        params.with("projectCode", testCode);
        params.with("hospitalId", hospitalId);

        VolleyUtil.get1(VolleyUtil.buildGetUrl(UrlConfig.CheckReport_DetailItemDescription_URL, params), this, new AbshttpCallback(mToaster) {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
                ProjectDescription projectDescription = getGson().fromJson(response, ProjectDescription.class);
                if (projectDescription != null) {
                    // With a null base URL, relative links and images in the description have no
                    // host to resolve against.
                    categoryContlistDetailsWeb.loadDataWithBaseURL(null, projectDescription.projectDescription, "text/html", "utf-8", null);
                }
            }
        });
    }

}
