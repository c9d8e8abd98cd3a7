/*
 * Shows one hospital news item: initWeight links the scroll view to the gesture detector and reads
 * a content id from the intent, then method_ContlistDetails fetches that item and fills the title
 * bar with its title and the WebView with its HTML body.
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
import com.velmenix.health.protocol.model.ContlistDetails;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.health.widget.zxscrollview.UserDefineScrollView;

/**
 * Description :  医院-医院动态-详情页面
 */
public class HospitalNewsDetailsActivity extends FinalActivity {
    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;//标题栏
    @Bind(R.id.categoryContlistDetailsWeb)
    WebView categoryContlistDetailsWeb;
    @Bind(R.id.set_scrollview)
    UserDefineScrollView setScrollview;
    private String contentID;//医院动态ID


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_news_details);
    }

    @Override
    public void initWeight() {
        // The scroll view receives the inherited gestureDetector through its public field before
        // any content loads.
        setScrollview.gestureDetector = gestureDetector;
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // The key is a string resource, so the caller must use the same text; an absent key
            // leaves contentID null.
            contentID = bundle.getString(getString(R.string.contentID));//获取回传进来的Id查找二级页面详情,要显示的内容
            method_ContlistDetails();
        }
    }

    /**
     * 获取内容详情
     */
    private void method_ContlistDetails() {
        Toaster mToaster = new Toaster(this);
        // The id is appended directly to the details endpoint, so it must already be URL-safe; the
        // local Toaster is handed to the callback.
        VolleyUtil.get1(UrlConfig.ContlistDetails_URL + contentID, this, new AbshttpCallback(mToaster) {

            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
                ContlistDetails contlistDetails = getGson().fromJson(response, ContlistDetails.class);
                // When the reply parses to null, the title bar and WebView keep their previous
                // state.
                if (contlistDetails != null) {
                    baseTitle.getTitleTv().setText(contlistDetails.title);
                    //加载服务器的静态资源时传入 baseUrl
                    categoryContlistDetailsWeb.loadDataWithBaseURL("http://www.hospital-portal.example:8686/mom", contlistDetails.content, "text/html", "utf-8", null);
                }

            }
        });
    }
}
